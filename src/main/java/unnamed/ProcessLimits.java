package unnamed;

import android.os.Build;

/**
 * What finding the app in front takes on this system: from Lollipop it is found through usage
 * stats (or the process list), which from Lollipop MR1 need the user's usage access.
 */
public final class ProcessLimits {
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= 21;
	}

	public static boolean requiresUsageAccess() {
		return Build.VERSION.SDK_INT >= 22;
	}

	public static boolean isUsageCheckRequired() {
		return requiresUsageAccess();
	}
}
