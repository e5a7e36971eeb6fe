package unnamed;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

/**
 * Labels of running services.
 */
final class PackageScanner {
	private PackageScanner() {
	}

	/** The item's own label when it has one, else the class name without its package. */
	static CharSequence loadServiceLabel(PackageManager pm, String className, PackageItemInfo item) {
		if (item != null && (item.labelRes != 0 || item.nonLocalizedLabel != null)) {
			final CharSequence label = item.loadLabel(pm);
			if (label != null) {
				return label;
			}
		}
		final int dot = className.lastIndexOf('.');
		return dot >= 0 ? className.substring(dot + 1) : className;
	}
}
