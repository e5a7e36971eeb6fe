package unnamed;

import com.lorsaza.gphone.base.ad.blAdMobContainerView;

/**
 * Per-window helper that the base activities create and carry through their lifecycle; the ad
 * banner controller builds on it.
 */
public class ActivityDelegate {
	private static boolean adsInitialized;
	protected AdLoader2 adLoader;
	protected blAdMobContainerView adContainer;
	public Screen screen;
	protected Window wnd;

	/** The screen the window shows. */
	public static final class Screen {
		public String screenName;
	}

	/** The window state the delegate serves. */
	protected static final class Window {
		public int mode;
	}

	public static void init() {
		adsInitialized = true;
	}

	/** Makes sure the ad side is set up before a load starts. */
	public static void prepareLoad() {
		if (!adsInitialized) {
			init();
		}
	}

	public static boolean isTablet() {
		BaseApplication app = BaseApplication.getInstance();
		return app != null && app.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public void pause() {
	}

	public void resume() {
	}

	/** Lets go of the ad views once the window is gone. */
	public void destroy() {
		if (adLoader != null) {
			if (adLoader.bannerView != null) {
				adLoader.bannerView.destroy();
			}
			if (adLoader.nativeExpressView != null) {
				adLoader.nativeExpressView.destroy();
			}
			adLoader = null;
		}
		if (adContainer != null) {
			adContainer.screenInfo = null;
			adContainer = null;
		}
	}
}
