package com.daldavia.libbase.libbase.extensions

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Size in the largest unit of 1024 that keeps the number at least 1: "0 B", "512 B", "1.5 KB".
 */
fun Long.readableFileSize(): String {
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var size = toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return DecimalFormat("#,##0.#").format(size) + " " + units[unit]
}

/**
 * This time in milliseconds as a local date and time, e.g. "05/03/2024 14:07".
 */
fun Long.toDate(): String = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(this))
