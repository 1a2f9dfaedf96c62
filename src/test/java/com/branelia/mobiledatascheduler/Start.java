/*
 * Launches the activity named by the package's launch intent under Robolectric and acts out the
 * system around it. host runs pending main-looper work and turns the app's recorded startService
 * and stopService requests into a created or destroyed service, since Robolectric only records
 * them. act maps one text step to a click, field edit, menu or dialog choice, broadcast or clock
 * advance, and then calls host. print walks the view tree and reports the dialog, toast, opened
 * URL, mobile data and service state. The static app and service fields carry state between these
 * calls, so launch has to run first.
 */
package com.branelia.mobiledatascheduler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branelia.mobiledatascheduler.data.MobileDataController;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerService;
import com.google.android.gms.ads.AdView;

import device.HiddenSwitchConnectivityManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: launches the manifest's MAIN/LAUNCHER activity in Robolectric, on the device
 * stand-in, and prints what the screen shows. -Dactions takes steps, comma-separated, each printed
 * with the screen after it: toggle | delay N | save | menu ITEM | button TEXT | screen on|off |
 * wait MINUTES. The tests launch the app through it too.
 */
@RunWith( RobolectricTestRunner.class )
public class Start
{
    /**
     * Set by launch; act, host and print all rely on it.
     */
    static Application app;
    // The app's service, while it runs
    static ServiceController<MobileDataSchedulerService> service;

