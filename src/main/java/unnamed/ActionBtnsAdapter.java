/*
 * Shows every action button in ActionButtonSettings as a multiple-choice row, with the check mark
 * taken from the button's locked flag. Rows are built once, in the map's iteration order, so a row
 * keeps its position while selections change. Saving records the keys in selection.items.
 * Restoring first deselects every row, then selects each saved key again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * Every action button the device can show, checked when it is chosen.
 */
public final class ActionBtnsAdapter extends BaseAdapter {
	public static final class Item {
		public final String key;
		public final String title;

		Item(StatusInfo info) {
			// A row's key comes from the StatusInfo's summary field, the same field used when
			// saving.
			key = info.summary;
			title = info.title;
		}
	}

	private final LayoutInflater inflater;
	private final ArrayList<Item> rows = new ArrayList<Item>();
	public final ActionBtnsList selection;

	public ActionBtnsAdapter(Context ctx, ActionBtnsList list) {
		inflater = LayoutInflater.from(ctx);
		selection = list;
		for (StatusInfo info : list.settings.actionButtons.values()) {
			rows.add(new Item(info));
		}
	}

	public boolean isChecked(String key) {
		// The key must be present in the settings map; every row key comes from that map.
		return selection.settings.actionButtons.get(key).locked;
	}

	public void notifyItemChanged(String key) {
		// The key is ignored and the whole list redraws.
		notifyDataSetChanged();
	}

	public void onSaveInstanceState(Bundle outState) {
		ArrayList<String> keys = new ArrayList<String>();
		for (StatusInfo info : selection.items) {
			keys.add(info.summary);
		}
		outState.putStringArrayList("action_btns", keys);
	}

	public void restoreState(Bundle state) {
		final ArrayList<String> keys = state.getStringArrayList("action_btns");
		if (keys != null) {
			// Clearing every row first means a button absent from the saved keys ends up
			// unselected.
			for (Item row : rows) {
				selection.set(row.key, false);
			}
			for (String key : keys) {
				selection.set(key, true);
			}
			// Runs only when saved keys existed; otherwise the current selection stays as it is.
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Item getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row is reused as it is, and its text and check mark are overwritten
			// below.
			view = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		final CheckedTextView text = (CheckedTextView) view;
		text.setText(rows.get(position).title);
		text.setChecked(isChecked(rows.get(position).key));
		return view;
	}
}
