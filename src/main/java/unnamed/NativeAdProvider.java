/*
 * Chooses and opens promotions for related apps. pickAd draws a random entry from a static list
 * that is built lazily and shared by every instance, and it prefers apps the device supports and
 * has not installed. It returns the chosen app's icon item, and buildColors derives an accent
 * color from that icon. openMarket sends a tap either to the more-apps page or to the store
 * listing, with a referrer built from the placement and npi values.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final public class NativeAdProvider {
	final private Context context;
	private String placement;
	/**
	 * Built on the first pickAd call and kept for the process; each entry caches its installed
	 * state after its first lookup.
	 */
	private static ArrayList<AppEntry> apps;

	public NativeAdProvider(Context _context, String _placement) {
		context = _context;
		placement = _placement;
	}

	public static void openMarket(Context context, String placement, String npi, String moduleId, String packageName) {
		if ("sponsored".equals(moduleId)) {
			UrlOpener.openMoreApps(context);
		} else if ("big_image".equals(moduleId)) {
			UrlOpener.openMoreApps(context);
		} else if (null == packageName) {
		} else {
			try {
				// If encoding throws, placement stays raw, because it is replaced only after npi
				// has been encoded as well.
				final String encodedPlacement = URLEncoder.encode(placement, "UTF-8");
				npi = URLEncoder.encode(npi, "UTF-8");
				placement = encodedPlacement;
			} catch (UnsupportedEncodingException e) {
			}
			final String appName = "HouseNativeAd";
			// The referrer is itself URL-encoded pairs joined by %26, e.g. placement main and npi
			// 3 give utm_source%3Dmain%26utm_medium%3D3%26utm_campaign%3DHouseNativeAd.
			final Uri marketUri = Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + placement + "%26utm_medium%3D" + npi + "%26utm_campaign%3D" + appName);
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no app handles market links, the tap is ignored.
			try {
				context.startActivity(marketIntent);
			} catch(ActivityNotFoundException e) {
			}
		}
	}

	public NativeColors buildColors(IconItem ii) {
		NativeColors nc = new NativeColors();
		final int defaultColor = context.getResources().getColor(R.color.had_native_action_normal_bg_light);
		int c = defaultColor;
		Drawable icon = ii.loadIcon(context);

		if (null == icon || !(icon instanceof BitmapDrawable)) {
		} else {
			try {
				Bitmap bmp = ((BitmapDrawable) icon).getBitmap();
				final Palette p = Palette.from(bmp).generate();
				Palette.Swatch si = p.getSwatchForTarget(Target.DARK_VIBRANT);
				// The default color stays when the icon is not a bitmap, has no dark vibrant
				// swatch, or palette generation throws.
				c = null == si ? c : si.getRgb();
			} catch (Throwable t) {
			}
		}
		// Forces full alpha while keeping the RGB part, e.g. 0x80336699 becomes 0xff336699; color
		// keeps the original alpha.
		nc.opaqueColor = (c & 0xffffff) | 0xff000000;
		nc.color = c;

		nc.titleColor = context.getResources().getColor(R.color.had_native_title_light);

		return nc;
	}

	private static boolean isInstalled(PackageManager pm, String packageName) {
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void addPromoApp(ArrayList<AppEntry> ads, String thisPackageName, Context context, String itemPackageName, int itemMinSdk, String itemDesc, int itemIconResId) {
		// The running app is never added to its own promotion list.
		if (!thisPackageName.equals(itemPackageName)) {
			ads.add(new AppEntry(context, itemPackageName, itemMinSdk, itemDesc, itemIconResId));
		}
	}

	public IconItem pickAd() {
		Context context = this.context;
		if (null == apps) {
			final String thisPackageName = context.getPackageName();
			apps = new ArrayList<AppEntry>(9);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.app2sd", 9, "AppMgr III (App 2 SD)", R.drawable.had_appmgr);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.acc.free", 9, "1Tap Cleaner (Cache, History)", R.drawable.had_1tap_cleaner);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.aprofile", 16, "aProfiles - Auto tasks, schedule profiles", R.drawable.had_autoprofile);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.aCompassPlus", 9, "3D Compass+ (AR, map, more)", R.drawable.had_compass);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.bfont", 9, "Big Font (change font size)", R.drawable.had_bigfont);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.uninstaller", 9, "App Usage - Manage/Track Usage", R.drawable.had_appusage);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.aDataOnOff", 9, "2 Battery - Battery Saver", R.drawable.had_battery);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.aCurrency", 9, "aCurrency (exchange rate)", R.drawable.had_currency);
			addPromoApp(apps, thisPackageName, context , "com.lorsaza.gphone.aSpotCat", 9, "aSpotCat - Permission Checker", R.drawable.had_spotcat);
		}

		final int n = apps.size();
		// Math.random is below 1, so si always lies in 0..n-1.
		final int si = (int) (Math.random() * n);
		int i = si;
		final int sdkVer = Build.VERSION.SDK_INT;
		final String thisPackageName = context.getPackageName();
		PackageManager pm = null;

		// Start at a random entry and take the first one that is supported and not installed yet
		do {
			final AppEntry app = apps.get(i);
			if (sdkVer < app.minSdk || thisPackageName.equals(app.packageName)) {
			} else {
				// installed is looked up once per entry and reused by later picks; the package
				// manager is fetched only when a lookup is needed.
				if (null == app.installed) {
					if (null == pm) {
						pm = context.getPackageManager();
					}
					app.installed = isInstalled(pm, app.packageName);
				}
				if (!app.installed) {
					return app.getIconItem();
				}
			}
			++i;
			if (i >= n) {
				i = 0;
			}
		} while (i != si);
		// When every entry is unsupported or already installed, the random starting entry is
		// returned anyway.
		return apps.get(si).getIconItem();
	}
}
