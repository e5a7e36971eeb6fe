package unnamed;

/**
 * The answer of the ad-consent step: accepted or declined.
 */
interface Callback {
	void onAccept();

	void onDecline();
}
