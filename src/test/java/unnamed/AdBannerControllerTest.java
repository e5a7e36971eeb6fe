/*
 * Tests ad placement against the shared AppPrefs flags. With the default flags the ad slot is
 * hidden. Free use with ads on shows an empty banner until an ad arrives, and the status drawer
 * footer shows the recommendation panel from the tenth run. An interstitial lowers music volume
 * while open, and once closed it lets the splash go on to the licence dialog. The three flags are
 * read when each test instance is created and written back afterwards, because AppPrefs is shared
 * by the whole process.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.base.ad.blAdMobContainerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdBannerControllerTest {
    /**
     * Snapshots are taken when JUnit creates the instance for each test method, before the test
     * changes them.
     */
    private final boolean showAds = AppPrefs.get().showAds, purchased = AppPrefs.get().purchased,
            adEnabled = AppPrefs.get().adEnabled;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        // Status receivers left by an earlier test's application are dropped before each test.
        ProcessSingletons.forgetStatusReceivers();
    }

    @After
    public void restorePrefs() {
        // Restoring after every test keeps the flags set by freeBuildUsed from leaking into the
        // next one.
        AppPrefs.get().showAds = showAds;
        AppPrefs.get().purchased = purchased;
        AppPrefs.get().adEnabled = adEnabled;
    }

    /** As the free build, unpaid, after the given number of starts. */
    static void freeBuildUsed(Context ctx, int runs) {
        // Raises the run count through the same call the app uses, so run-based thresholds are
        // reached.
        for (int i = 0; i < runs; i++) {
            PrefWnd.increaseRunCount(ctx);
        }
        // The chained assignment sets both flags to true.
        AppPrefs.get().showAds = AppPrefs.get().adEnabled = true;
        AppPrefs.get().purchased = false;
    }

    /**
     * Gives the activity a content view whose only child is an ad container with the id that
     * showAd acts on.
     */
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
        // With the default flags, the container ends up hidden and empty.
        new AdBannerController().showAd(activity, "Status");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void slotWithAdsOnHoldsAnEmptyBannerUntilAnAdArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        freeBuildUsed(activity, 4);
        blAdMobContainerView container = addContainer(activity);
        AdBannerController controller = new AdBannerController();
        controller.showAd(activity, "Status");

        assertEquals(View.VISIBLE, container.getVisibility());
        // The category passed to showAd is recorded on the container.
        assertEquals("Status", container.category);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals("DeletedByAllInOne", banner.getAdUnitId());
        // The banner has no children yet and the loader's tag is still unset, so no ad has
        // arrived.
        assertEquals(0, banner.getChildCount());
        assertNull(controller.adLoader.tag);
    }

    @Test
    public void drawerHoldsTheHouseAdFromTheTenthUse() {
        // Ten runs reach the point at which the drawer footer shows the recommendation panel.
        freeBuildUsed(ctx, 10);
        StatusWnd wnd = Robolectric.buildActivity(StatusWnd.class).setup().get();
        View footer = wnd.findViewById(R.id.apdw_fixed_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        TextView title = (TextView) footer.findViewById(R.id.panel_title);
        assertEquals(ctx.getString(R.string.bl_recommend_you), title.getText().toString());
    }

    @Test
    public void interstitialTurnsMusicDownWhileOpenAndItsCloseMovesTheSplashOn() {
        freeBuildUsed(ctx, 6);
        PrefWnd.markWhatsNewSeen(ctx);
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at 7, so the drop to 1 and the return to 7 are both visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainWnd wnd = Robolectric.buildActivity(MainWnd.class).setup().get();
        // One second of looper time lets the splash request its interstitial before the callback
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AllInOneAdManager ads = AllInOneAdManager.lastCallback();
        // The newest ad callback must list the main window among those it serves.
        assertTrue(ads.indexOf(wnd) >= 0);

        ads.onAdOpened();
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ads.onAdClosed();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Idling lets the step posted after the close run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        // The splash waited on its notice; the close took it on to the licence check.
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(ctx.getString(R.string.mlic_msg), msg.getText().toString());
    }
}
