/*
 * Keeps the picked colour as HSV in one array that touch handling, the color property and onDraw
 * all share. A touch-down decides from its x whether the gesture edits hue or saturation/value,
 * and that choice holds until the gesture ends. Each down, move and up calls pick, which writes
 * into the array and invalidates, and then the listener receives the new colour. onDraw rebuilds
 * the square's gradients from the current hue on every frame and places both markers from the same
 * array. Setting color in code converts it to HSV and redraws without calling the listener.
 */
package com.pellezo.widget.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Picks a colour by touch: a saturation/value square (saturation left to right, value top to
 * bottom) and a hue strip on its right.
 */
open class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    fun interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    /**
     * Hue is in degrees, saturation and value in 0..1; the starting values are hue 0 at full
     * saturation and value, which is red.
     */
    private val hsv = floatArrayOf(0f, 1f, 1f)
    private val density = resources.displayMetrics.density
    /**
     * The strip width and the gap to its left, in pixels: on a density-2 screen they are 60 and
     * 20.
     */
    private val stripWidth = 30 * density
    private val gap = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }
    /**
     * Set on ACTION_DOWN and reused for MOVE and UP, so a drag from the strip into the square
     * still changes only hue.
     */
    private var touchingHue = false

    /** Called when the user picks a colour by touch (not when color is set in code). */
    var onColorChangedListener: OnColorChangedListener? = null

    /** The picked colour, opaque. */
    var color: Int
        get() = Color.HSVToColor(hsv)
        set(value) {
            // Writes into the shared array in place; the getter reads it back through HSVToColor,
            // so the result is opaque.
            Color.colorToHSV(value, hsv)
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Takes whatever width the parent offers; the height is 200dp unless the parent's spec
        // fixes or limits it, as resolveSize decides.
        setMeasuredDimension(w, resolveSize((200 * density).toInt(), heightMeasureSpec))
    }

    /**
     * The square ends where the gap begins, and maxOf keeps it non-negative in a view narrower
     * than strip plus gap. Width 400, strip 60 and gap 20 give a right edge of 320.
     */
    private fun svRect() = RectF(0f, 0f, maxOf(0f, width - stripWidth - gap), height.toFloat())
    private fun hueRect() = RectF(width - stripWidth, 0f, width.toFloat(), height.toFloat())

    /**
     * Gives v's position between from and to, clamped to 0..1; an empty or inverted range gives 0
     * instead of dividing by zero.
     */
    private fun fraction(v: Float, from: Float, to: Float) =
        if (to <= from) 0f else ((v - from) / (to - from)).coerceIn(0f, 1f)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The boundary is the middle of the gap: width 400, strip 60 and gap 20 make x ≥ 330
            // the hue strip.
            MotionEvent.ACTION_DOWN -> touchingHue = event.x >= width - stripWidth - gap / 2
            // Moves and the final up fall through to pick; any other action returns first, so
            // nothing changes and the listener is not called.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {}
            else -> return true
        }
        pick(event.x, event.y, touchingHue)
        // Fires on every down, move and up, even when the colour is unchanged.
        onColorChangedListener?.onColorChanged(color)
        return true
    }

    /**
     * Picks at (x, y): in the hue strip (where the touch began) the hue from y; in the square the
     * saturation from x and the value from y.
     */
    fun pick(x: Float, y: Float, inHueStrip: Boolean = x >= width - stripWidth - gap / 2) {
        if (inHueStrip) {
            // Hue comes from y over the full height, scaled by 359.9 so the bottom edge stays
            // below 360; y at half the height gives about 180.
            hsv[0] = fraction(y, 0f, height.toFloat()) * 359.9f
        } else {
            val r = svRect()
            // The left edge is saturation 0 and the right edge 1; value is inverted, so the top is
            // 1 and the bottom 0.
            hsv[1] = fraction(x, r.left, r.right)
            hsv[2] = 1 - fraction(y, r.top, r.bottom)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val sv = svRect()
        val hue = hueRect()
        // The current hue at full saturation and value, which is the colour of the square's
        // top-right corner.
        val pure = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        val sat = LinearGradient(sv.left, 0f, sv.right, 0f, Color.WHITE, pure, Shader.TileMode.CLAMP)
        val value = LinearGradient(0f, sv.top, 0f, sv.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
        // Multiplying the white-to-black vertical gradient by the white-to-hue horizontal one
        // blends each point from white to hue along x and darkens it along y, matching how pick
        // reads x and y.
        paint.shader = ComposeShader(value, sat, PorterDuff.Mode.MULTIPLY)
        canvas.drawRect(sv, paint)
        // Seven stops at 0, 60, …, 360 degrees; the last stop equals the first, so the strip
        // starts and ends on the same red.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        hues[6] = hues[0]
        paint.shader = LinearGradient(0f, hue.top, 0f, hue.bottom, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(hue, paint)
        // Cleared so that paint holds no shader after the two fills.
        paint.shader = null
        // The inverse of pick: saturation 0.5 and value 0.25 in a 320×400 square put the circle at
        // (160, 300).
        val mx = sv.left + hsv[1] * sv.width()
        val my = sv.top + (1 - hsv[2]) * sv.height()
        canvas.drawCircle(mx, my, 6 * density, markPaint)
        // The hue marker is a 4dp band centred at the hue's fraction of the strip height.
        val hy = hue.top + hsv[0] / 360f * hue.height()
        canvas.drawRect(hue.left, hy - 2 * density, hue.right, hy + 2 * density, markPaint)
    }
}
