package com.branelia.mobiledatascheduler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer callback runs off the UI thread, so it posts the reload to the activity's UI thread, then
 * cancels its own Timer so that the Timer's thread ends.
 */
final class AdRetryTask extends TimerTask
{
    final AdMobListener adListener;
    final Timer timer;

    AdRetryTask( AdMobListener admoblistener, Timer retrytimer )
    {
        adListener = admoblistener;
        timer = retrytimer;
    }

    public final void run()
    {
        adListener.activity.runOnUiThread( new AdReloadRunnable( this ) );
        timer.cancel();
    }
}
