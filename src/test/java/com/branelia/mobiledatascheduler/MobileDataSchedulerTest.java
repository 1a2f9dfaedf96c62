/*
 * Drives the real app through Start.launch and Start.act under Robolectric. It checks the outcome
 * in SettingsStore, the mobile data state, toasts, dialogs, sticky broadcasts and the "Analytics"
 * log. Each test launches a fresh activity. Start.host runs after every step, so service starts
 * and stops the app asks for take effect. Billing results depend on IabHelper.grant, whose granted
 * set is static and so carries over from one test to the next.
 */
package com.branelia.mobiledatascheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Inventory;
import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.data.MobileDataController;
import com.branelia.mobiledatascheduler.util.SettingsStore;

import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith( RobolectricTestRunner.class )
public class MobileDataSchedulerTest
{
    /**
     * Runs before every test; the ad-retry test sets the counter back to 0 itself.
     */
    @Before
    public void noAdRetries()
    {
        // The retry limit is already spent, so no real 30 s Timer outlives a test.
        MobileDataScheduler.adLoadRetryCount = 3;
    }

    static boolean logged( String message )
    {
        // Matches the whole message exactly, so "CLICK DONATE DONATE_PAYPAL" would not match a
        // longer entry.
        return ShadowLog.getLogsForTag( "Analytics" ).stream().anyMatch( item -> item.msg.equals( message ) );
    }

    @Test
    public void opensWithSavedSettings() throws Exception
    {
        // Saved before launch so that onCreate reads them.
        SettingsStore.setServiceEnabled( RuntimeEnvironment.getApplication(), true );
        SettingsStore.setDelay( RuntimeEnvironment.getApplication(), 7 );
        MobileDataScheduler activity = Start.launch();
        assertTrue( ( (ToggleButton) activity.findViewById( R.id.serviceToggle ) ).isChecked() );
        assertEquals( "7", ( (EditText) activity.findViewById( R.id.delay ) ).getText().toString() );
        assertTrue( activity.adView.isShown() );
        // refreshServiceState asked for the service to start, and Start.host created it.
        assertTrue( Start.service != null );
        // Start.launch installs a connectivity manager under which canToggleMobileData is true, so
        // the root dialog never appears.
        assertNull( ShadowAlertDialog.getLatestAlertDialog() );
    }

    @Test
    public void toggleStartsAndStopsScheduler() throws Exception
    {
        MobileDataScheduler activity = Start.launch();
        // The first pass switches the scheduler on and the second switches it off; each assertion
        // compares against that pass's value.
        for ( boolean on : new boolean[] { true, false } )
        {
            Start.act( activity, "toggle" );
            assertEquals( on, SettingsStore.isServiceEnabled( activity ) );
            assertEquals( activity.getString( on ? R.string.started : R.string.stopped ), ShadowToast.getTextOfLatestToast() );
            // registerReceiver with a null receiver returns the last sticky broadcast; the default
            // !on makes a missing extra fail the check.
            Intent sticky = activity.registerReceiver( null, new IntentFilter( Constants.updateWidgetFromInsideAction ) );
            assertEquals( on, sticky.getBooleanExtra( "isServiceStatus", !on ) );
            assertEquals( on, Start.service != null );
            assertEquals( on, ( (ToggleButton) activity.findViewById( R.id.serviceToggle ) ).isChecked() );
        }
    }

    @Test
    public void saveStoresOnlyValidDelay() throws Exception
    {
        MobileDataScheduler activity = Start.launch();
        EditText field = (EditText) activity.findViewById( R.id.delay );
        Start.act( activity, "delay 5" );
        Start.act( activity, "save" );
        assertEquals( 5, SettingsStore.getDelay( activity ) );
        assertEquals( activity.getString( R.string.saved ), ShadowToast.getTextOfLatestToast() );
        assertNull( field.getError() );
        // "" and "1.5" fail to parse and "-1" fails the range check; each must leave the saved
        // delay at 5 and show no toast.
        for ( String bad : new String[] { "", "-1", "1.5" } )
        {
            // Cleared so that a null latest toast proves Save showed nothing.
            ShadowToast.reset();
            field.setText( bad );
            Start.act( activity, "save" );
            assertEquals( activity.getString( R.string.invalidDelay ), field.getError() );
            assertEquals( 5, SettingsStore.getDelay( activity ) );
            assertNull( ShadowToast.getLatestToast() );
        }
    }

