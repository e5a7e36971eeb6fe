/*
 * On each ringer mode change, refreshes the app's status views through StatusReceiverManager,
 * using the observer's context.
 */
package unnamed;

import android.content.Context;

final class ContextNotifier extends RingerModeObserver {

	ContextNotifier(final Context context) {
		super(context);
	}

	@Override
	public void onRingerModeChanged() {
		StatusReceiverManager.refreshViews(this.context);
	}

}
