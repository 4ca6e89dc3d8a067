/*
 * Tallies document files per category and lists or searches them for the rest of the app. scan()
 * rebuilds the counters held by the shared category objects: it queries MediaStore for the five
 * readable kinds, reads favorites from the database and lists the screenshot folder.
 * scanByMediaType() builds the file list for one category on demand, and searchFile() walks a
 * directory tree by file name. reset() must run before counting, because scan() only adds to the
 * counters and does not replace them.
 */
package com.daldavia.zoodocumentreader

import android.content.Context
import android.os.Environment
import android.util.Log
import com.pellezo.config.ALog
import com.pellezo.model.Constants
import com.velvatra.explorer.analysis.files.MediaStoreQuery
import com.daldavia.docreader.events.hash
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.fileanalytic.FileExtension
import com.daldavia.fileanalytic.MetadataDocFile
import com.daldavia.fileanalytic.TraversalDirectory
import com.daldavia.libbase.libbase.extensions.removeAccent
import com.daldavia.zoodocumentreader.models.AllCategory
import com.daldavia.zoodocumentreader.models.CategoryFile
import com.daldavia.zoodocumentreader.models.CategoryMediaFile
import com.daldavia.zoodocumentreader.models.DocCategory
import com.daldavia.zoodocumentreader.models.FavoriteCategory
import com.daldavia.zoodocumentreader.models.PdfCategory
import com.daldavia.zoodocumentreader.models.PowerpointCategory
import com.daldavia.zoodocumentreader.models.ScreenShotCategory
import com.daldavia.zoodocumentreader.models.SheetCategory
import com.daldavia.zoodocumentreader.models.TextCategory
import java.io.File
import java.util.Locale

/**
 * Each category object is a single shared instance that scan() mutates and callers read
 * afterwards.
 */
object ScanFile {
    val allGroup = AllCategory()
    val pdfGroup = PdfCategory()
    val docGroup = DocCategory()
    val sheetGroup = SheetCategory()
    val textGroup = TextCategory()
    val powerpointCategory = PowerpointCategory()
    val favoriteCategory = FavoriteCategory()
    val screenShotCategory = ScreenShotCategory()

    /**
     * Holds seven categories; screenShotCategory is left out of this list, though scan() and
     * reset() still update it.
     */
    val list: List<CategoryMediaFile> = listOf(
        allGroup,
        pdfGroup,
        docGroup,
        sheetGroup,
        textGroup,
        powerpointCategory,
        favoriteCategory
    )

    /**
     * Synchronized so two scans cannot interleave their reset and increments on the shared
     * counters.
     */
    @Synchronized
    fun scan(context: Context) {
        reset()

        MediaStoreQuery.scanAllMedia(context) {
            Log.i("file", it.path)
            val file = File(it.path)
            // MediaStore rows can point at deleted files; these are skipped so they add to no
            // count or size.
            if (!file.exists()) return@scanAllMedia

            // The checks are independent ifs, so a path matching two predicates is added to
            // allGroup twice, once per matching category.
            if (FileExtension.isPdf(it.path)) {
                pdfGroup.fileCount++
                pdfGroup.size += it.size
                allGroup.fileCount++
                allGroup.size += it.size
            }

            if (FileExtension.isDoc(it.path)) {
                docGroup.fileCount++
                docGroup.size += it.size
                allGroup.fileCount++
                allGroup.size += it.size
            }
            if (FileExtension.isXls(it.path)) {
                sheetGroup.fileCount++
                sheetGroup.size += it.size
                allGroup.fileCount++
                allGroup.size += it.size
            }
            if (FileExtension.isText(it.path)) {
                textGroup.fileCount++
                textGroup.size += it.size
                allGroup.fileCount++
                allGroup.size += it.size
            }
            if (FileExtension.isPowerpoint(it.path)) {
                powerpointCategory.fileCount++
                powerpointCategory.size += it.size
                allGroup.fileCount++
                allGroup.size += it.size
            }
        }

        // The favorite count is the number of database rows; a stale path still counts, and
        // java.io File.length() gives 0 for a missing file.
        val listFavorite = DB.get(context.applicationContext)
            .favoriteFileDao()
            .getAll()
        favoriteCategory.fileCount = listFavorite.size
        for (item in listFavorite) {
            favoriteCategory.size += File(item.path).length()
        }
        // This local list shadows the list property within scan().
        val list = loadFilesFrom(Constants.SCREENSHOT_FOLDER_PATH)
        screenShotCategory.fileCount = list.size
        for (item in list) {
            screenShotCategory.size += item.fileSize
        }
    }

