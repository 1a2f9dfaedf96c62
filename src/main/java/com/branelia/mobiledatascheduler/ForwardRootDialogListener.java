/*
 * Handles the decline choice of the forward-root dialog: it closes the dialog it is attached to
 * and logs a FORWARD_ROOT / NO click event. No other state changes.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;

import com.branelia.mobiledatascheduler.util.AnalyticsLogger;

final class ForwardRootDialogListener
    implements DialogInterface.OnClickListener
{
    final MobileDataScheduler activity;

    ForwardRootDialogListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onClick( DialogInterface dialoginterface, int i )
    {
        dialoginterface.dismiss();
        AnalyticsLogger.trackEvent( "CLICK", "FORWARD_ROOT", "NO" );
    }
}
