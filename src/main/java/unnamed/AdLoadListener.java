/*
 * Handles the ad SDK callbacks for one AdLoader2 and writes the outcome back into that loader's
 * fields. On a load failure it clears adMode and tag, removes and destroys any banner, native
 * express or native ad views in the loader's container, then may reload as a smart banner. On
 * success it finds the ad view group inside the container, turns off focus throughout it,
 * classifies the serving network by class name prefixes of nested views, makes the ad views
 * visible, and stores a network code in adMode with a matching name in tag. Both paths end by
 * calling AdLoader2.clearAdUnitId.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.ref.WeakReference;

/**
 * AdLoadListener - the admob callback listener
 */
final class AdLoadListener extends AdListener {
    /**
     * Held weakly so the listener does not keep the loader alive; every callback returns early
     * once the loader has been collected.
     */
    private WeakReference<AdLoader2> adHolderRef;

    AdLoadListener(AdLoader2 adHolder) {
        adHolderRef = new WeakReference<AdLoader2>(adHolder);
    }

    // returns 99 when no known network is found
    private static int detectAdNetwork(ViewGroup container) {
        // Searches depth first and looks only at ViewGroup children; a child whose class name
        // matches no known prefix is searched in turn, so the first match found anywhere below
        // decides, e.g. a FrameLayout holding a com.inmobi. view group yields 3.
        for (int i = 0, count = container.getChildCount(); i < count; ++i) {
            View v = container.getChildAt(i);
            if (v == null) continue;
            if ((v instanceof ViewGroup) == false) continue;
            String nm = v.getClass().getName();
            if (nm.startsWith("com.millennialmedia.")) {
                return 2;
            } else if (nm.startsWith("com.inmobi.")) {
                return 3;
            } else if (nm.startsWith("com.vpon.")) {
                return 4;
            } else if (nm.startsWith("com.smaato.")) {
                return 5;
            } else if (nm.startsWith("com.facebook.")) {
                return 6;
            } else if (nm.startsWith("com.mopub.")) {
                return 7;
            } else {
                int ctNetwork = detectAdNetwork((ViewGroup) v);
                if (ctNetwork != 99) return ctNetwork;
            }
        }
        return 99;
    }

