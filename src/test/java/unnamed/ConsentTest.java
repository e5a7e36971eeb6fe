/*
 * Tests ad consent handling. A consent update answered with unknown status still calls the accept
 * callback, stores -1 through AdConsent and leaves the prompt pending. The settings screen shows
 * the "ad_consent" entry only after the free-build state from AdBannerControllerTest is applied,
 * and the AppPrefs flags changed for that are restored afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;

import com.google.ads.consent.ConsentInformation;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void unknownConsentIsSavedAndTheStepGoesOn() {
        final boolean[] accepted = {false};
        ConsentInformation info = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        info.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                new ConsentUpdateListener(info, new Callback() {
                    @Override
                    public void onAccept() {
                        accepted[0] = true;
                    }

                    @Override
                    public void onDecline() {
                    }
                }));
        // Runs the queued main-looper work so the update result reaches the listener before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(accepted[0]);
        assertEquals(-1, AdConsent.getSavedConsent(RuntimeEnvironment.getApplication()));
        assertTrue(AdConsent.needsConsentPrompt(RuntimeEnvironment.getApplication()));
    }

    /**
     * Builds a fresh settings window on each call and looks up the consent entry in its settings
     * fragment; the result is null when the entry is absent.
     */
    private static Preference settingsConsentEntry() {
        PrefWnd wnd = Robolectric.buildActivity(PrefWnd.class).setup().get();
        return PrefWnd.getSettingsFragment(wnd).getPreferenceManager().findPreference("ad_consent");
    }

    @Test
    public void settingsOfferTheConsentEntryOnlyWhereAdsShow() {
        // In the default test state the entry is not offered.
        assertNull(settingsConsentEntry());
        AppPrefs prefs = AppPrefs.get();
        // The three flags changed by the free-build helper are saved so the finally block can put
        // them back for later tests sharing this process.
        boolean showAds = prefs.showAds, adEnabled = prefs.adEnabled, purchased = prefs.purchased;
        try {
            AdBannerControllerTest.freeBuildUsed(RuntimeEnvironment.getApplication(), 4);
            Preference entry = settingsConsentEntry();
            assertTrue(entry.isEnabled());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bab_person_ads_no_msg),
                    entry.getSummary().toString());
        } finally {
            prefs.showAds = showAds;
            prefs.adEnabled = adEnabled;
            prefs.purchased = purchased;
        }
    }
}
