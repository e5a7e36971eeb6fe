/*
 * Loads a Facebook native ad for one placement and reports the result to a ProgressListener, with
 * each placement paused after certain errors. The constructor checks its inputs and the API level,
 * then decides whether the placement may load. It uses the static placementLoadable map, and on a
 * first check it reads the "fb_fan" preferences, where "nlst" holds the last error time and "nav"
 * the app version. It then either fails at once or starts the load. The SDK later calls onAdLoaded
 * or onError. Every one of these ending paths calls release(), so later callbacks no longer reach
 * the listener.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.HashMap;

final class FacebookNativeLoader implements AdListener {
    /**
     * Null until the first lookup, then cached in this static field for the rest of the process.
     */
    private static Boolean fbInstalled;

    private Context context;
    ProgressListener listener;
    private NativeAd nativeAd;
    /**
     * Set by onError to the code passed to onFailed.
     */
    private int errorCode;

    /**
     * True while loading for a placement is paused after an error.
     */
    private static HashMap<String, Boolean> placementLoadable = new HashMap<>();

    public FacebookNativeLoader(Context context, String placementId, final ProgressListener listener) {
        this.context = context;
        this.listener = listener;
        // Each failed check reports a code, releases, and breaks out of this single-pass loop, so
        // the ad is only created when every check passes.
        do {
            if (context == null || TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onFailed(0);
                }
                release();
                break;
            }
            // Below API 17 no ad is requested, and the listener gets code 3.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (listener != null) {
                    listener.onFailed(3);
                }
                release();
                break;
            }
            boolean loadBlocked = false;
            PrefsEditor pref;
            if (!TextUtils.isEmpty(placementId)) {
                // A decision made earlier in this process is reused without reading preferences.
                if (placementLoadable.containsKey(placementId)) {
                    loadBlocked = placementLoadable.get(placementId);
                } else {
                    pref = PreferenceCache.getPreferences(context, "fb_fan");
                    // Reads 0 when no error has been recorded for this placement.
                    int foundVer = pref.getInt("nav" + placementId, 0);
                    int curVer = getVersionCode(context);
                    if (curVer != foundVer) {
                        // App version changed since the last error: allow loading again
                        placementLoadable.put(placementId, false);
                        foundVer = curVer;
                    }
                    // Reached only when the version is unchanged. For example, if the last error
                    // was 3 days ago and the Facebook app is missing, 3 days is under 30, so the
                    // placement stays blocked. With the app installed, it is allowed again.
                    if (!placementLoadable.containsKey(placementId)) {
                        long nlst = pref.getLong("nlst" + placementId);
                        long now = System.currentTimeMillis();
                        if (now < nlst + AlarmManager.INTERVAL_DAY) { // last error less than a day ago
                            placementLoadable.put(placementId, true);
                        } else if (isFacebookInstalled(context)) { // fb installed
                            placementLoadable.put(placementId, false);
                        } else if (now >= nlst + AlarmManager.INTERVAL_DAY * 30L) { // last error at least 30 days ago
                            placementLoadable.put(placementId, false);
                        } else {
                            placementLoadable.put(placementId, true);
                        }
                    }
                    if (!placementLoadable.containsKey(placementId)) {
                        loadBlocked = false;
                    } else if (placementLoadable.get(placementId)) {
                        loadBlocked = true;
                    } else {
                        // On allowing a load, clears the stored error time and records the
                        // version, so the next process starts from a clean record.
                        pref.putInt("nlst" + placementId, 0);
                        pref.putInt("nav" + placementId, foundVer);
                        pref.apply();
                        loadBlocked = false;
                    }
                }
            }
            if (loadBlocked) {
                if (listener != null) {
                    listener.onFailed(3);
                }
                release();
                break;
            }
            // The loader is its own listener, so the SDK result comes back through onAdLoaded or
            // onError below.
            this.nativeAd = new NativeAd(context, placementId);
            this.nativeAd.setAdListener(this);
            AdLogger.loadMedia(this, nativeAd, NativeAd.MediaCacheFlag.ALL);
        } while (false);
    }

    /**
     * Returns 0 if the package lookup fails or returns nothing.
     */
    private static int getVersionCode(Context context) {
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                code = info.versionCode;
            }
        } catch (Throwable ignored) {
        }
        return code;
    }

    /**
     * Any failure, including package-not-found, is cached as not installed.
     */
    private static boolean isFacebookInstalled(Context context) {
        if (fbInstalled == null) {
            try {
                fbInstalled = context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null;
            } catch (Throwable ignored) {
                fbInstalled = false;
            }
        }
        return fbInstalled;
    }

    /**
     * Drops the ad and the listener but keeps the context.
     */
    final void release() {
        this.nativeAd = null;
        this.listener = null;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {

    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Only reaches the listener while the load has not yet ended.
        if (listener != null) {
            listener.onDone();
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdLogger.log();
        // Compares by identity, so a callback for another ad, or one after release, fails with
        // code 0.
        if (nativeAd == null || ad == null || nativeAd != ad) {
            if (listener != null) {
                listener.onFailed(0);
            }
            release();
            return;
        }
        if (listener != null) {
            listener.onLoaded(new NativeAdWrapper2(nativeAd));
        }
        release();
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        AdLogger.log();
        Context context = this.context;
        // Null errors and codes 2001, 2000 and 3001 fail with 0 and record nothing, so they never
        // pause the placement.
        errorCode = 0;
        do {
            if (error == null) {
                break;
            }
            int code = error.getErrorCode();
            if (code == 2001
                    || code == 2000
                    || code == 3001) {
                break;
            }
            // Code 1000 fails with 2, also without recording.
            if (code == 1000) {
                errorCode = 2;
                break;
            }
            // Any other code stores the current time and version and blocks the placement in
            // memory. A new loader for it within a day then fails with 3 straight from the
            // constructor.
            if (context != null) {
                String placementId = ad.getPlacementId();
                PrefsEditor pref = PreferenceCache.getPreferences(context, "fb_fan");
                pref.putLong("nlst" + placementId, System.currentTimeMillis());
                pref.putInt("nav" + placementId, getVersionCode(context));
                pref.apply();
                placementLoadable.put(placementId, true);

            }
            errorCode = 3;
            break;
        } while (false);
        if (listener != null) {
            listener.onFailed(errorCode);
        }
        release();
    }

}
