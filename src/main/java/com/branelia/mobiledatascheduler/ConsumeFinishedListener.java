/*
 * Receives the outcome of the consume request started by InventoryQueryListener, which passes the
 * activity's consumeListener. Only the result's success flag is read here.
 */
package com.branelia.mobiledatascheduler;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

final class ConsumeFinishedListener
    implements IabHelper.OnConsumeFinishedListener
{
    final MobileDataScheduler activity;

    ConsumeFinishedListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onConsumeFinished( IabResult result )
    {
        result.isSuccess();
    }
}
