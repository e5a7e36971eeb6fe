// Stand-in for Google Mobile Ads' NativeContentAdView; see NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
	View logoView;

	public NativeContentAdView(Context context) {
		super(context);
	}

	public void setLogoView(View view) {
		logoView = view;
	}
}
