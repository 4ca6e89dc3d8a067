package com.evtavo.office.system;

import java.util.Vector;

/**
 * Receives a dialog's result: the dialog's id and the values it reports.
 */
public interface IDialogAction
{
    void doAction(int id, Vector<Object> model);
}
