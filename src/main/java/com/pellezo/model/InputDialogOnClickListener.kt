/*
 * Callbacks for an input dialog: OK with the entered text, which may be null, or Cancel.
 */
package com.pellezo.model

interface InputDialogOnClickListener {
    fun onOKButtonOnClick(text: String?)
    fun onCancelButtonOnClick()
}
