// Stand-in for the ad-loading marker the app calls where an ad or a consent form would be
// loaded or shown. Ads are not rebuilt here, so it does nothing.
package com;

public final class Pinkamena {
	public static void DianePie() {
	}
}
