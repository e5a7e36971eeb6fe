package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores string lists in shared prefs as a JSON array string, and writes prefs with apply() or
 * commit() depending on the calling thread.
 */
public final class PrefsUtil {
    /**
     * Reads a list of strings stored as a JSON array string at the given shared
     * prefs key, or null if the key is absent.
     */
    public static ArrayList<String> getStringList(SharedPreferences sp,
            String key) {
        // The cast holds because fillStringList returns either the ArrayList passed in or null.
        return (ArrayList<String>)fillStringList(sp, key,
                new ArrayList<String>());
    }

    /**
     * Returns null, not an empty list, when the key is absent; a value that fails to parse as a
     * JSON array gives back the empty collection.
     */
    private static Collection<String> fillStringList(SharedPreferences sp,
            String key, Collection<String> out) {
        String listJson = sp.getString(key, null);
        if (null == listJson) {
            out = null;
        } else {
            try {
                JSONArray array = new JSONArray(listJson);
                for (int i = 0, count = array.length(); i < count; i++) {
                    out.add(array.optString(i));
                }
            } catch (JSONException e) {
            }
        }
        return out;
    }

    /**
     * Writes the editor's changes asynchronously with apply() or synchronously
     * with commit().
     * @return The value returned from {@link SharedPreferences.Editor#commit},
     *         or true always if asynchronous.
     */
    public static boolean commitPrefs(SharedPreferences.Editor editor) {
        boolean isOK;

        // On the main thread, apply() avoids blocking on disk; elsewhere commit() reports the real
        // write result.
        if (ProcessUtils.isMainThread()) {
            editor.apply();
            isOK = true;
        } else {
            isOK = editor.commit();
        }

        return isOK;
    }
}
