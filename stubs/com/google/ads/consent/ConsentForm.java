// Stand-in for the Google consent SDK's ConsentForm. The consent service is not rebuilt: the app
// loads and shows the form only at its ad marker (com.Pinkamena), so the form is built and kept.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public final class ConsentForm {
	final URL privacyUrl;
	final ConsentFormListener listener;

	ConsentForm(Builder builder) {
		privacyUrl = builder.privacyUrl;
		listener = builder.listener;
	}

	public static final class Builder {
		final URL privacyUrl;
		ConsentFormListener listener;

		public Builder(Context context, URL privacyUrl) {
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			return this;
		}

		public Builder withAdFreeOption() {
			return this;
		}

		public ConsentForm build() {
			if (privacyUrl == null) {
				throw new IllegalArgumentException("Must provide valid app privacy policy url to create a ConsentForm");
			}
			return new ConsentForm(this);
		}
	}
}
