/*
 * Reports whether screen rotation is locked. It first tries the platform's internal
 * RotationPolicy.isRotationLocked, found through reflection on the first call only. Otherwise it
 * falls back to the accelerometer-rotation system setting.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class RotationLockUtil {
	private static Method rotationLockedMethod = null;
	private static boolean rotationPolicyInitialized = false;

	public static boolean isRotationLocked(final Context context) {
		ensureRotationPolicy(context);

		if (rotationLockedMethod != null) {
			try {
				return (Boolean) rotationLockedMethod.invoke(null, context);
			} catch (final Exception e) {
				// A failed reflective call turns that path off for the process, so later calls go
				// straight to the setting.
				rotationLockedMethod = null;
			}
		}

		boolean result = false;
		try {
			// A value of 0, or a missing setting that defaults to 0, means auto-rotate is off,
			// which counts as locked.
			result = (Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) == 0);
		} catch (final Exception e) {
			Logger2.log(context, "IsRotationLocked()", e);
		}
		return result;
	}

	public static void ensureRotationPolicy(final Context context) {
		if (!rotationPolicyInitialized) {
			// try new APIs
			try {
				final Class<?> clazz = Class.forName("com.android.internal.view.RotationPolicy");
				try {
					rotationLockedMethod = clazz.getMethod("isRotationLocked", Context.class);
					rotationLockedMethod.setAccessible(true);
				} catch (final Exception e) {
				}
			} catch (final ClassNotFoundException e1) {
			}
			// The missing method is logged only on API 16 or later.
			if (Build.VERSION.SDK_INT >= 16) {
				if (rotationLockedMethod == null) {
					Logger2.log(context, "MyRotationPolicy: failed to get new APIs!");
				}
			}
			rotationPolicyInitialized = true;
		}
	}
}
