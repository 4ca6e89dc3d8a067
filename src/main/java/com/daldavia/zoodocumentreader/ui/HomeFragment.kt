/*
 * Drives the app's home screen: a two-column grid of file categories, a horizontal list of recent
 * files, a native ad slot, a premium banner and a survey banner. Both lists are filled first from
 * cache and then reloaded through loadCategory and loadRecentFiles, which run on resume, on
 * pull-to-refresh, after storage permissions are granted and, for categories alone, when a
 * ReloadCategoryEvent arrives on RxBus. The pro state from BillingManager and FlavorUtils decides
 * whether ads and the premium banner show, and a PurchasedEvent updates that at runtime. The
 * survey banner is built from a JSON string in Firebase Remote Config and stays hidden once its
 * survey code has been answered.
 */
package com.daldavia.zoodocumentreader.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.codemybrainsout.ratingdialog.RatingDialog
import com.pellezo.utils.AdsUtil
import com.bumptech.glide.Glide
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.docreader.events.BaseEvent
import com.daldavia.docreader.events.PurchasedEvent
import com.daldavia.docreader.events.ReloadCategoryEvent
import com.daldavia.docreader.tracking.Tracking
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.libbase.libbase.activity.BaseFragment
import com.daldavia.libbase.libbase.ads.InterAds
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.libbase.libbase.extensions.openLink
import com.daldavia.libbase.libbase.views.list.OnClickItemRecyclerViewListener
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.ZooDocumentReaderApplication
import com.daldavia.zoodocumentreader.adapters.CategoryAdapter
import com.daldavia.zoodocumentreader.adapters.ItemRecyclerViewListener
import com.daldavia.zoodocumentreader.adapters.RecentFileAdapter
import com.daldavia.zoodocumentreader.billing.BillingManager
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.extensions.setDefaultStatusColor
import com.daldavia.zoodocumentreader.models.CategoryFile
import com.daldavia.zoodocumentreader.models.CategoryMediaFile
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import com.daldavia.zoodocumentreader.utils.OpenFile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * The adapters are lateinit and are created in onInitializedView, so loadCategory and
 * loadRecentFiles throw UninitializedPropertyAccessException if they run before that hook.
 */
