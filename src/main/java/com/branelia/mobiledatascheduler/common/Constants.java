/*
 * Shared constants: a list of country codes, plus intent action strings for widget updates and
 * connectivity changes.
 */
package com.branelia.mobiledatascheduler.common;

import java.util.Arrays;
import java.util.List;

public abstract class Constants
{

    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws. Repeated entries do not
     * change the result of a contains lookup.
     */
    public static final List mobileDataCountries = Arrays.asList( new String[] {
        "DE", "DK", "FI", "HK", "IQ", "JP", "KW", "LI", "LU", "LY",
        "NO", "SA", "SD", "SE", "SZ", "US", "GB", "XXX_2_99_XXX", "AE", "AT",
        "AU", "CH", "DE", "DK", "FI", "HK", "IQ", "JP", "KW", "LI",
        "LU", "LY", "NO", "SA", "SD", "SE"
    } );
    public static String updateWidgetAction = "com.branelia.mobiledatascheduler.intent.UPDATE_WIDGET";
    public static String updateWidgetFromInsideAction = "com.branelia.mobiledatascheduler.intent.UPDATE_WIDGET_FROM_INSIDE";
    public static String connectivityChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";

}
