package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

public final class AppOpsHelper {

  /**
   * Returns MODE_IGNORED below KitKat, and MODE_ERRORED whenever the check throws.
   */
  @SuppressLint("NewApi")
  public static int checkOp(Context context, String op, int uid, String packageName) {
    AppOpsManager aom = getAppOpsManager(context);
    if (aom == null) {
      return AppOpsManager.MODE_IGNORED;
    }
    try {
      return aom.checkOp(op, uid, packageName);
    } catch (Exception e) {
      return AppOpsManager.MODE_ERRORED;
    }
  }

  /**
   * Same result mapping as checkOp. The catch covers any exception the no-throw variant still
   * raises.
   */
  @SuppressLint("NewApi")
  public static int checkOpNoThrow(Context context, String op, int uid, String packageName) {
    AppOpsManager aom = getAppOpsManager(context);
    if (aom == null) {
      return AppOpsManager.MODE_IGNORED;
    }
    try {
      return aom.checkOpNoThrow(op, uid, packageName);
    } catch (Exception e) {
      // Catch no such application (which might be a physical device
      // without a installed package).
      return AppOpsManager.MODE_ERRORED;
    }
  }

  /**
   * These fields are filled once on the first reflective call and kept for the life of the
   * process.
   */
  private static boolean reflectionInitialized;
  private static Method checkOpMethod;
  private static Method checkOpNoThrowMethod;

  /**
   * Checks op code 63 through the hidden checkOpNoThrow(int, int, String),
   * looked up with reflection on first use.
   *
   * @param context Context to get the app ops manager from.
   * @param uid Uid for op to check.
   * @param sName Package name to check.
   * @return Check op result.
   */
  public static int checkOpReflective(Context context, int uid, String sName) {
    AppOpsManager mgr = getAppOpsManager(context);
    if (mgr == null) {
      return AppOpsManager.MODE_IGNORED;
    }

    // The flag is set before the lookups, so a failed lookup leaves the method null and is never
    // retried.
    if (!reflectionInitialized) {
      reflectionInitialized = true;
      try {
        checkOpMethod = AppOpsManager.class.getMethod("checkOp",
            int.class, int.class, String.class);
      } catch (NoSuchMethodException e) {
        checkOpMethod = null;
      }
      try {
        checkOpNoThrowMethod = AppOpsManager.class.getMethod("checkOpNoThrow",
            int.class, int.class, String.class);
      } catch (NoSuchMethodException e) {
        checkOpNoThrowMethod = null;
      }
    }

    // Any reflection or invocation failure falls through to MODE_ERRORED.
    if (checkOpNoThrowMethod != null) {
      try {
        return (Integer) checkOpNoThrowMethod.invoke(mgr,
            63, uid, sName);
      } catch (Exception e) {
        // pass
      }
    }

    // We weren't able to get it with any method. Fail.
    return AppOpsManager.MODE_ERRORED;
  }

  /**
   * Get a user-friendly string of the given AppOpsManager mode constant. This is for logging
   * purposes only.
   */
  public static String modeToString(int mode) {
    // Unlisted modes keep their number, e.g. 7 gives "UNKNOWN(7)".
    String modeName;
    switch (mode) {
    case AppOpsManager.MODE_ALLOWED:
      modeName = "MODE_ALLOWED";
      break;
    case AppOpsManager.MODE_IGNORED:
      modeName = "MODE_IGNORED";
      break;
    case AppOpsManager.MODE_ERRORED:
      modeName = "MODE_ERRORED";
      break;
    case AppOpsManager.MODE_DEFAULT:
      modeName = "MODE_DEFAULT";
      break;
    default:
      modeName = "UNKNOWN(" + mode + ")";
      break;
    }

    return modeName;
  }

  /**
   * Null below KitKat, and every caller maps that to MODE_IGNORED.
   */
  private static AppOpsManager getAppOpsManager(Context context) {
    if (!isSupported()) {
      return null;
    }

    AppOpsManager mgr = (AppOpsManager) context
        .getSystemService(Context.APP_OPS_SERVICE);
    return mgr;
  }

  public static boolean isSupported() {
    // AppOpsManager exists from API 19 (KitKat).
    boolean bMin = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    return bMin;
  }
}
