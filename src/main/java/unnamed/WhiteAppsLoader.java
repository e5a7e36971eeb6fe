/*
 * Rebuilds a WhiteAppsManager's pending entries from the "white_apps" preferences, where "n" holds
 * the entry count and each index i has a package name under "p"+i, a string under "s"+i and a flag
 * under "f"+i.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

final class WhiteAppsLoader {
    static void loadWhiteApps(Context ctxt, WhiteAppsManager mgr) {
        // The pending list is cleared first so loading again does not add duplicates.
        mgr.pendingEntries.clear();
        SharedPreferences pref = ctxt.getSharedPreferences("white_apps", Context.MODE_PRIVATE);
        int count = pref.getInt("n", 0);
        for (int i = 0; i < count; ++i) {
            // Keys are built with Locale.US so the digits are always ASCII, e.g. "p2", "s2" and
            // "f2" for index 2.
            String p = String.format(Locale.US, "p%d", i);
            String pn = pref.getString(p, null);
            // Indexes with no package name are skipped; a missing string is passed as null and a
            // missing flag as true.
            if (pn == null) continue;
            String cr = String.format(Locale.US, "s%d", i);
            String sp = pref.getString(cr, null);
            String fl = String.format(Locale.US, "f%d", i);
            boolean foru = pref.getBoolean(fl, true);
            mgr.addEntry(pn, sp, foru);
        }
    }
}
