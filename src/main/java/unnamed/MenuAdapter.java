/*
 * Copies the menu's visible items once, at construction, so later visibility changes are not seen.
 * A null menu gives an empty list. Rows have two view types: 0 for items with an icon and 1 for
 * category rows without one, each inflated from its own layout. Because of this, a recycled view
 * always matches its row's layout. A checked item shows the indicator.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drawer's rows: the visible items of the menu; an item without an icon is a category row.
 */
final class MenuAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();

	MenuAdapter(Context context, MenuBuilder menu) {
		inflater = LayoutInflater.from(context);
		if (menu != null) {
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).isVisible()) {
					items.add(menu.getItem(i));
				}
			}
		}
	}

	MenuItem getMenuItem(int position) {
		// An out-of-range position gives null here. getItemId, getItemViewType, isEnabled and
		// getView index the list directly instead, so they throw.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getItemId();
	}

	@Override
	public int getViewTypeCount() {
		// This must match the two values getItemViewType returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getIcon() == null ? 1 : 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return items.get(position).isEnabled();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final MenuItem item = items.get(position);
		if (view == null) {
			view = inflater.inflate(getItemViewType(position) == 1 ? LayoutResources.apdw_menu_category_item
					: LayoutResources.apdw_menu_item, parent, false);
		}
		final ImageView icon = (ImageView) view.findViewById(ViewIds3.apdw_menurowicon);
		icon.setImageDrawable(item.getIcon());
		// GONE hides the icon and frees its space in the row.
		icon.setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(ViewIds3.apdw_menurowtitle)).setText(item.getTitle());
		// INVISIBLE hides the indicator but keeps its space.
		view.findViewById(ViewIds3.apdw_menurowindicator).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
