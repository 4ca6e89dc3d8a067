package com.daldavia.libbase.libbase.extensions

import java.text.Normalizer

/**
 * Text after the last dot of the file name, "" when the name has none.
 */
fun String.getExtension(): String {
    val dot = lastIndexOf('.')
    return if (dot <= lastIndexOf('/')) "" else substring(dot + 1)
}

/**
 * Decomposes letters (NFD) and drops the combining marks, so "é" becomes "e".
 */
fun String.removeAccent(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