    fun scanByMediaType(type: Int): List<ExplorerFileItem> {
        // NONE or any other type lists all five readable kinds. Sheets use isSheetCategory here,
        // while scan() counts with isXls.
        return when (type) {
            CategoryFile.PDF -> {
                // Fetched once and reused for every PDF in the map below.
                val metadataFileDao =
                    DB.get(ZooDocumentReaderApplication.applicationContext()).metadataFileDao()
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isPdf(it.path)
                }.map {
                    // Metadata is keyed by the file's hash, so a missing row gives lastPage 0 and
                    // pageCount 0 rather than null.
                    val metadata = metadataFileDao.getMetadata(it.file.hash())
                    MetadataDocFile(
                        it.file.absolutePath,
                        metadata?.lastPage ?: 0,
                        metadata?.pageCount ?: 0
                    )
                }
            }
            CategoryFile.DOC -> {
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isDoc(it.path)
                }
            }
            CategoryFile.SHEET -> {
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isSheetCategory(it.path)
                }
            }
            CategoryFile.POWERPOINT -> {
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isPowerpoint(it.path)
                }
            }
            CategoryFile.TEXT -> {
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isText(it.path)
                }
            }
            CategoryFile.SCREENSHOT -> {
                // Only screenshot items get mediaFileType set, to CategoryFile.SCREENSHOT.
                loadFilesFrom(Constants.SCREENSHOT_FOLDER_PATH).onEach { it.mediaFileType = type }
            }
            CategoryFile.BOOKMARK -> {
                // Favorites come straight from the database, with no check that the path still
                // exists.
                DB.get(ZooDocumentReaderApplication.applicationContext())
                    .favoriteFileDao()
                    .getAll()
                    .map {
                        ExplorerFileItem(it.path)
                    }
            }
            else -> {
                MediaStoreQuery.listAllMedia(ZooDocumentReaderApplication.applicationContext()) {
                    FileExtension.isPdf(it.path)
                            || FileExtension.isDoc(it.path)
                            || FileExtension.isXls(it.path)
                            || FileExtension.isPowerpoint(it.path)
                            || FileExtension.isText(it.path)
                }
            }
        }
    }

    /**
     * Lists only the direct children of fileDir, directories included, and does not recurse.
     */
    fun loadFilesFrom(fileDir: File): List<ExplorerFileItem> {
        var listData: List<ExplorerFileItem> = arrayListOf()
        // When storage is not mounted, the method returns the empty list without touching the
        // directory.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                // listFiles() gives null when fileDir is not a readable directory, which also
                // yields an empty list.
                listData = fileDir.listFiles()?.map {
                    ExplorerFileItem(it.absoluteFile)
                } ?: arrayListOf()
            } catch (e: Exception) {
                // Failures are logged and swallowed, so callers get whatever listData held before
                // the error, normally the empty list.
                ALog.e("loadFilesFrom", "File error: ${e.message}")
            }
        }
        return listData
    }

    fun searchFile(
        currentDirectory: File?,
        keywordInput: String,
        maxResult: Int = 20
    ): List<ExplorerFileItem> {
        // The keyword is lowercased, trimmed and stripped of accents so that it matches file names
        // normalized the same way below; for example, "  Résumé" becomes "resume".
        val keyword = keywordInput.toLowerCase(Locale.getDefault()).trim().removeAccent()

        val listResult = arrayListOf<ExplorerFileItem>()

        TraversalDirectory(currentDirectory).traversal(object : TraversalDirectory.OnTraversalFile {
            override fun onTraversalFile(file: File): Boolean {
                // The name is not trimmed, and an empty keyword is contained in every name, so
                // each visited file matches until the limit is reached.
                val fileName = file.name.toLowerCase(Locale.getDefault()).removeAccent()
                if (fileName.contains(keyword)) {
                    listResult.add(ExplorerFileItem(file))
                }
                // Returns false once the list holds maxResult items; with the default 20, the
                // callback returns false right after the 20th match.
                return listResult.size < maxResult
            }
        })
        return listResult
    }

    /**
     * Clears all eight categories, including screenShotCategory, so scan() starts from zero.
     */
    private fun reset() {
        allGroup.reset()
        pdfGroup.reset()
        docGroup.reset()
        sheetGroup.reset()
        powerpointCategory.reset()
        textGroup.reset()
        favoriteCategory.reset()
        screenShotCategory.reset()
    }

    /**
     * Uses the same five predicates as the else branch of scanByMediaType, testing sheets with
     * isXls rather than isSheetCategory.
     */
    fun isReadableDoc(path: String): Boolean {
        return FileExtension.isDoc(path)
                || FileExtension.isXls(path)
                || FileExtension.isPowerpoint(path)
                || FileExtension.isPdf(path)
                || FileExtension.isText(path)
    }
}
