// Stand-in for Firebase measurement's install-referrer receiver. The analytics service is not
// rebuilt, so the referrer it is handed goes nowhere.
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppMeasurementInstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
