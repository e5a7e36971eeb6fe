/*
 * Receives the Play Store install-referrer broadcast and passes it on to the Google Analytics and
 * measurement receivers. It then URL-decodes the referrer and saves it in the private preferences
 * "_install_referrer" under key "r". The static getters read that saved string back and split it
 * into key/value pairs, so they return null until a broadcast has been saved.
 */
package com.lorsaza.gphone.base.ga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.measurement.AppMeasurementInstallReferrerReceiver;

import java.net.URLDecoder;
import java.util.HashMap;

import unnamed.PrefsUtil;

public class blCampaignTrackingReceiver extends BroadcastReceiver {
	public static String getUtmSource(Context ctx) {
		String ret = null;
		HashMap<String, String> params = getReferrerParams(ctx);
		if (params != null) {
			ret = params.get("utm_source");
			// An empty utm_source value is reported the same as a missing one.
			if (TextUtils.isEmpty(ret)) {
				ret = null;
			}
		}
		return ret;
	}

	public static HashMap<String, String> getReferrerParams(Context ctx) {
		HashMap<String, String> ret = null;
		SharedPreferences prefs = ctx.getSharedPreferences("_install_referrer", Context.MODE_PRIVATE);
		String referrer = prefs.getString("r", null);
		if (!TextUtils.isEmpty(referrer)) {
			// Only pairs with exactly one "=" are kept, and a repeated key keeps its last value;
			// for example "utm_source=a&utm_medium&x=1=2" gives {utm_source=a}.
			String pairs[] = referrer.split("&");
			ret = new HashMap<String, String>(pairs.length);
			for (String pair : pairs) {
				String words[] = pair.split("=");
				if (words.length == 2) {
					ret.put(words[0], words[1]);
				}
			}
		}
		return ret;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ((context == null) || (context.getResources() == null) || (intent == null)) {
			return;
		}

		String referrer = null;

		// If anything here throws, referrer stays null, so the intent is still passed on but
		// nothing is saved.
		try {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
				return;
			}

			referrer = intent.getStringExtra("referrer");
			if (TextUtils.isEmpty(referrer)) {
				return;
			}
		} catch (Throwable t) {}

		try {
			new CampaignTrackingReceiver().onReceive(context, intent);
		} catch (Throwable t) {}

		try {
			new AppMeasurementInstallReferrerReceiver().onReceive(context, intent);
		} catch (Throwable t) {}

		// Save referrer to preference
		if (referrer != null) {
			try {
				// The raw extra goes to the other receivers and the decoded one is saved;
				// "utm_source%3Dx%26utm_medium%3Dy" is stored as "utm_source=x&utm_medium=y". A
				// decoding failure skips the save.
				referrer = URLDecoder.decode(referrer, "UTF-8");
			} catch (Throwable t) {
				return;
			}

			SharedPreferences prefs = context.getSharedPreferences("_install_referrer", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("r", referrer);
			PrefsUtil.commitPrefs(edit);
		}
	}
}
