// Stand-in for Google Mobile Ads' NativeAppInstallAdView; see NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {
	/**
	 * These are only stored; the SDK's class has getters for them.
	 */
	View iconView;
	View priceView;
	View starRatingView;

	public NativeAppInstallAdView(Context context) {
		super(context);
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public void setPriceView(View view) {
		priceView = view;
	}

	public void setStarRatingView(View view) {
		starRatingView = view;
	}
}
