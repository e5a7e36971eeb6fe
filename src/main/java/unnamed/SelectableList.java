/*
 * Holds the ActionBtnsList's own items list and settings, not copies, so a move or delete made on
 * that list shows on the next refresh of the rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.List;

/**
 * The chosen action buttons in their order, one row each with a drag handle.
 */
public final class SelectableList extends BaseAdapter {
	/**
	 * Kept so the owning fragment can save the order after a move or delete.
	 */
	final ActionButtonSettings settings;
	final List<StatusInfo> items;
	private final LayoutInflater inflater;

	public SelectableList(Context ctx, ActionBtnsList list) {
		settings = list.settings;
		items = list.items;
		inflater = LayoutInflater.from(ctx);
	}

	StatusInfo itemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its title text is set again.
		final View row = convertView != null ? convertView : inflater.inflate(R.layout.st_action_btn_row, parent, false);
		((TextView) row.findViewById(android.R.id.text1)).setText(itemAt(position).title);
		return row;
	}
}
