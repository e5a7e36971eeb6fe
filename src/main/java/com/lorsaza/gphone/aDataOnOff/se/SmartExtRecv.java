package com.lorsaza.gphone.aDataOnOff.se;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the host apps' broadcasts to the extension service.
 */
public final class SmartExtRecv extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClass(context, SmartExtSrvc.class);
		context.startService(intent);
	}
}
