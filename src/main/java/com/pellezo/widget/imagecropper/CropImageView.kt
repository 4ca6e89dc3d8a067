package com.pellezo.widget.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows a bitmap fitted and centred in the view. In crop mode it draws a crop frame that the user
 * drags by its edges and corners (or moves from inside), kept inside the image with a minimum size.
 * The crop rectangle is in image pixels.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var bitmap: Bitmap? = null
        private set

    /** The crop rectangle in image pixels; assigned values are clamped. */
    var cropRect = Rect()
        set(value) {
            field = clampRect(value)
            invalidate()
        }

    var isCropEnabled = false
        set(value) {
            field = value
            invalidate()
        }

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val handle = 24 * resources.displayMetrics.density

    // Touch state: which edges are dragged, and the rectangle and point where the drag began.
    private var dragLeft = false
    private var dragTop = false
    private var dragRight = false
    private var dragBottom = false
    private var moving = false
    private val startRect = Rect()
    private var startX = 0f
    private var startY = 0f

    /** Shows a new image; the crop frame covers all of it. */
    fun setImageBitmap(bmp: Bitmap) {
        bitmap = bmp
        cropRect = Rect(0, 0, bmp.width, bmp.height)
        invalidate()
    }

    /** A copy of the given rectangle moved inside the image, at least [MIN_SIZE] wide and high. */
    fun clampRect(r: Rect): Rect {
        val b = bitmap ?: return Rect(r)
        val minW = minOf(MIN_SIZE, b.width)
        val minH = minOf(MIN_SIZE, b.height)
        val left = r.left.coerceIn(0, b.width - minW)
        val top = r.top.coerceIn(0, b.height - minH)
        return Rect(left, top, r.right.coerceIn(left + minW, b.width), r.bottom.coerceIn(top + minH, b.height))
    }

    /** The part of source (an image of this view's image size) inside the crop rectangle. */
    fun getCroppedBitmap(source: Bitmap? = bitmap): Bitmap? {
        val b = source ?: return null
        val r = cropRect
        return Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height())
    }

    /** Scale of the image on screen (view pixels per image pixel). */
    private fun scale(): Float {
        val b = bitmap ?: return 1f
        if (width == 0 || height == 0) return 1f
        return minOf(width.toFloat() / b.width, height.toFloat() / b.height)
    }

    /** Where the image is drawn, in view coordinates. */
    fun displayRect(): RectF {
        val b = bitmap ?: return RectF()
        val s = scale()
        val w = b.width * s
        val h = b.height * s
        val left = (width - w) / 2
        val top = (height - h) / 2
        return RectF(left, top, left + w, top + h)
    }

    /** Maps view coordinates (of this view or one laid over it) to image pixels. */
    fun viewToImageMatrix(): Matrix {
        val d = displayRect()
        val s = scale()
        return Matrix().apply {
            setTranslate(-d.left, -d.top)
            postScale(1 / s, 1 / s)
        }
    }

    /** The crop frame in view coordinates. */
    private fun frameRect(): RectF {
        val d = displayRect()
        val s = scale()
        return RectF(d.left + cropRect.left * s, d.top + cropRect.top * s,
            d.left + cropRect.right * s, d.top + cropRect.bottom * s)
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        val d = displayRect()
        canvas.drawBitmap(b, null, d, bitmapPaint)
        if (!isCropEnabled) return
        val f = frameRect()
        canvas.drawRect(d.left, d.top, d.right, f.top, shadePaint)
        canvas.drawRect(d.left, f.bottom, d.right, d.bottom, shadePaint)
        canvas.drawRect(d.left, f.top, f.left, f.bottom, shadePaint)
        canvas.drawRect(f.right, f.top, d.right, f.bottom, shadePaint)
        canvas.drawRect(f, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isCropEnabled || bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val f = frameRect()
                val x = event.x
                val y = event.y
                val inY = y > f.top - handle && y < f.bottom + handle
                val inX = x > f.left - handle && x < f.right + handle
                dragLeft = inY && abs(x - f.left) < handle
                dragRight = inY && !dragLeft && abs(x - f.right) < handle
                dragTop = inX && abs(y - f.top) < handle
                dragBottom = inX && !dragTop && abs(y - f.bottom) < handle
                moving = !(dragLeft || dragRight || dragTop || dragBottom) && f.contains(x, y)
                startRect.set(cropRect)
                startX = x
                startY = y
                return dragLeft || dragRight || dragTop || dragBottom || moving
            }
            MotionEvent.ACTION_MOVE -> {
                val s = scale()
                cropRect = dragged(((event.x - startX) / s).roundToInt(), ((event.y - startY) / s).roundToInt())
            }
        }
        return true
    }

    /** The start rectangle with the dragged edges (or the whole frame) moved by dx, dy image pixels. */
    private fun dragged(dx: Int, dy: Int): Rect {
        val b = bitmap!!
        val r = Rect(startRect)
        if (moving) {
            r.offset(dx.coerceIn(-r.left, b.width - r.right), dy.coerceIn(-r.top, b.height - r.bottom))
            return r
        }
        if (dragLeft) r.left = minOf(r.left + dx, r.right - MIN_SIZE)
        if (dragRight) r.right = maxOf(r.right + dx, r.left + MIN_SIZE)
        if (dragTop) r.top = minOf(r.top + dy, r.bottom - MIN_SIZE)
        if (dragBottom) r.bottom = maxOf(r.bottom + dy, r.top + MIN_SIZE)
        return r
    }

    companion object {
        /** Smallest crop width and height in image pixels (or the image size when smaller). */
        const val MIN_SIZE = 50
    }
}
