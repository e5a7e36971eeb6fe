/*
 * Asks the activity manager for up to 200 running services and turns each one into a
 * ProductDetails. sku holds the package name, productType the class name, and subscription whether
 * the service runs in the foreground. A null answer gives an empty list.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running services for the white list.
 */
final class MonitorTask {
	@SuppressWarnings("deprecation")
	static List<ProductDetails> scan(Context context) {
		final List<ProductDetails> result = new ArrayList<ProductDetails>();
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo si : services) {
				final ProductDetails pd = new ProductDetails();
				pd.sku = si.service.getPackageName();
				pd.productType = si.service.getClassName();
				pd.subscription = si.foreground;
				result.add(pd);
			}
		}
		return result;
	}
}
