/*
 * Shows a list of files that a host supplies through OnLoadDataDelegate, under a toolbar and
 * status bar colored from the Properties passed in the arguments. Each load goes through
 * loadFileAsync. It hands runAsync a lambda that fetches the items and, when sorting is on, sorts
 * them with the comparator picked by the saved KEY_ORDER_BY index. The result is passed through
 * addAdsToList into FileAdapter, and the empty label is toggled. Row menus delete or share a file,
 * and a delete also clears its favorite and recent records and publishes ReloadCategoryEvent. The
 * fragment must be built with newInstance, and onLoadDataDelegate should be set before onResume
 * triggers the first load.
 */
package com.daldavia.zoodocumentreader.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.docreader.Config
import com.daldavia.docreader.events.ReloadCategoryEvent
import com.daldavia.fileanalytic.AdsItem
import com.daldavia.fileanalytic.BaseExplorerItem
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.fileanalytic.SortByLastModifiedComparator
import com.daldavia.fileanalytic.SortByNameComparator
import com.daldavia.fileanalytic.SortBySizeComparator
import com.daldavia.libbase.libbase.activity.BaseFragment
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.libbase.libbase.extensions.ensurePublicUri
import com.daldavia.libbase.libbase.extensions.setColorFilter
import com.daldavia.libbase.libbase.extensions.showToast
import com.daldavia.libbase.libbase.views.list.OnClickItemRecyclerViewListener
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.adapters.FileAdapter
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.entities.FavoriteService
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.extensions.setDefaultStatusColor
import com.daldavia.zoodocumentreader.utils.FileUtils
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import com.daldavia.zoodocumentreader.utils.OpenFile

import androidx.core.app.ShareCompat

