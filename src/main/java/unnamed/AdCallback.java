package unnamed;

/**
 * A window that an interstitial ad reports to: the ad's visibility, its close (the window goes on
 * with its next step) and the window's screen name.
 */
public interface AdCallback {
	void advanceStep();

	void onVisibilityChanged(boolean visible);

	String getScreenName();
}
