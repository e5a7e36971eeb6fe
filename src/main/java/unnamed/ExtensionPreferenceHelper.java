/*
 * Ad-consent helper used from preference screens and activities. attachPreference has the base
 * class set up its ad preference, then removes that preference from its parent group on the
 * screen. checkAndShow opens the consent form only when the base class says consent applies and no
 * consent has been saved. Whether consent can be shown at all depends on
 * AdBannerController.shouldShowAds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.preference_ext.blPreferenceFragmentProxy;
import android.support.v4.preference_ext.blPreferenceFrgHelper;

public final class ExtensionPreferenceHelper extends AdConsentBase {
    /**
     * Private constructor: instances come only from the two static entry points.
     */
    private ExtensionPreferenceHelper() {}

    public static void attachPreference(FragmentActivity activity, PreferenceManager pm, blPreferenceFragmentProxy proxy) {
        // A null activity ends the call before any setup.
        if (null == activity) {
            return;
        }
        final ExtensionPreferenceHelper helper = new ExtensionPreferenceHelper();

        final Preference preference = helper.setupAdPreference(activity, pm, new ActivityStateWatcher(activity));
        if (null != preference && null != preference) {
            // The parent group is looked up on the proxy's current preference screen; if no parent
            // is found, the preference is left in place.
            PreferenceGroup category = blPreferenceFrgHelper.findParent(proxy.getPreferenceScreen(), preference);
            if (null != category) {
                category.removePreference(preference);
            }
        }
    }

    @Override
    protected final boolean canShowConsent(Context context) {
        return AdBannerController.shouldShowAds(context);
    }

    public static boolean checkAndShow(FragmentActivity activity, WeakActivityListener listener) {
        ExtensionPreferenceHelper helper = new ExtensionPreferenceHelper();
        if (helper.shouldShowConsent(activity)) {
            int val = AdConsent.getSavedConsent(activity);
            // A saved value of -1 is the only case that opens the form; any other saved value
            // returns false without showing it.
            if (-1 == val) {
                return helper.showConsentForm((Activity) activity, listener);
            }
        }

        return false;
    }
}
