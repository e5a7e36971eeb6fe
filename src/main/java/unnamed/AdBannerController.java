/*
 * Shows a banner ad in one of up to two containers of an activity, or hides the whole ad area when
 * ads should not show. If both containers exist, one is picked at random and the other hidden. The
 * title-bar container stays visible only while R.id.ad_container is the one in use. The ad loader
 * is created once per controller and passed, with the chosen container, to a MoreAppsAdBinder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;

public final class AdBannerController extends ActivityDelegate {
	boolean useSecondSlot;
	
	public final void showAd(final Activity actv, String adSlotPostfix) {
		ViewGroup container1 = (ViewGroup)actv.findViewById(R.id.ad_container_top);
		ViewGroup container2 = (ViewGroup)actv.findViewById(R.id.ad_container);
		ViewGroup titleBar = (ViewGroup)actv.findViewById(R.id.ad_container_title_bar);
		
		// With neither container in the layout, nothing is changed, not even the title bar.
		if (container2 != null || container1 != null) {
			if (!AdBannerController.shouldShowAds(actv)) {
				if (container2 != null) {
					container2.setVisibility(View.GONE);
				}
				if (container1 != null) {
					container1.setVisibility(View.GONE);
				}
				if (titleBar != null) {
					titleBar.setVisibility(View.GONE);
				}
				return;
			}
			ViewGroup activeContainer;

			if (container2 == null) {
				useSecondSlot = true;
				activeContainer = container1;
			} else if (container1 == null) {
				useSecondSlot = false;
				activeContainer = container2;
			} else {
				// Math.random() * 2 lies in [0, 2), so the cast gives 0 or 1 with about even odds;
				// 0 selects the top container.
				useSecondSlot = (int)(Math.random() * 2) == 0;
				if (useSecondSlot) {
					container2.setVisibility(View.GONE);
					activeContainer = container1;
				} else {
					container1.setVisibility(View.GONE);
					activeContainer = container2;
				}
			}
			activeContainer.setVisibility(View.VISIBLE);
			if (titleBar != null) {
				titleBar.setVisibility(useSecondSlot ? View.GONE : View.VISIBLE);
			}
			
			// A second call on the same controller only updates visibility and does not start
			// another load.
			if (adLoader == null) {
				boolean started = false;
				blAdMobContainerView adView = (blAdMobContainerView)activeContainer;
				AdContainerCallback slot = new MoreAppsAdBinder(this, adSlotPostfix);
				
				if (adLoader == null) {
					ActivityDelegate.init();
					adLoader = new AdLoader2();
					adContainer = adView;
					adContainer.screenInfo = this;
					started = true;
				}
				if (started) {
					ActivityDelegate.prepareLoad();
					slot.onAdContainerReady(actv, adLoader, adContainer);
				}
			}
		}
	}

	public static boolean shouldShowAds(Context context) {
		// An open count of exactly 3 still hides ads; the fourth open or later is needed, with ads
		// switched on and no purchase.
		boolean isOpenCntMoreThan3 = PrefWnd.getOpenCount(context) > 3;
		return isOpenCntMoreThan3 && AppPrefs.getInstance().showAds && !AppPrefs.getInstance().purchased;
	}
}
