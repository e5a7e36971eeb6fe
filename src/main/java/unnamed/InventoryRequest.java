/*
 * Requests native ads through a Google Mobile Ads AdLoader and reports them to a ProgressListener.
 * The constructor chooses the formats and request extras, then hands the loader and request to
 * AdQueue instead of loading itself. The callbacks report each result to AdQueue and count loaded
 * ads against requiredCount (one or two). finish and clearLoader drop the loader and listener; any
 * later callback then finds no loader and ends without reaching a listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter.FacebookExtrasBundleBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

final class InventoryRequest extends AdListener implements
	NativeAppInstallAd.OnAppInstallAdLoadedListener,
	NativeContentAd.OnContentAdLoadedListener {
	InventoryRequest(Context ctx, String adUnitId, int type,
			boolean facebookAd,
			ProgressListener listener, boolean areTwo) {
		this.requiredCount = areTwo ? 2 : 1;
		this.listener = listener;
		this.adUnitId = adUnitId;
		// An empty unit id fails at once with code 0, and nothing is queued.
		if(TextUtils.isEmpty(adUnitId)) {
			finish(0);
		}else {
			final AdLoader.Builder loaderBuilder = new AdLoader.Builder(
					ctx, adUnitId);
			// With the Facebook extras, only type 2 stays as it is; every other type becomes 3.
			if(facebookAd && type != 3 && type != 2)
				type = 3;
			// 1: 内容广告，2: 应用安装广告，3: 两者
			if(type == 2) {
				loaderBuilder.forAppInstallAd(InventoryRequest.this);
			}else if(type == 1) {
				loaderBuilder.forContentAd(InventoryRequest.this);
			}else {
				// An unknown type fails with code 0 before any loader exists.
				if(type != 3) {
					finish(0);
					return;
				}
				loaderBuilder.forAppInstallAd(InventoryRequest.this)
						.forContentAd(InventoryRequest.this);
			}
			// This object is also the ad listener, so failures and opens arrive in the overrides
			// below.
			loader = loaderBuilder
			.withAdListener(InventoryRequest.this)
			.withNativeAdOptions(new NativeAdOptions.Builder()
					.setImageOrientation(2)
					.setReturnUrlsForImageAssets(false)
					.setVideoOptions(new VideoOptions.Builder()
					.setStartMuted(true).build())
					.setAdChoicesPlacement(1)
					.build())
			.build();
			final AdRequest.Builder reqBuilder =
					new AdRequest.Builder();
			// npa=1 asks AdMob for non-personalised ads while consent has not been given.
			if (AdConsent.needsConsentPrompt(ctx)) {
				final Bundle extras = new Bundle();
				extras.putString("npa", "1");
				reqBuilder.addNetworkExtrasBundle(AdMobAdapter.class,
						extras);
			}
			if(facebookAd) {
				reqBuilder.addNetworkExtrasBundle(FacebookAdapter.class,
						new FacebookExtrasBundleBuilder()
						.setNativeAdChoicesIconExpandable(true)
						.build());
			}

			final AdRequest request = reqBuilder.build();
			AdQueue.enqueue(this, loader, request);
		}
	}

	private void clearLoader() {
		loader = null;
		listener = null;
	}

	/**
	 * Setting loadedCount to requiredCount marks the request complete. The failure is reported
	 * once, because clearing the listener makes a repeat call silent.
	 */
	final void finish(int code) {
		loadedCount = requiredCount;
		final ProgressListener curListener = listener;
		if(null != curListener)
			curListener.onFailed(code);
		clearLoader();
	}// finish()

	final int requiredCount;
	int loadedCount = 0;

	final String adUnitId;
	private AdLoader loader;
	private ProgressListener listener;

	@Override
	public final void onAdClosed() {
	}

	@Override
	public final void onAdFailedToLoad(int code) {
		AdQueue.onLoadResult(true, false);
		// A failure after the request was cleared uses code 0; the listener is already gone then.
		if(null == loader) finish(0);
		else finish(code);
	}

	@Override
	public final void onAdLoaded() {
	}

	@Override
	public final void onAdOpened() {

		// An opened ad is reported as done.
		final ProgressListener curListener = listener;
		if(null != curListener) curListener.onDone();
	}

	@Override
	public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
		// The second flag is true only for a two-ad request whose loader is still loading, that
		// is, while another ad is expected.
		AdQueue.onLoadResult(false, requiredCount > 1 &&
				null != loader && loader.isLoading());
		if(null == loader || null == ad) {
			finish(0);
		}else {
			// With requiredCount 2, the first ad keeps the loader and the second releases it, so
			// any third ad ends in finish(0) with no callback.
			++loadedCount;
			final ProgressListener curListener = listener;
			if(null != curListener) {
				curListener.onLoaded(new NativeAdWrapper(ad));
			}
			if(loadedCount >= requiredCount)
				clearLoader();
		}
	}

	@Override
	public final void onContentAdLoaded(NativeContentAd ad) {
		AdQueue.onLoadResult(false, requiredCount > 1 &&
				null != loader && loader.isLoading());
		if(null == loader || null == ad) {
			finish(0);
		}else {
			++loadedCount;
			final ProgressListener curListener = listener;
			if(null != curListener) {
				curListener.onLoaded(new NativeAdWrapper(ad));
			}
			if(loadedCount >= requiredCount)
				clearLoader();
		}
	}
}
