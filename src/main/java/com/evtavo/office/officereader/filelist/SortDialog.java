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
    private SingleChoiceList singleChoiceList;
    private RadioGroup sortGroup;
    
	/**
	 * Builds the whole dialog at once. The content vector is read as [checked list position, sort
	 * index]. viewId is passed on to SingleChoiceList.
	 */
	public SortDialog(IControl control, Context context, IDialogAction action, Vector<Object> content, int id, int titleResId, int viewId)
    {
        super(control, context, action, content, id, titleResId);
        init(context, viewId);
    }

	@SuppressWarnings("deprecation")
	public void init(Context context, int viewId)
	{
		// The list and sort row start 60 px narrower than the screen, 30 px per side. On a 1080 px
		// screen they are 1020 px wide.
		int screenW = context.getResources().getDisplayMetrics().widthPixels;
 		int distance = 30;
 		screenW = screenW - 2 * distance;
 		
 		
		int current = 0;
		if(model != null)
		{
			// Element 0 must be an Integer or the cast throws.
			current = (Integer)model.get(0);
		}
		singleChoiceList = new SingleChoiceList(context, viewId);
		
		// A negative position leaves the list with nothing checked.
		if (current >= 0)
		{
		    singleChoiceList.setItemChecked(current, true);
		}
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenW, 100);
		// 30 / 6 gives a 5 px margin on each side.
		params1.leftMargin = distance/6;
		params1.rightMargin = params1.leftMargin;
		dialogFrame.addView(singleChoiceList, params1);
		
		View line = new View(context);
		line.setBackgroundColor(Color.GRAY);
		dialogFrame.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));

		///////////////////////// sort ///////////////////
		sortGroup = new RadioGroup(context);
		sortGroup.setOrientation(LinearLayout.HORIZONTAL);
		sortGroup.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		RadioButton ascending = new RadioButton(context);
		ascending.setText(R.string.dialog_ascending);
		sortGroup.addView(ascending, params);
		
		RadioButton descending = new RadioButton(context);
		descending.setText(R.string.dialog_descending);
		sortGroup.addView(descending, params);
		
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenW, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = distance/6;
        params2.rightMargin = params2.leftMargin;
        dialogFrame.addView(sortGroup, params2);

		int sortState = 0;
		if(model != null)
		{
			// Element 1 picks the radio child, 0 for ascending and 1 for descending. It must be
			// one of those or rb below is null.
			sortState = (Integer)model.get(1);
		}
		RadioButton rb = (RadioButton)sortGroup.getChildAt(sortState);
		rb.setChecked(true);
		
		////////////////////// bottom button /////////////////////////
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(screenW/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		ok = new Button(context);
		ok.setText(R.string.sys_button_ok);
		ok.setOnClickListener(this);
		layout.addView(ok, params0);
		
		cancel = new Button(context);
		cancel.setText(R.string.sys_button_cancel);
		cancel.setOnClickListener(this);
		layout.addView(cancel, params0);
		
		dialogFrame.addView(layout);
	}
	
	/**
	 * Sizes come from measured heights, so this only gives sensible results once the dialog has
	 * been laid out; before that getHeight() returns 0. decorHeight is the window chrome around
	 * dialogFrame.
	 */
	public void doLayout()
	{
		int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
		int screenH = getContext().getResources().getDisplayMetrics().heightPixels;

		int width;
		int height;
		
		int decorHeight = getWindow().getDecorView().getHeight() - dialogFrame.getHeight();
		int buttonH = screenH - decorHeight;
		
		if(control.getSysKit().isVertical(getContext()))
		{
			// Portrait keeps 30 px per side and reserves 330 px of height. Landscape narrows the
			// dialog by 240 px and reserves 60 px.
			width = screenW - 60;
			height = buttonH - 330;
		}
		else
		{
			width = screenW - 240;
			height = buttonH - 60;
		}

		// The list gets the height left after the sort row, the buttons and 20 px. For example,
		// portrait with buttonH 1500 gives height 1170; with a 100 px sort row and 120 px buttons
		// the list gets 930 px.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width - 10, height - sortGroup.getHeight()-ok.getHeight() - 20);
		params1.leftMargin = 5;
		params1.rightMargin = params1.leftMargin;
		singleChoiceList.setLayoutParams(params1);
		
		// Both radio buttons, and below both bottom buttons, split the width in half.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		((RadioButton)sortGroup.getChildAt(0)).setLayoutParams(params);
		((RadioButton)sortGroup.getChildAt(1)).setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, sortGroup.getHeight());
        params2.leftMargin = 5;
        params2.rightMargin = params2.leftMargin;
        params2.gravity = Gravity.CENTER;
        sortGroup.setLayoutParams(params2);
        
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		ok.setLayoutParams(params0);
		cancel.setLayoutParams(params0);
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		doLayout();
	}

	public void onClick(View v)
    {
		if(v == ok)
		{
		    int pos = singleChoiceList.getCheckedItemPosition();
		    
			int checkId = sortGroup.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton)sortGroup.findViewById(checkId);
			int index = sortGroup.indexOfChild(rb);

	        // Result order mirrors what init reads from the model: list position, then sort index.
	        Vector<Object> v1 = new Vector<Object>();
	        v1.add(pos);
			v1.add(index);
			action.doAction(dialogID, v1);
		}
		// OK and Cancel both dismiss, but only OK reports to the action.
		dismiss();
    }
	
	/**
	 * View references are dropped after the base dispose. The dialog must not be laid out or
	 * clicked afterwards.
	 */
	public void dispose()
	{
		super.dispose();
		singleChoiceList = null;
		sortGroup = null;
	}
}
