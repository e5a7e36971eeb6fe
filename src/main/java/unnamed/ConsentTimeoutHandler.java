/*
 * Reports a consent-form load timeout: every message it handles, whatever its what value, makes
 * the consent listener receive an error saying the form took too long to load.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ConsentTimeoutHandler extends Handler {
    final AdConsentBase loader;

    ConsentTimeoutHandler(AdConsentBase consent, Looper looper) {
	super(looper);
	loader = consent;
    }

    @Override
    public final void handleMessage(Message msg) {
	AdConsentBase consent = loader;
	consent.consentListener.onConsentFormError("take long time to load consent form, abort!");
    }
}
