/*
 * Places one ad view, chosen by mode, centered in a caller's container and records which one is
 * live. load picks a random keyword row for an AdRequest builder and adds a non-personalized extra
 * when AdConsent.needsConsentPrompt is true. It then builds a banner AdView (mode 0) or a hidden
 * NativeExpressAdView (mode 1), or adds a caller-supplied AdProvider view (mode 2). Of bannerView,
 * nativeExpressView and nativeAd, each branch sets the one it used and nulls the other two. The
 * static helpers let package code null single fields or redo a load as a smart banner.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Pinkamena;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public final class AdLoader2 {

    /**
     * Default for tag, which starts out null.
     */
    public static final String NONE = null;

    AdView bannerView;
    NativeExpressAdView nativeExpressView;
    AdProvider nativeAd;
    public String adUnitId;

    public int adMode = 0;
    String[] categories;
    String[][] keywords;
    public String tag = NONE;
    ViewGroup container;

    /**
     * Each clear helper clears one field of the loader and always returns null.
     */
    static AdView clearBannerView(AdLoader2 loader) {
        loader.bannerView = null;
        return null;
    }

    static AdProvider clearNativeAd(AdLoader2 loader) {
        loader.nativeAd = null;
        return null;
    }

    /**
     * Loads a smart banner (mode 0) with no provider and zero width and height, keeping the given
     * keywords and categories.
     */
    static void reloadAsSmartBanner(AdLoader2 loader, Context ctx, ViewGroup container, String adUnitId,
                           String[][] keyWords, String[] categories) {
        loader.load(ctx, container, adUnitId, 0, true, null, 0, 0, keyWords, categories);
    }

    static NativeExpressAdView clearNativeExpressView(AdLoader2 loader) {
        loader.nativeExpressView = null;
        return null;
    }

    static String clearAdUnitId(AdLoader2 loader) {
        loader.adUnitId = null;
        return null;
    }

    public final void load(Context ctx, ViewGroup container, String adUnitId,
                     int mode, boolean smartBanner,
                     AdProvider nativeAd, int adWidth, int adHeight,
                     String[][] keyWords, String[] categories) {
        // The container, keywords and categories are stored before any later step can fail; the
        // adUnitId argument goes only to the view and never to the public adUnitId field.
        this.container = container;
        this.keywords = keyWords;
        this.categories = categories;

        final AdRequest.Builder builder = new AdRequest.Builder();

        if (null != keywords) {
            // When keywords is non-null it needs at least one row. One row is picked at random:
            // with 3 rows, Math.random() in [0,1) times 3 truncates to 0, 1 or 2, and every word
            // of that row is added. An empty outer array makes keywords[0] throw here, before the
            // try.
            final int N = keywords.length;
            final int idx = (int) (Math.random() * N);
            final int N2 = keywords[idx].length;
            for (int i = 0; i < N2; i++) {
                builder.addKeyword(keywords[idx][i]);
            }
        }

        // Only saved codes 0 and 1 leave the request without the extra.
        if (AdConsent.needsConsentPrompt(ctx)) {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");//Non-Personalized Ads

            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        builder.build();

        // A Throwable raised while building or adding views is discarded, so load returns
        // normally, and fields that were not yet assigned keep their old values.
        try {
            // Any mode other than 0, 1 or 2 adds nothing and leaves all fields as they were.
            if (mode == 1) {// native express ad
                final AdLoadListener adListener = new AdLoadListener(this);

                final NativeExpressAdView naxView = new NativeExpressAdView(ctx);
                naxView.setVisibility(View.GONE);
                naxView.setAdUnitId(adUnitId);
                naxView.setAdSize(new AdSize(0, 0));
                naxView.setAdListener(adListener);

                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which centers the ad in the container.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                container.addView(naxView, lp);
                Pinkamena.DianePie();

                this.bannerView = null;
                this.nativeExpressView = naxView;
                this.nativeAd = null;

                AdLoadListener.disableFocus(naxView);
            } else if (mode == 2) {// ad provided by the caller's view
                // A provider that is not a ViewGroup is skipped: nothing is added and the fields
                // keep their values.
                if (nativeAd instanceof ViewGroup) {
                    final AdLoadListener adListener = new AdLoadListener(this);

                    final ViewGroup vg = (ViewGroup) nativeAd;
                    vg.setVisibility(View.GONE);

                    // An adWidth of -1 stretches the ad to the container width; any other value
                    // wraps content.
                    final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            (adWidth == -1 ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT),
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    container.addView(vg, lp);

                    // The fields are set before loadAd, so they already describe this ad when
                    // loading starts.
                    this.bannerView = null;
                    this.nativeExpressView = null;
                    this.nativeAd = nativeAd;
                    nativeAd.loadAd(ctx, adUnitId, adWidth, adHeight, categories, adListener);
                }
            } else if (mode == 0) {// banner ad
                final AdLoadListener adListener = new AdLoadListener(this);

                final AdView ad = new AdView(ctx);
                ad.setAdUnitId(adUnitId);
                // smartBanner true picks SMART_BANNER; false picks the fixed BANNER size.
                ad.setAdSize(smartBanner ? AdSize.SMART_BANNER : AdSize.BANNER);
                ad.setAdListener(adListener);

                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                container.addView(ad, lp);
                Pinkamena.DianePie();

                this.bannerView = ad;
                this.nativeExpressView = null;
                this.nativeAd = null;
            }
        } catch (Throwable ex) {
        }
    }
}
