/*
 * Completes a purchase flow. Only a successful purchase whose SKU is exactly "test01" calls the
 * activity's onProductPurchased. Failure is tested first, so getSku is never reached for a failed
 * result.
 */
package com.branelia.mobiledatascheduler;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

final class ProductPurchaseListener
    implements IabHelper.OnIabPurchaseFinishedListener
{
    final MobileDataScheduler activity;

    ProductPurchaseListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onIabPurchaseFinished( IabResult result, Purchase purchase )
    {
        if ( !result.isFailure() && purchase.getSku().equals( "test01" ) )
        {
            activity.onProductPurchased();
        }
    }
}
