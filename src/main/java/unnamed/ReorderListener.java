/*
 * Applies a drag move in the selection list. It moves the item within the adapter's items and
 * re-selects its key at the target index in the settings. It then locks that button, refreshes the
 * list and saves the new order.
 */
package unnamed;

final class ReorderListener implements ItemMoveListener {
	final SelectionFragment host;

	ReorderListener(SelectionFragment msg) {
		host = msg;
	}

	@Override
	public final void onItemMoved(int fromPosition, int toPosition) {
		if (fromPosition == toPosition || host.listAdapter == null)
			return;

		SelectableList list = host.listAdapter;
		StatusInfo item = list.itemAt(fromPosition);
		list.settings.deselect(item.summary);
		ActionButtonSettings model = list.settings;

		String key = item.summary;
		model.actionButtons.get(key).locked = true;
		model.selectedButtons.add(toPosition, key);

		list.items.remove(fromPosition);
		list.items.add(toPosition, item);

		host.listAdapter.notifyDataSetChanged();

		SelectionFragment.saveOrder(host);
	}
}
