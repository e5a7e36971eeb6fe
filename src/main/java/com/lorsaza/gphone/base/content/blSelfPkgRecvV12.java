/*
 * BroadcastReceiver that forwards the MY_PACKAGE_REPLACED broadcast to the shared
 * PackageReceiverManager instance. Null intents, contexts without resources and all other actions
 * are ignored.
 */
package com.lorsaza.gphone.base.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PackageReceiverManager;

public final class blSelfPkgRecvV12 extends BroadcastReceiver {
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		if (intent == null) {
			return;
		}

		if (ctx == null || ctx.getResources() == null) {
			return;
		}

		String action = intent.getAction();

		if (action == null) {
			return;
		}

		// It responds only when our own package updated.
		if (action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
			PackageReceiverManager pm = PackageReceiverManager.instance;
			// When no manager instance exists yet, the broadcast is dropped.
			if (pm != null) {
				pm.onMessage(ctx, intent);
			}
		}
	}
}
