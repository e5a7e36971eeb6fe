/*
 * On a tap of the license screen's next button, starts the purchase flow and refreshes the UI when
 * the owner's IabFragment has a callback and is ready; every tap is also sent to analytics.
 */
package unnamed;

import android.view.View;

import java.util.Locale;

final class LicenseNextClickListener implements View.OnClickListener {
	final LicenseActivity owner;
	
	LicenseNextClickListener(LicenseActivity owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		IabFragment helper = owner.licenseHelper;
		if(null != helper.callback && helper.isReady()) {
			try {
				// The extra payload joins the current time in milliseconds and the package name
				// with a colon.
				helper.helper.launchPurchaseFlow(helper.callback, "level1", Strings.strC, 65024, helper.purchaseCallback, 
						String.format(Locale.US, "%d:%s", System.currentTimeMillis(), helper.callback.getPackageName()));
			} catch (BillingException e) {
			}
			helper.updateUi();
		}
		GoogleAnalyticsTracker.getTracker().trackEvent(owner, "lic_new", "tap", "next", 1l);	
	}
}
