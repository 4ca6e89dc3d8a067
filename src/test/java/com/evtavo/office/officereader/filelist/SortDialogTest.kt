/*
 * Tests SortDialog, which offers a single-choice list of sort keys plus ascending and descending
 * radio buttons, built from a model vector of (list position, sort index). The callback given in
 * open() appends (id, values) to got. got therefore holds exactly what OK reported, and stays
 * empty when Cancel or a disposed dialog reports nothing.
 */
package com.evtavo.office.officereader.filelist

import android.app.Activity
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.RadioButton
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.find
import com.daldavia.zoodocumentreader.views
import com.evtavo.office.officereader.beans.SingleChoiceList
import com.evtavo.office.system.SysKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Vector

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SortDialogTest {
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Each report the dialog makes, as (dialog id, model values).
     */
    private val got = ArrayList<Any>()

    /**
     * The model is position then sort index; 7 is the id the callback receives back, and the list
     * labels come from R.array.file_sort.
     */
    private fun open(pos: Int, sort: Int) = SortDialog({ SysKit() }, act, { id, v -> got += id to v.toList() },
        Vector<Any>(listOf(pos, sort)), 7, R.string.action_filter, R.array.file_sort).apply { show(); AppHost.idle() }
    private fun SortDialog.list() = window!!.decorView.find<SingleChoiceList>()!!
    private fun SortDialog.button(text: String) = window!!.decorView.find<Button> { it.text == text }!!

    @Test
    fun `list and radios preset from the model, OK reports position and sort index, Cancel only closes`() {
        val d = open(2, 1)
        val list = d.list()
        assertEquals(listOf("Name", "Type", "Size", "Date modified"), (0..3).map(list.adapter::getItem))
        assertTrue(list.getChildAt(0) is CheckedTextView)
        assertEquals(2, list.checkedItemPosition)
        val (asc, desc) = d.window!!.decorView.views().filterIsInstance<RadioButton>().toList()
        // Sort index 1 checks the second radio, descending, and leaves ascending unchecked.
        assertTrue(desc.isChecked && !asc.isChecked)
        list.performItemClick(list.getChildAt(1), 1, 1)
        asc.performClick()
        d.button("OK").performClick()
        // OK reports list position 1 (Type) and sort index 0 for the ascending radio just chosen.
        assertEquals(listOf(7 to listOf(1, 0)), got)
        assertFalse(d.isShowing)

        val c = open(-1, 0)
        // A position of -1 leaves no row checked.
        assertEquals(-1, c.list().checkedItemPosition)
        c.button("Cancel").performClick()
        assertFalse(c.isShowing)
        // Cancel closes the dialog without adding to got.
        assertEquals(1, got.size)
    }

    @Test
    fun `doLayout sizes by orientation, dispose leaves OK reporting nothing`() {
        val d = open(0, 0)
        d.doLayout()
        // In portrait the list is the screen width minus 70 px; after the switch to landscape it
        // is the width minus 250 px.
        assertEquals(act.resources.displayMetrics.widthPixels - 70, d.list().layoutParams.width)
        RuntimeEnvironment.setQualifiers("+land")
        d.onConfigurationChanged(act.resources.configuration)
        assertEquals(act.resources.displayMetrics.widthPixels - 250, d.list().layoutParams.width)
        val ok = d.button("OK")
        // After dispose, OK still closes the dialog but reports nothing.
        d.dispose()
        ok.performClick()
        assertTrue(got.isEmpty())
        assertFalse(d.isShowing)
    }
}
