/*
 * Deferred task that applies the icon view's background and then clears its pre-draw pending
 * state, using two static helpers on NativeAdIconView.
 */
package unnamed;

import com.lorsaza.gphone.base.NativeAds.NativeAdIconView;

public final class NativeAdIconTask implements Runnable {

	final NativeAdIconView iconView;

	public NativeAdIconTask(final NativeAdIconView v) {
		iconView = v;
	}

	@Override
	public void run() {
		NativeAdIconView.applyBackgroundOf(this.iconView);
		NativeAdIconView.clearPreDrawPending(this.iconView);
	}

}
