/*
 * Shared logic for ad consent: it decides whether consent may be shown, wires the "ad_consent"
 * preference to a click listener with a summary built from the saved consent, and builds and shows
 * a consent form. shouldShowConsent gates both other paths and relies on the subclass's
 * canShowConsent. showConsentForm first creates the timeout handler and listener and passes each
 * of them this object. It then builds the form with personalized, non-personalized and ad-free
 * options and posts message 100 after 2000 ms on the main looper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.Pinkamena;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class AdConsentBase {
    ConsentForm consentForm;
    ConsentFormListener consentListener;
    /**
     * Set to false in showConsentForm just before the delayed timeout message is sent.
     */
    boolean formPending;
    Handler handler;

    protected AdConsentBase() {
        consentForm = null;
        consentListener = null;
        formPending = false;
        handler = null;
    }

    protected abstract boolean canShowConsent(Context ctx);

    /**
     * Maps the saved consent to a summary: 1 gives the yes message, 2 or -1 gives the no message,
     * and any other value, such as 0, clears the summary.
     */
    static void updateAdsSummary(Preference pref, int savedConsent) {
        if (savedConsent == 1) {
            pref.setSummary(ResourceStrings.bab_person_ads_yes_msg);
        } else if (savedConsent == 2 ||
                savedConsent == -1) {
            pref.setSummary(ResourceStrings.bab_person_ads_no_msg);
        } else {
            pref.setSummary(null);
        }
    }

    protected final boolean shouldShowConsent(Context ctx) {
        boolean res = false;
        // Consent is considered only while the application is not ready and the subclass allows
        // it; any saved consent other than 0 then qualifies.
        if (!BaseApplication.getInstance().isAppReady() && canShowConsent(ctx)) {
            res = AdConsent.getSavedConsent(ctx) != 0;
        }
        return (res);
    }

    protected final Preference setupAdPreference(Context ctx, PreferenceManager prefMan,
                                                 ConsentAction runnable) {
        // Stays null when the preference is absent or was wired up here; only a preference that
        // can't offer consent is returned, for the caller to handle.
        Preference res = null;
        Preference pref = prefMan.findPreference("ad_consent");
        if (pref != null) {
            if (shouldShowConsent(ctx)) {
                int savedConcent = AdConsent.getSavedConsent(ctx);
                updateAdsSummary(pref, savedConcent);
                pref.setEnabled(true);
                pref.setOnPreferenceClickListener(new PreferenceClickListener(this, runnable));
            } else {
                res = pref;
            }
        }
        return (res);
    }

    protected final boolean showConsentForm(Activity activity, WeakActivityListener wal) {
        boolean shown = false;
        // Needs both the consent gate and a live activity; otherwise nothing is built and false is
        // returned.
        if (shouldShowConsent(activity) && !BaseFragmentActivity.isActivityDead(activity)) {
            handler = new ConsentTimeoutHandler(this, Looper.getMainLooper());
            consentListener = new ConsentListener(this, wal);
            URL privacyUrl;
            try {
                privacyUrl = new URL("http://android.appmaker.example/privacy_policy.htm");
            } catch (MalformedURLException e) {
                // Returns false with handler and consentListener already assigned; the same holds
                // if building the form fails below.
                return false;
            }
            try {
                consentForm = new ConsentForm.Builder(activity, privacyUrl)
                        .withListener(consentListener)
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .withAdFreeOption()
                        .build();
            } catch (Exception e) {
                return false;
            }
            formPending = false;
            // After 2000 ms, message 100 reaches ConsentTimeoutHandler on the main looper, and
            // that handler was given this object.
            handler.sendEmptyMessageDelayed(100, 2000);
            ConsentForm form = consentForm;
            Pinkamena.DianePie();
            shown = true;
        }
        return (shown);
    }
}
