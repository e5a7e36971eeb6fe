/*
 * Lazily created single instance that holds package and package/process entries, loaded by
 * WhiteAppsLoader during construction. keys keeps insertion order, entries maps each key to its
 * label, and packageNames tracks packages whose latest entry covers the whole package. reset drops
 * the instance, so the next getInstance loads everything again.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

public final class WhiteAppsManager {
    private static WhiteAppsManager instance = null;
    public ArrayMap<String, ProcessLabel> entries;
    public ArrayMap<String, ProcessLabel> pendingEntries;
    public ArrayList<String> keys;
    public HashSet<String> packageNames;
    /**
     * Reused by every makeKey call, and each call clears it before building a key.
     */
    private static StringBuilder keyBuilder = new StringBuilder(128);

    private WhiteAppsManager(Context context) {
        this.entries = new ArrayMap<>(8);
        this.pendingEntries = new ArrayMap<>(8);
        this.keys = new ArrayList<>(8);
        this.packageNames = new HashSet<>(8);
        WhiteAppsLoader.loadWhiteApps(context, this);
    }

    public static WhiteAppsManager getInstance(Context context) {
        if(instance == null) {
            instance = new WhiteAppsManager(context);
        }

        return instance;
    }

    public static String getPrefName() {
        return "white_apps";
    }

    /**
     * For example, ("com.x", "svc") gives "com.x/svc", and a null process name gives just "com.x".
     */
    public static String makeKey(String packageName, String processName) {
        keyBuilder.setLength(0);
        keyBuilder.append(packageName);
        if(processName != null) {
            keyBuilder.append('/').append(processName);
        }

        return keyBuilder.toString();
    }

    /**
     * pendingEntries is left untouched.
     */
    void clearEntries() {
        this.entries.clear();
        this.keys.clear();
        this.packageNames.clear();
    }

    void addEntry(String packageName, String processName, boolean enabled) {
        ProcessLabel label = new ProcessLabel();
        label.name = packageName;
        label.detail = processName;
        label.ongoing = enabled;
        String key = makeKey(packageName, processName);
        this.entries.put(key, label);
        // A repeated key replaces the label in entries but is appended to keys again, so getEntry
        // can return the same label at two indices.
        this.keys.add(key);
        // an entry without a process name covers the whole package
        if(processName == null) {
            this.packageNames.add(packageName);
        } else {
            // Adding a process entry takes the package out of packageNames, even if a
            // whole-package entry for it was added earlier.
            this.packageNames.remove(packageName);
        }
    }

    public static void reset() {
        instance = null;
    }

    public final ProcessLabel getEntry(int index) {
        ProcessLabel ret = null;
        // Out-of-range indices, negative ones included, return null instead of throwing.
        if(index >= 0 && index < this.keys.size()) {
            String key = this.keys.get(index);
            ret = this.entries.get(key);
        } else {
            ret = null;
        }

        return ret;
    }
}
