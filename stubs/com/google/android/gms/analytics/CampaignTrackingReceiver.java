// Stand-in for Google Analytics v4's install-referrer receiver. The analytics service is not
// rebuilt, so the referrer it is handed goes nowhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
