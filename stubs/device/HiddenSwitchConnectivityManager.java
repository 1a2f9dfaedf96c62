/*
 * Stand-in for a device whose connectivity service still has the hidden mobile-data switch, which
 * MobileDataController finds by reflection. The start and the tests set it as the connectivity
 * service.
 */
package device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;

public final class HiddenSwitchConnectivityManager extends ConnectivityManager
{
    private boolean mobileDataEnabled = true;

    public HiddenSwitchConnectivityManager( Context context )
    {
        super( context, new IConnectivityManager.Default() );
    }

    public void setMobileDataEnabled( boolean enabled )
    {
        // Only stores the flag, with no permission check or real data change.
        mobileDataEnabled = enabled;
    }

    public boolean getMobileDataEnabled()
    {
        return mobileDataEnabled;
    }
}
