/*
 * Reacts to banner ad events by logging them to analytics and, when a load fails, scheduling a
 * reload 30 seconds later. A failure increments the activity's shared static retry counter and
 * arms a one-shot Timer. The Timer's AdRetryTask posts an AdReloadRunnable to the UI thread, which
 * calls loadAd again. Because this class only ever increments the counter, no more than three
 * retries are scheduled through it.
 */
package com.branelia.mobiledatascheduler;

import com.branelia.mobiledatascheduler.util.AnalyticsLogger;
import com.google.android.gms.ads.AdListener;

import java.util.Timer;

final class AdMobListener extends AdListener
{
    final MobileDataScheduler activity;

    AdMobListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onAdClosed()
    {
    }

    public final void onAdFailedToLoad( int errorCode )
    {
        if ( MobileDataScheduler.adLoadRetryCount < 3 )
        {
            MobileDataScheduler.adLoadRetryCount++;
            AnalyticsLogger.trackEvent( "CLICK", "ADMOB_AD", "ADMOB_LOAD_FAIL" );
            Timer timer = new Timer();
            // Each retry gets its own Timer, which the task cancels once it has hopped back to the UI
            // thread to reload.
            timer.schedule( new AdRetryTask( this, timer ), 30000L );
        }
    }

    public final void onAdLeftApplication()
    {
    }

    public final void onAdLoaded()
    {
        AnalyticsLogger.trackEvent( "CLICK", "ADMOB_AD", "ADMOB_LOAD" );
    }

    public final void onAdOpened()
    {
    }
}
