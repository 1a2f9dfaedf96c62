/*
 * Runs the settings screen. onCreate hooks the toggle and Save button to listener objects, loads a
 * banner ad, queries the billing inventory and binds the billing service, and warns when mobile
 * data can't be switched. It then starts or stops the scheduler service from the saved flag and
 * fills the views from SettingsStore. Those listener objects reach back into the activity through
 * its package-private fields and methods, such as billingHelper, consumeListener, isInputValid,
 * saveSettings, refreshServiceState and refreshViews. The billing connection bound in onCreate is
 * unbound in onDestroy.
 */
package com.branelia.mobiledatascheduler;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.branelia.mobiledatascheduler.data.MobileDataController;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerService;
import com.branelia.mobiledatascheduler.util.DebugLog;
import com.branelia.mobiledatascheduler.util.SettingsStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The settings screen: turns the scheduler on or off and saves the delay before mobile data goes
 * off.
 */
public final class MobileDataScheduler extends FragmentActivity
{
    /**
     * Static, so it is shared by every instance in the process and outlives one activity; the
     * tests set it to 3 so that no further ad retry is scheduled.
     */
    static int adLoadRetryCount = 0;

    AdView adView;
    /**
     * Stays null until the billing binding delivers a service; the tests expect it to be non-null
     * once bindService is given a binder.
     */
    IInAppBillingService billingService;
    IabHelper billingHelper;
    IabHelper.OnConsumeFinishedListener consumeListener;
    /**
     * Kept in a field so that onDestroy unbinds the very connection object that onCreate bound.
     */
    private BillingServiceConnection billingConnection;
    private ToggleButton serviceToggle;
    private EditText delayField;

    static AdRequest buildAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent.
     */
    static boolean startActivitySafely( Context context, Intent intent )
    {
        try
        {
            context.startActivity( intent );
            return true;
        }
        catch ( ActivityNotFoundException e )
        {
            // The exception message may be null; DebugLog.error logs that as the text "null"
            // through String.valueOf.
            DebugLog.error( e.getMessage() );
            return false;
        }
    }

    static void saveSettings( MobileDataScheduler mobiledatascheduler )
    {
        // Parses the same trimmed text that isInputValid checks, so " 5 " saves 5; text that check
        // rejects would throw NumberFormatException here instead of showing an error in the field.
        SettingsStore.setDelay( mobiledatascheduler, Integer.parseInt( mobiledatascheduler.delayField.getText().toString().trim() ) );
    }

    protected final void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        setContentView( R.layout.main );
        serviceToggle = (ToggleButton) findViewById( R.id.serviceToggle );
        delayField = (EditText) findViewById( R.id.delay );
        serviceToggle.setOnClickListener( new ToggleClickListener( this ) );
        findViewById( R.id.save ).setOnClickListener( new SaveClickListener( this ) );
        adView = (AdView) findViewById( R.id.adView );
        adView.setAdListener( new AdMobListener( this ) );
        adView.loadAd( buildAdRequest() );
        consumeListener = new ConsumeFinishedListener( this );
        billingHelper = new IabHelper();
        billingHelper.queryInventoryAsync( new InventoryQueryListener( this ) );
        billingConnection = new BillingServiceConnection( this );
        // The explicit package makes this implicit bind intent go to the Play Store's billing
        // service; BIND_AUTO_CREATE creates that service if it isn't running.
        bindService( new Intent( "com.android.vending.billing.InAppBillingService.BIND" ).setPackage( "com.android.vending" ), billingConnection, BIND_AUTO_CREATE );
        // The dialog has only a negative button, so the user can do no more than dismiss it.
        if ( !MobileDataController.canToggleMobileData( getApplicationContext() ) )
        {
            new AlertDialog.Builder( this ).setMessage( R.string.rootRequired ).setNegativeButton( R.string.no, new ForwardRootDialogListener( this ) ).show();
        }
        // The service is started or stopped first, and then the toggle and delay field are set;
        // both steps read the same saved settings.
        refreshServiceState();
        refreshViews();
    }

    protected final void onDestroy()
    {
        // onCreate always binds, so there is always a binding here to release.
        unbindService( billingConnection );
        super.onDestroy();
    }

    public final boolean onCreateOptionsMenu( Menu menu )
    {
        menu.add( R.string.donate );
        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * The only item is "Donate".
     */
    public final boolean onOptionsItemSelected( MenuItem menuitem )
    {
        // PayPal is the positive button and Google Play the neutral one; Start.act finds them by
        // their text.
        new AlertDialog.Builder( this ).setTitle( R.string.donate ).setPositiveButton( R.string.paypal, new DonateClickListener( this ) ).setNeutralButton( R.string.googlePlay, new PlayDonateClickListener( this ) ).show();
        return true;
    }

    final void onProductPurchased()
    {
        Toast.makeText( this, getString( R.string.thankYou ), Toast.LENGTH_LONG ).show();
    }

    /**
     * The delay must be a whole number of minutes, 0 or more; otherwise the field shows an error.
     */
    final boolean isInputValid()
    {
        try
        {
            // For example, " 12 " trims to 12 and passes; "-1" parses but fails the range check;
            // "" and "1.5" throw and fall through. The error is only ever set here, never cleared
            // on success.
            if ( Integer.parseInt( delayField.getText().toString().trim() ) >= 0 )
            {
                return true;
            }
        }
        catch ( NumberFormatException e )
        {
            // Not a whole number
        }
        delayField.setError( getString( R.string.invalidDelay ) );
        return false;
    }

    /**
     * Starts or stops the service to match the saved state.
     */
    final void refreshServiceState()
    {
        Intent intent = new Intent( this, MobileDataSchedulerService.class );
        if ( SettingsStore.isServiceEnabled( this ) )
        {
            // Starting a service that is already running creates no second instance; only its
            // start command is delivered again.
            startService( intent );
        }
        else
        {
            stopService( intent );
        }
    }

    final void refreshViews()
    {
        serviceToggle.setChecked( SettingsStore.isServiceEnabled( this ) );
        // The saved minutes are shown as a plain decimal, so 7 becomes "7".
        delayField.setText( String.valueOf( SettingsStore.getDelay( this ) ) );
    }
}
