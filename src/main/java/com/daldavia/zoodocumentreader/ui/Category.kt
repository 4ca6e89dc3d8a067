package com.daldavia.zoodocumentreader.ui

import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.models.AllCategory
import com.daldavia.zoodocumentreader.models.CategoryMediaFile
import com.daldavia.zoodocumentreader.models.DocCategory
import com.daldavia.zoodocumentreader.models.FavoriteCategory
import com.daldavia.zoodocumentreader.models.PdfCategory
import com.daldavia.zoodocumentreader.models.PowerpointCategory
import com.daldavia.zoodocumentreader.models.ScreenShotCategory
import com.daldavia.zoodocumentreader.models.SheetCategory
import com.daldavia.zoodocumentreader.models.TextCategory

/**
 * Builds the category cards: load() from the current ScanFile totals, loadFromCache() from the
 * last saved ones.
 */
class Category {
    val list = ArrayList<CategoryMediaFile>()

    /**
     * These keys must match the ones read in loadFromCache, and each SIZE written with putLong or
     * COUNT written with putInt must be read back with the matching getter.
     */
    private fun saveToCache() {
        // All-files totals are stored as their own values, not summed from the other groups.
        Prefs.putLong("ALL_GROUP_SIZE", ScanFile.allGroup.size)
        Prefs.putInt("ALL_GROUP_COUNT", ScanFile.allGroup.fileCount)
        Prefs.putLong("PDF_SIZE", ScanFile.pdfGroup.size)
        Prefs.putInt("PDF_COUNT", ScanFile.pdfGroup.fileCount)

        // Prefs keys differ from ScanFile names: sheetGroup maps to XLS, powerpointCategory to
        // PPT, textGroup to TXT, favoriteCategory to BOOKMARK.
        Prefs.putLong("XLS_SIZE", ScanFile.sheetGroup.size)
        Prefs.putInt("XLS_COUNT", ScanFile.sheetGroup.fileCount)
        Prefs.putLong("DOC_SIZE", ScanFile.docGroup.size)
        Prefs.putInt("DOC_COUNT", ScanFile.docGroup.fileCount)
        Prefs.putLong("PPT_SIZE", ScanFile.powerpointCategory.size)
        Prefs.putInt("PPT_COUNT", ScanFile.powerpointCategory.fileCount)
        Prefs.putLong("TXT_SIZE", ScanFile.textGroup.size)
        Prefs.putInt("TXT_COUNT", ScanFile.textGroup.fileCount)

        Prefs.putLong("BOOKMARK_SIZE", ScanFile.favoriteCategory.size)
        Prefs.putInt("BOOKMARK_COUNT", ScanFile.favoriteCategory.fileCount)
        Prefs.putLong("SCREENSHOT_SIZE", ScanFile.screenShotCategory.size)
        Prefs.putInt("SCREENSHOT_COUNT", ScanFile.screenShotCategory.fileCount)

    }

    /**
     * Returns the same eight categories in the same order as load(), with totals from the last
     * saveToCache. Keys never saved read as 0, so before any save every card shows 0 files and 0
     * bytes.
     */
    fun loadFromCache(): List<CategoryMediaFile> {
        // A new list on each call; the class-level list is never filled.
        val list = ArrayList<CategoryMediaFile>()
        val allCategory = AllCategory()
            .apply {
                this.size = Prefs.getLong("ALL_GROUP_SIZE", 0)
                this.fileCount = Prefs.getInt("ALL_GROUP_COUNT", 0)
                this.iconRes = R.drawable.ic_all_file
            }
        list.add(allCategory)

        val pdfCategory = PdfCategory()
            .apply {
                this.size = Prefs.getLong("PDF_SIZE", 0)
                this.fileCount = Prefs.getInt("PDF_COUNT", 0)
                this.iconRes = R.drawable.ic_new_pdf
            }
        list.add(pdfCategory)

        val wordCategory = DocCategory()
            .apply {
                this.size = Prefs.getLong("DOC_SIZE", 0)
                this.fileCount = Prefs.getInt("DOC_COUNT", 0)
                this.iconRes = R.drawable.ic_new_doc
            }
        list.add(wordCategory)

        val excelCategory = SheetCategory()
            .apply {
                this.size = Prefs.getLong("XLS_SIZE", 0)
                this.fileCount = Prefs.getInt("XLS_COUNT", 0)
                this.iconRes = R.drawable.ic_new_xls
            }
        list.add(excelCategory)

        val pptCategory = PowerpointCategory()
            .apply {
                this.size = Prefs.getLong("PPT_SIZE", 0)
                this.fileCount = Prefs.getInt("PPT_COUNT", 0)
                this.iconRes = R.drawable.ic_new_ppt
            }
        list.add(pptCategory)

        val textCategory = TextCategory()
            .apply {
                this.size = Prefs.getLong("TXT_SIZE", 0)
                this.fileCount = Prefs.getInt("TXT_COUNT", 0)
                this.iconRes = R.drawable.ic_new_txt
            }
        list.add(textCategory)

        val bookmarkCategory = FavoriteCategory()
            .apply {
                this.size = Prefs.getLong("BOOKMARK_SIZE", 0)
                this.fileCount = Prefs.getInt("BOOKMARK_COUNT", 0)
                this.iconRes = R.drawable.ic_new_bookmark
            }
        list.add(bookmarkCategory)

        val screenShotCategory = ScreenShotCategory()
            .apply {
                this.size = Prefs.getLong("SCREENSHOT_SIZE", 0)
                this.fileCount = Prefs.getInt("SCREENSHOT_COUNT", 0)
                this.iconRes = R.drawable.ic_new_image
            }
        list.add(screenShotCategory)
        return list
    }
    /**
     * Copies the current ScanFile totals into new category objects, then persists them. Order is
     * All, PDF, Word, Excel, PowerPoint, Text, Bookmark, Screenshot, and loadFromCache keeps the
     * same order.
     */
    fun load(): List<CategoryMediaFile> {
        val list = ArrayList<CategoryMediaFile>()
        // size and fileCount are copied as plain numbers, so later ScanFile changes never alter
        // the returned list.
        val allCategory = AllCategory()
            .apply {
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
        // Caches the same ScanFile totals just copied, so the next loadFromCache returns them.
        saveToCache()
        return list
    }
}
