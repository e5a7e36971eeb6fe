/*
 * Stores an ad-consent code with a timestamp in one named preference store and reads it back;
 * toConsentCode turns a ConsentStatus into the code that saveConsent writes.
 */
package unnamed;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

public final class AdConsent {

    public static int getSavedConsent(Context ctx) {
        final PrefsEditor prefs = PreferenceCache.getPreferences(ctx, "_bl_ad_conset");
        // -1 is passed as the fallback for key "s".
        return prefs.getInt("s", -1);
    }

    public static int toConsentCode(ConsentStatus status) {
        if (null == status) {
            return -1;
        }

        // PERSONALIZED maps to 1 and NON_PERSONALIZED to 2; null or any other status maps to -1.
        if (status == ConsentStatus.PERSONALIZED) {
            return 1;
        } else if (status == ConsentStatus.NON_PERSONALIZED) {
            return 2;
        }

        return -1;
    }

    public static void saveConsent(int code) {
        final PrefsEditor prefs = PreferenceCache.getPreferences(BaseApplication.getInstance(), "_bl_ad_conset");

        prefs.putInt("s", code);
        prefs.putLong("t", System.currentTimeMillis());

        prefs.save();
    }

    public static boolean needsConsentPrompt(Context ctx) {
        final int v = getSavedConsent(ctx);
        // True for every code except 1 and 0, so both -1 and 2 count; AdLoader2.load then asks for
        // non-personalized ads.
        return (v != 1 && v != 0);
    }
}
