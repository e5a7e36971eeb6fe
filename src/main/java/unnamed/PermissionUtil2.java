/*
 * Three lazily cached text values from TextResources drive a permission check, an alternative
 * permission check and a command sent for a toggle. Each value is fetched once. A null result or
 * an exception caches an empty string, which makes the matching method return false from then on.
 * The checks ask whether the current process and user hold the named permission, and the command
 * is formatted with the flag and run through TextTask.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil2 {
	private static String cachedPermission;
	private static String cachedAltPermission;
	private static String cachedFlagCommand;
	
	public static boolean hasPermission(Context context) {
		if (cachedPermission == null) {
			String newVal = null;
			try {
				newVal = TextResources.getText("");
			} catch (Exception e) {
			}
			if (newVal == null) newVal = "";
			cachedPermission = newVal;
		}
		
		if (cachedPermission.length() != 0) {
			try {
				return (context.checkPermission(cachedPermission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED);
			} catch (Throwable e) {}
		}
		
		return false;
	}
	
	public static boolean sendFlagCommand(Context context, boolean on) {
		if (cachedFlagCommand == null) {
			String newVal = null;
			try {
				newVal = TextResources.getText("");
			} catch (Exception e) {
			}
			if (newVal == null) newVal = "";
			cachedFlagCommand = newVal;
		}
		
		if (cachedFlagCommand.length() != 0) {
			// The on flag goes into the template's format slot as the text true or false.
			String cmd = String.format(cachedFlagCommand, Boolean.toString(on));
			TextTask.execute(cmd, new AirplaneModeTask(context, (byte) 0));
			return true;
		}
		
		return false;
	}
	
	public static boolean hasAltPermission(Context context) {
		if (cachedAltPermission == null) {
			String newVal = null;
			try {
				newVal = TextResources.getText("");
			} catch (Exception e) {
			}
			if (newVal == null) newVal = "";
			cachedAltPermission = newVal;
		}
		
		if (cachedAltPermission.length() != 0) {
			try {
				return (context.checkPermission(cachedAltPermission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED);
			} catch (Throwable e) {}
		}
		
		return false;
	}
}
