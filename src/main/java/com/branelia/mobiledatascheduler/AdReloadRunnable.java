/*
 * Posted by AdRetryTask onto the UI thread, this asks the activity's ad view to load a freshly
 * built ad request.
 */
package com.branelia.mobiledatascheduler;

final class AdReloadRunnable
    implements Runnable
{
    final AdRetryTask retryTask;

    AdReloadRunnable( AdRetryTask adretrytask )
    {
        retryTask = adretrytask;
    }

    public final void run()
    {
        retryTask.adListener.activity.adView.loadAd( MobileDataScheduler.buildAdRequest() );
    }
}
