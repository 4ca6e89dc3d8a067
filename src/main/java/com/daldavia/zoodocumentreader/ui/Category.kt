/*
 * Builds the eight file categories as new CategoryMediaFile objects in a fixed order: All, PDF,
 * Word, Excel, PowerPoint, Text, Bookmark, Screenshot. Each one gets an icon, a file count and a
 * byte size. load() copies count and size from ScanFile's group objects and then writes them to
 * preferences through saveToCache(). loadFromCache() rebuilds the same list from those preferences
 * without reading ScanFile. Both methods share the same key pairs, so loadFromCache() shows the
 * last saved scan, or 0 for every count and size if load() has never run.
 */
package com.daldavia.zoodocumentreader.ui

import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.constants.PrefsConstants
import com.daldavia.zoodocumentreader.models.AllCategory
import com.daldavia.zoodocumentreader.models.CategoryMediaFile
import com.daldavia.zoodocumentreader.models.DocCategory
import com.daldavia.zoodocumentreader.models.FavoriteCategory
import com.daldavia.zoodocumentreader.models.PdfCategory
import com.daldavia.zoodocumentreader.models.PowerpointCategory
import com.daldavia.zoodocumentreader.models.ScreenShotCategory
import com.daldavia.zoodocumentreader.models.SheetCategory
import com.daldavia.zoodocumentreader.models.TextCategory

class Category {
    val list = ArrayList<CategoryMediaFile>()

    /**
     * Writes each group's size with putLong and its count with putInt. The key types must match
     * the getLong and getInt calls in loadFromCache(), or those reads will fail. Values are read
     * again from ScanFile rather than from the list load() built, but they are the same fields, so
     * the cache matches what load() returned.
     */
    private fun saveToCache() {
        Prefs.putLong(PrefsConstants.ALL_GROUP_SIZE, ScanFile.allGroup.size)
        Prefs.putInt(PrefsConstants.ALL_GROUP_COUNT, ScanFile.allGroup.fileCount)
        Prefs.putLong(PrefsConstants.PDF_SIZE, ScanFile.pdfGroup.size)
        Prefs.putInt(PrefsConstants.PDF_COUNT, ScanFile.pdfGroup.fileCount)

        Prefs.putLong(PrefsConstants.XLS_SIZE, ScanFile.sheetGroup.size)
        Prefs.putInt(PrefsConstants.XLS_COUNT, ScanFile.sheetGroup.fileCount)
        Prefs.putLong(PrefsConstants.DOC_SIZE, ScanFile.docGroup.size)
        Prefs.putInt(PrefsConstants.DOC_COUNT, ScanFile.docGroup.fileCount)
        Prefs.putLong(PrefsConstants.PPT_SIZE, ScanFile.powerpointCategory.size)
        Prefs.putInt(PrefsConstants.PPT_COUNT, ScanFile.powerpointCategory.fileCount)
        Prefs.putLong(PrefsConstants.TXT_SIZE, ScanFile.textGroup.size)
        Prefs.putInt(PrefsConstants.TXT_COUNT, ScanFile.textGroup.fileCount)

        Prefs.putLong(PrefsConstants.BOOKMARK_SIZE, ScanFile.favoriteCategory.size)
        Prefs.putInt(PrefsConstants.BOOKMARK_COUNT, ScanFile.favoriteCategory.fileCount)
        Prefs.putLong(PrefsConstants.SCREENSHOT_SIZE, ScanFile.screenShotCategory.size)
        Prefs.putInt(PrefsConstants.SCREENSHOT_COUNT, ScanFile.screenShotCategory.fileCount)

    }

