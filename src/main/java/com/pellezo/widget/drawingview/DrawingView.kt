package com.pellezo.widget.drawingview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Transparent drawing layer: pen strokes in a colour and size, eraser strokes (PorterDuff CLEAR)
 * that erase earlier strokes only. Strokes are kept in a list with an undo and a redo stack.
 */
class DrawingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    class Stroke(val path: Path, val color: Int, val size: Float, val eraser: Boolean)

    private val done = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    private var current: Stroke? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    var brushColor = Color.RED
    var brushSize = 10f
    var isEraser = false
    /** When false, touches pass through to the view below. */
    var isDrawingEnabled = true

    val strokes: List<Stroke> get() = done

    fun canUndo() = done.isNotEmpty()
    fun canRedo() = undone.isNotEmpty()

    /** Adds a finished stroke; a new stroke empties the redo stack. */
    fun addStroke(stroke: Stroke) {
        done.add(stroke)
        undone.clear()
        invalidate()
    }

    fun undo(): Boolean {
        if (done.isEmpty()) return false
        undone.add(done.removeAt(done.size - 1))
        invalidate()
        return true
    }

    fun redo(): Boolean {
        if (undone.isEmpty()) return false
        done.add(undone.removeAt(undone.size - 1))
        invalidate()
        return true
    }

    fun clear() {
        done.clear()
        undone.clear()
        current = null
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDrawingEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(event.x, event.y); lineTo(event.x, event.y) }
                current = Stroke(path, brushColor, brushSize, isEraser)
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                current?.let { it.path.lineTo(event.x, event.y); addStroke(it) }
                current = null
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // A layer of its own, so CLEAR erases strokes and not what lies below this view.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawStrokes(canvas)
        canvas.restoreToCount(count)
    }

    private fun drawStrokes(canvas: Canvas) {
        for (s in done + listOfNotNull(current)) {
            paint.color = s.color
            paint.strokeWidth = s.size
            paint.xfermode = if (s.eraser) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
            canvas.drawPath(s.path, paint)
        }
        paint.xfermode = null
    }

    /** The strokes on a transparent bitmap of the given size, view coordinates mapped by matrix. */
    fun renderStrokes(width: Int, height: Int, matrix: Matrix? = null): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (matrix != null) canvas.concat(matrix)
        drawStrokes(canvas)
        return bitmap
    }
}