import java.net.URLConnection
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class DetailGroupFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(properties: Properties) =
            DetailGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("properties", properties)
                }
            }

        @JvmStatic
        fun addAdsToList(list: List<BaseExplorerItem>?): List<BaseExplorerItem> {
            val data = ArrayList<BaseExplorerItem>()
            list?.let { data.addAll(it) }
            if (FlavorUtils.isPro()) return data

            // Insert an ad slot every 11 items (at least one at the top)
            val number = (list?.size ?: 0) / 11
            if (number == 0) {
                data.add(0, AdsItem())
            } else {
                for (i in 0..number) {
                    data.add(i * 11, AdsItem())
                }
            }
            return data
        }

        /**
         * Stores the selected sort index, 0 to 5, in the order of the labels in the "Order By"
         * dialog. The default 0 maps to the first label.
         */
        const val KEY_ORDER_BY = "SortByV2"
        const val DEFAULT_ORDER_BY = 0
    }

    private lateinit var fileAdapter: FileAdapter
    /**
     * Source of the items shown. If it is null, the load yields null and the list shows no files.
     */
    var onLoadDataDelegate: OnLoadDataDelegate? = null
    private lateinit var properties: Properties

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onInitializedView(v: View) {
        // Throws if the fragment was not created through newInstance, because nothing else puts
        // "properties" into the arguments.
        properties = arguments?.getParcelable("properties")
            ?: throw NullPointerException("")

        // The status bar color is set only on Lollipop and later. onDestroyView restores the
        // default color when this view goes away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                statusBarColor = properties.color
            }
        }

        initToolbar(
            requireView().findViewById(R.id.toolbar),
            backIcon = R.drawable.ic_left_arrow_white
        )?.setColorFilter(properties.color)


        requireView().findViewById<TextView>(R.id.toolbar_title).text = properties.title

        requireView().findViewById<TextView>(R.id.toolbar_title).setTextColor(
            Color.WHITE
        )


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh)
            .setOnRefreshListener {
                loadFileAsync()
            }



        // A new adapter is created each time the view is initialized, so both listeners below are
        // attached to that instance.
        fileAdapter = FileAdapter(requireActivity())
        fileAdapter.onItemFileClickListener = (object : FileAdapter.OnItemFileClickListener {
            override fun onClickMenu(data: BaseExplorerItem, position: Int) {
                if (data is ExplorerFileItem) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(data.fileName)
                        .setItems(arrayOf("Delete", "Share")) { dialog, which ->
                            if (which == 0) {
                                // The favorite and recent records are keyed by absolute path, so
                                // they are removed only when rmdir reports success.
                                // ReloadCategoryEvent then lets other screens refresh their
                                // counts.
                                if (FileUtils.rmdir(data.file, requireContext())) {
                                    DB.get(requireContext().applicationContext).favoriteFileDao()
                                        .delete(FavoriteFile(data.file.absolutePath))
                                    DB.get(requireContext().applicationContext).recentFileDao()
                                        .delete(RecentFile(data.file.absolutePath))
                                    loadFileAsync()
                                    RxBus.publish(ReloadCategoryEvent())
                                    requireContext().showToast(R.string.message_delete_successful)
                                } else {
                                    requireContext().showToast(R.string.message_delete_failed)
                                }
                            } else {
                                // The file is shared through a URI from ensurePublicUri with
                                // Config.APP_ID. Its MIME type is guessed from the file name
                                // alone.
                                ShareCompat.IntentBuilder.from(requireActivity())
                                    .setStream(
                                        requireContext().ensurePublicUri(
                                            data.file.absolutePath,
                                            Config.APP_ID
                                        )
                                    )
                                    .setType(URLConnection.guessContentTypeFromName(data.fileName))
                                    .startChooser()
                            }
                            // Dismisses the dialog after either choice.
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }

            override fun onClickBookmark(data: BaseExplorerItem, position: Int) {
                (data as ExplorerFileItem).reverseBookmark()
                fileAdapter.notifyItemChanged(position)
                runAsync({
                    FavoriteService(requireContext()).reverse(data.file.absolutePath)
                }, {
                })
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rc_files).apply {
            adapter = fileAdapter
            layoutManager = LinearLayoutManager(context)
        }

        fileAdapter.setOnClickItemRecyclerViewListener(object :
            OnClickItemRecyclerViewListener<BaseExplorerItem> {
            override fun onItemClicked(data: BaseExplorerItem, position: Int, view: View) {
                if (data is ExplorerFileItem) {
                    // A recent-file record is inserted only when OpenFile.open reports that the
                    // file was opened.
                    if (OpenFile.open(requireActivity(), data.file)) {
                        runAsync({
                            DB.get(requireContext().applicationContext).recentFileDao()
                                .insertAll(RecentFile(data.file.path))
                        })
                    }
                }
            }

            override fun onItemLongClicked(data: BaseExplorerItem, position: Int, view: View): Boolean {
                // Returning false leaves long clicks unconsumed.
                return false
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so changes made while away, such as files deleted in a
        // viewer, appear on return.
        loadFileAsync()
    }

    override fun onDestroyView() {
        activity?.setDefaultStatusColor()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears any items already in the menu before inflating this fragment's menu. The sort
        // action is removed when Properties.hasSortBy is false.
        menu.clear()
        inflater.inflate(R.menu.menu_list_file, menu)
        if (!properties.hasSortBy) menu.removeItem(R.id.action_filter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search2 -> {
                addFragment(R.id.content, SearchFragment())
                return true
            }
            R.id.action_filter -> {
                // Preselects the saved index. Picking an entry saves its index, which
                // getFileComparator reads, and then reloads the list sorted by that order.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Order By")
                    .setSingleChoiceItems(
                        arrayOf(
                            "Modified (newest first)",
                            "Modified (oldest first)",
                            "File name (A to Z)",
                            "File name (Z to A)",
                            "Size (largest first)",
                            "Size (smallest first)"
                        ), Prefs.getInt(KEY_ORDER_BY, DEFAULT_ORDER_BY)
                    ) { dialog, which ->
                        Prefs.putInt(KEY_ORDER_BY, which)
                        loadFileAsync()
                        dialog.dismiss()
                    }
                    .create()
                    .show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default argument reads properties.hasSortBy at call time, so properties must already be
     * set by onInitializedView.
     */
    private fun loadFileAsync(hasSortBy: Boolean = properties.hasSortBy) {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh)
        // The spinner is switched on for loads started from code. A swipe gesture has already
        // turned it on.
        if (!swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = true

        // The first lambda produces the list, the second receives it to update the UI, and the
        // third handles a failure.
        runAsync({
            val files = onLoadDataDelegate?.onLoadData()

            if (hasSortBy)
                Collections.sort(
                    files,
                    getFileComparator()
                )
            // The sorted list, or null from a missing delegate, becomes the argument of the next
            // lambda.
            files
        }, { files ->
            fileAdapter.setData(addAdsToList(files))

            val emptyLabel = requireView().findViewById<FrameLayout>(R.id.label_empty)
            // The check uses the delegate's result, not the list with ads, so an ad-only list
            // still shows the empty label.
            if (files.isNullOrEmpty()) {
                emptyLabel.visibility = View.VISIBLE
            } else {
                emptyLabel.visibility = View.GONE
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh).apply {
                if (isRefreshing) isRefreshing = false
            }
        }, {
            // On failure the spinner is stopped and the adapter keeps its previous data.
            context?.showToast("Something is wrong!!!")
            val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_fresh)
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun getFileComparator(): Comparator<ExplorerFileItem>? {
        // Indices 0 to 5 follow the label order in the "Order By" dialog, with the modified, name
        // and size orders each offered in both directions. Any other stored value gives null.
        return when (Prefs.getInt(KEY_ORDER_BY, DEFAULT_ORDER_BY)) {
            0 -> SortByLastModifiedComparator(false)
            1 -> SortByLastModifiedComparator(true)
            2 -> SortByNameComparator(true)
            3 -> SortByNameComparator(false)
            4 -> SortBySizeComparator(false)
            5 -> SortBySizeComparator(true)
            else -> null
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_detail_group
    }

    /**
     * onLoadData is called from the first runAsync lambda in loadFileAsync, and its list is then
     * sorted in place when sorting is on.
     */
    interface OnLoadDataDelegate {
        fun onLoadData(): List<ExplorerFileItem>
    }

    /**
     * Carries the title, the toolbar and status bar color, and whether sorting is offered. It is
     * passed through the fragment arguments under "properties".
     */
    class Properties(
        val title: String,
        val color: Int,
        val hasSortBy: Boolean = true
    ) : Parcelable {
        /**
         * Fields are read back in the order writeToParcel writes them: title, color, then the flag
         * as an int. readString()!! throws if the title was written as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(color)
            // The boolean is stored as 1 or 0 because the parcel constructor reads it back with
            // readInt() != 0.
            parcel.writeInt(if (hasSortBy) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Bundle.getParcelable uses CREATOR to rebuild Properties from the arguments.
         */
        companion object CREATOR : Parcelable.Creator<Properties> {
            override fun createFromParcel(parcel: Parcel): Properties {
                return Properties(parcel)
            }

            override fun newArray(size: Int): Array<Properties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
