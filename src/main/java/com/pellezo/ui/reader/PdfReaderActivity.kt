/*
 * Displays a PDF opened from a URI, which arrives either as a view intent from another app or as
 * extras from the app's own screens, and keeps per-file reading state in sync. onCreate reads the
 * starting page and modes from the intent, resolves the URI, path and name in initData, builds the
 * toolbar and scroll handle, then hands everything to loadFile. loadFile configures the PDF view
 * with this activity as its page-change, load and page-error listener. Each page change,
 * scroll-direction toggle or night-mode switch publishes a MetadataFile event on the RxBus, keyed
 * by the file's hash, so the page, layout and page count can be restored later.
 */
package com.pellezo.ui.reader

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.app.ShareCompat
import com.pellezo.base.BaseActivity
import com.pellezo.config.ALog
import com.pellezo.documentapp.filereader.R
import com.pellezo.documentapp.filereader.databinding.ActivityPdfReaderBinding
import com.pellezo.model.Constants
import com.pellezo.model.FileItemInfo
import com.pellezo.model.InputDialogOnClickListener
import com.pellezo.ui.dialog.PageDialog
import com.pellezo.utils.CommonUtil
import com.pellezo.widget.MyScrollHandle
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.shockwave.pdfium.PdfPasswordException
import com.evtavo.office.java.awt.Color
import com.daldavia.docreader.events.MetadataFile
import com.daldavia.docreader.events.SaveEvent
import com.daldavia.docreader.events.UnSaveEvent
import com.daldavia.docreader.events.hash
import com.daldavia.docreader.tracking.Tracking
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.libbase.libbase.uri.UriUtils
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfReaderActivity : BaseActivity(), OnPageChangeListener, OnLoadCompleteListener,
    OnPageErrorListener {
    private lateinit var binding: ActivityPdfReaderBinding
    private var filePath: String? = ""
    private var fileName: String? = ""
    private var fileUri: Uri? = null
    /**
     * Key carried by every MetadataFile event; derived from the resolved file path at the end of
     * initData.
     */
    private var hash: Long = 0
    /**
     * Total pages as last reported by onPageChanged; it stays 0 until the view reports a page and
     * is passed as-is to the page dialog.
     */
    private var pageCount = 0
    private var isSwipeHorizontal: Boolean = false
    private var isNightMode: Boolean = false
    private var fileInfo: FileItemInfo? = null
    private lateinit var pageDialog: PageDialog
    private lateinit var scrollHandle: MyScrollHandle
    /**
     * Shared with PageDialog and cleared in onDestroy.
     */
    private val handler = Handler()
    /**
     * Becomes true after the first toolbar toggle, so the full-screen event is tracked at most
     * once per activity instance.
     */
    private var isUseFullscreenMode = false
    /**
     * Kept between loads: set when the user answers the password prompt and reused by every later
     * bare loadFile() call, such as a scroll-direction change.
     */
    internal var password: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is built, so the stored last page and both modes are in place when
        // loadFile and updateViewForNightMode read them.
        getMetadataFromIntent()
        binding = ActivityPdfReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        // Passes null explicitly so the first load tries without a password; the other arguments
        // fall back to the intent values read above.
        loadFile(null)
        updateViewForNightMode()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun getMetadataFromIntent() {
        setLastPage(intent.getIntExtra("last_page", 0))
        isNightMode = intent.getBooleanExtra("night_mode", false)
        isSwipeHorizontal = intent.getBooleanExtra("swipe_horizontal", false)
    }

    /**
     * Default arguments are evaluated at each call, so a bare loadFile() picks up the current
     * password, last page and both modes; a reload after a toggle therefore reopens on the page
     * being read.
     */
    private fun loadFile(
        pdfPassword: String? = this.password,
        page: Int = getLastPage(),
        swipeHorizontal: Boolean = isSwipeHorizontal,
        nightMode: Boolean = isNightMode
    ) {
        // Without a URI nothing can be loaded; after the toast the activity stays open with an
        // empty view.
        if (fileUri == null) {
            showToast(R.string.text_msg_pdf_uri_null)
            return
        }
        binding.pdfView.fromUri(fileUri)
            .defaultPage(page)
            .onPageChange(this)
            .enableAnnotationRendering(true)
            .onLoad(this)
            .pageFitPolicy(FitPolicy.WIDTH)
            .scrollHandle(scrollHandle)
            .onTap(onTapListener)
            .nightMode(nightMode)
            .enableSwipe(true)
            .swipeHorizontal(swipeHorizontal)
            .onPageError(this)
            .onError(object : OnErrorListener {
                override fun onError(e: Throwable?) {
                    // An encrypted file fails with PdfPasswordException; the prompt stores the
                    // answer in password and reloads, and a refused password comes back through
                    // this same listener and asks again. Cancelling leaves the view empty.
                    if (e is PdfPasswordException) {
                        showInputTextDialog(
                            "Please input your password file",
                            getString(R.string.type_your_pass_file),
                            "",
                            InputType.TYPE_TEXT_VARIATION_PASSWORD,
                            object : InputDialogOnClickListener {
                                override fun onOKButtonOnClick(text: String?) {
                                    password = text
                                    loadFile()
                                }

                                override fun onCancelButtonOnClick() {
                                }
                            })

                    } else {
                        showToast("Error to load file!")
                    }
                }
            })
            .password(pdfPassword)
            .load()
    }

    private fun onChangedNightMode(nightMode: Boolean) {
        isNightMode = nightMode
        binding.pdfView.setNightMode(isNightMode)
        // Nudges the view by one pixel so it scrolls and redraws with the new colours.
        binding.pdfView.scrollBy(0, 1)
        updateViewForNightMode()
        // Persists the new mode together with the current page and the page count so the file
        // reopens in the same state and keeps its reading progress.
        publishMetadata()

        if (isNightMode) {
            Tracking.logEvent(Tracking.NIGHT_MODE_ON)
        } else {
            Tracking.logEvent(Tracking.NIGHT_MODE_OFF)
        }
    }

    private fun updateViewForNightMode() {
        // Sets toolbar, status bar and page background to match the mode; onCreate calls it after
        // initView, so it decides the toolbar colour shown at start.
        if (isNightMode) {
            binding.toolbar.root.setBackgroundColor(Color.BLACK.getRGB())
            setStatusColor(Color.BLACK.getRGB())
            binding.pdfView.setBackgroundColor(Color.BLACK.getRGB())
        } else {
            binding.toolbar.root.setBackgroundColor(Color.WHITE.getRGB())
            binding.pdfView.setBackgroundColor(Color.WHITE.getRGB())
            setDefaultStatusColor()
        }
    }

    private fun initData() {
        // Any failure here, such as a missing or mistyped extra, is logged, and the fields keep
        // whatever was set before the failure.
        try {
            // Files opened from another app arrive as ACTION_VIEW with the URI as intent data; the
            // path is then derived from that URI as far as UriUtils manages.
            if (Intent.ACTION_VIEW == intent.action) {
                fileUri = intent.data
                fileUri?.also {
                    filePath = UriUtils.getPathFromUriTryMyBest(this, it)
                }
            } else {
                if (intent.hasExtra("EXTRA_KEY_FILE_INFO")) {
                    fileInfo =
                        intent.getSerializableExtra("EXTRA_KEY_FILE_INFO") as FileItemInfo
                }
                fileName = intent.getStringExtra("fileName")
                filePath = intent.getStringExtra("filePath")
                // Unlike the optional extras above, this cast and the !! throw when the extra is
                // absent, which the catch turns into a log entry and leaves fileUri null.
                fileUri = intent.extras!!["fileUri"] as Uri
            }
        } catch (e: Exception) {
            ALog.e("PdfReaderActivity exception", e.message.toString())
        }
        if (TextUtils.isEmpty(filePath)) {
            if (!TextUtils.isEmpty(intent.dataString)) {
                filePath = intent.dataString
                val firstIndex = filePath!!.indexOf(":")
                if (firstIndex > 0) {
                    filePath = filePath?.substring(firstIndex + 3)
                }
                filePath = Uri.decode(filePath)
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            // Keeps only what follows a /raw: segment, 5 being its length; for example,
            // /document/raw:/sdcard/a.pdf becomes /sdcard/a.pdf.
            if (filePath!!.contains("/raw:")) {
                filePath = filePath!!.substring(filePath!!.indexOf("/raw:") + 5)
            }
        }

        // The name falls back to the last path segment, so /sdcard/a.pdf gives a.pdf; when the
        // only separator is at index 0 or there is none, the whole path is used.
        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
            val lastIndex = filePath!!.lastIndexOf(File.separator)
            fileName = if (lastIndex > 0) {
                filePath!!.substring(lastIndex + 1)
            } else {
                filePath
            }
        }
        // Computed from the final path, so every fallback above decides the key that all later
        // MetadataFile events carry.
        hash = File(filePath).hash()
    }

    private fun initView() {
        binding.toolbar.root.setBackgroundColor(android.graphics.Color.parseColor(getCategoryColor()))
        binding.toolbar.tvTitle.text = fileName

        binding.toolbar.imvBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.ivSnapShot.setOnClickListener {
            snapShot()
        }
        binding.toolbar.imvSwitchMode.setOnClickListener {
            showOrHideToolbar()
        }
        binding.toolbar.imvAction.setOnClickListener {
            createPopUpMenu(it)
        }
        loadAds()

        // Must exist before the scroll handle's touch listener below can fire, since that listener
        // calls into it.
        pageDialog = PageDialog(this, handler)
        scrollHandle = MyScrollHandle(this)
        // While the handle is dragged, the dialog shows a 1-based page, so zero-based page 4 of 10
        // shows as 5 with total 10; lifting the finger closes it. Returning false leaves the touch
        // for the handle's own handling.
        scrollHandle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                pageDialog.showDialog(getLastPage() + 1, pageCount)
            } else if (event.action == MotionEvent.ACTION_UP) {
                pageDialog.dismiss()
            }
            false
        }
    }

    private fun loadAds() {
        // Pro users get no ad space; otherwise the ad view is made INVISIBLE rather than GONE, so
        // its space is kept while the loading text shows.
        if (isPro()) {
            binding.layoutAd.visibility = View.GONE
        } else {
            binding.layoutAd.findViewById<TextView>(R.id.tv_loading_ads).visibility = View.VISIBLE
            binding.layoutAd.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified).visibility =
                View.INVISIBLE
            // The first callback runs when the ad is ready and swaps the loading text for the ad;
            // the second only keeps the ad view hidden.
            loadNativeAds(binding.layoutAd, {
                binding.layoutAd.findViewById<TextView>(R.id.tv_loading_ads).visibility =
                    View.INVISIBLE
                binding.layoutAd.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified).visibility =
                    View.VISIBLE
            }, {
                binding.layoutAd.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified).visibility =
                    View.INVISIBLE
            })
        }
    }


    /**
     * The menu is rebuilt on every tap of the action icon, so each label reflects the current
     * scroll direction, night mode and saved state; itemId++ numbers the items 0 to 4 in the order
     * they are added.
     */
    private fun createPopUpMenu(anchorView: View) {
        var itemId = 0
        val listPopupItem = ArrayList<ItemPopupMenu>()
        //goto page
        listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.action_go_to_page)) {
            override fun action() {
                gotoPage()
            }
        })

        listPopupItem.add(object : ItemPopupMenu(
            itemId++,
            getString(if (isSwipeHorizontal) R.string.action_scroll_vertical else R.string.action_scroll_horizontal)
        ) {
            override fun action() {
                // A reload is needed because swipe direction is set only when loading; loadFile()
                // reuses the last page, so reading resumes in place.
                isSwipeHorizontal = !isSwipeHorizontal
                loadFile()
                publishMetadata()

                if (isSwipeHorizontal) {
                    Tracking.logEvent(Tracking.SCROLL_HORIZONTAL)
                } else {
                    Tracking.logEvent(Tracking.SCROLL_VERTICAL)
                }
            }
        })
        listPopupItem.add(object : ItemPopupMenu(
            itemId++,
            getString(
                if (!isNightMode) R.string.action_turn_on_night_mode else R.string.action_turn_off_night_mode
            )
        ) {
            override fun action() {
                onChangedNightMode(!isNightMode)
            }
        })

        // Exactly one of save or unsave is offered; both publish the file path on the bus and
        // record the new state through setSave.
        if (isSaved()) {
            listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.action_unsave)) {
                override fun action() {
                    RxBus.publish(
                        UnSaveEvent(
                            filePath!!
                        )
                    )
                    setSave(false)
                }
            })
        } else {
            listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.action_save)) {
                override fun action() {
                    RxBus.publish(SaveEvent(filePath!!))
                    setSave(true)
                    Tracking.logEvent(Tracking.BOOKMARK)
                }
            })
        }
        listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.file_share)) {
            override fun action() {
                // Shares the original URI; the MIME type is guessed from the file name's extension
                // and is null when the extension is unknown.
                ShareCompat.IntentBuilder.from(this@PdfReaderActivity)
                    .setStream(fileUri)
                    .setType(URLConnection.guessContentTypeFromName(File(filePath).name))
                    .startChooser()
            }
        })

        initPopMenu(anchorView, listPopupItem)
    }

    /**
     * Nothing happens on load; progress and page count arrive through onPageChanged instead.
     */
    override fun loadComplete(nbPages: Int) {}

    /**
     * Receives a zero-based page; storing it keeps getLastPage current for reloads and the page
     * dialog, and every change is published right away.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        setLastPage(page)
        this.pageCount = pageCount
        publishMetadata()
    }

    /**
     * Requires filePath to have been resolved in initData; with a null path the !! throws.
     */
    private fun publishMetadata() {
        RxBus.publish(
            MetadataFile(
                hash,
                filePath!!,
                getLastPage(),
                isSwipeHorizontal,
                isNightMode,
                pageCount
            )
        )
    }

    override fun onPageError(page: Int, t: Throwable?) {
        showToast("Cannot load page $page")
    }

    /**
     * Only ACTION_DOWN toggles the toolbar; returning true marks every tap as handled.
     */
    private val onTapListener = object : OnTapListener {
        override fun onTap(event: MotionEvent?): Boolean {
            if (event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    showOrHideToolbar()
                }
            }
            return true
        }
    }

    private fun showOrHideToolbar() {
        val toolbar = binding.toolbar.root
        // Hiding the toolbar also sets FLAG_FULLSCREEN so the status bar disappears, and showing
        // it clears the flag again.
        toolbar.visibility = if (toolbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (toolbar.visibility == View.GONE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (!isUseFullscreenMode) {
            Tracking.logEvent(Tracking.FULL_SCREEN_MODE)
        }
        isUseFullscreenMode = true
    }

    private fun snapShot() {
        binding.root.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.zoomout))
        // Waits 310 ms off the main thread while the zoom-out animation started above runs, then
        // captures on the main thread; the isFinish check skips the capture if the activity closed
        // during the wait.
        GlobalScope.launch(Dispatchers.Default) {
            delay(310L)
            withContext(Dispatchers.Main) {
                if (!isFinish()) {
                    CommonUtil.takeScreenShotAndGotoImageEditor(
                        this@PdfReaderActivity,
                        Constants.SNAP_SCREEN_FILE_PATH,
                        2
                    )
                }
            }
        }
        // Logged as soon as the capture is scheduled, even if it is later skipped.
        Tracking.logEvent(Tracking.TAKE_SCREENSHOT)
    }

    private fun gotoPage() {
        showInputTextDialog(
            "",
            getString(R.string.type_your_page_to_go),
            "",
            InputType.TYPE_CLASS_NUMBER,
            object : InputDialogOnClickListener {
                override fun onOKButtonOnClick(text: String?) {
                    Tracking.logEvent(Tracking.GO_TO_PAGE)
                    // Input is 1-based and the view's pages are zero-based, so entering 5 jumps to
                    // index 4; empty or non-numeric text is ignored.
                    text?.toIntOrNull()?.let {
                        binding.pdfView.jumpTo(it - 1)
                    }
                }

                override fun onCancelButtonOnClick() {

                }

            })
    }
}
