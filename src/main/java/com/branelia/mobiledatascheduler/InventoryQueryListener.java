/*
 * After a successful inventory query, hands the "test01" purchase to the activity's billing helper
 * for consumption, and the activity's consumeListener receives the outcome. A failed query does
 * nothing.
 */
package com.branelia.mobiledatascheduler;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;

final class InventoryQueryListener
    implements IabHelper.QueryInventoryFinishedListener
{
    final MobileDataScheduler activity;

    InventoryQueryListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onQueryInventoryFinished( IabResult result, Inventory inventory )
    {
        if ( !result.isFailure() )
        {
            activity.billingHelper.consumeAsync( inventory.getPurchase( "test01" ), activity.consumeListener );
        }
    }
}
