package unnamed;

import android.content.ComponentName;

import java.util.Comparator;

/**
 * Orders add-on components by package first, so each package's components sit together, then by
 * label, then by class name.
 */
final class ComponentComparator implements Comparator<ComponentName> {
	final AddOnManager manager;

	ComponentComparator(AddOnManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(ComponentName a, ComponentName b) {
		int r = a.getPackageName().compareTo(b.getPackageName());
		if (r == 0) {
			String la = manager.infos.get(a).label, lb = manager.infos.get(b).label;
			r = la == null ? (lb == null ? 0 : -1) : lb == null ? 1 : la.compareToIgnoreCase(lb);
		}
		return r != 0 ? r : a.getClassName().compareTo(b.getClassName());
	}
}
