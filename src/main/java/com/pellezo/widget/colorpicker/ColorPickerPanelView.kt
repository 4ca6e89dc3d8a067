/*
 * Draws a colour swatch. onDraw fills the whole view grey, then paints color over a rectangle
 * inset by one pixel, which leaves a grey rim; setting color redraws it.
 */
package com.pellezo.widget.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A solid colour swatch with a thin grey border. */
class ColorPickerPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint()

    var color: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.GRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = color
        // The inset is one pixel on each side, so a 10×10 view shows an 8×8 square of colour.
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, paint)
    }
}
