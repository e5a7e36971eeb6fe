// Stand-in for Facebook Audience Network's NativeAd. The ad network is not rebuilt: a load
// answers, on the main thread, with a no-fill error to the listener, so no ad assets ever arrive.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumSet;
import java.util.List;

public final class NativeAd implements Ad {
	private final String placementId;
	private AdListener adListener;
	private View registeredView;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always answers with a no-fill error; the real NativeAd requests an ad from the network and
	 * can call onAdLoaded.
	 */
	public void loadAd(EnumSet<MediaCacheFlag> flags) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final AdListener listener = adListener;
				if (listener != null) {
					listener.onError(NativeAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	/**
	 * Fixed at false, unlike the real NativeAd, which returns true once an ad has loaded.
	 */
	public boolean isAdLoaded() {
		return false;
	}

	public String getAdTitle() {
		return null;
	}

	public String getAdBody() {
		return null;
	}

	public String getAdCallToAction() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public Image getAdChoicesIcon() {
		return null;
	}

	public void registerViewForInteraction(View view) {
		registeredView = view;
	}

	public void registerViewForInteraction(View view, List<View> clickableViews) {
		registeredView = view;
	}

	public void unregisterView() {
		registeredView = null;
	}

	@Override
	public void destroy() {
		unregisterView();
		adListener = null;
	}

	public enum MediaCacheFlag {
		NONE, ICON, IMAGE, VIDEO, ALL
	}

	public static final class Image {
		private final String url;
		private final int width;
		private final int height;

		public Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
