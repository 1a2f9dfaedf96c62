/*
 * Handles a donate dialog button. It opens a donation web page through an ACTION_VIEW intent,
 * shows a short toast if the intent could not be started, then dismisses the dialog and logs the
 * click.
 */
package com.branelia.mobiledatascheduler;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.branelia.mobiledatascheduler.util.AnalyticsLogger;

final class DonateClickListener implements DialogInterface.OnClickListener
{
    final MobileDataScheduler activity;

    DonateClickListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onClick( DialogInterface dialoginterface, int i )
    {
        Intent intent = new Intent( Intent.ACTION_VIEW );
        intent.setData( Uri.parse( "https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=donate%40payments%2eexample&lc=TR&item_name=Mobile%20Data%20Scheduler%20%28Donate%29&amount=1%2e99&currency_code=USD&no_note=0&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHostedGuest" ) );
        // startActivitySafely returns false when the view intent could not be started, and that is
        // the only path to the error toast.
        if ( !MobileDataScheduler.startActivitySafely( activity, intent ) )
        {
            Toast.makeText( activity, activity.getString( R.string.errorCouldntOpenBrowser ), Toast.LENGTH_SHORT ).show();
        }
        // The dialog is dismissed whether or not the page opened.
        dialoginterface.dismiss();
        AnalyticsLogger.trackEvent( "CLICK", "DONATE", "DONATE_PAYPAL" );
    }
}
