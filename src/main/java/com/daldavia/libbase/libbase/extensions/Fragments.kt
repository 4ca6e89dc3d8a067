package com.daldavia.libbase.libbase.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard through the fragment's window token; does nothing while the fragment has
 * no view.
 */
fun Fragment.hideKeyboard() {
    val v = view ?: return
    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(v.windowToken, 0)
}
