package com.branelia.mobiledatascheduler.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The saved settings: whether the scheduler is on, and the delay in minutes before mobile data
 * goes off once the screen is off.
 */
public final class SettingsStore
{
    // When mobile data was last switched; kept for this process only
    private static Date lastChangeDate;

    private static SharedPreferences preferences( Context context )
    {
        // One private file holds every setting.
        return context.getSharedPreferences( "settings", Context.MODE_PRIVATE );
    }

    public static boolean isServiceEnabled( Context context )
    {
        // Off until the user turns it on.
        return preferences( context ).getBoolean( "serviceEnabled", false );
    }

    public static void setServiceEnabled( Context context, boolean enabled )
    {
        // commit writes synchronously, so the value is stored on disk when this returns.
        preferences( context ).edit().putBoolean( "serviceEnabled", enabled ).commit();
    }

    public static int getDelay( Context context )
    {
        // Defaults to 0, which switches data off as soon as the screen goes off.
        return preferences( context ).getInt( "delay", 0 );
    }

    public static void setDelay( Context context, int minutes )
    {
        preferences( context ).edit().putInt( "delay", minutes ).commit();
    }

    public static void setLastChangeDate( Date date )
    {
        lastChangeDate = date;
    }
}
