/*
 * Checks MobileDataController under Robolectric, first with the default connectivity service and
 * then with HiddenSwitchConnectivityManager, and reads the results from the log. Without that
 * manager, canToggleMobileData fails and one "Analytics" entry per strategy, coded 3002_1 to
 * 3002_4, is expected. With it, no warnings are expected, and a later switch must log no errors.
 */
package com.branelia.mobiledatascheduler.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import device.HiddenSwitchConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith( RobolectricTestRunner.class )
public class MobileDataControllerTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts the log entries for the tag at exactly the given priority, such as Log.WARN.
     */
    private static long count( String tag, int level )
    {
        return ShadowLog.getLogsForTag( tag ).stream().filter( item -> item.type == level ).count();
    }

    @Test
    public void reportsEveryStrategyWhenNoneResolves()
    {
        assertFalse( MobileDataController.canToggleMobileData( app ) );
        for ( int strategy = 1; strategy <= 4; strategy++ )
        {
            // The trailing space keeps "3002_1 " from matching a longer code such as "3002_10".
            String code = "3002_" + strategy + " ";
            assertTrue( code, ShadowLog.getLogsForTag( "Analytics" ).stream().anyMatch( item -> item.msg.startsWith( code ) ) );
        }
    }

    @Test
    public void switchesThroughTheCachedStrategyOnly()
    {
        // Installed before the first check, so the strategy probe runs against it.
        shadowOf( app ).setSystemService( Context.CONNECTIVITY_SERVICE, new HiddenSwitchConnectivityManager( app ) );
        assertTrue( MobileDataController.canToggleMobileData( app ) );
        assertEquals( 0, count( "Analytics", android.util.Log.WARN ) );
        MobileDataController.setMobileData( app, false );
        assertFalse( MobileDataController.isMobileDataEnabled( app ) );
        // Strategy 4 is cached now: the failing strategies 1 to 3 are not tried again.
        ShadowLog.clear();
        MobileDataController.setMobileData( app, true );
        assertTrue( MobileDataController.isMobileDataEnabled( app ) );
        assertEquals( 0, count( "MobileDataScheduler", android.util.Log.ERROR ) );
    }
}
