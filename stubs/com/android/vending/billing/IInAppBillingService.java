/*
 * Stand-in for the in-app billing service's interface (no Play Store here): a binding that
 * carries no binder gives no service.
 */
package com.android.vending.billing;

import android.os.IBinder;

public interface IInAppBillingService
{
    abstract class Stub
    {
        public static IInAppBillingService asInterface( IBinder binder )
        {
            return binder == null ? null : new IInAppBillingService() {};
        }
    }
}
