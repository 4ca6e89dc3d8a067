/*
 * Base dialog with no title that fills the screen; the title feature is requested in init, before
 * any content is set.
 */
package com.daldavia.zoodocumentreader.ui

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window

open class BaseDialog(context: Context) : Dialog(context) {

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
