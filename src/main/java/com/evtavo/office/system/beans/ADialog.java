package com.evtavo.office.system.beans;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtavo.office.system.IControl;
import com.evtavo.office.system.IDialogAction;

import java.util.Vector;

/**
 * Base of the office dialogs: a titled dialog whose content is the vertical dialogFrame that
 * subclasses fill; the result goes to action.doAction(dialogID, values).
 */
public abstract class ADialog extends Dialog implements View.OnClickListener
{
    protected IControl control;
    protected Context context;
    protected IDialogAction action;
    protected Vector<Object> model;
    protected int dialogID;
    protected LinearLayout dialogFrame;
    protected Button ok;
    protected Button cancel;

    public ADialog(IControl control, Context context, IDialogAction action, Vector<Object> model, int dialogID, int titleResId)
    {
        super(context);
        this.control = control;
        this.context = context;
        this.action = action;
        this.model = model;
        this.dialogID = dialogID;
        setTitle(titleResId);
        dialogFrame = new LinearLayout(context);
        dialogFrame.setOrientation(LinearLayout.VERTICAL);
        setContentView(dialogFrame);
    }

    /**
     * Drops the references the dialog holds.
     */
    public void dispose()
    {
        control = null;
        context = null;
        action = null;
        model = null;
        dialogFrame = null;
        ok = null;
        cancel = null;
    }
}
