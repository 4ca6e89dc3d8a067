/*
 * Implements the PDF view's scroll handle as a rounded grey page label. setupLayout attaches it to
 * the PDF view's parent frame, or else to the activity's content frame, and listens for layout
 * changes on both views; each change recomputes the label's vertical offset. destroyLayout undoes
 * all of this. setPageNum shows the given number and repositions the label, and onTouchEvent turns
 * a drag back into page jumps.
 */
package com.pellezo.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import kotlin.math.roundToInt

/**
 * Page number label at the right edge of the PDF view, placed at the height matching the current
 * page. Dragging it moves the document to the page at that height.
 */
class MyScrollHandle(context: Context) : AppCompatTextView(context), ScrollHandle {
    private var pdfView: PDFView? = null
    /**
     * One listener instance, so destroyLayout can remove the same object it added.
     */
    private val layoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updatePosition() }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val padding = dp(8)
        setPadding(padding, dp(4), padding, dp(4))
        background = GradientDrawable().apply {
            // 0xCC alpha makes the grey about 80% opaque.
            setColor(0xCC424242.toInt())
            cornerRadius = dp(4).toFloat()
        }
    }

    override fun setupLayout(pdfView: PDFView) {
        // Detaching first keeps a repeated setup from adding the label twice or leaving stale
        // listeners.
        destroyLayout()
        this.pdfView = pdfView
        // Over the PDF view in its frame, else on the activity's content frame.
        val host = pdfView.parent as? FrameLayout
            ?: pdfView.rootView.findViewById<ViewGroup>(android.R.id.content)
        host.addView(
            this,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            )
        )
        pdfView.addOnLayoutChangeListener(layoutListener)
        addOnLayoutChangeListener(layoutListener)
        // currentPage counts from 0, while the label shows pages counted from 1.
        setPageNum(pdfView.currentPage + 1)
    }

    override fun destroyLayout() {
        pdfView?.removeOnLayoutChangeListener(layoutListener)
        removeOnLayoutChangeListener(layoutListener)
        (parent as? ViewGroup)?.removeView(this)
        pdfView = null
    }

    override fun setPageNum(pageNum: Int) {
        text = pageNum.toString()
        updatePosition()
    }

    private fun updatePosition() {
        val view = pdfView ?: return
        // Both must be attached, so before setupLayout or after destroyLayout this does nothing.
        val host = parent as? View ?: return
        val viewLocation = IntArray(2)
        val hostLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        host.getLocationInWindow(hostLocation)
        // The offset is the PDF view's top relative to the host, plus a fraction of the free
        // height. For example, with pages 0 to 10 and the current page 5, a 1000 px view and a 40
        // px label, the label sits 480 px below that top. A single page stays at the top.
        val fraction =
            if (view.pageCount > 1) view.currentPage.toFloat() / (view.pageCount - 1) else 0f
        val range = (view.height - height).coerceAtLeast(0)
        translationY = viewLocation[1] - hostLocation[1] + fraction * range
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = pdfView ?: return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && view.height > 0) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Touch height is measured from the view's top on screen and clamped to 0..1. For
            // example, rawY 700 over a view at 200 with height 1000 gives 0.5, which is page 5 of
            // 11, counted from 0.
            val fraction = ((event.rawY - location[1]) / view.height).coerceIn(0f, 1f)
            val page = (fraction * (view.pageCount - 1)).roundToInt()
            if (page != view.currentPage) {
                view.jumpTo(page)
            }
        }
        // Every event is consumed, ACTION_DOWN included, so the label keeps receiving the drag's
        // moves.
        return true
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
}