    static MobileDataScheduler launch() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        // Reset because static fields outlive a single test.
        service = null;
        // Installed before the activity is built so that onCreate's canToggleMobileData check sees
        // it.
        shadowOf( app ).setSystemService( Context.CONNECTIVITY_SERVICE, new HiddenSwitchConnectivityManager( app ) );
        Intent intent = app.getPackageManager().getLaunchIntentForPackage( app.getPackageName() );
        // Takes the class from the manifest's launcher entry; if that activity isn't
        // MobileDataScheduler, the cast on the next line fails.
        Class<? extends Activity> launcher = Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
        // setup takes the activity through create, start and resume.
        MobileDataScheduler activity = (MobileDataScheduler) Robolectric.buildActivity( launcher, intent ).setup().get();
        host();
        return activity;
    }

    /**
     * Runs what is due on the UI thread, then starts and stops the service as the app asked.
     */
    static void host()
    {
        shadowOf( Looper.getMainLooper() ).idle();
        // Drains every recorded start request; only one arriving while no service runs creates
        // one, so repeated starts leave the same instance.
        for ( Intent intent; ( intent = shadowOf( app ).getNextStartedService() ) != null; )
        {
            if ( service == null )
            {
                service = Robolectric.buildService( MobileDataSchedulerService.class, intent ).create();
            }
        }
        // Takes at most one stop request per call and destroys the service only if one is running.
        if ( shadowOf( app ).getNextStoppedService() != null && service != null )
        {
            service.destroy();
            service = null;
        }
    }

    static void act( MobileDataScheduler activity, String action ) throws Exception
    {
        // Drops the first word and the spaces after it: "delay 5" gives "5", "button Google Play"
        // gives "Google Play", and "toggle" gives "".
        String arg = action.replaceFirst( "^\\S+\\s*", "" );
        if ( action.startsWith( "toggle" ) || action.startsWith( "save" ) )
        {
            activity.findViewById( action.startsWith( "save" ) ? R.id.save : R.id.serviceToggle ).performClick();
        }
        else if ( action.startsWith( "delay" ) )
        {
            ( (EditText) activity.findViewById( R.id.delay ) ).setText( arg );
        }
        else if ( action.startsWith( "menu" ) )
        {
            // A fresh menu is filled by the activity each time; every item whose title equals arg
            // is selected.
            Menu menu = new RoboMenu( activity );
            activity.onCreateOptionsMenu( menu );
            for ( int i = 0; i < menu.size(); i++ )
            {
                if ( menu.getItem( i ).getTitle().toString().equals( arg ) )
                {
                    activity.onOptionsItemSelected( menu.getItem( i ) );
                }
            }
        }
        else if ( action.startsWith( "button" ) )
        {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Checks -3, -2 and -1, the values of BUTTON_NEUTRAL, BUTTON_NEGATIVE and
            // BUTTON_POSITIVE; a dialog must already have been shown.
            for ( int which = -3; which < 0; which++ )
            {
                if ( dialog.getButton( which ).getText().toString().equals( arg ) )
                {
                    dialog.getButton( which ).performClick();
                }
            }
        }
        else if ( action.startsWith( "screen" ) )
        {
            // Any argument other than "off" sends screen-on.
            app.sendBroadcast( new Intent( arg.equals( "off" ) ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON ) );
        }
        else if ( action.startsWith( "wait" ) )
        {
            // Advances the main looper clock by that many minutes, running delayed tasks that fall
            // due, such as the listener's posted switch-off.
            shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMinutes( Long.parseLong( arg ) ) );
        }
        // Runs after every step so that service requests and queued work settle before the next
        // check.
        host();
    }

    static void print( View view )
    {
        // Order matters: EditText and ToggleButton both extend TextView, so the EditText check
        // comes before the general TextView one.
        if ( view instanceof ViewGroup )
        {
            for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
            {
                print( ( (ViewGroup) view ).getChildAt( i ) );
            }
        }
        else if ( view instanceof AdView )
        {
            System.out.println( "[ad banner placeholder]" );
        }
        else if ( view instanceof EditText )
        {
            EditText field = (EditText) view;
            System.out.println( "[" + field.getText() + "] " + field.getHint() + ( field.getError() == null ? "" : " ! " + field.getError() ) );
        }
        else if ( view instanceof TextView )
        {
            boolean toggle = view instanceof ToggleButton;
            // A ToggleButton prints as "toggle" and any other TextView as "button".
            System.out.println( ( toggle ? "toggle " : "button " ) + ( (TextView) view ).getText() );
        }
    }

    static void print( MobileDataScheduler activity )
    {
        print( activity.findViewById( android.R.id.content ) );
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already have been dismissed, so only a showing one is printed.
        if ( dialog != null && dialog.isShowing() )
        {
            System.out.print( "dialog: " + ( shadowOf( dialog ).getTitle() == null ? "" : shadowOf( dialog ).getTitle() + " " ) + shadowOf( dialog ).getMessage() + " buttons:" );
            for ( int which = -3; which < 0; which++ )
            {
                // Only visible buttons are listed, so a dialog with just a negative button shows
                // one entry.
                System.out.print( dialog.getButton( which ).getVisibility() == View.VISIBLE ? " [" + dialog.getButton( which ).getText() + "]" : "" );
            }
            System.out.println();
        }
        if ( ShadowToast.getLatestToast() != null )
        {
            System.out.println( "toast: " + ShadowToast.getTextOfLatestToast() );
            // Reset so each toast is printed once.
            ShadowToast.reset();
        }
        // Takes the next recorded activity start, so each opened URL is printed once.
        Intent opened = shadowOf( app ).getNextStartedActivity();
        System.out.println( ( opened == null ? "" : "opened " + opened.getData() + "\n" ) + "mobile data " + ( MobileDataController.isMobileDataEnabled( app ) ? "on" : "off" ) + ", service " + ( service == null ? "stopped" : "running" ) );
    }

    @Test
    public void start() throws Exception
    {
        MobileDataScheduler activity = launch();
        print( activity );
        // An unset property gives one empty string, which the blank check skips; for example
        // -Dactions="toggle,delay 2,save" runs three steps.
        for ( String action : System.getProperty( "actions", "" ).split( "," ) )
        {
            if ( !action.isBlank() )
            {
                System.out.println( "> " + action.trim() );
                act( activity, action.trim() );
                print( activity );
            }
        }
    }
}