    /**
     * Clears focusability on the parent, on every nested ViewGroup and on every leaf view,
     * recursing through the whole tree.
     */
    static void disableFocus(ViewGroup parent) {
        if (parent != null) {
            parent.setFocusable(false);
            for (int i = 0, count = parent.getChildCount(); i < count; ++i) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    continue;
                } else if (child instanceof ViewGroup) {
                    disableFocus((ViewGroup) child);
                } else {
                    child.setFocusable(false);
                }
            }
        }
    }

    /**
     * Unlike getAdViewGroup this search is recursive and also accepts any class in the
     * com.google.android.gms.ads.internal. package, so it can find SDK views nested inside other
     * containers.
     */
    private static boolean containsAdView(ViewGroup container) {
        // check if the container contains admob views
        String STR_AD_VIEW = AdView.class.getName();
        String STR_AD_VIEW2 = NativeExpressAdView.class.getName();

        for (int i = 0, count = container.getChildCount(); i < count; ++i) {
            View child = container.getChildAt(i);

            if (child == null) continue;
            if ((child instanceof ViewGroup) == false) continue;
            final String nm = child.getClass().getName();
            if (nm.startsWith("com.google.android.gms.ads.internal.")
                    || nm.equals(STR_AD_VIEW)
                    || nm.equals(STR_AD_VIEW2)
                    || nm.endsWith("blAdMobNativeBannerAdView")
                    || nm.equals("com.google.ads.AdView")
                    ) {
                return true;
            } else if (containsAdView((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAdClosed() {
    }

    /**
     * Sets adMode to 0 and tag to NONE before the container check, so the loader records the
     * failure even when it has no container.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // remove the failed ad views
        AdLoader2 adHolder = adHolderRef.get();
        if (adHolder == null) return;

        adHolder.adMode = 0;
        adHolder.tag = AdLoader2.NONE;

        if (adHolder.container == null) {
            return;
        }

        // Any error while removing or destroying a view is swallowed so the smart banner reload
        // below still runs.
        try {
            if (adHolder.bannerView != null) {
                adHolder.container.removeView(adHolder.bannerView);
                adHolder.bannerView.destroy();
                AdLoader2.clearBannerView(adHolder);
            }
            if (adHolder.nativeExpressView != null) {
                adHolder.container.removeView(adHolder.nativeExpressView);
                adHolder.nativeExpressView.destroy();
                AdLoader2.clearNativeExpressView(adHolder);
            }
            if (adHolder.nativeAd != null) {
                if (adHolder.nativeAd instanceof View) adHolder.container.removeView((View) adHolder.nativeAd);
                adHolder.nativeAd.destroy();
                AdLoader2.clearNativeAd(adHolder);
            }
        } catch (Throwable t) {
            // noop
        }

        // The reload runs only while adUnitId is non-null, and clearAdUnitId is called right after
        // it.
        if (adHolder.adUnitId != null) {
            AdLoader2.reloadAsSmartBanner(adHolder, adHolder.container.getContext(), adHolder.container, adHolder.adUnitId,
                    adHolder.keywords, adHolder.categories);

            AdLoader2.clearAdUnitId(adHolder);
        }
    }

    @Override
    public final void onAdLeftApplication() {
    }

    /**
     * Network 0, and with it the NONE tag, is used when the container holds no ad view group or
     * that group has no children; in that case the ad views are not made visible.
     */
    @Override
    public final void onAdLoaded() {
        AdLoader2 adHolder = adHolderRef.get();
        if (adHolder == null) return;

        int network;
        ViewGroup child = getAdViewGroup(adHolder.container);
        if (child == null) {
            network = 0;
        } else if (child.getChildCount() == 0) {
            network = 0;
        } else {
            // disable focus
            disableFocus(child);
            // detect the ad network
            int network2 = detectAdNetwork(child);
            // A known third party network found by prefix wins; failing that, an SDK ad view
            // counts as 1, and anything else is 99.
            if (network2 != 99) {
                network = network2;
            } else if (containsAdView(child)) {
                network = 1;
            } else {
                network = 99;
            }

            if (adHolder.bannerView != null) {
                adHolder.bannerView.setVisibility(View.VISIBLE);
            }
            if (adHolder.nativeExpressView != null) {
                adHolder.nativeExpressView.setVisibility(View.VISIBLE);
            }
            if (adHolder.nativeAd != null && (adHolder.nativeAd instanceof View)) {
                View v = (View) adHolder.nativeAd;
                v.setVisibility(View.VISIBLE);
                disableFocus((ViewGroup) v);
            }
        }

        final String tag;
        // Maps the network code to its name; 0 and any other unlisted code fall to the default and
        // give NONE.
        switch (network) {
            case 1:
                tag = "ADMOB";
                break;
            case 3:
                tag = "INMOBI";
                break;
            case 2:
                tag = "MILLENNIAL";
                break;
            case 5:
                tag = "SMAATO";
                break;
            case 4:
                tag = "VPON";
                break;
            case 6:
                tag = "FACEBOOK";
                break;
            case 7:
                tag = "MOPUB";
                break;
            case 99:
                tag = "UNKNOWN";
                break;
            default:
                tag = AdLoader2.NONE;
                break;
        }

        adHolder.adMode = network;
        adHolder.tag = tag;

        AdLoader2.clearAdUnitId(adHolder);
    }

    @Override
    public final void onAdOpened() {
    }

    /**
     * Checks only the container's direct ViewGroup children, and returns the first one whose class
     * name equals one of the ad view names or ends with the native banner suffix.
     */
    static private ViewGroup getAdViewGroup(ViewGroup container) {
        if (container == null) return null;
        final String STR_AD_VIEW = AdView.class.getName();
        final String STR_AD_VIEW2 = NativeExpressAdView.class.getName();

        for (int i = 0, count = container.getChildCount(); i < count; ++i) {
            View child = container.getChildAt(i);
            if (child == null) continue;
            if ((child instanceof ViewGroup) == false) continue;

            final String nm = child.getClass().getName();
            if (nm.equals(STR_AD_VIEW)
                    || nm.equals(STR_AD_VIEW2)
                    || nm.endsWith("blAdMobNativeBannerAdView")
                    || nm.equals("com.google.ads.AdView")
                    ) {
                return (ViewGroup) child;
            }
        }
        return null;
    }
}
