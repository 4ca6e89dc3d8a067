/*
 * Previews the brush as a filled circle centred in the view; size and colour change only through
 * setBrush, which redraws.
 */
package com.pellezo.widget.drawingview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Preview of the brush: a filled circle of the brush size in the brush colour. */
class BrushView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var brushSize = 10f
        private set
    var brushColor = Color.RED
        private set

    fun setBrush(size: Float, color: Int) {
        brushSize = size
        brushColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = brushColor
        // The radius is half the brush size, capped so the circle fits the view: size 80 in a
        // 60×40 view gives radius 20.
        val radius = minOf(brushSize / 2, width / 2f, height / 2f)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
