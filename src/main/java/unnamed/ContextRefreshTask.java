/*
 * Settings observer that refreshes the status views through StatusReceiverManager whenever the
 * observed settings change.
 */
package unnamed;

import android.content.Context;

final class ContextRefreshTask extends SettingsObserver {
	ContextRefreshTask(Context context) {
		super(context);
	}

	@Override
	public final void onSettingsChanged() {
		StatusReceiverManager.refreshViews(context);
	}

}
