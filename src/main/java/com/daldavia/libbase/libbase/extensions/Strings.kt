package com.daldavia.libbase.libbase.extensions

import java.text.Normalizer

/**
 * Text after the last dot, "" when there is none.
 */
fun String.getExtension(): String {
    val dot = lastIndexOf('.')
    return if (dot < 0) "" else substring(dot + 1)
}

/**
 * Decomposes letters (NFD) and drops the combining marks, so "é" becomes "e".
 */
fun String.removeAccent(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
