// Stand-in for Google Play services' GoogleApiAvailability. The Play services the app uses are
// the stand-ins in stubs/, which ship with the app, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	GoogleApiAvailability() {
	}

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	/**
	 * Fixed at SUCCESS in this stub; the real method checks whether Play services are installed,
	 * enabled and up to date on the device.
	 */
	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public String getErrorString(int errorCode) {
		switch (errorCode) {
			case ConnectionResult.SUCCESS:
				return "SUCCESS";
			case ConnectionResult.SERVICE_MISSING:
				return "SERVICE_MISSING";
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				return "SERVICE_VERSION_UPDATE_REQUIRED";
			case ConnectionResult.SERVICE_DISABLED:
				return "SERVICE_DISABLED";
			case ConnectionResult.SERVICE_INVALID:
				return "SERVICE_INVALID";
			default:
				return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
		}
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		if (errorCode == ConnectionResult.SUCCESS) {
			return null;
		}
		return new AlertDialog.Builder(activity)
				.setMessage(getErrorString(errorCode))
				.setOnCancelListener(cancelListener)
				.create();
	}
}
