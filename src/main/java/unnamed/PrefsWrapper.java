/*
 * Reads boolean and long preferences directly from a SharedPreferences, or, when prefs is null,
 * through MultiProcessProvider by querying a URI built from the prefs name, the key and a
 * one-letter type code. Writes go through Editor, which only reaches the direct preferences. The
 * change callback walks the Watcher map under the wrapper's own lock.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

public final class PrefsWrapper
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Used as a set of watchers keyed by themselves; it is read under this object's lock.
     */
    private ArrayMap<Watcher, Watcher> listeners;
    /**
     * When null, every read takes the provider path and every edit is dropped.
     */
    SharedPreferences prefs;
    String prefsName;
    Context context;
    NotifyingQueryHandler queryHandler;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs,
                                          String key)
    {
        synchronized(this) {
            if (null != listeners) {
                for (Watcher l: listeners.keySet()) {
                }
            }
        }
    }

    public long getLong(String key) {
        long value = 0L;
        if (null != prefs) {
            value = prefs.getLong(key, value);
        } else {
            // Any failure in the provider path, including a null context or a failed query, is
            // swallowed, and the result stays at the default 0.
            try {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(MultiProcessProvider.buildUri("x",
                        prefsName, key, "l"), null, null, null, null);
                value = MultiProcessProvider.readLong(cursor);
            } catch (Throwable ignore) {}
        }
        return value;
    }

    public Editor edit() {
        return new Editor(this, (byte) 0);
    }

    /**
     * Same fallback as getLong with type code "b". A missing key or any provider failure gives
     * false.
     */
    public boolean getBoolean(String key) {
        boolean value = false;
        if (null != prefs) {
            value = prefs.getBoolean(key, value);
        } else {
            try {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(MultiProcessProvider.buildUri("x",
                        prefsName, key, "b"), null, null, null, null);
                value = MultiProcessProvider.readBoolean(cursor);
            } catch (Throwable ignore) {}
        }
        return value;
    }

    /**
     * Uses type code "c" and reads the answer as a boolean, so an absent key and a provider error
     * both give false.
     */
    public boolean contains(String key) {
        boolean value = false;
        if (null != prefs) {
            value = prefs.contains(key);
        } else {
            try {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(MultiProcessProvider.buildUri("x",
                        prefsName, key, "c"), null, null, null, null);
                value = MultiProcessProvider.readBoolean(cursor);
            } catch (Throwable ignore) {}
        }
        return value;
    }
    /**
     * Edits the wrapped preferences. There is no writer behind the provider, so without prefs
     * the edits are dropped.
     */
    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(PrefsWrapper owner, byte unused) {
            // A new Editor is made on each edit() call and holds its own SharedPreferences.Editor,
            // so changes from separate edit() calls are applied independently.
            editor = null == owner.prefs ? null : owner.prefs.edit();
        }

        /**
         * Each put or remove returns this even when nothing is recorded, so chained calls work the
         * same in both modes.
         */
        public Editor putLong(String key, long value) {
            if (null != editor) {
                editor.putLong(key, value);
            }
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            if (null != editor) {
                editor.putBoolean(key, value);
            }
            return this;
        }

        public Editor remove(String key) {
            if (null != editor) {
                editor.remove(key);
            }
            return this;
        }

        /**
         * Nothing reaches the preferences until apply is called; SharedPreferences.apply persists
         * asynchronously.
         */
        public void apply() {
            if (null != editor) {
                editor.apply();
            }
        }
    }
}
