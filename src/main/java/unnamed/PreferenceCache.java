package unnamed;

import android.content.Context;
import android.support.v4.util.LruCache;

/**
 * Provides a way to have a single instance of a file preferences object per app.
 */
public final class PreferenceCache {

    private static volatile PreferenceCache instance;

    /**
     * LRU cache for the {@link PrefsEditor} objects.
     */
    private LruCache<String, PrefsEditor> cache = new BoundedLruCache();

    /**
     * Prevent outside instantiation.
     */
    private PreferenceCache() {
    }

    /**
     * Returns the singleton instance of the preference cache for this app.
     * <p/>
     * Thread-safe.
     */
    private static PreferenceCache getInstance() {
        // The first check skips the lock once the instance exists; the second stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public static PrefsEditor getPreferences(Context context, String name) {
        // Every caller gets mode "jpref".
        return getInstance().openPreferences(context, "jpref", name);
    }

    /**
     * Returns the cached {@link PrefsEditor} for the supplied name and mode,
     * creating it on first use.
     *
     * @param mode     required mode
     * @param name    required name of the preferences
     * @return the file preferences object
     */
    private PrefsEditor openPreferences(Context context, String mode, String name) {
        // The lock makes get-then-put atomic, so two threads never create separate editors for one
        // key.
        synchronized (this) {
            // For example, name "settings" with mode "jpref" gives the key "settingsjpref".
            final String key = name + mode;
            PrefsEditor prefs = cache.get(key);
            if (prefs == null) {
                final PrefsEditor fp =
                        prefs = new PrefsEditor(context, mode, name);
                // The bounded cache may evict this entry, after which a later call creates a new
                // editor.
                cache.put(key, fp);
            }
            return prefs;
        }
    }

}
