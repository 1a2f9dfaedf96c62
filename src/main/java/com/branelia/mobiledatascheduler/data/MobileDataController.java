/*
 * Switches cellular data on or off, and reports whether that is possible, by reaching hidden
 * ConnectivityManager methods through reflection. setMobileData first reads the current state with
 * isMobileDataEnabled and returns early if nothing would change. Otherwise it tries up to four
 * reflection strategies and caches the number of the one that succeeds, so later calls run only
 * that one. canToggleMobileData resolves the same four methods without invoking them and sends
 * failure reports to analytics only when none of strategies 1, 2 or 4 resolves.
 */
package com.branelia.mobiledatascheduler.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branelia.mobiledatascheduler.util.AnalyticsLogger;
import com.branelia.mobiledatascheduler.util.DebugLog;
import com.branelia.mobiledatascheduler.util.ExceptionUtil;
import com.branelia.mobiledatascheduler.util.SettingsStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public final class MobileDataController
{

    // Reflection strategy that last succeeded; null while none has worked yet
    private static Integer cachedStrategy = null;

    /**
     * A strategy's success sets cachedStrategy, which makes every later block's guard false, so at
     * most one strategy completes per call. Each guard tests null first, so the Integer is unboxed
     * only once set. If all four fail the cache stays null and the next call tries all again. Once
     * a strategy is cached, only it runs, and if it later throws no other is tried. Example:
     * strategy 1 throws and 2 succeeds, so the cache becomes 2 and the next call runs only block
     * 2.
     */
    public static void setMobileData( Context context, boolean flag )
    {
    	DebugLog.debug(flag + " - " + cachedStrategy);
        // Returning here skips the toggle and records no change date. isMobileDataEnabled can fall
        // back to connection state, so data that is enabled but not connected reads as off and is
        // toggled anyway.
        if ( flag == isMobileDataEnabled(context) )
        {
            return;
        }
        
        // Strategy 1: setMobileDataEnabled(boolean) on the internal mService object
        if ( cachedStrategy == null || cachedStrategy == 1 )
        {
            try
            {
            	final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Resolving by runtime class name gives the concrete class, and getDeclaredField
                // only finds mService if that exact class declares it, not a superclass.
                final Class conmanClass = Class.forName(conman.getClass()
                        .getName());
                final Field iConnectivityManagerField = conmanClass
                        .getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                final Object iConnectivityManager = iConnectivityManagerField.get(conman);
                // The setter is looked up on the concrete class of the mService object, which must
                // itself declare setMobileDataEnabled(boolean).
                final Class iConnectivityManagerClass = Class
                        .forName(iConnectivityManager.getClass().getName());
                final Method setMobileDataEnabledMethodOriginal = iConnectivityManagerClass
                        .getDeclaredMethod("setMobileDataEnabled",
                                Boolean.TYPE);
                setMobileDataEnabledMethodOriginal.setAccessible(true);
                setMobileDataEnabledMethodOriginal.invoke(iConnectivityManager,
                        flag);
                
                SettingsStore.setLastChangeDate(new Date());
                // Caching happens only after both invoke and the change-date write succeed.
                cachedStrategy = 1;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.error(e.getMessage());
            }
        }

        // Strategy 2: setMobileDataEnabled(boolean) declared on ConnectivityManager
        if ( cachedStrategy == null || cachedStrategy == 2 )
        {
            // This is set after setAccessible, so it stays false when the lookup or setAccessible
            // throws.
            boolean methodFound = false;
            try 
            {
                final ConnectivityManager conman = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Unlike strategies 1 and 4, the lookup uses the ConnectivityManager class literal
                // rather than the runtime class, so a method declared only in a subclass is not
                // found.
                final Class conmanClass = ConnectivityManager.class;
                final Method setMobileDataEnabledMethodOriginal = conmanClass
                        .getDeclaredMethod("setMobileDataEnabled", boolean.class);
                setMobileDataEnabledMethodOriginal.setAccessible(true);
                methodFound = true;
                setMobileDataEnabledMethodOriginal.invoke(conman, flag);

                SettingsStore.setLastChangeDate(new Date());
                cachedStrategy = 2;
            } catch(Exception e) {
                DebugLog.error(e.getMessage());
                // Only failures after the method was found are reported
                if ( methodFound )
                {
                    AnalyticsLogger.trackError("3001_2", ExceptionUtil.getDeviceInfo() + " *** " + ExceptionUtil.describe(e));
                }
            }
        }
        
        // Strategy 3: setMobileDataEnabled(String, boolean) on the internal mService object
        if ( cachedStrategy == null || cachedStrategy == 3 )
        {
			try 
			{
		        final ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final Class conmanClass1 = Class.forName(conman.getClass()
						.getName());
				final Field iConnectivityManagerField = conmanClass1
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField.get(conman);
				final Class iConnectivityManagerClass = Class.forName(iConnectivityManager
						.getClass().getName());

				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled", String.class, boolean.class);
				// The package name fills the String parameter of this two-argument variant; the
				// boolean follows it.
				Object[] arguments = {context.getPackageName(), flag};
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager, arguments);
				
				SettingsStore.setLastChangeDate(new Date());
				cachedStrategy = 3;
			} catch (Exception e) {
				DebugLog.error(e.getMessage());
			}
        }

        // Strategy 4: setMobileDataEnabled(boolean) on the runtime class of the ConnectivityManager
        if ( cachedStrategy == null || cachedStrategy == 4 )
        {
			try 
			{
		        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        final Class conmanClass = Class.forName(conman.getClass().getName());
		        // This is the same method name as strategy 2, but resolved on the runtime class,
		        // so it finds a setter that a subclass declares.
		        Method setMobileDataEnabledMethod = conmanClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		        setMobileDataEnabledMethod.setAccessible(true);
		        setMobileDataEnabledMethod.invoke(conman, flag);

		        SettingsStore.setLastChangeDate(new Date());
		        cachedStrategy = 4;
			} catch (Exception e) {
				DebugLog.error(e.getMessage());
			}
        }
    }

    /**
     * Each probe only locates the method setMobileData would call and makes it accessible, without
     * invoking it. A true result means a method exists, not that calling it will succeed. Only
     * strategies 1, 2 and 4 count. Example: if only strategy 3 resolves, the result is false and
     * errors 3002_1, 3002_2 and 3002_4 are reported.
     */
    public static boolean canToggleMobileData( Context context )
    {
    	boolean strategy1 = false;
    	boolean strategy2 = false;
    	boolean strategy3 = false;
    	boolean strategy4 = false;

    	String strategy1ErrorMessage = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final Class conmanClass = Class.forName(cm.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(cm);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

            final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            strategy1 = true;
        } catch(Exception e) {
        	strategy1ErrorMessage = ExceptionUtil.describe(e);
            DebugLog.error(strategy1ErrorMessage);
        }
        
    	String strategy2ErrorMessage = "";
            // The inner catch prints the NoSuchMethodException and rethrows it, so the outer catch
            // records its message like the other probes.
            try {
            	Method setMobileDataEnabledMethod;
				try 
				{
	            	setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				} 
				catch (NoSuchMethodException e) 
				{
					e.printStackTrace();
					throw e;
				}
            	setMobileDataEnabledMethod.setAccessible(true);
            	strategy2 = true;
            } catch(Exception e) {
            	strategy2ErrorMessage = ExceptionUtil.describe(e);
                DebugLog.error(strategy2ErrorMessage);
            	strategy2 = false;
            }
            
    	String strategy3ErrorMessage = "";
		try {
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        final Class conmanClass = Class.forName(cm.getClass().getName());
	        final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
	        iConnectivityManagerField.setAccessible(true);
	        final Object iConnectivityManager = iConnectivityManagerField.get(cm);
	        final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

	        final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", String.class, boolean.class);
			setMobileDataEnabledMethod.setAccessible(true);

	        strategy3 = true;
		} catch (Exception e) {
			strategy3ErrorMessage = ExceptionUtil.describe(e);
            DebugLog.error(strategy3ErrorMessage);
		}

    	String strategy4ErrorMessage = "";
		try {
	        ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        final Class conmanClass = Class.forName(conman.getClass().getName());
	        Method setMobileDataEnabledMethod = conmanClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
	        setMobileDataEnabledMethod.setAccessible(true);

	        strategy4 = true;
		} catch (Exception e) {
			strategy4ErrorMessage = ExceptionUtil.describe(e);
            DebugLog.error(strategy4ErrorMessage);
		}
    
        boolean flag = false;
        if  ( strategy1 || strategy2 || strategy4 ) {
	        flag = true;
        }
        else
        {
        	// In this branch strategies 1, 2 and 4 are all false, so their three checks always
        	// pass; only the 3002_3 report depends on its probe.
        	if ( !strategy1 )
        	{
        		AnalyticsLogger.trackError("3002_1", ExceptionUtil.getDeviceInfo() + " *** " + strategy1ErrorMessage);
        	}
        	if ( !strategy2 )
        	{
        		AnalyticsLogger.trackError("3002_2", ExceptionUtil.getDeviceInfo() + " *** " + strategy2ErrorMessage);
        	}
        	if ( !strategy3 )
        	{
        		AnalyticsLogger.trackError("3002_3", ExceptionUtil.getDeviceInfo() + " *** " + strategy3ErrorMessage);
        	}
        	if ( !strategy4 )
        	{
        		AnalyticsLogger.trackError("3002_4", ExceptionUtil.getDeviceInfo() + " *** " + strategy4ErrorMessage);
        	}
        }

        return flag;
    }
    
	/**
	 * Calls the hidden getMobileDataEnabled on the runtime class through reflection. If any step
	 * throws, it falls back to whether the mobile network is currently connected, and returns
	 * false when no mobile NetworkInfo exists. The fallback can therefore report false while the
	 * data setting is on but no connection is up.
	 */
	public static boolean isMobileDataEnabled(Context context) 
	{
		boolean result = false;
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    try {
			Class connClass = Class.forName(cm.getClass().getName());
			Method getMobileDataEnabledMethod = connClass.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
		    // A null or non-Boolean return throws on the cast or unboxing, and the catch turns
		    // that into the connection-state fallback.
		    result = (Boolean) getMobileDataEnabledMethod.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();

		    NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    if (info != null) {
		    	result = info.isConnected();
		    }

		}
		return result;
	}
}
