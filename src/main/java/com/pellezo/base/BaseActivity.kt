/*
 * Gives the reader activities intent-backed state, shared dialogs, a popup menu and one native ad
 * at a time.
 */
package com.pellezo.base

import android.text.InputType
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.daldavia.zoodocumentreader.DocReaderAds
import com.pellezo.documentapp.filereader.R
import com.pellezo.documentapp.filereader.databinding.ViewDialogInputPassBinding
import com.pellezo.model.InputDialogOnClickListener
import com.pellezo.utils.AdsUtil

/**
 * Base of the readers: the state their intents carry (page, saved flag, pro flag, category colour)
 * and the shared dialogs, popup menu and native ad.
 */
open class BaseActivity : AppCompatActivity() {

    companion object {
        const val KEY_IS_SAVED = "KEY_IS_SAVED"
    }

    /** A popup menu entry; [action] runs when it is clicked. */
    abstract class ItemPopupMenu(val id: Int, val title: String) {
        abstract fun action()
    }

    /**
     * Starts at 0 and lives only in this field; nothing here writes it to saved instance state.
     */
    private var lastPage = 0
    /**
     * Null until setSave is called; while null, isSaved falls back to the intent extra
     * KEY_IS_SAVED, or false when the extra is absent.
     */
    private var saved: Boolean? = null
    private var nativeAd: UnifiedNativeAd? = null

    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * OK passes the typed text to the listener, and Cancel calls its cancel method; dismissing
     * with back or an outside touch calls neither.
     */
    fun showInputTextDialog(
        title: String,
        hint: String,
        text: String,
        inputType: Int,
        listener: InputDialogOnClickListener
    ) {
        val binding = ViewDialogInputPassBinding.inflate(layoutInflater)
        binding.edtInput.hint = hint
        binding.edtInput.setText(text)
        // A bare variation (e.g. TYPE_TEXT_VARIATION_PASSWORD) is a text variation: without its
        // class the text would not be hidden.
        binding.edtInput.inputType =
            if (inputType and InputType.TYPE_MASK_CLASS == 0) InputType.TYPE_CLASS_TEXT or inputType
            else inputType
        // By here the input type always has a class: TYPE_CLASS_NUMBER stays as given, while a
        // bare password variation gains TYPE_CLASS_TEXT.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener.onOKButtonOnClick(binding.edtInput.text?.toString())
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                listener.onCancelButtonOnClick()
            }
            .show()
    }

    fun getLastPage(): Int = lastPage

    fun setLastPage(page: Int) {
        lastPage = page
    }

    fun isSaved(): Boolean = saved ?: intent.getBooleanExtra(KEY_IS_SAVED, false)

    fun setSave(isSaved: Boolean) {
        saved = isSaved
    }

    /**
     * Read from the launching intent on each call: an intent without the extra counts as not pro,
     * whatever FlavorUtils reports.
     */
    fun isPro(): Boolean = intent.getBooleanExtra("is_pro", false)

    /**
     * Falls back to a fixed default when the launching intent carries no colour.
     */
    fun getCategoryColor(): String = intent.getStringExtra("category_color") ?: "#6fa190"

    fun setStatusColor(color: Int) {
        window.statusBarColor = color
    }

    fun setDefaultStatusColor() {
        setStatusColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Loads a native ad into the UnifiedNativeAdView `view_ad_unified` inside [container].
     */
    fun loadNativeAds(container: ViewGroup, onLoaded: () -> Unit, onFailed: () -> Unit) {
        // A newly loaded ad destroys the previous one before taking its place, so at most one
        // stays alive until onDestroy. If the container has no view_ad_unified, the ad is kept but
        // not shown, and onLoaded still runs.
        AdsUtil.loadNativeAd(this, object : AdsUtil.AdsNativeLoadListener {
            override fun onLoaded(unifiedNativeAd: UnifiedNativeAd) {
                nativeAd?.destroy()
                nativeAd = unifiedNativeAd
                container.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified)?.let {
                    DocReaderAds.populateUnifiedNativeAdView(unifiedNativeAd, it)
                }
                onLoaded()
            }

            override fun onFailed(loadAdError: LoadAdError) {
                onFailed()
            }
        }, getString(R.string.native_ads_home))
    }

    /** Shows a popup menu at [anchor] with one entry per item; a click runs the item's action. */
    fun initPopMenu(anchor: View, items: List<ItemPopupMenu>) {
        val popupMenu = PopupMenu(this, anchor)
        for (item in items) {
            // The id also serves as the order, so entries sort by id. Clicks look the item up by
            // that id, so with duplicate ids only the first item's action runs.
            popupMenu.menu.add(Menu.NONE, item.id, item.id, item.title)
        }
        popupMenu.setOnMenuItemClickListener { menuItem ->
            items.firstOrNull { it.id == menuItem.itemId }?.action()
            // Returning true marks every click as handled, even one that matches no item.
            true
        }
        popupMenu.show()
    }

    /**
     * True once finish() was called or the activity is destroyed; late callbacks can check this
     * before touching views.
     */
    fun isFinish(): Boolean = isFinishing || isDestroyed
}
