/*
 * Lists installed apps by package name, with one checkable row per app. Each row shows the app
 * label, or the raw package name if the package is not found. Its icon comes from the shared cache
 * or from an IconLoadTask, with a placeholder bitmap shown while loading. The checkbox follows the
 * inherited selection set. updateData swaps in a new list and rebuilds the selection to match it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.Collection;

final class BlackAppListAdapter extends SelectableAdapter {
	private ArrayList<String> packageNames;
	/**
	 * bitmap holds the no_icon placeholder. loader is a cache keyed by package name and is read
	 * under its own lock.
	 */
	ImageHolder iconCache;

	private LayoutInflater inflater;
	private PackageManager packageManager;

	BlackAppListAdapter(Activity owner) {
		inflater = LayoutInflater.from(owner);

		Context appContext = owner.getApplicationContext();
		packageManager = appContext.getPackageManager();
		packageNames = new ArrayList<String>();

		iconCache = new ImageHolder();
		iconCache.bitmap = BitmapFactory.decodeResource(
				appContext.getResources(), R.drawable.no_icon);
	}

	public static void warmUp() {
	}

	/**
	 * Positions at or past the end give null, and getView then leaves the row as it was. Positions
	 * must not be negative.
	 */
	private String packageNameAt(int position) {
		return position < getCount() ? packageNames.get(position) : null;
	}

	@Override
	public final int getCount() {
		return packageNames.size();
	}

	@Override
	public final Object getItem(int position) {
		return packageNameAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates the row and looks up its children only once. The holder then rides on the
		// view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.black_app_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String packageName = packageNameAt(position);
		if (packageName != null) {
			String title;
			
			try {
				title = packageManager.getApplicationInfo(packageName, 0)
						.loadLabel(packageManager).toString();
			} catch (PackageManager.NameNotFoundException e) {
				title = packageName;
			}
			holder.title.setText(title);

			ImageView iconView = holder.icon;
			if (iconView != null) {
				Drawable icon;
				try {
					// A cache entry that is not a Drawable counts as missing, so the icon is
					// loaded again.
					synchronized (iconCache.loader) {
						icon = (Drawable) iconCache.loader.get(packageName);
					}
				} catch (ClassCastException e) {
					icon = null;
				}
				// A recycled view may still have a load running for an earlier row. It is
				// cancelled before the cached icon is set.
				if (icon != null) {
					// cached icon: stop any pending load for this view
					IconLoadTask task = ImageHolder.getHolderFromView(iconView);
					if (task != null && !task.delegate.isCancelled()) {
						task.cancel(true);
					}
					iconView.setImageDrawable(icon);
				} else {
					IconLoadTask task = ImageHolder.getHolderFromView(iconView);
					boolean startLoad;
					// The same package is already loading, so nothing new starts. A different
					// package, as when a row is recycled from one app to another, is cancelled and
					// replaced. No live task means a new load starts.
					if (task != null && !task.delegate.isCancelled()) {
						String loadingPackage = task.url;
						if (loadingPackage != null && loadingPackage.equals(packageName)) {
							// already loading the same icon
							startLoad = false;
						} else {
							task.cancel(true);
							startLoad = true;
						}
					} else {
						startLoad = true;
					}
					if (startLoad) {
						if (iconCache.bitmap != null) {
							try {
								iconView.setImageBitmap(iconCache.bitmap);
							} catch (Exception e) {
							}
						}
						new IconLoadTask(iconCache, iconView, packageManager)
								.execute(new String[] { packageName });
					}
				}
			}
			// Set on every bind, because a recycled row keeps the checked state of its previous
			// item.
			holder.checkBox.setChecked(isSelected(packageName));

			updateCheckable(convertView, packageName);
		}

		return convertView;
	}

	/**
	 * Keeps a copy of itemList, so later changes by the caller do not reach the adapter. Only
	 * selected names present in the new list survive. In single mode (singleMode on, lockedMode
	 * off), only the first match is kept: list [a,b] with selection [c,b,a] keeps just b.
	 */
	public final void updateData(ArrayList<String> itemList,
			Collection<String> selectedItem) {
		packageNames = (ArrayList<String>) itemList.clone();
		boolean singleMode = AppPrefs.get().singleMode
				&& !AppPrefs.get().lockedMode;
		selected.clear();
		for (String v : selectedItem) {
			if (itemList.contains(v)) {
				selected.add(v);
				if (singleMode) {
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	public final boolean toggleItem(int position) {
		return super.isSelected(packageNameAt(position));
	}

	@Override
	public final void clearSelection() {
		// Also empties the package list, so the adapter shows no rows until updateData is called.
		super.clearSelection();
		packageNames.clear();
		notifyDataSetChanged();
	}

	public final void deselectItem(int position) {
		super.toggle(packageNameAt(position));
	}
}
