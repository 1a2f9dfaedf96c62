package com.branelia.mobiledatascheduler;

import java.util.TimerTask;

/**
 * Timer callback runs off the UI thread, so it posts the reload to the activity's UI thread.
 */
final class AdRetryTask extends TimerTask
{
    final AdMobListener adListener;

    AdRetryTask( AdMobListener admoblistener )
    {
        adListener = admoblistener;
    }

    public final void run()
    {
        adListener.activity.runOnUiThread( new AdReloadRunnable( this ) );
    }
}
