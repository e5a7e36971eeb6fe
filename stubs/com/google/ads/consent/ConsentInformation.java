// Stand-in for the Google consent SDK's ConsentInformation. The consent service is not rebuilt:
// an update answers, on the main thread, as a service that knows neither the user's consent nor
// their location would: status UNKNOWN, location "in the EEA or unknown".
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
	private static ConsentInformation instance;

	private ConsentInformation() {
	}

	public static synchronized ConsentInformation getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentInformation();
		}
		return instance;
	}

	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
			}
		});
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}
}
