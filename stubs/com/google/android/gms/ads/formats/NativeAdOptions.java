// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
	NativeAdOptions() {
	}

	/**
	 * Each setter here ignores its argument, while the real builder keeps these options for the
	 * request.
	 */
	public static final class Builder {
		public Builder setImageOrientation(int orientation) {
			return this;
		}

		public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
			return this;
		}

		public Builder setVideoOptions(VideoOptions options) {
			return this;
		}

		public Builder setAdChoicesPlacement(int placement) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
