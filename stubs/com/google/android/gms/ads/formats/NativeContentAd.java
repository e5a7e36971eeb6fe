// Stand-in for Google Mobile Ads' NativeContentAd: the assets the app reads. No ad service is
// rebuilt, so no instance is ever delivered to the listener.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
	public abstract CharSequence getHeadline();

	public abstract CharSequence getBody();

	public abstract CharSequence getCallToAction();

	public abstract List<NativeAd.Image> getImages();

	public abstract NativeAd.Image getLogo();

	public abstract Bundle getExtras();

	public abstract VideoController getVideoController();

	public abstract void destroy();

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