    @Test
    public void screenStateSwitchesDataAfterSavedDelay() throws Exception
    {
        MobileDataScheduler activity = Start.launch();
        // Switching on starts the service, which registers the screen-state listener that the
        // broadcasts below reach.
        Start.act( activity, "toggle" );
        Start.act( activity, "delay 2" );
        Start.act( activity, "save" );
        Start.act( activity, "screen off" );
        // After one of the two minutes, the delayed switch-off is still pending.
        Start.act( activity, "wait 1" );
        assertTrue( MobileDataController.isMobileDataEnabled( activity ) );
        // The looper clock reaches 2 minutes (120000 ms), so the posted switch-off runs.
        Start.act( activity, "wait 1" );
        assertFalse( MobileDataController.isMobileDataEnabled( activity ) );
        Start.act( activity, "screen on" );
        assertTrue( MobileDataController.isMobileDataEnabled( activity ) );
        // Screen on before the delay cancels the switch.
        Start.act( activity, "screen off" );
        // Screen-on removes the pending switch-off, so five more minutes pass with data still on.
        Start.act( activity, "screen on" );
        Start.act( activity, "wait 5" );
        assertTrue( MobileDataController.isMobileDataEnabled( activity ) );
        // The listener rereads the delay once Save has flagged the change.
        Start.act( activity, "delay 0" );
        Start.act( activity, "save" );
        Start.act( activity, "screen off" );
        // With a delay of 0 the listener switches off at once, without posting a delayed task.
        assertFalse( MobileDataController.isMobileDataEnabled( activity ) );
    }

    @Test
    public void rootDialogNoClosesAndLogs()
    {
        // Built without Start.launch, so no connectivity manager is installed, canToggleMobileData
        // is false and onCreate shows the root dialog.
        Robolectric.setupActivity( MobileDataScheduler.class );
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals( RuntimeEnvironment.getApplication().getString( R.string.rootRequired ), shadowOf( dialog ).getMessage() );
        dialog.getButton( AlertDialog.BUTTON_NEGATIVE ).performClick();
        // Lets the click handler and the dialog dismissal run on the main looper.
        shadowOf( Looper.getMainLooper() ).idle();
        assertFalse( dialog.isShowing() );
        assertTrue( logged( "CLICK FORWARD_ROOT NO" ) );
    }

    @Test
    public void paypalOpensBrowserOrToasts() throws Exception
    {
        MobileDataScheduler activity = Start.launch();
        Start.act( activity, "menu Donate" );
        Start.act( activity, "button PayPal" );
        // Robolectric records the started activity instead of opening it, so its action and URL
        // can be read.
        Intent opened = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_VIEW, opened.getAction() );
        assertEquals( "www.paypal.com", opened.getData().getHost() );
        assertFalse( ShadowAlertDialog.getLatestAlertDialog().isShowing() );
        assertTrue( logged( "CLICK DONATE DONATE_PAYPAL" ) );
        // No browser on the device
        shadowOf( activity.getApplication() ).checkActivities( true );
        Start.act( activity, "menu Donate" );
        Start.act( activity, "button PayPal" );
        assertEquals( activity.getString( R.string.errorCouldntOpenBrowser ), ShadowToast.getTextOfLatestToast() );
        assertFalse( ShadowAlertDialog.getLatestAlertDialog().isShowing() );
    }

    @Test
    public void failedAdLoadIsRetriedAtMostThreeTimes() throws Exception
    {
        // Overrides the @Before value so that the failed load at launch is counted from zero.
        MobileDataScheduler.adLoadRetryCount = 0;
        MobileDataScheduler activity = Start.launch();
        assertEquals( 1, MobileDataScheduler.adLoadRetryCount );
        // What the 30 s Timer runs, without the wait
        AdRetryTask retry = new AdRetryTask( new AdMobListener( activity ), new Timer() );
        // Three manual retries leave the counter at 3, with three load-failure events logged in
        // all.
        for ( int tick = 0; tick < 3; tick++ )
        {
            retry.run();
            // Idles the main looper so that the ad callbacks queued by each retry run.
            Start.host();
        }
        assertEquals( 3, MobileDataScheduler.adLoadRetryCount );
        assertEquals( 3, ShadowLog.getLogsForTag( "Analytics" ).stream().filter( item -> item.msg.equals( "CLICK ADMOB_AD ADMOB_LOAD_FAIL" ) ).count() );
    }

    @Test
    public void startBindsBillingAndConsumesOwnedDonation() throws Exception
    {
        // Granted before launch so the donation is owned when onCreate queries the inventory.
        IabHelper.grant( "test01" );
        // Gives bindService a binder for the billing component; asInterface returns a service for
        // any non-null binder.
        shadowOf( RuntimeEnvironment.getApplication() ).setComponentNameAndServiceForBindService( new ComponentName( "com.android.vending", "Billing" ), new Binder() );
        MobileDataScheduler activity = Start.launch();
        assertNull( new Inventory().getPurchase( "test01" ) );
        assertTrue( activity.billingService != null );
    }

    @Test
    public void paidDonationThanks() throws Exception
    {
        MobileDataScheduler activity = Start.launch();
        Start.act( activity, "menu Donate" );
        Start.act( activity, "button Google Play" );
        // Without a grant, the purchase reports a failure, so no thank-you toast appears.
        assertNull( ShadowToast.getLatestToast() );
        // The next purchase of the granted product reports success and triggers the thank-you
        // toast.
        IabHelper.grant( "test01" );
        Start.act( activity, "menu Donate" );
        Start.act( activity, "button Google Play" );
        assertEquals( activity.getString( R.string.thankYou ), ShadowToast.getTextOfLatestToast() );
    }
}
