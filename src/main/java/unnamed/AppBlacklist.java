/*
 * Keeps one process-wide set of package names, filled through BlackAppsStore on first access, plus
 * a state/pendingName pair that starts cleared. load replaces the set, saves it and switches the
 * keep-alive receiver to match enabled. isActive needs both enabled and a non-empty set.
 */
package unnamed;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeRecv;

import java.util.Collection;
import java.util.HashSet;

/**
 * Singleton holding the set of black-listed app packages.
 */
public final class AppBlacklist {

    public HashSet<String> packages = new HashSet<>(8);
    private static volatile AppBlacklist instance;
    public int state;
    public String pendingName;
    public boolean enabled;

    private AppBlacklist(Context context) {
        BlackAppsStore.loadBlackApps(context, this);
        clearState();
    }

    public static String getPrefKey() {
        return "black_apps";
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; only the first
     * caller's context is used for loading, and later contexts are ignored until clearInstance
     * resets the field.
     */
    public static AppBlacklist getInstance(Context context) {
        if (instance == null) {
            synchronized (AppBlacklist.class) {
                if (instance == null) {
                    instance = new AppBlacklist(context);
                }
            }
        }
        return instance;
    }

    private void addPackage(String packageName) {
        packages.add(packageName);
    }

    static void clearPackages(AppBlacklist blacklist) {
        blacklist.packages.clear();
    }

    static void addPackageTo(AppBlacklist blacklist, String packageName) {
        blacklist.addPackage(packageName);
    }

    public static void stopKeepAlive(Context context) {
        DontKillMeRecv.setEnabled(context, false);
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * The set is cleared and refilled before saveBlackApps receives this object, and duplicate
     * names collapse in the HashSet, so saving sees exactly the new distinct packages.
     */
    final void load(Context context, Collection<String> newPackages) {
        packages.clear();

        for (String pkg : newPackages) {
            addPackage(pkg);
        }

        BlackAppsStore.saveBlackApps(context, this);
        DontKillMeRecv.setEnabled(context, enabled);
    }

    public final boolean isActive() {
        return enabled && packages.size() > 0;
    }

    public final boolean isOn() {
        return state == 1;
    }

    public final void clearState() {
        state = -1;
        pendingName = null;
    }
}
