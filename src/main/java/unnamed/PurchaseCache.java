/*
 * Keeps in prefs "_lic_cache" the product ids that had purchase state 0 at the last inventory
 * query; save replaces the "owned" set and reset clears the whole file.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The products owned at the last inventory query, kept in prefs "_lic_cache".
 */
final class PurchaseCache {
	static void reset(Context ctx) {
		PrefsUtil.commitPrefs(ctx.getSharedPreferences("_lic_cache", Context.MODE_PRIVATE).edit().clear());
	}

	static void save(Context ctx, WidgetRegistry inv) {
		Set<String> owned = new HashSet<String>();
		// A null inventory stores an empty set.
		if (inv != null) {
			for (PurchaseInfo pi : inv.getItems()) {
				if (pi.purchaseState == 0) {
					owned.add(pi.productId);
				}
			}
		}
		PrefsUtil.commitPrefs(ctx.getSharedPreferences("_lic_cache", Context.MODE_PRIVATE).edit()
				.putStringSet("owned", owned));
	}
}
