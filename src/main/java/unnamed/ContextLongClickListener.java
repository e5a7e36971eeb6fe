/*
 * Long-click handler that forwards to the host's item callback only when the host's last recorded
 * touch point lies inside its bounds.
 */
package unnamed;

import android.view.View;

final class ContextLongClickListener implements View.OnLongClickListener {
	final ItemHost host;

	ContextLongClickListener(ItemHost itemhost) {
		host = itemhost;
	}

	@Override
	public final boolean onLongClick(View view) {
		boolean flag = false;
		if (host.callback != null) {
			if (!host.bounds.contains((int) host.touchX,
					(int) host.touchY)) {
				// Returning false leaves the long press unconsumed, so other handlers may still
				// react to it.
				return false;
			}
			host.callback.onItemLongClick(host);
			flag = true;
		}
		return flag;
	}
}
