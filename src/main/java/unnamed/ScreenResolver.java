package unnamed;

import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Method;

/** Reads the root screen that a PreferenceManager holds; the getter is not public. */
final class ScreenResolver {
    static PreferenceScreen resolveScreen(PreferenceManager manager) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("getPreferenceScreen");
            m.setAccessible(true);
            return (PreferenceScreen) m.invoke(manager);
        } catch (Exception e) {
            return null;
        }
    }
}
