/*
 * Reads the file as UTF-8 text off the main thread and puts it in one TextView, parsing it as HTML
 * first when the name ends in .html or .htm. initData runs before initView and the read, since the
 * title and the HTML check both need fileName.
 */
package com.pellezo.ui.reader

import android.graphics.Color
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.pellezo.documentapp.filereader.databinding.ActivityTextReaderBinding

/** Shows a text file; .html files are shown formatted. */
class TxtReaderActivity : BaseReaderActivity() {
    private lateinit var binding: ActivityTextReaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        // The name is preferred over the path and compared case-insensitively, so "Index.HTM"
        // counts as HTML. With neither known, the text shows as plain.
        val isHtml = (fileName ?: filePath ?: "").lowercase().let {
            it.endsWith(".html") || it.endsWith(".htm")
        }
        readContent({ it.bufferedReader().readText() }) { text ->
            binding.tvReader.text =
                if (isHtml) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else text
        }
    }

    private fun initView() {
        binding.toolbar.root.setBackgroundColor(Color.parseColor(getCategoryColor()))
        binding.toolbar.tvTitle.text = fileName
        binding.toolbar.imvBack.setOnClickListener { onBackPressed() }
        binding.toolbar.imvAction.setOnClickListener { createPopUpMenu(it) }
        binding.toolbar.imvSwitchMode.setOnClickListener { showOrHideToolbar(binding.toolbar.root) }
        // A tap on the text brings a hidden toolbar back (and hides a shown one).
        binding.tvReader.setOnClickListener { showOrHideToolbar(binding.toolbar.root) }
    }
}
