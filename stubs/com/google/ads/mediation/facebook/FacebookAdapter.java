// Stand-in for the Facebook mediation adapter of Google Mobile Ads: the app names its class to
// attach request extras, built with FacebookExtrasBundleBuilder.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public final class FacebookAdapter {
	public static final class FacebookExtrasBundleBuilder {
		private boolean expandable;

		public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
			this.expandable = expandable;
			return this;
		}

		public Bundle build() {
			final Bundle extras = new Bundle();
			extras.putBoolean("nativeAdChoicesIconExpandable", expandable);
			return extras;
		}
	}
}
