package com.evtavo.office.system;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device queries of the office module.
 */
public class SysKit
{
    /**
     * Whether the screen is in portrait orientation.
     */
    public boolean isVertical(Context context)
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
