/*
 * Exercises CropAndDrawImageActivity, reached both from the PDF reader's snapshot button and by a
 * direct launch on a 200 × 400 white PNG. swipe sends one-finger gestures to the image area, so
 * whether a swipe draws a stroke or moves the crop frame depends on the tool tapped last. The
 * tests cover undo and redo, the eraser, brush size and colour, cropping and restore, share and
 * close, and the crop frame's limits. The first test also follows the saved PNG to the Screenshot
 * card on the home screen.
 */
package com.pellezo.ui.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.libbase.libbase.extensions.readableFileSize
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.Docs
import com.pellezo.documentapp.filereader.R
import com.pellezo.model.Constants
import com.pellezo.ui.reader.PdfReaderActivity
import com.pellezo.widget.colorpicker.ColorPickerView
import com.pellezo.widget.drawingview.BrushView
import com.pellezo.widget.drawingview.DrawingView
import com.pellezo.widget.imagecropper.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A finger from the first point to the last, over the editor's image area. */
    private fun Activity.swipe(vararg p: Pair<Float, Float>) {
        val v = findViewById<View>(R.id.layout_content)
        // Every event shares down time t, and each later event is stamped 10 ms after the one
        // before.
        val t = SystemClock.uptimeMillis()
        p.forEachIndexed { i, (x, y) ->
            val a = if (i == 0) MotionEvent.ACTION_DOWN else if (i == p.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, a, x, y, 0))
        }
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.card(i: Int) =
        findViewById<RecyclerView>(R.id.rc_category).findViewHolderForAdapterPosition(i)!!.itemView
    private fun Activity.row(i: Int): View {
        val rows = findViewById<RecyclerView>(R.id.rc_files)
        // Rows bind after the list loads asynchronously, so wait for the holder first.
        AppHost.waitFor("rows") { rows.findViewHolderForAdapterPosition(i) != null }
        return rows.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Back out of an activity: the system destroys it and resumes the one below. */
    private fun back(a: Activity) {
        a.onBackPressed()
        // onBackPressed only finishes the activity; destroyFinished carries out the destruction so
        // the one below resumes.
        AppHost.destroyFinished()
    }

    @Test
    fun `snapshot in the PDF reader opens the editor, draw undo redo crop, Done lands in Screenshot`() {
        val home = AppHost.home(Docs.pdf(File(tmp.root, "a.pdf")))
        // Card 1 shows "PDF (1)" once the scan has found the seeded file.
        AppHost.waitFor("scan") { home.card(1).findViewById<TextView>(R.id.name).text == "PDF (1)" }
        home.card(1).performClick()
        AppHost.follow()
        home.row(1).performClick()
        val reader = AppHost.follow() as PdfReaderActivity
        reader.tap(R.id.ivSnapShot)
        // The capture finishes asynchronously; wait until the next activity has been requested.
        AppHost.waitFor("capture") { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        val ed = AppHost.follow() as CropAndDrawImageActivity
        val crop = ed.findViewById<CropImageView>(R.id.cropImageView)
        val draw = ed.findViewById<DrawingView>(R.id.drawing_view)
        val shot = BitmapFactory.decodeFile(Constants.SNAP_SCREEN_FILE_PATH)
        // The editor shows the snapshot file unchanged, as wide as the reader's window.
        assertTrue(shot.sameAs(crop.bitmap) && shot.width == reader.window.decorView.width)

        // The default tool draws; this stroke passes (150, 150), whose image point is later
        // expected to be red in the saved PNG.
        ed.swipe(120f to 50f, 150f to 150f, 200f to 100f)
        ed.tap(R.id.imv_undo)
        assertEquals(0, draw.strokes.size)
        ed.tap(R.id.imv_redo)
        assertEquals(1, draw.strokes.size)
        // The view point is mapped to image pixels before cropping changes the image.
        val pt = floatArrayOf(150f, 150f).also { crop.viewToImageMatrix().mapPoints(it) }

        ed.tap(R.id.imv_function_crop)
        AppHost.settle()
        val d = crop.displayRect()
        // Dragging from the left edge of the displayed image 30 px to the right pulls the frame's
        // left side in.
        ed.swipe(d.left to d.centerY(), d.left + 30 to d.centerY(), d.left + 30 to d.centerY())
        val left = crop.cropRect.left
        assertTrue(left > 0)
        ed.tap(R.id.tv_crop)
        // Cropping drops `left` columns, and the assertion after it checks that the strokes are
        // cleared too.
        assertEquals(shot.width - left, crop.bitmap!!.width)
        assertEquals(0, draw.strokes.size)

        ed.tap(R.id.tv_done)
        assertTrue(ed.isFinishing && ShadowToast.getTextOfLatestToast() == "Saved")
        val saved = Constants.SCREENSHOT_FOLDER_PATH.listFiles()!!.single()
        val png = BitmapFactory.decodeFile(saved.path)
        assertEquals(shot.width - left, png.width)
        // The saved image starts at column `left`, so the stroke's x is shifted by it.
        assertEquals(Color.RED, png.getPixel(pt[0].toInt() - left, pt[1].toInt()))

        // The finished editor is destroyed before backing out of the reader.
        AppHost.destroyFinished()
        back(reader)
        home.onBackPressed()
        AppHost.settle()
        // Card 7 becomes "Screenshot (1)" after returning home with the saved PNG.
        AppHost.waitFor("card") { home.card(7).findViewById<TextView>(R.id.name).text == "Screenshot (1)" }
        // The second line shows the saved file's readable size followed by the count.
        assertEquals("${saved.length().readableFileSize()} (1)", home.card(7).findViewById<TextView>(R.id.lastAccess).text)
        home.card(7).performClick()
        AppHost.follow()
        assertEquals(saved.name, home.row(1).findViewById<TextView>(R.id.name).text)
    }

    /**
     * By default writes a 200 × 400 white PNG into the temp folder; a caller may pass another
     * path.
     */
    private fun editor(path: String = File(tmp.root, "in.png").also { f ->
        Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            .compress(Bitmap.CompressFormat.PNG, 100, f.outputStream())
    }.path): CropAndDrawImageActivity {
        val i = Intent(AppHost.app, CropAndDrawImageActivity::class.java).putExtra("image_path", path)
        return AppHost.launch(CropAndDrawImageActivity::class.java, i)
    }

    @Test
    fun `eraser, brush size, colour, delete, restore, share and close do what they say`() {
        val ed = editor()
        val draw = ed.findViewById<DrawingView>(R.id.drawing_view)
        val brush = ed.findViewById<BrushView>(R.id.brush_view)
        val d = ed.findViewById<CropImageView>(R.id.cropImageView).displayRect()
        val (cx, cy) = d.centerX() to d.centerY()
        ed.findViewById<SeekBar>(R.id.size_seek_bar).progress = 30
        // Progress counts in dp, so brush size is progress × density px, for example 30 × 1.5 = 45
        // px.
        val size = 30 * ed.resources.displayMetrics.density
        assertTrue(draw.brushSize == size && brush.brushSize == size)

        ed.tap(R.id.imv_color_picker)
        AppHost.settle()
        val dlg = ShadowDialog.getLatestDialog()
        val picker = dlg.findViewById<ColorPickerView>(R.id.color_picker_view)
        val hex = dlg.findViewById<EditText>(R.id.hex_val)
        // Touching the picker's bottom-left corner gives black, shown as "000000".
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, picker.height.toFloat(), 0))
        assertEquals("000000", hex.text.toString())
        hex.setText("0000ff")
        dlg.findViewById<View>(R.id.tv_ok).performClick()
        // Typing a hex value and pressing OK sets both the drawing and preview brushes to blue and
        // closes the dialog.
        assertTrue(draw.brushColor == Color.BLUE && brush.brushColor == Color.BLUE && !dlg.isShowing)

        ed.swipe(cx - 40 to cy, cx to cy, cx + 40 to cy)
        ed.swipe(cx - 40 to cy + 20, cx to cy + 20, cx + 40 to cy + 20)
        ed.tap(R.id.imv_function_eraser)
        // The eraser stroke runs vertically through cx, crossing both blue lines.
        ed.swipe(cx to cy - 30, cx to cy + 30, cx to cy + 31)
        // Only the third stroke is marked as an eraser stroke.
        assertEquals(listOf(false, false, true), draw.strokes.map { it.eraser })
        ed.tap(R.id.imv_share)
        // Share starts a chooser whose wrapped intent carries the PNG as EXTRA_STREAM.
        val send = shadowOf(AppHost.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val png = ed.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)
            .use { BitmapFactory.decodeStream(it) }
        val m = ed.findViewById<CropImageView>(R.id.cropImageView).viewToImageMatrix()
        val p = floatArrayOf(cx - 30, cy, cx, cy).also { m.mapPoints(it) }
        // At cx - 30 the blue line remains, while at cx the eraser passed and left white.
        assertEquals(listOf(Color.BLUE, Color.WHITE), listOf(png.getPixel(p[0].toInt(), p[1].toInt()), png.getPixel(p[2].toInt(), p[3].toInt())))

        ed.tap(R.id.imv_delete)
        // Delete clears the strokes and the redo history as well.
        assertTrue(draw.strokes.isEmpty() && !draw.canRedo())
        ed.tap(R.id.imv_function_crop)
        // Dragging the frame's left edge to the centre keeps the right half, so the width goes
        // from 200 to 100.
        ed.swipe(d.left to cy, cx to cy, cx to cy)
        ed.tap(R.id.tv_crop)
        val crop = ed.findViewById<CropImageView>(R.id.cropImageView)
        assertEquals(100, crop.bitmap!!.width)
        ed.tap(R.id.tv_restore)
        // Restore brings back the original 200-px-wide image.
        assertEquals(200, crop.bitmap!!.width)
        ed.tap(R.id.imv_close)
        // Close finishes without saving, so no screenshot folder is created.
        assertTrue(ed.isFinishing && !Constants.SCREENSHOT_FOLDER_PATH.exists())
        // A path with no readable image finishes the editor at once.
        assertTrue(editor("/none.png").isFinishing)
    }

    @Test
    fun `undo and redo step through strokes, a new stroke drops the redo stack`() {
        val ed = editor()
        val draw = ed.findViewById<DrawingView>(R.id.drawing_view)
        // With no strokes, both undo and redo return false.
        assertTrue(!draw.undo() && !draw.redo())
        for (y in listOf(100f, 150f, 200f)) ed.swipe(150f to y, 200f to y, 210f to y)
        ed.tap(R.id.imv_undo)
        ed.tap(R.id.imv_undo)
        // Two undos out of three strokes leave one stroke, with redo available.
        assertTrue(draw.strokes.size == 1 && draw.canRedo())
        ed.tap(R.id.imv_redo)
        assertEquals(2, draw.strokes.size)
        // A new stroke after undoing drops the remaining redo entry, so the redo tap that follows
        // does nothing.
        ed.swipe(150f to 250f, 200f to 250f, 210f to 250f)
        ed.tap(R.id.imv_redo)
        // The tops read 100, 150 and 250; the stroke at 200 never comes back.
        assertEquals(listOf(100f, 150f, 250f), draw.strokes.map { s -> RectF().also { s.path.computeBounds(it, true) }.top })
        ed.tap(R.id.imv_function_crop)
        // In crop mode a swipe moves the frame and adds no stroke.
        ed.swipe(150f to 300f, 200f to 300f, 210f to 300f)
        assertEquals(3, draw.strokes.size)
    }

    @Test
    fun `the crop frame stays inside the image and at least 50 px (or the image) wide and high`() {
        val ed = editor()
        val crop = ed.findViewById<CropImageView>(R.id.cropImageView)
        ed.tap(R.id.imv_function_crop)
        AppHost.settle()
        val d = crop.displayRect()
        ed.swipe(d.left to d.centerY(), d.right + 80 to d.centerY(), d.right + 80 to d.centerY())
        // Dragging the left edge past the right edge stops the frame at 50 px wide: 200 - 50 =
        // 150.
        assertEquals(Rect(150, 0, 200, 400), crop.cropRect)
        ed.swipe(d.right - 9 to d.bottom - 2, d.right - 9 to d.top - 80, d.right - 9 to d.top - 80)
        // Dragging the bottom edge above the top likewise stops at 50 px high.
        assertEquals(Rect(150, 0, 200, 50), crop.cropRect)
        crop.cropRect = Rect(50, 100, 150, 200)
        // The inverse matrix maps image points to view points; (100, 150) is the centre of the
        // frame just set.
        val m = Matrix().also { crop.viewToImageMatrix().invert(it) }
        val c = floatArrayOf(100f, 150f).also { m.mapPoints(it) }
        // Dragging from the frame's centre far down and right moves the whole 100 × 100 frame
        // until it meets the right and bottom edges.
        ed.swipe(c[0] to c[1], c[0] + 500 to c[1] + 900, c[0] + 500 to c[1] + 900)
        assertEquals(Rect(100, 300, 200, 400), crop.cropRect)
        crop.cropRect = Rect(-20, -20, 900, 900)
        // A frame larger than the image is clamped to the image bounds.
        assertEquals(Rect(0, 0, 200, 400), crop.cropRect)
        crop.setImageBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888))
        crop.cropRect = Rect(10, 10, 12, 12)
        // On a 30-px image, smaller than the 50-px minimum, the frame becomes the whole image.
        assertEquals(Rect(0, 0, 30, 30), crop.cropRect)
        ed.tap(R.id.tv_crop)
        assertEquals(30, crop.bitmap!!.width)
    }
}
