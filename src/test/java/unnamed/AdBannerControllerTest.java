package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerControllerTest {
    private final boolean showAds = AppPrefs.get().showAds, purchased = AppPrefs.get().purchased;

    @After
    public void restorePrefs() {
        AppPrefs.get().showAds = showAds;
        AppPrefs.get().purchased = purchased;
    }

    private static blAdMobContainerView addContainer(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        blAdMobContainerView container = new blAdMobContainerView(activity, null);
        container.setId(R.id.ad_container);
        root.addView(container);
        activity.setContentView(root);
        return container;
    }

    @Test
    public void proBuildHidesTheSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        blAdMobContainerView container = addContainer(activity);
        new AdBannerController().showAd(activity, "Status");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void slotWithAdsOnHoldsAnEmptyBannerUntilAnAdArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            PrefWnd.increaseRunCount(activity);
        }
        AppPrefs.get().showAds = true;
        AppPrefs.get().purchased = false;
        blAdMobContainerView container = addContainer(activity);
        AdBannerController controller = new AdBannerController();
        controller.showAd(activity, "Status");

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Status", container.category);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals("DeletedByAllInOne", banner.getAdUnitId());
        assertEquals(0, banner.getChildCount());
        assertNull(controller.adLoader.tag);
    }
}
