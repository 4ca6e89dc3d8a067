/*
 * Keeps one lazily built, non-touchable dialog for the activity and updates its two numbers on
 * each call while a drag goes on. showDialog cancels any dismissal still queued on the handler, so
 * a quick new drag reuses the visible dialog instead of it flickering away. dismiss queues the
 * hide on the handler rather than hiding at once.
 */
package com.pellezo.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import com.pellezo.documentapp.filereader.databinding.DialogPageIndexBinding

/**
 * Small "current / total" page index shown while the PDF scroll handle is dragged.
 */
class PageDialog(private val activity: Activity, private val handler: Handler) {
    private var dialog: Dialog? = null
    private var binding: DialogPageIndexBinding? = null
    private val dismissTask = Runnable { dialog?.dismiss() }

    fun showDialog(current: Int, total: Int) {
        // A finishing or destroyed activity has no usable window for a dialog, so nothing is
        // shown.
        if (activity.isFinishing || activity.isDestroyed) return
        handler.removeCallbacks(dismissTask)
        // Built on the first call, then reused for every later one.
        val dialog = dialog ?: createDialog()
        binding?.currentPage?.text = current.toString()
        binding?.totalPage?.text = total.toString()
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /** Hides the index once the drag's events are handled. */
    fun dismiss() {
        handler.post(dismissTask)
    }

    private fun createDialog(): Dialog {
        val binding = DialogPageIndexBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            // A transparent background and no dimming let the reader show through around the
            // index.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // The drag continues on the reader's window underneath.
            it.addFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        this.binding = binding
        this.dialog = dialog
        return dialog
    }
}
