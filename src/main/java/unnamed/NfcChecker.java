/*
 * Reports true only when the device has an NFC adapter and it is switched on; any error while
 * fetching the adapter counts as no NFC.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.nfc.NfcAdapter;

@TargetApi(10)
public final class NfcChecker {
	NfcChecker() {
	}

	public static boolean isNfcEnabled(Context ctx) {
		NfcAdapter adapter = null;
		try {
			adapter = NfcAdapter.getDefaultAdapter(ctx);
		} catch (final Throwable ignored) {
			// ignored
		}
		if (null == adapter) {
			return false;
		}
		return adapter.isEnabled();
	}

	static NfcChecker instance;
}
