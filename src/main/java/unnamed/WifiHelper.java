package unnamed;

import android.content.Context;

/**
 * Brightness observer of the quick buttons (features 9 and 107): a change refreshes their views.
 */
final class WifiHelper extends BrightnessObserver {
	WifiHelper(Context context) {
		super(context);
	}

	@Override
	public final void onBrightnessChange() {
		StatusReceiverManager.refreshViews(context);
	}
}
