package com.branelia.mobiledatascheduler.util;

import android.util.Log;

/**
 * Records the app's events and error reports in the log, under the "Analytics" tag.
 */
public final class AnalyticsLogger
{
    private static final String TAG = "Analytics";

    public static void trackEvent( String category, String action, String label )
    {
        // Tests match the whole message, for example "CLICK DONATE DONATE_PAYPAL".
        Log.i( TAG, category + " " + action + " " + label );
    }

    public static void trackError( String code, String description )
    {
        // Tests match the code by prefix, for example "3002_1 ".
        Log.w( TAG, code + " " + description );
    }
}