class HomeFragment : BaseFragment() {
    /**
     * Supplies category rows: loadFromCache fills the grid when the view is built, and load
     * refills it after each ScanFile.scan in loadCategory.
     */
    private val category = Category()
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var recentFileAdapter: RecentFileAdapter
    /**
     * Counts denied permission checks on this instance; it is never reset, so it also carries
     * across view recreations.
     */
    private var requestPermissionCount = 0
    /**
     * Held only so onDestroyView can destroy it; it stays null in pro builds because no ad is
     * requested.
     */
    private var nativeAd: UnifiedNativeAd? = null
    private var count_show_ads = 0
    private var exitDialog: ExitDialog? = null
    /**
     * Both callbacks use the nullable view, so an ad that arrives after the view is gone changes
     * nothing. On failure the loading label stays as it is and the ad view keeps its layout
     * visibility.
     */
    private val onLoadAdNativeListener = object : AdsUtil.AdsNativeLoadListener {
        override fun onFailed(loadAdError: LoadAdError) {

        }

        override fun onLoaded(unifiedNativeAd: UnifiedNativeAd) {
            view?.findViewById<View>(R.id.tv_loading_ads)?.visibility = View.INVISIBLE
            view?.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified)?.visibility = View.VISIBLE
            view?.findViewById<UnifiedNativeAdView>(R.id.view_ad_unified)?.let { adView ->
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the home menu does not appear.
        setHasOptionsMenu(true)
        // Obtained here, before onInitializedView runs, because showSurveyBanner reads it from
        // there.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()

    }

    /**
     * Builds every view-bound object and wires listeners, using requireView() throughout, so it
     * needs the inflated layout.
     */
    override fun onInitializedView(v: View) {
        activity?.setDefaultStatusColor()
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        initToolbar(toolbar, false)
        requireView().findViewById<TextView>(R.id.toolbar_title)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        // A refresh reloads both lists, but only loadCategory turns the spinner off when its scan
        // finishes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh).setOnRefreshListener {
            loadCategory()
            loadRecentFiles()
        }
        // The grid shows cached categories at once; loadCategory later replaces them with freshly
        // scanned data.
        categoryAdapter = CategoryAdapter().apply {
            setData(category.loadFromCache())
            onItemRecyclerViewListener = (object : ItemRecyclerViewListener {
                override fun onItemClicked(
                    data: CategoryMediaFile,
                    position: Int,
                    view: View
                ) {
                    // itemCategoryColor must be a colour string that Color.parseColor accepts, or
                    // it throws IllegalArgumentException. The third property is false only for the
                    // BOOKMARK category.
                    val detailGroupFragment = DetailGroupFragment.newInstance(
                        DetailGroupFragment.Properties(
                            data.name,
                            Color.parseColor(data.itemCategoryColor), data.type != CategoryFile.BOOKMARK
                        )
                    )
                    // The detail screen pulls its own list through this delegate, which scans
                    // files by the tapped category's media type.
                    detailGroupFragment.onLoadDataDelegate = (object :
                        DetailGroupFragment.OnLoadDataDelegate {
                        override fun onLoadData(): List<ExplorerFileItem> {
                            return ScanFile.scanByMediaType(data.type)
                        }

                    })
                    addFragment(R.id.content, detailGroupFragment)
                    HomeFragmentTrackingHelper().tracking(data.type)
                    // Non-pro users may get an interstitial after each category opens; InterAds
                    // decides whether one is shown, and the completion callback does nothing.
                    if (!FlavorUtils.isPro()) {
                        InterAds.showIfCan {

                        }
                    }
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rc_category).apply {
            isNestedScrollingEnabled = false
            // Two columns, laid out vertically. Nested scrolling is off so that the grid scrolls
            // with its parent layout rather than on its own.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                isAutoMeasureEnabled = true
            }
            adapter = categoryAdapter
        }
        showRecentFiles()
        // Pro builds hide the ad container and never request an ad, which leaves nativeAd null.
        if (FlavorUtils.isPro()) {
            requireView().findViewById<FrameLayout>(R.id.layout_ad).visibility = View.GONE
        } else {
            nativeAd =
                AdsUtil.loadNativeAd(
                    requireActivity(),
                    onLoadAdNativeListener, getString(R.string.native_ads_home)
                )
        }
        exitDialog = ExitDialog(requireActivity())
        showSurveyBanner()
        handleUIWhenPro()
    }

    /**
     * Asks for storage permission and subscribes to bus events on every view creation, then may
     * offer the premium dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestPermission()
        handleObservers()
        // The dialog appears only when PremiumDialog allows it and the user is not pro. A chosen
        // SKU is looked up by its index in getSKUs(), so the index must be within that list. The
        // host must be MainActivity, or the cast throws.
        if (PremiumDialog.canShow() && !BillingManager.isPro()) {
            PremiumDialog(requireContext(), object : OnClickedBuyListener {
                override fun onClickedBuy(skuItemUI: SkuItemUI?) {
                    if (skuItemUI != null) {
                        (activity as MainActivity).launchPurchaseFlow(
                            BillingManager().getSKUs()[skuItemUI.index]
                        )
                    }
                }
            })
        }
    }

    /**
     * Reloads on every resume, so files opened or changed on other screens show up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        loadCategory()
        loadRecentFiles()
    }

    /**
     * The ad is destroyed before super tears down the view that displays it.
     */
    override fun onDestroyView() {
        nativeAd?.destroy()
        super.onDestroyView()
    }

    /**
     * On success both lists reload, so they can load here and again in onResume.
     */
    private fun requestPermission() {
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                    // A null report is handled as a denial.
                    if (multiplePermissionsReport != null && multiplePermissionsReport.areAllPermissionsGranted()) {
                        loadCategory()
                        loadRecentFiles()
                    } else {
                        // Retries while the count is below 5 and increments after the check:
                        // denials at counts 0 to 4 each ask again, so at most six checks run
                        // before it stops at count 5.
                        if (requestPermissionCount < 5) {
                            requestPermission()
                        }
                        requestPermissionCount++
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    // Continues straight to the system prompt without showing any rationale UI.
                    token?.continuePermissionRequest()
                }
            })
            .check()
    }

