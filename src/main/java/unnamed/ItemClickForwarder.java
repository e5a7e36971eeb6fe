/*
 * Passes the clicked list position to ItemSelector.selectItem and ignores the view and row id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final ItemSelector listener;
	
	ItemClickForwarder(ItemSelector listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		listener.selectItem(position);
	}
	
}
