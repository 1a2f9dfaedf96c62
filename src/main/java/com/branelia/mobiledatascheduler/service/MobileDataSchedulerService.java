/*
 * Registers one screen-state receiver for both screen-off and screen-on broadcasts when the
 * service is created, and unregisters it when the service is destroyed, so the receiver lives as
 * long as the service. onBind returns null, so clients can't bind to it and it runs only through
 * startService.
 */
package com.branelia.mobiledatascheduler.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the screen-state listener registered while the scheduler is on.
 */
public final class MobileDataSchedulerService extends Service
{
    private MobileDataSchedulerScreenStateListener listener;

    public final void onCreate()
    {
        super.onCreate();
        listener = new MobileDataSchedulerScreenStateListener();
        IntentFilter filter = new IntentFilter( Intent.ACTION_SCREEN_OFF );
        filter.addAction( Intent.ACTION_SCREEN_ON );
        registerReceiver( listener, filter );
    }

    public final void onDestroy()
    {
        unregisterReceiver( listener );
        super.onDestroy();
    }

    public final IBinder onBind( Intent intent )
    {
        return null;
    }
}
