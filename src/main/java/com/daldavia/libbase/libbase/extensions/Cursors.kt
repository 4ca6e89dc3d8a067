package com.daldavia.libbase.libbase.extensions

import android.database.Cursor

/**
 * Each reads the named column of the cursor's current row; an unknown column name throws
 * IllegalArgumentException.
 */
fun Cursor.getIntValue(column: String): Int = getInt(getColumnIndexOrThrow(column))

fun Cursor.getLongValue(column: String): Long = getLong(getColumnIndexOrThrow(column))

fun Cursor.getStringValue(column: String): String = getString(getColumnIndexOrThrow(column))
