package com.branelia.mobiledatascheduler;

import com.google.android.gms.ads.AdView;

final class AdReloadRunnable
    implements Runnable
{
    final AdRetryTask retryTask;

    AdReloadRunnable( AdRetryTask adretrytask )
    {
        retryTask = adretrytask;
    }

    /**
     * Runs on the UI thread because AdView.loadAd is invoked on a view.
     */
    public final void run()
    {
        AdView adview = retryTask.adListener.activity.adView;
        MobileDataScheduler mobiledatascheduler = retryTask.adListener.activity;
        // A fresh request is built for every retry.
        adview.loadAd( com.branelia.mobiledatascheduler.MobileDataScheduler.buildAdRequest() );
    }
}
