package com.lorsaza.gphone.aDataOnOff.se;

import android.content.Intent;
import android.os.Bundle;

import unnamed.ControlCompat;
import unnamed.ExtensionService;
import unnamed.RegistrationInformation;
import unnamed.SmartWatchWidgetControl;
import unnamed.SmartWidgetControl;
import unnamed.SmartWidgetExtension;
import unnamed.VibrationControlExtension;

/**
 * The service the watch host talks to: registration, widgets, controls and notification events.
 */
public final class SmartExtSrvc extends ExtensionService {

	private static final String EXTENSION_KEY = "com.lorsaza.gphone.aDataOnOff.se.key";

	public SmartExtSrvc() {
		super(getExtensionKey());
	}

	public static String getExtensionKey() {
		return EXTENSION_KEY;
	}

	@Override
	public RegistrationInformation createRegistrationInformation() {
		return new SmartWidgetExtension(this);
	}

	/**
	 * SmartWatch 2 sized hosts get the SmartWatch 2 control, the others the first watch's one.
	 */
	@Override
	public VibrationControlExtension createControlExtension2(String hostAppPackageName) {
		if (ControlCompat.fitsControlSize(this, hostAppPackageName))
			return new SmartWatchWidgetControl(hostAppPackageName, this);
		return new SmartWidgetControl(hostAppPackageName, this);
	}

	/**
	 * Source actions: 1 = battery info (control on the watch), 2 = view in phone.
	 */
	@Override
	public void onNotificationViewEvent(Intent intent) {
		int action = intent.getIntExtra("action", -1);
		if (action == 1) {
			if (ControlCompat.fitsControlSize(this, intent.getStringExtra("aha_package_name")))
				SmartWatchWidgetControl.sendStartRequest(this, new Bundle());
			else
				SmartWidgetControl.sendStartRequest(this, intent.getStringExtra("aha_package_name"), new Bundle());
		} else if (action == 2) {
			SmartWidgetControl.startHostActivity(this);
		}
	}
}
