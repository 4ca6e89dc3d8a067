/*
 * Builds a dialog that pairs a single-choice list with a row of ascending and descending radio
 * buttons and OK and Cancel buttons. The constructor passes content to ADialog. init then adds the
 * views to dialogFrame and presets both selections from model. doLayout resizes the views to the
 * screen on a configuration change. On OK, onClick sends the checked list position and the radio
 * index to the action under this dialog's id.
 */
package com.evtavo.office.officereader.filelist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellezo.documentapp.filereader.R;
import com.evtavo.office.officereader.beans.SingleChoiceList;
import com.evtavo.office.system.IControl;
import com.evtavo.office.system.IDialogAction;
import com.evtavo.office.system.beans.ADialog;

import java.util.Vector;

/**
 * @功能：列表类型对话框
 */
public class SortDialog extends ADialog
{
    /**
     * Kept as fields because doLayout resizes them and onClick reads their selections; dispose
     * clears them.
     */
    private SingleChoiceList singleChoiceList;
    private RadioGroup sortGroup;
    
	/**
	 * Builds the whole dialog at once. The content vector is read as [checked list position, sort
	 * index]. itemsArrayResId is passed on to SingleChoiceList.
	 */
	public SortDialog(IControl control, Context context, IDialogAction action, Vector<Object> content, int id, int titleResId, int itemsArrayResId)
    {
        super(control, context, action, content, id, titleResId);
        init(context, itemsArrayResId);
    }

	@SuppressWarnings("deprecation")
	public void init(Context context, int itemsArrayResId)
	{
		int screenW = context.getResources().getDisplayMetrics().widthPixels;
 		// distance is a margin in pixels, and twice it is taken off the screen width. A 1080 px
 		// wide screen therefore gives 1020 px rows, with side margins of distance/6, which is 5.
 		int distance = 30;
 		screenW = screenW - 2 * distance;
 		
 		
		int current = 0;
		if(model != null)
		{
			// With no model, item 0 is checked; a negative position leaves nothing checked.
			current = (Integer)model.get(0);
		}
		singleChoiceList = new SingleChoiceList(context, itemsArrayResId);
		
		if (current >= 0)
		{
		    singleChoiceList.setItemChecked(current, true);
		}
		// The list starts 100 px tall, and doLayout later gives it the height that is left over.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(screenW, 100);
		listParams.leftMargin = distance/6;
		listParams.rightMargin = listParams.leftMargin;
		dialogFrame.addView(singleChoiceList, listParams);
		
		View line = new View(context);
		line.setBackgroundColor(Color.GRAY);
		// A 1 px grey line separates the list from the sort row.
		dialogFrame.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));

		///////////////////////// sort ///////////////////
		sortGroup = new RadioGroup(context);
		sortGroup.setOrientation(LinearLayout.HORIZONTAL);
		sortGroup.setGravity(Gravity.CENTER);
		
		// Each radio button takes half the row width, so the two sit side by side.
		LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(screenW/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		RadioButton ascending = new RadioButton(context);
		ascending.setText(R.string.dialog_ascending);
		sortGroup.addView(ascending, radioParams);
		
		RadioButton descending = new RadioButton(context);
		descending.setText(R.string.dialog_descending);
		sortGroup.addView(descending, radioParams);
		
        LinearLayout.LayoutParams sortRowParams = new LinearLayout.LayoutParams(screenW, LinearLayout.LayoutParams.WRAP_CONTENT);
        sortRowParams.leftMargin = distance/6;
        sortRowParams.rightMargin = sortRowParams.leftMargin;
        dialogFrame.addView(sortGroup, sortRowParams);

		int sortState = 0;
		if(model != null)
		{
			// Element 1 picks the radio child, 0 for ascending and 1 for descending. It must be
			// one of those or presetButton below is null.
			sortState = (Integer)model.get(1);
		}
		RadioButton presetButton = (RadioButton)sortGroup.getChildAt(sortState);
		presetButton.setChecked(true);
		
		////////////////////// bottom button /////////////////////////
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(screenW/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		// ok and cancel are inherited fields. onClick compares the clicked view with ok to tell
		// the two buttons apart.
		ok = new Button(context);
		ok.setText(R.string.sys_button_ok);
		ok.setOnClickListener(this);
		layout.addView(ok, buttonParams);
		
		cancel = new Button(context);
		cancel.setText(R.string.sys_button_cancel);
		cancel.setOnClickListener(this);
		layout.addView(cancel, buttonParams);
		
		dialogFrame.addView(layout);
	}
	
	public void doLayout()
	{
		int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
		int screenH = getContext().getResources().getDisplayMetrics().heightPixels;

		int width;
		int height;
		
		// decorHeight is the window height outside dialogFrame. It and the view heights read below
		// are 0 until a layout pass has run.
		int decorHeight = getWindow().getDecorView().getHeight() - dialogFrame.getHeight();
		int availableHeight = screenH - decorHeight;
		
		if(control.getSysKit().isVertical(getContext()))
		{
			// Portrait trims 60 px from the width and 330 px from the height; landscape trims 240
			// px and 60 px.
			width = screenW - 60;
			height = availableHeight - 330;
		}
		else
		{
			width = screenW - 240;
			height = availableHeight - 60;
		}

		// The list gets the height left after the sort row, the buttons and 20 px. For example,
		// portrait with availableHeight 1500 gives height 1170; with a 100 px sort row and 120 px buttons
		// the list gets 930 px.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(width - 10, height - sortGroup.getHeight()-ok.getHeight() - 20);
		listParams.leftMargin = 5;
		listParams.rightMargin = listParams.leftMargin;
		singleChoiceList.setLayoutParams(listParams);
		
		LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		sortGroup.getChildAt(0).setLayoutParams(radioParams);
		sortGroup.getChildAt(1).setLayoutParams(radioParams);
        // The sort row keeps its current measured height, and only its width changes.
        LinearLayout.LayoutParams sortRowParams = new LinearLayout.LayoutParams(width, sortGroup.getHeight());
        sortRowParams.leftMargin = 5;
        sortRowParams.rightMargin = sortRowParams.leftMargin;
        sortRowParams.gravity = Gravity.CENTER;
        sortGroup.setLayoutParams(sortRowParams);
        
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		ok.setLayoutParams(buttonParams);
		cancel.setLayoutParams(buttonParams);
	}
	
	/**
	 * Re-runs doLayout so the widths and the list height follow the new screen size.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		doLayout();
	}

	public void onClick(View v)
    {
		if(v == ok)
		{
		    int pos = singleChoiceList.getCheckedItemPosition();
		    
			// index comes out as 0 for ascending and 1 for descending, the same mapping init uses
			// for element 1 of model.
			int checkId = sortGroup.getCheckedRadioButtonId();
			RadioButton checkedButton = sortGroup.findViewById(checkId);
			int index = sortGroup.indexOfChild(checkedButton);

	        Vector<Object> values = new Vector<Object>();
	        values.add(pos);
			values.add(index);
			action.doAction(dialogID, values);
		}
		// Both buttons dismiss the dialog, but only OK calls the action.
		dismiss();
    }
	
	public void dispose()
	{
		super.dispose();
		// The view references are dropped after super.dispose() has run.
		singleChoiceList = null;
		sortGroup = null;
	}
}