    /**
     * Builds a new list on each call from stored values and leaves the class's list field
     * untouched. Any missing key falls back to 0. For example, if PDF_COUNT was saved as 3 and
     * PDF_SIZE as 1048576, the PDF entry gets fileCount 3 and size 1048576.
     */
    fun loadFromCache(): List<CategoryMediaFile> {
        val list = ArrayList<CategoryMediaFile>()
        val allCategory = AllCategory()
            .apply {
                // The size and count keys used here must stay paired with the same keys in
                // saveToCache(), or the cached numbers end up in the wrong category.
                this.size = Prefs.getLong(PrefsConstants.ALL_GROUP_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.ALL_GROUP_COUNT, 0)
                this.iconRes = R.drawable.ic_all_file
            }
        list.add(allCategory)

        val pdfCategory = PdfCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.PDF_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.PDF_COUNT, 0)
                this.iconRes = R.drawable.ic_new_pdf
            }
        list.add(pdfCategory)

        val wordCategory = DocCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.DOC_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.DOC_COUNT, 0)
                this.iconRes = R.drawable.ic_new_doc
            }
        list.add(wordCategory)

        val excelCategory = SheetCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.XLS_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.XLS_COUNT, 0)
                this.iconRes = R.drawable.ic_new_xls
            }
        list.add(excelCategory)

        val pptCategory = PowerpointCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.PPT_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.PPT_COUNT, 0)
                this.iconRes = R.drawable.ic_new_ppt
            }
        list.add(pptCategory)

        val textCategory = TextCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.TXT_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.TXT_COUNT, 0)
                this.iconRes = R.drawable.ic_new_txt
            }
        list.add(textCategory)

        val bookmarkCategory = FavoriteCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.BOOKMARK_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.BOOKMARK_COUNT, 0)
                this.iconRes = R.drawable.ic_new_bookmark
            }
        list.add(bookmarkCategory)

        val screenShotCategory = ScreenShotCategory()
            .apply {
                this.size = Prefs.getLong(PrefsConstants.SCREENSHOT_SIZE, 0)
                this.fileCount = Prefs.getInt(PrefsConstants.SCREENSHOT_COUNT, 0)
                this.iconRes = R.drawable.ic_new_image
            }
        list.add(screenShotCategory)
        // The order matches load(), so a caller gets the same position for each category whether
        // the data comes from the scan or from the cache.
        return list
    }
    /**
     * Takes current totals from ScanFile, so it should run after ScanFile's groups are filled; if
     * they are still empty, zeros are returned and written to the cache. Each call creates new
     * category objects, so changing one returned entry does not change ScanFile.
     */
    fun load(): List<CategoryMediaFile> {
        val list = ArrayList<CategoryMediaFile>()
        val allCategory = AllCategory()
            .apply {
                // For example, if allGroup holds 12 files totaling 5000 bytes, this entry gets
                // size 5000 and fileCount 12, and saveToCache() then stores the same two values.
                this.size = ScanFile.allGroup.size
                this.fileCount = ScanFile.allGroup.fileCount
                this.iconRes = R.drawable.ic_all_file
            }
        list.add(allCategory)

        val pdfCategory = PdfCategory()
            .apply {
                this.size = ScanFile.pdfGroup.size
                this.fileCount = ScanFile.pdfGroup.fileCount
                this.iconRes = R.drawable.ic_new_pdf
            }
        list.add(pdfCategory)

        val wordCategory = DocCategory()
            .apply {
                this.size = ScanFile.docGroup.size
                this.fileCount = ScanFile.docGroup.fileCount
                this.iconRes = R.drawable.ic_new_doc
            }
        list.add(wordCategory)

        val excelCategory = SheetCategory()
            .apply {
                this.size = ScanFile.sheetGroup.size
                this.fileCount = ScanFile.sheetGroup.fileCount
                this.iconRes = R.drawable.ic_new_xls
            }
        list.add(excelCategory)

        val pptCategory = PowerpointCategory()
            .apply {
                this.size = ScanFile.powerpointCategory.size
                this.fileCount = ScanFile.powerpointCategory.fileCount
                this.iconRes = R.drawable.ic_new_ppt
            }
        list.add(pptCategory)

        val textCategory = TextCategory()
            .apply {
                this.size = ScanFile.textGroup.size
                this.fileCount = ScanFile.textGroup.fileCount
                this.iconRes = R.drawable.ic_new_txt
            }
        list.add(textCategory)

        val bookmarkCategory = FavoriteCategory()
            .apply {
                this.size = ScanFile.favoriteCategory.size
                this.fileCount = ScanFile.favoriteCategory.fileCount
                this.iconRes = R.drawable.ic_new_bookmark
            }
        list.add(bookmarkCategory)

        val screenShotCategory = ScreenShotCategory()
            .apply {
                this.size = ScanFile.screenShotCategory.size
                this.fileCount = ScanFile.screenShotCategory.fileCount
                this.iconRes = R.drawable.ic_new_image
            }
        list.add(screenShotCategory)
        // Saving after the list is built keeps the cache in step with the values just returned, so
        // a later loadFromCache() rebuilds the same numbers.
        saveToCache()
        return list
    }
}
