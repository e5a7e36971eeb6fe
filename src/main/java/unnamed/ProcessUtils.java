/*
 * Process and thread queries. The current process name is looked up once from the running-process
 * list and cached in static fields, together with a short suffix form. The cached name is compared
 * with the package name to detect the main process.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

public final class ProcessUtils {
  private static String processName;
  private static String shortProcessName;

  private ProcessUtils() {}

  public static boolean isMainThread() {
    Looper looper = Looper.myLooper();
    // Threads without a Looper get null here, so they count as not main.
    return null != looper && looper == Looper.getMainLooper();
  }

  public static boolean isMainProcess(final Context context) {
    // A null context is treated as the main process.
    return null == context ? true : getProcessName(context).equals(context.getPackageName());
  }

  /**
   * The context is read only on the first call; later calls return the cached name whatever
   * context is passed.
   */
  public static String getProcessName(final Context ctx) {
    // Cache the process name
    if (null == processName) {
      synchronized (ProcessUtils.class) {
        if (null == processName) {
          processName = getProcessName(android.os.Process.myPid(), ctx);

          // Fall back to the package name
          if (TextUtils.isEmpty(processName)) {
            processName = ctx.getPackageName();
          }
        }
      }
    }
    // Cache the short process name as well.
    if (null == shortProcessName) {
      synchronized (ProcessUtils.class) {
        if (null == shortProcessName) {
          // Example: package a.b with process a.b:sync gives sync, a.b alone gives main, and a
          // name not starting with a.b is kept whole.
          String after = ctx.getPackageName();
          if (processName.startsWith(after)) {
            after = processName.substring(after.length());
            if (after.startsWith(":") || after.startsWith(".")) {
              after = after.substring(1);
            }
            shortProcessName = (after.length() == 0) ? "main" : after;
          } else {
            shortProcessName = processName;
          }
        }
      }
    }
    return processName;
  }

  public static void killProcess() {
    try {
      int pid = android.os.Process.myPid();
      android.os.Process.killProcess(pid);
      // System.exit runs only if killProcess returns; any Throwable is swallowed.
      System.exit(10);
    } catch (final Throwable ex) {

    }
  }

  /**
   * Returns the name of the running process with the given pid, or null if none is found.
   */
  private static String getProcessName(final int pid, final Context ctx) {
    String procName = null;

    final ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    if (null != manager) {
      List< ActivityManager.RunningAppProcessInfo > processInfos = manager.getRunningAppProcesses();
      if ((null != processInfos) && (processInfos.size() > 0)) {
        for (final ActivityManager.RunningAppProcessInfo info : processInfos) {
          // The first entry with a matching pid wins; entries without a process name are skipped.
          if (null != info && null != info.processName && pid == info.pid) {
            procName = info.processName;
            break;
          }
        }
      }
    }

    return procName;
  }
}
