/*
 * Relays a consent form's outcome to a WeakActivityListener. Load and error both clear message 100
 * from the host handler. An error also sets the host's formPending, so a later load skips its
 * follow-up call, and reports the saved consent with false. A close converts the status to an int
 * code, saves it, then dispatches it with the form's consentData.
 */
package unnamed;

import android.widget.Toast;

import com.Pinkamena;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

final class ConsentListener extends ConsentFormListener {
    final AdConsentBase host;
    final WeakActivityListener callback;

    ConsentListener(AdConsentBase host, WeakActivityListener cb) {
        this.host = host;
        this.callback = cb;
    }

    @Override
    public void onConsentFormLoaded() {
        host.handler.removeMessages(100);

        // Needs both no earlier error and an existing form; any exception from the call is
        // dropped.
        if (!host.formPending && null != host.consentForm) {
            try {
                ConsentForm form = host.consentForm;
                Pinkamena.DianePie();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        BaseApplication ctx = BaseApplication.getInstance();
        Logger2.log(ctx, "show consent dlg err:" + errorDescription);

        host.formPending = true;
        host.handler.removeMessages(100);
        ToastUtil.showToast(ctx, errorDescription, Toast.LENGTH_LONG);

        int consent = AdConsent.getSavedConsent(ctx);
        WeakActivityListener.dispatchToActivity(callback, consent, false);
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean consentData) {
        int consent = AdConsent.toConsentCode(consentStatus);
        AdConsent.saveConsent(consent);

        WeakActivityListener.dispatchToActivity(callback, consent, consentData);
    }
}
