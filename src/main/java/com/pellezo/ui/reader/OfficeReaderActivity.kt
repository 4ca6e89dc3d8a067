/*
 * Builds the screen shared by the office readers: a toolbar coloured by category, a scrolling
 * TextView placed in mainView, and a native ad unless the user is pro. onCreate runs initData,
 * then initView, then the background read, in that order, because the title needs fileName and the
 * read's callback writes into tvContent, which initView creates. Each subclass's extractText
 * passes the stream to readByFormat, which picks the OOXML or the older binary parser from the
 * file's header.
 */
package com.pellezo.ui.reader

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.daldavia.docreader.tracking.Tracking
import com.pellezo.documentapp.filereader.R
import com.pellezo.documentapp.filereader.databinding.ActivityViewOfficeBinding
import com.pellezo.model.Constants
import com.pellezo.utils.CommonUtil
import org.apache.poi.poifs.filesystem.FileMagic
import java.io.InputStream

/**
 * The office readers (activity_view_office): the document's text in mainView. Subclasses only
 * extract the text.
 */
abstract class OfficeReaderActivity : BaseReaderActivity() {
    private lateinit var binding: ActivityViewOfficeBinding
    /**
     * Created in code in initView rather than inflated; the read's callback fills it.
     */
    private lateinit var tvContent: TextView

    /** Reads the document's text; runs on a background thread. */
    protected abstract fun extractText(input: InputStream): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewOfficeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        loadAds()
        readContent(::extractText) { tvContent.text = it }
    }

    private fun initView() {
        val toolbar = binding.toolbar
        toolbar.root.setBackgroundColor(Color.parseColor(getCategoryColor()))
        toolbar.tvTitle.text = fileName
        toolbar.imvBack.setOnClickListener { onBackPressed() }
        toolbar.imvAction.setOnClickListener { createPopUpMenu(it) }
        toolbar.imvSwitchMode.setOnClickListener { showOrHideToolbar(toolbar.root) }
        toolbar.ivSnapShot.setOnClickListener { snapShot() }

        // 16 dp in pixels, for example 44 on a 2.75-density screen.
        val padding = (16 * resources.displayMetrics.density).toInt()
        tvContent = TextView(this)
        tvContent.setPadding(padding, padding, padding, padding)
        tvContent.setTextColor(Color.BLACK)
        // A tap on the document brings a hidden toolbar back (and hides a shown one).
        tvContent.setOnClickListener { showOrHideToolbar(toolbar.root) }
        val scrollView = ScrollView(this)
        scrollView.addView(
            tvContent,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.mainView.addView(
            scrollView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun loadAds() {
        if (isPro()) {
            binding.layoutAd.visibility = View.GONE
            return
        }
        // Success hides the loading label and shows the ad. Failure hides the ad view and leaves
        // the label.
        val loadingView = binding.layoutAd.findViewById<View>(R.id.tv_loading_ads)
        val adView = binding.layoutAd.findViewById<View>(R.id.view_ad_unified)
        loadNativeAds(binding.layoutAd, {
            loadingView.visibility = View.INVISIBLE
            adView.visibility = View.VISIBLE
        }, {
            adView.visibility = View.INVISIBLE
        })
    }

    private fun snapShot() {
        binding.root.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.zoomout))
        // As in the PDF reader: the screen is taken 310 ms into the zoom-out animation.
        binding.root.postDelayed({
            if (!isFinish()) {
                // Skipped if the activity finishes during the delay. Request code 2 tags the
                // editor's result.
                CommonUtil.takeScreenShotAndGotoImageEditor(this, Constants.SNAP_SCREEN_FILE_PATH, 2)
            }
        }, 310L)
        Tracking.logEvent(Tracking.TAKE_SCREENSHOT)
    }

    /** Reads [input] with [ooxml] for an OOXML (zip) document, else with [ole2] (binary format). */
    protected fun <T> readByFormat(input: InputStream, ooxml: (InputStream) -> T, ole2: (InputStream) -> T): T {
        // prepareToCheckMagic returns a stream that can peek at the header and rewind, so the
        // chosen parser still reads from the first byte.
        val stream = FileMagic.prepareToCheckMagic(input)
        // Anything not recognised as OOXML, including a damaged file, goes to ole2. A parser
        // failure there ends in readContent's error toast.
        return if (FileMagic.valueOf(stream) == FileMagic.OOXML) ooxml(stream) else ole2(stream)
    }
}
