package unnamed;

final class DeleteSelectionListener implements SelectionCallback {
	final ListPanel owner;
	DeleteSelectionListener(ListPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void onDeleteSelected(final int[] indices) {
		// An empty array changes nothing and sends no notifications.
		if (indices.length > 0) {
			for (int idx : indices) {
				// At least one item always remains. Each index applies to the list as it stands
				// after earlier removals.
				if (owner.adapter.getCount() > 1) {
					ListAdapter2 adapter = owner.adapter;					
					if (idx >= 0 && idx < adapter.getCount()) {
						StatusInfo info = adapter.getInfo(idx);
						adapter.store.remove(info.summary);
						adapter.items.remove(idx);
					}
				}
			}
			owner.adapter.notifyDataSetChanged();
			owner.onItemsDeleted();
			owner.ァ().ఫ();
		}		
	}
	@Override
	public final boolean canDelete() {
		// Allowed only while no touch selection is active and more than one item exists.
		return owner.touchListener.selected <= 0 
				&& owner.adapter.getCount() > 1;
	}
}
