/*
 * Sets up an ad container once it is ready, then chooses between loading a native banner and a
 * keyword-targeted fallback. The decision runs in sequence: the screen type and tablet check give
 * showBanner, showBanner gives adHeight, and both together with DeletedAppCleaner support select
 * the branch.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.AdviseWnd;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.base.NativeAds.NativeBanner.blAdMobNativeBannerAdView;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;

final class MoreAppsAdBinder implements AdContainerCallback {

    MoreAppsAdBinder(final AdBannerController _owner, final String _tag) {
        owner = _owner;
        adTag = _tag;
    }

    @Override
    public final void onAdContainerReady(final Activity _act, final AdLoader2 _loader, final blAdMobContainerView _cv) {
        final String tag = adTag;
        final GoogleAnalyticsTracker analytics = GoogleAnalyticsTracker.getTracker();
        // The tag, a fixed screen name and the tracker are stored on the container before either
        // load starts.
        _cv.category = tag;
        _cv.fallbackScreenName = "2xBattery";
        _cv.analytics = analytics;

        View adView = _cv.findViewById(R.id.my_ad_view);
        if (null != adView) {
            adView.setOnClickListener(new AdViewClickListener(this, _act));
        }

        final String [][] pcAppKwords = {
                {"notebook", "ipad", "tablet"},
                {"battery", "solar battery charger", "external backup battery"},
        };

        final boolean statusWnd = (_act instanceof StatusWnd) || (_act instanceof AdviseWnd);

        // status screens always show the banner, other screens only when tall enough
        boolean showBanner = false;
        // showBanner stays false on any non-tablet. On a tablet, screens other than the status and
        // advise windows also need a display height of at least 500.
        if (ActivityDelegate.isTablet()) {
            if (statusWnd) {
                showBanner = true;
            } else {
                Point size = new Point();
                DisplayUtils.getDisplaySize(_act, size);
                showBanner = size.y >= 500;
            }
        }
        int adHeight = 0;
        if (showBanner) {
            if (statusWnd) {
                ThemeResolver.isDarkTheme(_act);
                adHeight = 280;
            } else {
                adHeight = 80;
            }
        } else if (owner.useSecondSlot) {
        }

        final String promotionText;
        // Whenever showBanner is true, adHeight is 80 or 280, so the height test always passes and
        // the result depends only on showBanner and DeletedAppCleaner support.
        final boolean nativeBanner = (showBanner && (adHeight == 80 || adHeight >= 250)) && (DeletedAppCleaner.isSupported(_act));
        if (nativeBanner) {
            // The panel height is converted to dp and raised to at least adHeight. For example, a
            // status screen with adHeight 280 always reaches 250 and takes the large native unit.
            int minMargin = DisplayUtils.pxToDpRounded(_act.getResources().getDimensionPixelSize(R.dimen.bl_more_apps_panel_height));
            if (minMargin < adHeight) {
                minMargin = adHeight;
            }
            String adUnitId;
            if (minMargin >= 250) {
                adUnitId = RemoteConfigLoader.fetchDefaults().getConfigString("native_banner_large_ad");
            } else {
                adUnitId = RemoteConfigLoader.fetchDefaults().getConfigString("native_banner_ad");
            }
            promotionText = "DeletedByAllInOne";
            _loader.load(_act, _cv, promotionText, 2, false, new blAdMobNativeBannerAdView(_act, adUnitId, ThemeResolver.isDarkTheme(_act) ? "dark_theme" : "light_theme")
                    , -1, minMargin, null, null);
            _loader.adUnitId = "DeletedByAllInOne";
        } else {
            promotionText = null;
            _loader.adUnitId = null;
            _loader.load(_act, _cv, "DeletedByAllInOne", 0, true, null, 0, 0, pcAppKwords, null);
        }
    }

    final AdBannerController owner;
    final String adTag;
}
