/*
 * Turns mobile data on or off through the phone service, which it reaches by calling
 * ServiceManager.getService("phone") via reflection and wrapping the binder as ITelephony; it also
 * reports whether a call is active. The reflective lookup runs once, and if it fails every later
 * data request returns false.
 */
package unnamed;

import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TelephonyHelper
{
	private static Method serviceMethod;
	private static boolean reflectionReady;

	private static ITelephony getTelephony ()
	{
		if (!reflectionReady)
		{
			// Set before the lookup so a failed lookup is never retried.
			reflectionReady = true;

			try
			{
				final Class<?> serviceClazz = Class.forName ("android.os.ServiceManager");
				final Class<?>[] types = new Class<?>[] {
					String.class
				};
				serviceMethod = serviceClazz.getMethod ("getService", types);
			}
			catch (ClassNotFoundException e)
			{
			}
			catch (NoSuchMethodException e)
			{
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		if (null == serviceMethod)
		{
			return null;
		}
		try
		{
			final IBinder retbinder = (IBinder) serviceMethod.invoke (null, new Object[] {
				"phone"
			});
			return ITelephony.Stub.asInterface (retbinder);
		}
		catch (IllegalAccessException e)
		{
		}
		catch (InvocationTargetException e)
		{
		}
		return null;
	}

	public static boolean isInCall ()
	{
		final TelephonyManager tm = AppContext.getInstance ().getTelephonyManager ();
		try
		{
			// Ringing and off-hook both count as in a call; any failure, including a null manager,
			// reads as not in a call.
			return tm.getCallState () != TelephonyManager.CALL_STATE_IDLE;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	static Boolean dataEnabled;

	public static boolean disableData ()
	{
		try
		{
			final ITelephony tele = getTelephony ();
			if (null != tele)
			{
				tele.disableDataConnectivity (AppContext.getContext ().getPackageName ());
				// dataEnabled stays null until a request succeeds and then holds the last state
				// requested; an exception leaves it unchanged and returns false.
				dataEnabled = false;
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public static boolean enableData ()
	{
		try
		{
			final ITelephony tele = getTelephony ();
			if (null != tele)
			{
				tele.enableDataConnectivity (AppContext.getContext ().getPackageName ());
				dataEnabled = true;
				return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
}
