/*
 * Decodes the image named by the path extra once into original, shows it in the crop view, and
 * layers a drawing view of strokes over it. The mode buttons switch between cropping and pen or
 * eraser drawing. Brush size and colour flow from the seek bar and the colour dialog into the
 * drawing view and the brush preview through updateBrush. Crop, share and Done all go through
 * editedBitmap, which merges the strokes into the shown image, so cropping keeps what was drawn.
 * Restore returns to original, dropping every crop and stroke. Non-pro users see a native ad.
 */
package com.pellezo.ui.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.daldavia.zoodocumentreader.DocReaderAds
import com.daldavia.zoodocumentreader.billing.BillingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.pellezo.documentapp.filereader.R
import com.pellezo.documentapp.filereader.databinding.CropAndDrawImageActivityBinding
import com.pellezo.documentapp.filereader.databinding.DialogColorPickerBinding
import com.pellezo.model.Constants
import com.pellezo.utils.AdsUtil
import com.pellezo.widget.colorpicker.ColorPickerView
import java.io.File
import java.io.FileOutputStream

/**
 * Image editor for a captured screen (extra "image_path"): crop, pen and eraser strokes with
 * undo/redo, brush size and colour, restore, share, and Done (saves into the screenshot folder).
 */
class CropAndDrawImageActivity : AppCompatActivity() {
    private lateinit var binding: CropAndDrawImageActivityBinding
    /**
     * The bitmap as decoded at start. editedBitmap works on a copy, so crops and saves leave it
     * unchanged for Restore.
     */
    private lateinit var original: Bitmap
    /**
     * The current brush colour. The colour dialog starts from it and changes it only on OK.
     */
    private var color = Color.RED
    /**
     * Kept so onDestroy can destroy the delivered ad.
     */
    private var nativeAd: UnifiedNativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropAndDrawImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra and a file BitmapFactory cannot decode both give null, and the activity
        // then closes before original is set.
        val bitmap = intent.getStringExtra(EXTRA_IMAGE_PATH)?.let { BitmapFactory.decodeFile(it) }
        if (bitmap == null) {
            finish()
            return
        }
        original = bitmap
        binding.cropImageView.setImageBitmap(original)
        loadAd()
        initView()
        // Pen is the starting mode, so drawing works at once.
        setMode(MODE_PEN)
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    private fun loadAd() {
        // Pro users send no ad request, and the ad area is removed.
        if (BillingManager.isPro()) {
            binding.layoutAd.visibility = View.GONE
            return
        }
        AdsUtil.loadNativeAd(this, object : AdsUtil.AdsNativeLoadListener {
            // Hides the loading label and fills the ad view. A failed load removes the whole ad
            // area instead.
            override fun onLoaded(unifiedNativeAd: UnifiedNativeAd) {
                nativeAd = unifiedNativeAd
                val adView = binding.layoutAd.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified)!!
                binding.layoutAd.findViewById<View>(R.id.tv_loading_ads)?.visibility = View.GONE
                adView.visibility = View.VISIBLE
                DocReaderAds.populateUnifiedNativeAdView(unifiedNativeAd, adView)
            }

            override fun onFailed(loadAdError: LoadAdError) {
                binding.layoutAd.visibility = View.GONE
            }
        }, getString(R.string.native_ads_home))
    }

    private fun initView() = with(binding) {
        imvFunctionCrop.setOnClickListener { setMode(MODE_CROP) }
        imvFunctionPen.setOnClickListener { setMode(MODE_PEN) }
        imvFunctionEraser.setOnClickListener { setMode(MODE_ERASER) }
        tvCrop.setOnClickListener { crop() }
        imvUndo.setOnClickListener { drawingView.undo() }
        imvRedo.setOnClickListener { drawingView.redo() }
        imvDelete.setOnClickListener { drawingView.clear() }
        // Clears the strokes and shows original again, undoing every crop.
        tvRestore.setOnClickListener {
            drawingView.clear()
            cropImageView.setImageBitmap(original)
        }
        imvShare.setOnClickListener { share() }
        tvDone.setOnClickListener { done() }
        imvClose.setOnClickListener { finish() }
        imvColorPicker.setOnClickListener { showColorDialog() }
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = updateBrush()
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Setting the progress fires onProgressChanged, which updates the brush. setColor then
        // calls updateBrush again, so the brush is set even if the bar already stood at 10.
        sizeSeekBar.progress = 10
        setColor(color)
    }

    /**
     * Crop mode turns drawing off; pen and eraser both turn it on and differ only in the eraser
     * flag. The brush bar becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private fun setMode(mode: Int) = with(binding) {
        cropImageView.isCropEnabled = mode == MODE_CROP
        drawingView.isDrawingEnabled = mode != MODE_CROP
        drawingView.isEraser = mode == MODE_ERASER
        imvFunctionCrop.isSelected = mode == MODE_CROP
        imvFunctionPen.isSelected = mode == MODE_PEN
        imvFunctionEraser.isSelected = mode == MODE_ERASER
        tvCrop.visibility = if (mode == MODE_CROP) View.VISIBLE else View.GONE
        layoutBrush.visibility = if (mode == MODE_CROP) View.INVISIBLE else View.VISIBLE
    }

    private fun updateBrush() = with(binding) {
        // Progress counts dp. For example, 10 on a 2.75-density screen gives 27.5 px. A progress
        // of 0 is raised to 1, so the size is at least one dp.
        val size = sizeSeekBar.progress.coerceAtLeast(1) * resources.displayMetrics.density
        drawingView.brushSize = size
        drawingView.brushColor = color
        brushView.setBrush(size, color)
    }

    private fun setColor(newColor: Int) {
        color = newColor
        binding.imvColorPicker.setImageDrawable(ColorDrawable(newColor))
        updateBrush()
    }

    /** The shown image with the strokes drawn over it, in image pixels. */
    private fun editedBitmap(): Bitmap {
        // copy gives a mutable ARGB_8888 bitmap, which a Canvas needs, and leaves the shown bitmap
        // untouched. The matrix maps the strokes' view coordinates onto the image's pixels.
        val out = binding.cropImageView.bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        val strokes = binding.drawingView.renderStrokes(out.width, out.height,
            binding.cropImageView.viewToImageMatrix())
        Canvas(out).drawBitmap(strokes, 0f, 0f, null)
        return out
    }

    /** Merges the strokes into the image, then keeps the part inside the crop frame. */
    private fun crop() {
        // Strokes are merged before cropping because the drawing view is cleared right after. A
        // null crop result returns early, leaving the image and the strokes as they were.
        val cropped = binding.cropImageView.getCroppedBitmap(editedBitmap()) ?: return
        binding.drawingView.clear()
        binding.cropImageView.setImageBitmap(cropped)
    }

    private fun savePng(file: File) {
        // use closes the stream even if compress throws. PNG is lossless, so the quality of 100
        // has no effect.
        FileOutputStream(file).use { editedBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun share() {
        // Each share overwrites the same cache file.
        val file = File(cacheDir, "share_image.png")
        savePng(file)
        // The content URI comes from the FileProvider whose authority is the package name plus
        // ".provider".
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        ShareCompat.IntentBuilder.from(this)
            .setType("image/png")
            .setStream(uri)
            .startChooser()
    }

    private fun done() {
        val folder = Constants.SCREENSHOT_FOLDER_PATH
        folder.mkdirs()
        // The current time in milliseconds gives each save its own name, so successive saves do
        // not overwrite each other.
        val file = File(folder, "Screenshot_${System.currentTimeMillis()}.png")
        savePng(file)
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show()
        // Reports the save to the starting activity's onActivityResult.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showColorDialog() {
        val picker = DialogColorPickerBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(picker.root).create()
        // picked holds the dialog's current choice, while color stays unchanged until OK.
        var picked = color
        fun showPicked(newColor: Int) {
            picked = newColor
            picker.newColorPanel.color = newColor
            picker.newColorPanel2.color = newColor
        }
        picker.oldColorPanel.color = color
        picker.colorPickerView.color = color
        showPicked(color)
        picker.hexVal.setText(toHex(color))
        // Each picker move updates both preview panels and rewrites the hex field.
        picker.colorPickerView.onColorChangedListener = ColorPickerView.OnColorChangedListener {
            showPicked(it)
            picker.hexVal.setText(toHex(it))
        }
        picker.hexVal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val parsed = parseHex(s.toString())
                // Text the picker itself just wrote parses to the already picked colour (for an
                // opaque one) and is ignored, so the picker and the field do not keep resetting
                // each other. Partial input such as "FF00" is ignored until it has six digits.
                if (parsed == null || parsed == picked) return
                picker.colorPickerView.color = parsed
                showPicked(parsed)
            }
        })
        // Only OK applies the choice, through setColor, which also refreshes the swatch and the
        // brush.
        picker.tvOk.setOnClickListener {
            setColor(picked)
            dialog.dismiss()
        }
        // Cancel drops picked, so color keeps its earlier value.
        picker.tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "image_path"
        const val MODE_CROP = 0
        const val MODE_PEN = 1
        const val MODE_ERASER = 2

        /** "RRGGBB" (the dialog shows the '#' beside the field). */
        fun toHex(color: Int) = String.format("%06X", color and 0xFFFFFF)

        /** An opaque colour from "#RRGGBB" (the '#' optional), or null. */
        fun parseHex(text: String): Int? {
            // For example, " #00ff80 " is trimmed and loses its '#', leaving "00ff80".
            val hex = text.trim().removePrefix("#")
            // Exactly six hex digits are required: "#FFF" and "FF00FF80" both give null.
            if (!hex.matches(Regex("[0-9a-fA-F]{6}"))) return null
            // Alpha is forced to FF, so "00ff80" gives 0xFF00FF80.
            return hex.toInt(16) or 0xFF000000.toInt()
        }
    }
}
