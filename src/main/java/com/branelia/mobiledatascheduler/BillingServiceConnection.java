/*
 * Keeps the activity's billingService field matched to the bound billing service. The field is set
 * to the binder's interface on connect and cleared to null on disconnect, so code reading it can
 * find null before connection or after a disconnect.
 */
package com.branelia.mobiledatascheduler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection
    implements ServiceConnection
{
    final MobileDataScheduler activity;

    BillingServiceConnection( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onServiceConnected( ComponentName componentname, IBinder ibinder )
    {
        activity.billingService = IInAppBillingService.Stub.asInterface( ibinder );
    }

    public final void onServiceDisconnected( ComponentName componentname )
    {
        activity.billingService = null;
    }
}
