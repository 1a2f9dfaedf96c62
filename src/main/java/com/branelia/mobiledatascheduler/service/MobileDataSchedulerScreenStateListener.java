package com.branelia.mobiledatascheduler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.branelia.mobiledatascheduler.data.MobileDataController;
import com.branelia.mobiledatascheduler.util.SettingsStore;

/**
 * Switches mobile data off once the screen has been off for the saved delay, and back on when the
 * screen comes on.
 */
public final class MobileDataSchedulerScreenStateListener extends BroadcastReceiver
{
    // Set when the saved settings change; the listener rereads them on its next broadcast
    private static boolean settingsChanged = true;
    /**
     * Static and cached: it is reread from settings only while settingsChanged is set.
     */
    private static int delayMinutes;

    /**
     * Removing callbacks clears only what this instance posted.
     */
    private final Handler handler = new Handler( Looper.getMainLooper() );

    public static void setSettingsChanged( boolean flag )
    {
        settingsChanged = flag;
    }

    public final void onReceive( Context context, Intent intent )
    {
        final Context appContext = context.getApplicationContext();
        // settingsChanged starts true, so the first broadcast always loads the delay.
        if ( settingsChanged )
        {
            delayMinutes = SettingsStore.getDelay( appContext );
            settingsChanged = false;
        }
        // A screen-on cancels a data-off still waiting for its delay.
        handler.removeCallbacksAndMessages( null );
        if ( Intent.ACTION_SCREEN_ON.equals( intent.getAction() ) )
        {
            MobileDataController.setMobileData( appContext, true );
        }
        else if ( delayMinutes == 0 )
        {
            MobileDataController.setMobileData( appContext, false );
        }
        else
        {
            // Uses long arithmetic: a 2-minute delay posts 120000 ms. Runs on the main looper.
            handler.postDelayed( () -> MobileDataController.setMobileData( appContext, false ), delayMinutes * 60000L );
        }
    }
}
