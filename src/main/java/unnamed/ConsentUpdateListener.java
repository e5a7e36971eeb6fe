/*
 * Receives the result of a consent information update, stores a consent code through AdConsent and
 * then tells an optional callback whether the update succeeded (onAccept) or failed (onDecline).
 * On failure nothing is saved and the error text is logged.
 */
package unnamed;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * ConsentUpdateListener - saves the consent status once the consent info is updated.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final ConsentInformation consentInformation;

    // the callbacks to notify complete
    final Callback listener;

    public ConsentUpdateListener(ConsentInformation ci, Callback listener) {
        this.consentInformation = ci;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        int status = AdConsent.toConsentCode(consentStatus);
        // A -1 code is replaced by 0 only when the SDK reports the request as known to come from
        // outside the EEA; otherwise -1 is saved unchanged.
        if (status == -1 && !consentInformation.isRequestLocationInEeaOrUnknown()) {
            // outside of the EEA
            status = 0;
        }

        // The code is saved before the callback runs, so the callback sees the stored value.
        AdConsent.saveConsent(status);

        if (listener != null) {
            listener.onAccept();
        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String errorDescription) {
        Logger2.log(BaseApplication.getInstance(), "update consent info err:" + errorDescription);

        if (listener != null) {
            listener.onDecline();
        }
    }
}
