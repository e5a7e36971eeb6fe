package unnamed;

import android.app.ActivityManager;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Reads hidden fields of {@link android.app.ActivityManager.RunningAppProcessInfo}
 * through reflection.
 */
public final class ProcessInfoReflector {
    /**
     * Lookups run once. A missing field stays null, and later reads skip reflection.
     */
    private static boolean initialized;

    private static Field flagsField;

    private static Field processStateField;

    /**
     * Returns 0 when the field is missing or cannot be read.
     */
    public static int getFlags(ActivityManager.RunningAppProcessInfo info) {
        initReflection();

        if (flagsField != null) {
            try {
                return flagsField.getInt(info);
            } catch (Throwable t) {
                // ignored
            }
        }

        return 0;
    }

    /**
     * Any Throwable during lookup leaves that field null instead of failing the caller.
     */
    private static void initReflection() {
        if (initialized) {
            return;
        }

        try {
            flagsField = ActivityManager.RunningAppProcessInfo.class.getField("flags");
        } catch (Throwable t) {
            flagsField = null;
        }

        // processState is looked up only on API 21 and up. Below that, getProcessState always
        // returns -1.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                processStateField = ActivityManager.RunningAppProcessInfo.class.getField("processState");
            } catch (Throwable t) {
                processStateField = null;
            }
        } else {
            processStateField = null;
        }

        initialized = true;
    }

    /**
     * Gets the process state by reflecting the hidden field on API 21 and higher.
     * Returns -1 when the field is not available.
     *
     * @param processInfo process info.
     * @return process state value.
     */

    public static int getProcessState(ActivityManager.RunningAppProcessInfo processInfo) {
        initReflection();

        if (processStateField != null) {
            try {
                return processStateField.getInt(processInfo);
            } catch (Throwable ignore) { }
        }

        return -1;
    }
}
