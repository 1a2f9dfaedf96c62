/*
 * Writes debug and error messages under one app tag; String.valueOf logs a null message as "null"
 * rather than failing.
 */
package com.branelia.mobiledatascheduler.util;

import android.util.Log;

public final class DebugLog
{
    private static final String TAG = "MobileDataScheduler";

    /**
     * Logs the method that calls it.
     */
    public static void trace()
    {
        // Element 0 is trace itself, so element 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d( TAG, caller.getClassName() + "." + caller.getMethodName() );
    }

    public static void debug( String message )
    {
        Log.d( TAG, String.valueOf( message ) );
    }

    public static void error( String message )
    {
        Log.e( TAG, String.valueOf( message ) );
    }
}
