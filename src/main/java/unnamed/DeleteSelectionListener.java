/*
 * Deletes the chosen rows from the owner's list and deselects each row's summary in the adapter
 * settings. It then refreshes the list, notifies the owner and rebuilds the options menu.
 */
package unnamed;

final class DeleteSelectionListener implements SelectionCallback {
	final SelectionFragment owner;
	DeleteSelectionListener(SelectionFragment owner) {
		this.owner = owner;
	}
	@Override
	public final void onItemsSelected(final int[] indices) {
		if (indices.length > 0) {
			// A removal is skipped once only one item is left, so the list never becomes empty.
			// Indices outside the current range are ignored.
			for (int idx : indices) {
				if (owner.adapter.getCount() > 1) {
					SelectableList adapter = owner.adapter;					
					if (idx >= 0 && idx < adapter.getCount()) {
						StatusInfo info = adapter.itemAt(idx);
						adapter.settings.deselect(info.summary);
						adapter.items.remove(idx);
					}
				}
			}
			owner.adapter.notifyDataSetChanged();
			owner.onItemsDeleted();
			owner.getActivity().supportInvalidateOptionsMenu();
		}		
	}
	@Override
	public final boolean isSelectionEnabled() {
		// Allowed only while no swiped row is still collapsing and more than one item exists.
		return owner.touchListener.dismissCount <= 0 
				&& owner.adapter.getCount() > 1;
	}
}
