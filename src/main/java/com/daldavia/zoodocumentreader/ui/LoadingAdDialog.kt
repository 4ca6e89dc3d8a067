/*
 * Non-cancellable dialog that shows itself on construction and dismisses itself one second later.
 */
package com.daldavia.zoodocumentreader.ui

import android.content.Context
import android.os.Handler
import com.daldavia.zoodocumentreader.R

class LoadingAdDialog(context: Context) : BaseDialog(context) {
    init {
        setContentView(R.layout.layout_loading_ad)
        setCanceledOnTouchOutside(false)

        setCancelable(false)

        // Handler() binds to the current thread's Looper, so this must be constructed on a thread
        // that has one, such as the main thread.
        Handler().postDelayed({
            dismiss()
        }, 1000)

        show()
    }
}
