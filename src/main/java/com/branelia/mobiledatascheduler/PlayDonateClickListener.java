/*
 * Passes a dialog click on to the activity's billing helper, which reports the outcome to a new
 * ProductPurchaseListener; the dialog and the button index are ignored.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

/**
 * Dialog button handler that buys the "test01" donation through Google Play.
 */
final class PlayDonateClickListener implements DialogInterface.OnClickListener
{
    final MobileDataScheduler activity;

    PlayDonateClickListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onClick( DialogInterface dialoginterface, int i )
    {
        activity.billingHelper.launchPurchaseFlow( activity, "test01", 10001, new ProductPurchaseListener( activity ) );
    }
}
