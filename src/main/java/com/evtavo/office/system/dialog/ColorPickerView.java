package com.evtavo.office.system.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour picker of the pen setting dialog: the app's colour picker view.
 */
public class ColorPickerView extends com.pellezo.widget.colorpicker.ColorPickerView
{
    public ColorPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
