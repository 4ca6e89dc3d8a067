package com.daldavia.libbase.libbase.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Inflates layout with this group's layout params, without attaching it.
 */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Tints the view's background; color is a string Color.parseColor accepts, e.g. "#e13f2b".
 */
fun View.setColorFilter(color: String) = setColorFilter(Color.parseColor(color))

fun View.setColorFilter(color: Int) {
    background?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}
