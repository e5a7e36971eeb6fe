/*
 * Saves and restores an AppBlacklist in the "black_apps" shared preferences. Key "n" holds the
 * package count, "p0" to "p(n-1)" the names, and "e" the enabled flag. Loading clears the list
 * first and skips missing names. Saving rewrites every key, commits, and tells the backup agent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;

import java.util.HashSet;

final class BlackAppsStore {
    static void loadBlackApps(Context context,
                                      AppBlacklist blackApps) {
        AppBlacklist.clearPackages(blackApps);
        SharedPreferences prefs = context.getSharedPreferences("black_apps", 0);
        int n = prefs.getInt("n", 0);
        for (int i = 0; i < n; ++i) {
            String pkgName = prefs.getString("p" + i, null);
            if (pkgName != null) {
                AppBlacklist.addPackageTo(blackApps, pkgName);
            }
        }
        blackApps.enabled = prefs.getBoolean("e", false);
    }

    static void saveBlackApps(Context context,
                                      AppBlacklist blackApps) {
        HashSet<String> pkgNames = blackApps.packages;
        SharedPreferences.Editor editor = context.getSharedPreferences("black_apps", 0).edit();
        // Clearing first drops stale "p" keys left over when the list has shrunk.
        editor.clear();
        editor.putInt("n", pkgNames.size());
        int i = 0;
        for (String pkgName : pkgNames) {
            editor.putString("p" + i, pkgName);
            ++i;
        }
        editor.putBoolean("e", blackApps.enabled);
        PrefCommitter.commitOrLog(editor);
        MyBackupAgent.notifyBackupDataChanged(context);
    }
}
