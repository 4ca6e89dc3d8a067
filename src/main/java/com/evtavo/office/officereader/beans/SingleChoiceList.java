package com.evtavo.office.officereader.beans;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellezo.documentapp.filereader.R;

/**
 * A single-choice list whose items are the string-array resource itemsArrayResId, one
 * select_dialog_singlechoice row each.
 */
public class SingleChoiceList extends ListView
{
    public SingleChoiceList(Context context, int itemsArrayResId)
    {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        String[] items = context.getResources().getStringArray(itemsArrayResId);
        setAdapter(new ArrayAdapter<String>(context, R.layout.select_dialog_singlechoice, items));
    }
}