    /**
     * Builds the recent-files adapter and attaches it to its RecyclerView; loadRecentFiles fills
     * it later.
     */
    private fun showRecentFiles() {
        recentFileAdapter = RecentFileAdapter().apply {
            setOnClickItemRecyclerViewListener(object :
                OnClickItemRecyclerViewListener<RecentFile> {
                override fun onItemClicked(data: RecentFile, position: Int, view: View) {
                    // Opens the file, then writes a RecentFile for the same path inside runAsync
                    // and logs the open event.
                    OpenFile.open(requireActivity(), File(data.path))
                    runAsync {
                        DB.get(requireContext().applicationContext).recentFileDao().insertAll(
                            RecentFile(data.path)
                        )
                    }
                    Tracking.logEvent(Tracking.OPEN_FILE_ON_RECENT_APP)
                }

                // Returning false leaves long presses unconsumed, so they do nothing here.
                override fun onItemLongClicked(data: RecentFile, position: Int, view: View): Boolean {
                    return false
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rc_recent_files).apply {
            adapter = recentFileAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_home, menu)
    }

    /**
     * Only the search item returns true; the rate, privacy and share actions fall through to
     * super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_rate -> {
                val rateDialog = RatingDialog.Builder(requireContext())
                    .ratingBarColor(R.color.rate_color)
                    .ratingBarBackgroundColor(R.color.rate_color_blur)
                    .threshold(5f)
                    .onRatingChanged(object : RatingDialog.Builder.RatingDialogListener {
                        override fun onRatingSelected(rating: Float, thresholdCleared: Boolean) {
                            // Stored for any selected rating, whether or not the threshold was
                            // cleared.
                            Prefs.putBoolean("rated", true)
                        }
                    })
                    .onRatingBarFormSumbit {
                        Tracking.logFeedback(it)
                        Toast.makeText(
                            requireContext(),
                            R.string.message_thanks_for_feedback,
                            Toast.LENGTH_SHORT
                        ).show()
                    }.build()
                rateDialog.setOnDismissListener {

                }
                rateDialog.show()
            }
            R.id.action_privacy -> {
                requireContext().openLink("https://privacy.example/")
            }
            R.id.action_search -> {
                addFragment(R.id.content, SearchFragment())
                Tracking.logEvent(Tracking.OPEN_SEARCH)
                return true
            }
            R.id.action_share -> {
                // Shares a plain-text store link through ACTION_SEND, started directly rather than
                // through a chooser.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app")
                    type = "text/plain"
                }
                startActivity(sendIntent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers each asset view with the ad view, fills it from the ad, then hands the ad over.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: com.google.android.gms.ads.formats.UnifiedNativeAd,
        adView: com.google.android.gms.ads.formats.UnifiedNativeAdView
    ) {
        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.tv_ad_headline)
        adView.bodyView = adView.findViewById(R.id.tv_ad_body)
        adView.iconView = adView.findViewById(R.id.imv_ad_icon)
        adView.callToActionView = adView.findViewById(R.id.tv_ad_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        // The ad's video starts muted.
        adView.mediaView.setMediaContent(nativeAd.mediaContent)
        nativeAd.mediaContent.videoController.mute(true)

        // A missing body or call to action is made INVISIBLE, which keeps its space in the layout;
        // a missing icon is made GONE, which removes it.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        adView.storeView = adView.findViewById(R.id.tv_ad_store)
        // The advertiser name is preferred over the store name; if both are null, the store view
        // keeps its layout text.
        if (nativeAd.advertiser != null) {
            (adView.storeView as TextView).text = nativeAd.advertiser
        } else if (nativeAd.store != null) {
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Listens for every BaseEvent and handles two of them; the other event types are ignored. The
     * handlers touch views, so results are observed on the main thread.
     */
    private fun handleObservers() {
        compositeDisposable
            .add(RxBus.events(BaseEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { baseEvent ->
                    baseEvent?.let { event ->
                        if (event is ReloadCategoryEvent) {
                            loadCategory()
                        } else if (event is PurchasedEvent) {
                            onActiveProChanged()
                        }
                    }
                })
    }

    /**
     * The first block scans on runAsync; its result is not used, and the second block reads fresh
     * categories from category.load(). The refresh spinner is reset only if it is showing.
     */
    private fun loadCategory() {
        runAsync({
            ScanFile.scan(ZooDocumentReaderApplication.applicationContext())
        }) {
            categoryAdapter.setData(category.load())
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh).isRefreshing = false
            }
        }
    }

    /**
     * Replaces the recent-files list with every row the DAO's getAll returns.
     */
    private fun loadRecentFiles() {
        runAsync({
            DB.get(requireContext().applicationContext).recentFileDao().getAll()
        }) {
            recentFileAdapter.setData(it)
        }
    }

    /**
     * The banner is hidden only when the user is pro and at least one SKU exists; a pro user with
     * an empty SKU list still sees it. The click listener is set in both cases.
     */
    private fun handleUIWhenPro() {
        if (BillingManager.isPro() && BillingManager().getSKUs().isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_get_premium).visibility =
                View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_get_premium).visibility =
                View.VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_get_premium)
            .setOnClickListener {
                PremiumDialog(requireContext(), object : OnClickedBuyListener {
                    override fun onClickedBuy(skuItemUI: SkuItemUI?) {
                        if (skuItemUI != null) {
                            (activity as MainActivity).launchPurchaseFlow(
                                BillingManager().getSKUs()[skuItemUI.index]
                            )
                        }
                    }
                })
            }
    }

