package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final NightTimeDialog owner;

	RefreshClickListener(final NightTimeDialog _owner) {
		owner = _owner;
	}

	/**
	 * Ignores which view was clicked and always forwards to NightTimeDialog.confirm with owner.
	 */
	@Override
	public final void onClick(final View _v) {
		NightTimeDialog.confirm(owner);
	}
}
