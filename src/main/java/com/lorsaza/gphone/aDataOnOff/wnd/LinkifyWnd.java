/*
 * Handles a link whose query parameter "q" names a settings target: it opens the matching screen
 * and finishes without showing any UI of its own. A missing intent, data URI or q parameter
 * finishes immediately, and an unrecognized q value opens nothing.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.wa.WhiteAppWnd;

import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.LicenseActivity;

public final class LinkifyWnd extends BaseActivity {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final Intent intent = this.getIntent();
		if (intent == null) {
			finish();
			return;
		}
		
		final Uri data = intent.getData();
		if (data == null) {
			finish();
			return;
		}
		final String query = data.getQueryParameter("q");
		if (query == null) {
			finish();
			return;
		}
		final AppPrefs prefs = AppPrefs.getInstance();
		// In licensed builds with no pro license order found, both the pro and trial flags in the
		// shared prefs are cleared before dispatching.
		if (prefs.licensed) {
			if (LicenseActivity.findProLicenseOrder(this) == null) {
				// no pro license.
				prefs.proUnlocked = false;
				prefs.trialActive = false;
			}
		}
		if (query.equals("wifi")) {
			PrefWnd.openWifi(this);
		} else if (query.equals("mobile_data")) {
			PrefWnd.openMobileData(this);
		} else if (query.equals("sync")) {
			PrefWnd.openSync(this);
		} else if (query.equals("airplane")) {
			PrefWnd.openAirplane(this);
		} else if (query.equals("whitelist")) {
			WhiteAppWnd.start(this);
		} else if (query.equals("app")) {
			PrefWnd.openApps(this);
		} else if (query.equals("tether")) {
			PrefWnd.openTether(this);
		} else if (query.equals("wireless")) {
			PrefWnd.openWireless(this);
		}
		
		// Finishing here covers every branch, including unknown q values, so this activity never
		// stays on screen.
		finish();
	}
	@Override
	public final String getTrackingName() {
		return null;
	}
}