    /**
     * Runs on PurchasedEvent and checks isPro only, with no SKU test. Showing layout_ad again
     * requests no new ad.
     */
    private fun onActiveProChanged() {
        if (BillingManager.isPro()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_get_premium).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.layout_ad).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_get_premium).visibility =
                View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.layout_ad).visibility = View.VISIBLE
        }
    }

    private fun showSurveyBanner() {
        // The minimum survey version that is shown: a config version of 1.5 hides the banner,
        // while 2.0 or higher keeps it.
        val currentVersion = 2.0
        var canShowSurveyBanner = true
        // The listener is bound to the activity's lifecycle, and the banner is shown only after a
        // fetch succeeds and the JSON passes every check.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    val surveyJson = mFirebaseRemoteConfig.getString("survey_config")
                    canShowSurveyBanner = try {
                        // Gson parses JSON numbers in an untyped Map as Double, which is why
                        // version is cast to Double. A missing version counts as 0.0 and so hides
                        // the banner.
                        val map = Gson().fromJson(surveyJson, Map::class.java)
                        // The banner is shown only for a current survey version that has not been answered yet
                        val version = map["version"] as Double?
                        if ((version ?: 0.0) < currentVersion) {
                            canShowSurveyBanner = false
                        }
                        // The code keys the answered flag: a survey_code of s1 is stored as
                        // s1_CLICKED. A missing code or an already answered survey takes the else
                        // branch and hides the banner.
                        val surveyCode = map["survey_code"] as String?
                        if (surveyCode != null && !Prefs.getBoolean(surveyCode + "_CLICKED", false)) {
                            val icon = map["icon"] as String?
                            val inputType = map["input_type"] as String?
                            val title = map["title"] as String?
                            val message = map["message"] as String?
                            val positiveButton = map["positive_button"] as String?
                            val negativeButton = map["negative_button"] as String?

                            if (icon != null) {
                                // The icon URL is loaded through Glide into the Lottie view, which
                                // is made visible only when an icon is given.
                                requireView().findViewById<LottieAnimationView>(R.id.img_survey_icon).visibility = View.VISIBLE
                                Glide.with(requireView().findViewById<LottieAnimationView>(R.id.img_survey_icon)).load(icon).into(
                                    requireView().findViewById<LottieAnimationView>(
                                        R.id.img_survey_icon
                                    ))
                            }
                            if (title == null) {
                                requireView().findViewById<TextView>(R.id.tv_survey_title).visibility = View.GONE
                            } else {
                                // Title and message are rendered as HTML, using the mode flag on
                                // API 24 and above and the one-argument form on older versions.
                                requireView().findViewById<TextView>(
                                    R.id.tv_survey_title
                                ).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                                } else { Html.fromHtml(title) }
                            }
                            if (message == null) {
                                requireView().findViewById<TextView>(R.id.tv_survey_message).visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_survey_message).text =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                                    } else { Html.fromHtml(message) }
                            }
                            // The input field stays visible only when input_type is exactly text.
                            if (inputType == null || !"text".equals(inputType)) {
                                requireView().findViewById<EditText>(R.id.edt_input).visibility = View.GONE
                            }
                            if (positiveButton == null) {
                                requireView().findViewById<TextView>(R.id.tv_survey_positive).visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_survey_positive).text = positiveButton
                                requireView().findViewById<TextView>(R.id.tv_survey_positive).setOnClickListener {
                                    // The answer is recorded, and the survey marked clicked, when
                                    // edt_input has text, or at once when the field was hidden
                                    // above because the survey asks for no text.
                                    if (!"text".equals(inputType) || !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edt_input).text.toString())) {
                                        // Logs surveyCode plus _YES with the input text as the
                                        // feature value, hides the banner and stores the flag so
                                        // this survey will not show again.
                                        Tracking.logEvent(
                                            surveyCode + "_YES", "feature",
                                            requireView().findViewById<EditText>(
                                                R.id.edt_input
                                            ).text
                                                .toString()
                                        )
                                        Toast.makeText(
                                            requireContext(),
                                            R.string.text_survey_thanks,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                        requireView().findViewById<ConstraintLayout>(R.id.layout_survey).visibility = View.GONE
                                        Prefs.putBoolean(surveyCode + "_CLICKED", true)
                                    } else {
                                        // Only reached for a text survey with an empty field; the
                                        // banner stays open.
                                        Toast.makeText(
                                            requireContext(),
                                            R.string.text_survey_empty,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                }
                            }
                            // Declining logs surveyCode plus _NO and stores the same answered
                            // flag, so both buttons retire the survey.
                            if (negativeButton == null) {
                                requireView().findViewById<TextView>(R.id.tv_survey_negative).visibility = View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_survey_negative).text = negativeButton
                                requireView().findViewById<TextView>(R.id.tv_survey_negative).setOnClickListener {
                                    Tracking.logEvent(
                                        surveyCode + "_NO"
                                    )
                                    requireView().findViewById<ConstraintLayout>(R.id.layout_survey).visibility = View.GONE
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.text_survey_thanks,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    Prefs.putBoolean(surveyCode + "_CLICKED", true)
                                }
                            }
                        } else {
                            canShowSurveyBanner = false
                        }
                        canShowSurveyBanner
                    } catch (e: java.lang.Exception) {
                        false
                    }
                    // Applies the outcome of the try expression, which includes the false set
                    // earlier for an old version.
                    requireView().findViewById<ConstraintLayout>(R.id.layout_survey).visibility =
                        if (canShowSurveyBanner) View.VISIBLE else View.GONE
                } else {
                    // A failed fetch hides the banner.
                    requireView().findViewById<ConstraintLayout>(R.id.layout_survey).visibility = View.GONE
                }
            }
    }
}
