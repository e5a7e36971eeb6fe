/*
 * Holds per-app fields such as label, package, cache size and install time; only the system flag
 * is fixed at construction.
 */
package unnamed;

import android.content.pm.PackageItemInfo;

public class AppInfo {
    PackageItemInfo itemInfo;
    public CharSequence label;
    String packageName;
    long cacheSize;
    final boolean isSystem;
    int sortOrder;

    String category;
    String className;
    boolean hidden;
    boolean checked;
    long installTime;

    public AppInfo(boolean system) {
		isSystem = system;
	}
}
