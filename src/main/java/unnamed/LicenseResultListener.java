/*
 * Handles the result of a purchase query. On success it records a timestamp and a version/app tag
 * in the "_lic_opts" preferences and rebuilds the purchase cache from the returned registry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

final class LicenseResultListener implements PurchaseListener {

	final BillingFragment owner;

	LicenseResultListener(BillingFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onQueryFinished(OperationResult result, final WidgetRegistry inv) {
		// Without a listener the result is discarded entirely.
		if (owner.listener != null) {
			if (owner.helper != null && result.isSuccess()) {
				AppContext app = AppContext.getInstance();
				Context context = owner.listener;
				String deviceTag = app.getVersionName();
				String appTag = app.getAppTag();
				SharedPreferences.Editor editor = context.getSharedPreferences("_lic_opts", 0).edit();
				editor.putLong("dut", System.currentTimeMillis());
				editor.putString("dabdt", StringFormat.concat(deviceTag, appTag));
				PrefsUtil.commitPrefs(editor);
				// The cache is cleared before saving, so items absent from inv do not survive.
				PurchaseCache.reset(owner.listener);
				PurchaseCache.save(owner.listener, inv);
			}
			// Status 4 is set whether or not the query succeeded.
			owner.listener.setStatus(4);

		}
	}
}
