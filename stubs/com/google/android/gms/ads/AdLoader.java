// Stand-in for Google Mobile Ads' native AdLoader. No ad service is rebuilt: it never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
	AdLoader() {
	}

	/**
	 * Always false here because this stub never loads; the real AdLoader gives true while a
	 * request is in flight.
	 */
	public boolean isLoading() {
		return false;
	}

	public static final class Builder {
		public Builder(Context context, String adUnitId) {
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader();
		}
	}
}
