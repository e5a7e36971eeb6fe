/*
 * Opens a URL, preferably in a Custom Tab themed with the app's colours, otherwise through a plain
 * VIEW intent, and shows an error dialog if neither works. The Custom Tabs browser package is
 * chosen once and cached in CustomTabsPackageResolver.packageNameToUse. An empty string there
 * means no browser was suitable, and the lookup is not repeated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class UrlOpener {

	public static boolean openMoreApps(Context context) {
		return openUrl(context, Uri.parse("http://apps.example/more_apps.htm"));
	}


	public static boolean openUrl(Context context, Uri uri) {
		final boolean customTabSupported = Build.VERSION.SDK_INT >= 15;
		// Custom Tabs need API 15 or later and an Activity context; without them, or on any
		// exception in this block, the plain intent below is used.
		if (customTabSupported && context instanceof Activity) {
			try {
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				final int primaryColor = ThemeColors2.getPrimaryColor(context);
				// A zero colour from the theme counts as unset, so the browser's default is kept.
				if (primaryColor != 0) {
					builder.setToolbarColor(primaryColor);
				}
				final int primaryDarkColor = ThemeColors2.getPrimaryDarkColor(context);
				if (primaryDarkColor != 0) {
					builder.setSecondaryToolbarColor(primaryDarkColor);
				}
				builder.setShowTitle(true);
				builder.enableUrlBarHiding();
				CustomTabsIntent customTabsIntent = builder.build();

				// pick a browser package that supports Custom Tabs, cached after the first lookup
				if (CustomTabsPackageResolver.packageNameToUse == null) {
					PackageManager pm = context.getPackageManager();
					// A generic web URL is used only to find which apps handle browsing; it is
					// never opened.
					Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
					ResolveInfo defaultHandlerInfo = pm.resolveActivity(activityIntent, 0);
					String defaultHandlerPackage = null;
					if (defaultHandlerInfo != null) {
						defaultHandlerPackage = defaultHandlerInfo.activityInfo.packageName;
					}

					List<ResolveInfo> resolvedActivities = pm.queryIntentActivities(activityIntent, 0);
					List<String> customTabsPackages = new ArrayList<>();
					if (resolvedActivities != null) {
						for (ResolveInfo info : resolvedActivities) {
							Intent serviceIntent = new Intent();
							serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
							serviceIntent.setPackage(info.activityInfo.packageName);
							// A browser qualifies only if its own package also provides the Custom
							// Tabs service.
							if (pm.resolveService(serviceIntent, 0) != null) {
								customTabsPackages.add(info.activityInfo.packageName);
							}
						}
					}

					// Choice order: no qualifying browser gives an empty string, and exactly one
					// is used as is. Otherwise the default browser is used if it qualifies and
					// there is no specialized handler. Then the Chrome packages are tried: stable,
					// beta, dev, then the older name, falling back to an empty string. For
					// example, with Chrome and another qualifying browser set as default, and no
					// specialized handler, the other browser is chosen.
					if (customTabsPackages.isEmpty()) {
						CustomTabsPackageResolver.packageNameToUse = "";
					} else if (customTabsPackages.size() == 1) {
						CustomTabsPackageResolver.packageNameToUse = customTabsPackages.get(0);
					} else if (!TextUtils.isEmpty(defaultHandlerPackage)
							&& !CustomTabsPackageResolver.hasSpecializedHandlerIntents(context, activityIntent)
							&& customTabsPackages.contains(defaultHandlerPackage)) {
						CustomTabsPackageResolver.packageNameToUse = defaultHandlerPackage;
					} else if (customTabsPackages.contains("com.android.chrome")) {
						CustomTabsPackageResolver.packageNameToUse = "com.android.chrome";
					} else if (customTabsPackages.contains("com.chrome.beta")) {
						CustomTabsPackageResolver.packageNameToUse = "com.chrome.beta";
					} else if (customTabsPackages.contains("com.chrome.dev")) {
						CustomTabsPackageResolver.packageNameToUse = "com.chrome.dev";
					} else if (customTabsPackages.contains("com.google.android.apps.chrome")) {
						CustomTabsPackageResolver.packageNameToUse = "com.google.android.apps.chrome";
					} else {
						CustomTabsPackageResolver.packageNameToUse = "";
					}
				}
				final String packageName = CustomTabsPackageResolver.packageNameToUse;
				// With an empty name the intent names no package, so the system picks the handler.
				if (!TextUtils.isEmpty(packageName)) {
					customTabsIntent.intent.setPackage(packageName);
				}

				Activity activity = (Activity)context;
				customTabsIntent.intent.setData(uri);
				ContextCompat.startActivity(activity, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
				return true;
			} catch (Exception ex) {
			}
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			// NEW_TASK is needed when starting from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception ex) {
			// Reached when no app resolves the intent or starting it fails.
			MessageDialogFragment.show(context, context.getString(StringIds.bl_error),
					context.getString(StringIds.bl_no_app_found));
		}
		return false;
	}
}
