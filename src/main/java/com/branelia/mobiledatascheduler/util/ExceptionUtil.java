package com.branelia.mobiledatascheduler.util;

import android.os.Build;

public final class ExceptionUtil
{

    public static String getDeviceInfo()
    {
        // Form: manufacturer, model, then "(SDK n)".
        return Build.MANUFACTURER + " " + Build.MODEL + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The exception and, for a failed reflective call, the cause that the call threw.
     */
    public static String describe( Exception e )
    {
        // Without a cause, this is just e.toString().
        return e.getCause() == null ? e.toString() : e + " caused by " + e.getCause();
    }
}
