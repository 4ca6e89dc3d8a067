/*
 * Keeps a list of files scanned once and filters it by a typed keyword, showing matches that the
 * user can open, delete, share or bookmark. Each text change schedules searchRunnable on the main
 * handler. search filters on a fresh single-thread executor and posts the result to the UI thread
 * only while that executor is still running. search and onDestroyView share executorService.
 * onCreate, search and the delete action share allFiles, which onCreate fills before any view
 * callback can search it.
 */
package com.daldavia.zoodocumentreader.ui

import android.content.ContentResolver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.daldavia.docreader.Config
import com.daldavia.docreader.events.ReloadCategoryEvent
import com.daldavia.fileanalytic.BaseExplorerItem
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.libbase.libbase.activity.BaseFragment
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.libbase.libbase.extensions.ensurePublicUri
import com.daldavia.libbase.libbase.extensions.hideKeyboard
import com.daldavia.libbase.libbase.extensions.removeAccent
import com.daldavia.libbase.libbase.extensions.showKeyboard
import com.daldavia.libbase.libbase.extensions.showToast
import com.daldavia.libbase.libbase.views.list.OnClickItemRecyclerViewListener
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.adapters.FileAdapter
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.entities.FavoriteService
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.models.CategoryFile
import com.daldavia.zoodocumentreader.utils.FileUtils
import com.daldavia.zoodocumentreader.utils.OpenFile
import java.io.File
import java.net.URLConnection
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SearchFragment : BaseFragment() {
    /**
     * Bound to the main looper, so searchRunnable runs on the UI thread, where reading the
     * EditText is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads the field's text when it runs, not when it is posted, so the search always uses the
     * latest text.
     */
    private val searchRunnable = Runnable {
        search(requireView().findViewById<EditText>(R.id.edt_search).text.toString())
    }
    /**
     * Assigned in onCreate, and swapped for a new list when a file is deleted; search never
     * mutates it.
     */
    private lateinit var allFiles: List<ExplorerFileItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Files are scanned once per fragment instance, and every search filters this snapshot.
        // Files created later appear only after the fragment is recreated; deleted ones leave it.
        allFiles = getAllFiles()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search
    }

    override fun onInitializedView(v: View) {
        // Hides the keyboard before handing the press to the activity.
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener { hideKeyboard();activity?.onBackPressed() }
        // Starts hidden; search makes it visible and the posted result hides it again.
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A zero delay still queues the search behind the current edit. Together with the
                // removal in beforeTextChanged, several edits in one pass of the queue lead to a
                // single search.
                handler.postDelayed(searchRunnable, 0)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Cancels any search not yet run, so only the last pending text is searched.
                handler.removeCallbacks(searchRunnable)

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing the field searches with an empty keyword, and every path contains the empty
        // string, so the whole snapshot is listed.
        requireView().findViewById<ImageView>(R.id.ic_remove).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edt_search).setText(null)
        }
        resultAdapter = FileAdapter(requireActivity())
        resultAdapter.onItemFileClickListener = (object : FileAdapter.OnItemFileClickListener {
            // Other BaseExplorerItem types get no menu.
            override fun onClickMenu(data: BaseExplorerItem, position: Int) {
                if (data is ExplorerFileItem) {

                    val builder = MaterialAlertDialogBuilder(requireContext())
                    builder.setTitle(data.fileName)
                    // The item index follows array order: 0 deletes, and any other index shares.
                    builder.setItems(
                        arrayOf(
                            "Delete",
                            "Share"
                        )
                    ) { dialog, which ->
                        if (which == 0) {
                            val file = data.file
                            // Only a successful FileUtils.rmdir updates the list, the snapshot and
                            // the database; a failure just shows a toast.
                            if (FileUtils.rmdir(file, requireContext())) {
                                // Removes the row at the position captured when the menu was
                                // opened, then binds the rows below again so their positions stay
                                // current, and drops the file from the snapshot searches filter.
                                resultAdapter.data.removeAt(position)
                                resultAdapter.notifyItemRemoved(position)
                                resultAdapter.notifyItemRangeChanged(position, resultAdapter.itemCount - position)
                                // Returns a new list without the first element equal to data, so a
                                // search still queued sees the file gone.
                                allFiles = allFiles - data
                                // Favorite and recent rows are keyed by absolute path. These
                                // deletes run on the calling thread, not in runAsync.
                                DB.get(requireContext().applicationContext).favoriteFileDao()
                                    .delete(FavoriteFile(data.file.absolutePath))
                                DB.get(requireContext().applicationContext).recentFileDao()
                                    .delete(RecentFile(data.file.absolutePath))
                                // Lets RxBus subscribers of ReloadCategoryEvent react to the
                                // deletion.
                                RxBus.publish(
                                    ReloadCategoryEvent()
                                )
                                requireContext().showToast(R.string.message_delete_successful)
                            } else
                                requireContext().showToast(R.string.message_delete_failed)

                        } else {

                            // Shares a URI built by ensurePublicUri with Config.APP_ID. The type
                            // is guessed from the file name and can be null when the extension is
                            // unknown.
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
                        // Runs after either branch, so the dialog closes whether the action
                        // succeeded or not.
                        dialog.dismiss()
                    }
                    builder.create().show()

                }
            }

            // Flips the bookmark in memory and redraws the row first, then saves it off the main
            // thread and confirms with a toast. The cast throws for items that are not
            // ExplorerFileItem.
            override fun onClickBookmark(data: BaseExplorerItem, position: Int) {
                (data as ExplorerFileItem).reverseBookmark()
                resultAdapter.notifyItemChanged(position)
                runAsync({
                    FavoriteService(requireContext()).reverse(data.file.absolutePath)
                }, {
                    requireContext().showToast(R.string.saved)
                })
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rc_files).run {
            adapter = resultAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        resultAdapter.setOnClickItemRecyclerViewListener(object :
            OnClickItemRecyclerViewListener<BaseExplorerItem> {
            override fun onItemClicked(data: BaseExplorerItem, position: Int, view: View) {
                if (data is ExplorerFileItem) {
                    // A recent entry is written only when OpenFile.open reports success.
                    if (OpenFile.open(requireActivity(), data.file)) {
                        runAsync(
                            {
                                DB.get(requireContext().applicationContext).recentFileDao().insertAll(RecentFile(data.file.path))
                            }
                        )
                    }
                }
            }

            override fun onItemLongClicked(data: BaseExplorerItem, position: Int, view: View): Boolean {
                // Returning false leaves long presses unconsumed.
                return false
            }

        })
        // Focuses the field and raises the keyboard so typing can start at once.
        requireView().findViewById<EditText>(R.id.edt_search).showKeyboard()
        requireView().findViewById<EditText>(R.id.edt_search).requestFocus()
    }

    override fun onDestroyView() {
        hideKeyboard()
        // Stops the last search's worker; a result it still posts is then dropped below.
        executorService?.shutdownNow()
        super.onDestroyView()
    }

    private lateinit var resultAdapter: FileAdapter
    private var executorService: ExecutorService? = null
    private fun search(keyword: String) {
        // Shown on the UI thread before the work starts; the posted result hides it.
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE

        executorService?.shutdownNow()
        // Each search gets a new single-thread executor. The previous one is shut down with
        // interrupts so it accepts no further work, and its results are no longer shown.
        val executor = Executors.newSingleThreadExecutor()
        executorService = executor

        executor.submit {
            // Matches anywhere in the absolute path, directory names included, ignoring case and
            // accents. For example, the keyword " Report " becomes "report" and matches
            // "/docs/Q1_REPORT.pdf". The keyword is normalized again for every file.
            val resultFiltered = allFiles.filter {
                it.file.absolutePath.lowercase(Locale.getDefault()).removeAccent()
                    .contains(keyword.lowercase(Locale.getDefault()).trim().removeAccent())
            }
            // The fragment may be detached by the time filtering ends. In that case activity is
            // null and the results are dropped; so are they when a newer search or the view's
            // teardown has shut this executor down.
            activity?.runOnUiThread {
                // onDestroyView also shuts this executor down, so this check keeps the requireView
                // calls below from running after the view is gone.
                if (executor.isShutdown) return@runOnUiThread
                // The filtered files pass through DetailGroupFragment.addAdsToList before reaching
                // the adapter.
                resultAdapter.setData(DetailGroupFragment.addAdsToList(resultFiltered))
                requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE

            }
        }


    }

    /**
     * Runs on the main thread when called from onCreate and returns whatever
     * ScanFile.scanByMediaType gives for CategoryFile.NONE.
     */
    fun getAllFiles(): List<ExplorerFileItem> {
        return ScanFile.scanByMediaType(CategoryFile.NONE)

    }

    /**
     * Paths of the indexed pdf, doc, docx and xls files. Missing or zero-length files are skipped.
     */
    fun getAllDocumentPaths(): List<String> {

        // Stays empty when nothing matches or the query fails.
        val paths = ArrayList<String>()
        val contentResolver: ContentResolver = requireContext().contentResolver
        // Queries the MediaStore files table for external storage rather than the file system
        // itself.
        val uri = MediaStore.Files.getContentUri("external")
        try {
            // The four "=?" placeholders pair in order with the four MIME values below.
            // getMimeTypeFromExtension can return null for an extension it does not know.
            val cur = contentResolver.query(
                uri, arrayOf<String>(MediaStore.Images.Media.DATA),
                MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                arrayOf(
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc"),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
                ),
                null
            )
            // moveToFirst is false for an empty result, which skips the loop.
            if (cur != null && cur.moveToFirst()) {
                do {
                    // Reads the stored file path from the DATA column.
                    val file = File(cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA)))
                    // Skips entries whose file is gone or empty.
                    if (file.exists() && file.length() != 0L)
                        paths.add(file.absolutePath)
                } while (cur.moveToNext())
            }
            cur?.close()
        } catch (e: java.lang.Exception) {
            // Any query or cursor failure is only printed, and the paths gathered so far are
            // returned.
            e.printStackTrace()
        }
        return paths

    }


}
