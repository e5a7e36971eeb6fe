package unnamed;

import android.app.Activity;
import android.preference.Preference;

import java.lang.ref.WeakReference;

/**
 * What the settings' ad consent entry does once the consent form reports: its summary shows the
 * consent now saved.
 */
abstract class ConsentAction extends WeakActivityListener {
    WeakReference<Preference> preferenceRef;

    ConsentAction(Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    public void onActivityAction(Activity owner, int consent, boolean adFree) {
        final Preference pref = preferenceRef != null ? preferenceRef.get() : null;
        if (pref != null) {
            AdConsentBase.updateAdsSummary(pref, consent);
        }
    }
}
