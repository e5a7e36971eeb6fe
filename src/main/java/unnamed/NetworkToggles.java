/*
 * Reads and changes the device's radio and sync settings: airplane mode, mobile data, Wi‑Fi,
 * Bluetooth, GPS, NFC, master auto-sync and a WimaxController-backed toggle. It works through
 * platform settings, system services and reflection. Static fields memoize feature checks,
 * reflective method lookups and a few last-applied states for the life of the process, so the
 * first call decides what later calls see. Setters that take singleRec record the requested state
 * through AppOptions only after they succeed, and the is…Safe/…Toggleable predicates combine live
 * state with those recorded flags. Most paths branch on SDK level, and failures are mostly logged
 * through Logger2 and returned as false rather than thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.SQLException;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class NetworkToggles
{
    /**
     * Set true after the first attempt to look up getMobileDataEnabled, whether or not it
     * succeeded, so a failed lookup is never retried and getMobileDataMethod stays null.
     */
    private static boolean mobileDataMethodLooked;
    /**
     * Null means the feature has not been queried yet; once set it is reused for every later call.
     */
    private static Boolean wifiFeature;
    private static Method getMobileDataMethod;
    private static Boolean bluetoothFeature;
    private static Boolean nfcFeature;

    /**
     * Memo for isMobileUnsupported, null until first computed on API 14+.
     */
    private static Boolean roamingCache;
    private static Boolean gpsFeature;
    /**
     * Receiver used both to probe for a GPS fallback in isGpsReceiverEnabled and as the target of
     * the fallback broadcast in setGpsEnabled.
     */
    private static ComponentName widgetComp = new ComponentName(
            "com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider"
    );
    /**
     * Null until isGpsReceiverEnabled probes the receiver; setGpsEnabled takes the broadcast
     * fallback only when this is exactly TRUE.
     */
    private static Boolean gpsWidgetRec;
    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    /**
     * Last state successfully applied by setApnsEnabled, null until the first success;
     * isMobileDataOn prefers it when APN toggling is enabled.
     */
    private static Boolean apnData;
    /**
     * Same one-shot lookup guard as mobileDataMethodLooked, for the setter method.
     */
    private static boolean setMobileDataLooked;
    private static Method setMobileDataMethod;
    /**
     * Keeps the UNKNOWN Wi‑Fi state warning to a single log line per process.
     */
    private static boolean wifiUnknownWarned;

    /**
     * Writes AIRPLANE_MODE_ON as 1 or 0 and then announces the change. On API 17+ the write
     * happens only when PermissionUtil2.hasPermission holds, and the announcement goes through
     * PermissionUtil2.sendFlagCommand. Below 17 it writes Settings.System and sends
     * ACTION_AIRPLANE_MODE_CHANGED with a "state" extra. If the write fails or is skipped, nothing
     * is announced and nothing is recorded.
     */
    @TargetApi(17)
    public static void setAirplaneMode(boolean enable, boolean singleRec)
    {
        final Context ctx = AppContext.getContext();

        if (AppPackageInfo.isInitialized()) {
            // signature digest is computed, but the comparison never holds
            Digests.md5(PackageSignatureCache.getInstance().getSignature(ctx)).hashCode();
            if (-1935103107 != -1935103107) {
                return;
            }
        }

        boolean done = false;
        // Stays true only on the pre-17 path, which selects the broadcast; on 17+ without
        // permission, done stays false, so neither notification branch runs.
        boolean needBc = true;

        if (Build.VERSION.SDK_INT >= 17) {
            if (PermissionUtil2.hasPermission(ctx)) {
                needBc = false;
                try {
                    Settings.Global.putInt(
                            ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0
                    );
                    done = true;
                }
                catch (Throwable ex) {
                    Logger2.log(ctx, "SetAirplaneModeOn()", ex);
                }
            }
        }
        else {
            try {
                Settings.System.putInt(
                        ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enable ? 1 : 0
                );
                done = true;
            }
            catch (Exception ex) {
                Logger2.log(ctx, "SetAirplaneModeOn()", ex);
            }
        }

        if (done) {
            if (needBc) {
                Intent apam = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                apam.putExtra("state", enable);
                ctx.sendBroadcast(apam);
            }
            else {
                PermissionUtil2.sendFlagCommand(ctx, enable);
            }

            // The AppOptions record is made only after a successful write, so a failed toggle
            // never changes the recorded state.
            if (singleRec) {
                AppOptions.setAirplaneOn(ctx, enable);
            }
        }
    }

    /**
     * Prefers the reflective getMobileDataEnabled on ConnectivityManager and falls back to raw
     * settings keys. The default is "enabled": a missing setting counts as on, and only a stored 0
     * turns it off. For example, with neither "mobile_data" nor "mobile_data0" present, the second
     * read returns its default 1 and the result is true. An exception while invoking the method
     * yields false instead.
     */
    public static boolean isMobileDataEnabled()
    {
        final AppContext ctx = AppContext.getContext();
        final ConnectivityManager cm = ctx.getConnectivityManager();
        boolean enabled = true;

        if (!mobileDataMethodLooked) {
            try {
                getMobileDataMethod = ConnectivityManager.class.getMethod("getMobileDataEnabled");
                getMobileDataMethod.setAccessible(true);
            } catch (Exception ex) {
                Logger2.log(ctx, "IsSysMobileDataEnabledOptionOn()", ex);
            }
            mobileDataMethodLooked = true;
        }

        if (getMobileDataMethod != null) {
            try {
                enabled = (Boolean)getMobileDataMethod.invoke(cm);
            } catch (Exception ex) {
                Logger2.log(ctx, "IsSysMobileDataEnabledOptionOn()", ex);
                enabled = false;
            }
        }
        else {
            int val;
            if (Build.VERSION.SDK_INT >= 17) {
                // Integer.MIN_VALUE marks a missing key, so the alternate key is read only when
                // the first is absent, not when it holds 0.
                val = Settings.Global.getInt(ctx.getContentResolver(), "mobile_data", Integer.MIN_VALUE);
                if (val == Integer.MIN_VALUE) {
                    val = Settings.Global.getInt(ctx.getContentResolver(), "mobile_data0", 1);
                }
            }
            else {
                val = Settings.Secure.getInt(ctx.getContentResolver(), "mobile_data", Integer.MIN_VALUE);
                if (val == Integer.MIN_VALUE) {
                    val = Settings.Secure.getInt(ctx.getContentResolver(), "mobiledata_on", 1);
                }
            }
            if (val == 0) {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Maps the WifiManager state to on/off: ENABLING counts as on, DISABLING as off, and UNKNOWN
     * as on. Without the Wi‑Fi feature, or when the manager throws, the result is false.
     */
    public static boolean isWifiEnabled2()
    {
        final AppContext ctx = AppContext.getContext();
        boolean enabled = false;

        if (wifiFeature == null) {
            try {
                wifiFeature = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
            }
            catch (Throwable ex) {
                wifiFeature = null;
            }
        }

        if (wifiFeature) {
            try {
                switch (ctx.getWifiManager().getWifiState()) {
                case WifiManager.WIFI_STATE_DISABLED:
                case WifiManager.WIFI_STATE_DISABLING:
                    break;

                case WifiManager.WIFI_STATE_ENABLED:
                case WifiManager.WIFI_STATE_ENABLING:
                    enabled = true;
                    break;

                case WifiManager.WIFI_STATE_UNKNOWN: {
                    // unknown state counts as enabled; warn only once
                    if (!wifiUnknownWarned) {
                        Logger2.log(ctx, "isWifiEnabled(): UNKNOWN return ENABLED instead");
                        wifiUnknownWarned = true;
                    }
                    enabled = true;
                    break;
                }
                }
            }
            catch (Throwable ex) {
                Logger2.log(ctx, "isWifiEnabled()", ex);
                enabled = false;
            }
        }

        return enabled;
    }

    /**
     * Reports on only when the BLUETOOTH_ON setting equals 1 and the default adapter also reports
     * enabled. When the setting is 0 or missing, the adapter is not consulted. If the adapter call
     * throws, the true read from settings stands.
     */
    @SuppressLint("NewApi")
    public static boolean isBluetoothOn()
    {
        final AppContext ctx = AppContext.getContext();
        boolean enabled = false;

        if (bluetoothFeature == null) {
            try {
                bluetoothFeature = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
            }
            catch (Throwable ex) {
                bluetoothFeature = null;
            }
        }

        if (bluetoothFeature) {
            final ContentResolver cr = ctx.getContentResolver();
            if (Build.VERSION.SDK_INT >= 17) {
                enabled = Settings.Global.getInt(cr, Settings.Global.BLUETOOTH_ON, 0) == 1;
            }
            else {
                enabled = Settings.Secure.getInt(cr, Settings.Secure.BLUETOOTH_ON, 0) == 1;

            }
            // The adapter check can only turn a true into false; a null adapter makes the result
            // false.
            if (enabled) {
                try {
                    final BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                    enabled = ba != null && ba.isEnabled();
                }
                catch (Throwable ex) {
                    Logger2.log(ctx, "IsBluetoothOptionOn()", ex);
                }
            }
        }

        return enabled;
    }

    public static boolean isBackgroundDataEnabled()
    {
        return AppContext.getContext().getConnectivityManager().getBackgroundDataSetting();
    }

    /**
     * True when master auto-sync is currently off and AppOptions.isAutoSyncOff reports false.
     * Because isAutoSyncEnabled treats a failed read as enabled, a failed read makes this false.
     */
    public static boolean isSyncOff(Context ctx)
    {
        return (
            !isAutoSyncEnabled() &&
            !AppOptions.isAutoSyncOff(ctx)
        );
    }

    /**
     * Memoizes the NFC feature check the same way as the other feature fields.
     */
    public static boolean isNfcSupported(Context ctx)
    {
        if (nfcFeature == null) {
            try {
                nfcFeature = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
            }
            catch (Throwable ex) {
                nfcFeature = null;
            }
        }
        return nfcFeature;
    }

    /**
     * Below API 10 this returns false even when NFC hardware is reported. NfcChecker.instance is
     * created lazily before the static isNfcEnabled is called.
     */
    public static boolean isNfcOn()
    {
        final AppContext ctx = AppContext.getContext();
        boolean enabled = false;

        if (isNfcSupported(ctx)) {
            if (Build.VERSION.SDK_INT >= 10) {
                if (NfcChecker.instance == null)
                    NfcChecker.instance = new NfcChecker();
                enabled = NfcChecker.isNfcEnabled(ctx);
            }
        }

        return enabled;
    }

    /**
     * Any value other than the two named policies, including WIFI_SLEEP_POLICY_DEFAULT, maps to
     * "default".
     */
    public static String getWifiSleepPolicyName()
    {
        String policy = "";
        switch (getWifiSleepPolicy()) {
        default:
            policy = "default";
            break;
        case Settings.System.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
            policy = "never when plugged";
            break;
        case Settings.System.WIFI_SLEEP_POLICY_NEVER:
            policy = "never";
            break;
        }
        return policy;
    }

    @SuppressLint("InlinedApi")
    public static boolean isDataRoamingEnabled()
    {
        // A missing DATA_ROAMING setting reads as 0 and so as disabled.
        return Settings.Secure.getInt(AppContext.getContext().getContentResolver(), Settings.Secure.DATA_ROAMING, 0) != 0;
    }

    /**
     * For GSM and CDMA, returns the operator name with ", GSM" or ", CDMA" appended, using "Not
     * available" when the name is empty or null. For example, a CDMA phone with no operator name
     * gives "Not available, CDMA". A failed phone-type read returns 0 from getPhoneType2 and ends
     * in "unknown phone type: 0".
     */
    public static String getNetworkName()
    {
        final TelephonyManager tm = AppContext.getContext().getTelephonyManager();
        final int type = getPhoneType2();

        if (type == TelephonyManager.PHONE_TYPE_GSM) {
            String operName = tm.getNetworkOperatorName();
            if (TextUtils.isEmpty(operName))
                operName =  "Not available";
            return operName + ", GSM";
        }
        else if (type == TelephonyManager.PHONE_TYPE_CDMA) {
            String operName = tm.getNetworkOperatorName();
            if (TextUtils.isEmpty(operName))
                operName = "Not available";
            return operName + ", CDMA";
        }
        else if (type == TelephonyManager.PHONE_TYPE_SIP) {
            return "SIP";
        }
        else {
            return "unknown phone type: " + type;
        }
    }

    /**
     * Starts from "available". GSM requires a non-empty network operator code, CDMA requires a
     * known network type, and any other phone type defers to isMobileUnsupported.
     */
    public static boolean hasMobileNetwork()
    {
        boolean available = true;
        final int type = getPhoneType2();
        final TelephonyManager tm = AppContext.getContext().getTelephonyManager();

        if (type == TelephonyManager.PHONE_TYPE_GSM) {
            if (TextUtils.isEmpty(tm.getNetworkOperator()))
                available = false;
        }
        else if (type == TelephonyManager.PHONE_TYPE_CDMA) {
            if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN)
                available = false;
        }
        else if (isMobileUnsupported()) {
            available = false;
        }
        return available;
    }

    // cached result, computed once on API 14+
    public static boolean isMobileUnsupported()
    {
        boolean unsupported = false;
        // Below API 14 the method answers false without reading or filling roamingCache.
        if (Build.VERSION.SDK_INT >= 14) {
            if (roamingCache != null) {
                unsupported = roamingCache;
            }
            else {
                // Unsupported is the negation of Tethering.isNetworkSupported for the connectivity
                // manager.
                unsupported = !Tethering.isNetworkSupported(
                    AppContext.getContext().getConnectivityManager()
                );
                roamingCache = unsupported;
            }
        }
        return unsupported;
    }

    public static boolean isGpsEnabled()
    {
        final AppContext ctx = AppContext.getContext();
        // Without the GPS feature this returns false without reading the location provider
        // setting.
        return !hasGpsFeature(ctx) ?
            false : Settings.Secure.isLocationProviderEnabled(
            ctx.getContentResolver(), LocationManager.GPS_PROVIDER
        );
    }

    /**
     * A WiMAX connection also counts as mobile: TYPE_WIMAX is checked only when the mobile info is
     * null or neither connected nor connecting.
     */
    public static boolean isMobileConnected()
    {
        NetworkInfo net = getNetworkInfo2(ConnectivityManager.TYPE_MOBILE);

        boolean mobConn = true;
        if ((net == null || !net.isConnectedOrConnecting())) {
            net = getNetworkInfo2(ConnectivityManager.TYPE_WIMAX);
            if (net == null || !net.isConnectedOrConnecting())
                mobConn = false;
        }
        return mobConn;
    }

    public static boolean isWifiConnected()
    {
        final NetworkInfo ni = getNetworkInfo2(ConnectivityManager.TYPE_WIFI);
        // A network that is still connecting counts as connected; null info counts as not
        // connected.
        return (ni == null) ? false : ni.isConnectedOrConnecting();
    }

    public static boolean isWimaxConnected()
    {
        final NetworkInfo ni = getNetworkInfo2(ConnectivityManager.TYPE_WIMAX);
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Looks at whichever network is active, of any type, so Wi‑Fi also counts.
     */
    public static boolean isNetworkConnected()
    {
        final NetworkInfo ni = getActiveNetworkInfo2();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * True only when Wi‑Fi is off now and AppOptions reports neither the Wi‑Fi-off nor the
     * airplane flag.
     */
    public static boolean isRoamingToggleSafe(Context ctx)
    {
        return (
            !isWifiEnabled2() &&
            !AppOptions.isWifiOff(ctx) &&
            !AppOptions.isAirplaneOn(ctx)
        );
    }

    /**
     * Same pattern as isRoamingToggleSafe, built on the WimaxController state and the AppOptions
     * WiMAX and airplane flags.
     */
    public static boolean isRoamingSafe(Context ctx)
    {
        return (
            !isTetherEnabled() &&
            !AppOptions.isWiMaxOff(ctx) &&
            !AppOptions.isAirplaneOn(ctx)
        );
    }

    /**
     * Both tether queries delegate to the WimaxController singleton for the application context.
     */
    public static boolean isTetherSupported()
    {
        return WimaxController.getInstance(AppContext.getContext()).isAvailable();
    }

    public static boolean isTetherEnabled()
    {
        return WimaxController.getInstance(AppContext.getContext()).isEnabled();
    }

    public static boolean canToggleAirplane(Context ctx)
    {
        // True when airplane mode is on now but AppOptions.isAirplaneOn reports false.
        return isAirplaneModeOn() && !AppOptions.isAirplaneOn(ctx);
    }

    @SuppressLint("InlinedApi")
    public static boolean isAirplaneModeOn()
    {
        final AppContext ctx = AppContext.getContext();
        boolean onOff = false;
        try {
            ContentResolver cr = ctx.getContentResolver();
            if (Build.VERSION.SDK_INT >= 17) {
                GlobalSettings.getInstance();
                // On API 17+ the value comes from GlobalSettings.getGlobalInt; any throwable on
                // either path leaves the result false.
                int val = GlobalSettings.getGlobalInt(
                    cr, Settings.Global.AIRPLANE_MODE_ON
                );
                onOff = (val == 1);
            }
            else {
                onOff = Settings.System.getInt(
                        cr, Settings.System.AIRPLANE_MODE_ON, 0
                ) == 1;
            }
        } catch (Throwable ex) {}
        return onOff;
    }

    public static boolean canSetAirplaneMode(Context ctx)
    {
        // Mirrors the gate in setAirplaneMode: before API 17 no permission is checked, and from 17
        // on the PermissionUtil2 check decides.
        return Build.VERSION.SDK_INT < 17 ? true : PermissionUtil2.hasPermission(ctx);
    }

    /**
     * Returns true at once when the GPS state already matches. Otherwise it needs the GPS feature
     * and either the permission or a usable settings widget receiver. With the permission it
     * writes the provider setting directly. When that write fails or the permission is missing,
     * and the widget receiver was found, it sends a broadcast to that receiver. The broadcast path
     * returns true unless sending throws; the new GPS state is not checked.
     */
    public static boolean setGpsEnabled(boolean enable)
    {
        boolean enableResult = true;
        if (isGpsEnabled() != enable) {
            final AppContext ctx = AppContext.getContext();

            if (!hasGpsFeature(ctx))
                return false;

            // isGpsReceiverEnabled returns early when the permission is held, so in that case
            // gpsWidgetRec is not probed.
            if (!isGpsReceiverEnabled(ctx)) {
                Logger2.log(ctx, "only root can toggle GPS opt");
                return false;
            }

            boolean result = false;

            if (PermissionUtil2.hasPermission(ctx)) {
                try {
                    Settings.Secure.setLocationProviderEnabled(
                            ctx.getContentResolver(), LocationManager.GPS_PROVIDER, enable
                    );
                    result = true;
                }
                catch (Throwable ex) {
                    Logger2.log(ctx, "EnableGps()", ex);
                }
            }

            // fall back to the settings widget receiver
            if (result || !Boolean.TRUE.equals(gpsWidgetRec)) {
                // If the write failed while the permission was held, gpsWidgetRec may still be
                // null or false, so this branch returns false and no broadcast is sent.
                enableResult = result;
            }
            else {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(widgetComp);
                    intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
                    // The receiver is addressed by component plus CATEGORY_ALTERNATIVE and a fixed
                    // data URI.
                    intent.setData(Uri.parse("custom:3"));
                    ctx.sendBroadcast(intent);
                }
                catch (Throwable ex) {
                    enableResult = false;
                    Logger2.log(ctx, "EnableGps()", ex);
                }
            }
        }
        return enableResult;
    }

    /**
     * Priority order: the cached APN state when APN toggling is enabled and something has been
     * applied; on API 8 and below, TelephonyHelper.dataEnabled or, if that is null, the live
     * mobile connection; otherwise isMobileDataEnabled.
     */
    public static boolean isMobileDataOn()
    {
        final Context ctx = AppContext.getContext();
        if (PrefWnd.useApnToggle(ctx) && apnData != null) {
            return apnData;
        }
        else if (Build.VERSION.SDK_INT <= 8) {
            if (TelephonyHelper.dataEnabled == null)
                return isMobileConnected();
            else
                return TelephonyHelper.dataEnabled;
        }
        return isMobileDataEnabled();
    }

    /**
     * Same pattern as the other predicates: data off now, and neither the mobile-data-off nor the
     * airplane flag recorded in AppOptions.
     */
    public static boolean isDataToggleable(Context ctx)
    {
        return (
            !isMobileDataEnabled() &&
            !AppOptions.isMobileDataOff(ctx) &&
            !AppOptions.isAirplaneOn(ctx)
        );
    }

    /**
     * Holding the permission short-circuits to true. Otherwise the widget receiver is probed once
     * and counts only if it is both enabled and exported.
     */
    private static boolean isGpsReceiverEnabled(Context ctx)
    {
        if (PermissionUtil2.hasPermission(ctx))
            return true;

        if (gpsWidgetRec == null) {
            // Set to false before the lookup, so a lookup that throws or finds nothing stays
            // cached as false and is not retried.
            gpsWidgetRec = false;

            try {
                ActivityInfo ai = ctx.getPackageManager().getReceiverInfo(widgetComp, 0);
                if (ai != null && ai.enabled && ai.exported) {
                    gpsWidgetRec = true;
                }
            }
            catch (Throwable ex) {}
        }
        return gpsWidgetRec;
    }

    /**
     * Memoizes the GPS hardware feature check.
     */
    public static boolean hasGpsFeature(Context ctx)
    {
        if (gpsFeature == null) {
            try {
                gpsFeature = ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            }
            catch (Throwable ex) {
                gpsFeature = null;
            }
        }
        return gpsFeature;
    }

    /**
     * Reads the sleep policy from the settings key for the SDK level. If the setting is absent,
     * API 11+ treats it as WIFI_SLEEP_POLICY_NEVER and older levels keep
     * WIFI_SLEEP_POLICY_DEFAULT.
     */
    @SuppressLint("InlinedApi")
    private static int getWifiSleepPolicy()
    {
        final AppContext ctx = AppContext.getContext();
        int policy = Settings.System.WIFI_SLEEP_POLICY_DEFAULT;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                policy = Settings.System.getInt(
                    ctx.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY
                );
            }
            else {
                policy = Settings.System.getInt(
                    ctx.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY
                );
            }
        } catch (Settings.SettingNotFoundException e) {
            if (Build.VERSION.SDK_INT >= 11) {
                policy = Settings.System.WIFI_SLEEP_POLICY_NEVER;
            }
        }
        return policy;
    }

    public static int getPhoneType2()
    {
        // 0 is returned when the telephony call throws.
        int ret = 0;
        try {
            ret = AppContext.getContext().getTelephonyManager().getPhoneType();
        }
        catch (Exception ex) {}
        return ret;
    }

    /**
     * Returns null when AppPackageInfo has no signature; otherwise passes the signature's
     * character string to Digests.md5.
     */
    public static String getSignatureDigest(Context ctx)
    {
        final Signature sig = AppPackageInfo.getSignature(ctx);
        if (sig == null)
            return null;
        return Digests.md5(sig.toCharsString());
    }

    /**
     * From Lollipop on, the toggle needs canToggleMobileData. With
     * PermissionUtil2.hasAltPermission it calls MobileDataRoot.setDataRoot directly. Otherwise it
     * calls setDataRootFallback only when isDataRootSet reports the target state is not already in
     * place, and counts an already-set state as success. Earlier levels try the APN rewrite first
     * when PrefWnd.useApnToggle is on, then TelephonyHelper on API 8 and below, or the reflective
     * setMobileDataEnabled above that.
     */
    public static boolean setMobileDataEnabled(boolean enable, boolean singleRec)
    {
        final AppContext ctx = AppContext.getContext();
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (canToggleMobileData(ctx)) {
                if (PermissionUtil2.hasAltPermission(ctx)) {
                    result = MobileDataRoot.setDataRoot(enable);
                }
                else {
                    if (!MobileDataRoot.isDataRootSet(enable))
                        result = MobileDataRoot.setDataRootFallback(enable);
                    else
                        result = true;
                }
            }
            else {
                Logger2.log(ctx, "need root to toggle mobile data");
            }
        }
        else {
            if (PrefWnd.useApnToggle(ctx)) {
                try {
                    result = setApnsEnabled(
                        ctx.getContentResolver(), ctx.getTelephonyManager(), enable
                    );
                }
                catch (Exception ex) {
                    Logger2.log(ctx, "EnableMobileData() by APN,", ex);
                }
            }

            // The non-APN path runs when APN toggling is off or when the APN rewrite returned
            // false or threw.
            if (!result) {
                if (Build.VERSION.SDK_INT <= 8) {
                    if (enable)
                        result = TelephonyHelper.enableData();
                    else
                        result = TelephonyHelper.disableData();
                }
                else {
                    if (!setMobileDataLooked) {
                        try {
                            setMobileDataMethod = ConnectivityManager.class.getMethod(
                                "setMobileDataEnabled", boolean.class
                            );
                            setMobileDataMethod.setAccessible(true);
                            result = true;
                        }
                        catch (Exception ex) {
                            Logger2.log(ctx, "EnableMobileData()", ex);
                        }
                        // The lookup is attempted only once; after a failure setMobileDataMethod
                        // stays null and later calls return false without logging again.
                        setMobileDataLooked = true;
                    }

                    if (setMobileDataMethod != null) {
                        final ConnectivityManager cm = ctx.getConnectivityManager();
                        try {
                            setMobileDataMethod.invoke(cm, enable);
                            result = true;
                        }
                        catch (Exception ex) {
                            result = false;
                            Logger2.log(ctx, "EnableMobileData()", ex);
                        }
                    }
                }
            }
        }

        // On success with singleRec, AppOptions records the inverse flag, mobile data off =
        // !enable.
        if (result && singleRec) {
            AppOptions.setMobileDataOff(ctx, !enable);
        }
        return result;
    }

    public static boolean canToggleMobileData(Context ctx)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PrefWnd.isUseRoot(ctx) && PrefWnd.isRootAvailable();
        }
        // Below Lollipop no root check applies.
        return true;
    }

    /**
     * Unlike the singleRec setters, this records the WiMAX-off flag in AppOptions on every
     * successful change.
     */
    public static boolean setTetherEnabled(boolean enable)
    {
        final AppContext ctx = AppContext.getContext();
        boolean success = WimaxController.getInstance(ctx).setEnabled(enable);
        if (success) {
            AppOptions.setWiMaxOff(ctx, !enable);
        }
        return success;
    }

    /**
     * When the adapter is already in or moving toward the requested state, this counts as done
     * without calling setWifiEnabled. For example, enable with state ENABLING returns true with no
     * call. An UNKNOWN state always goes through the platform call.
     */
    public static boolean setWifiEnabled(boolean enable, boolean singleRec)
    {
        final AppContext ctx = AppContext.getContext();
        final WifiManager wm = ctx.getWifiManager();
        int state = wm.getWifiState();
        boolean checkStateOnly = false;
        boolean done = false;

        if (enable) {
            if (state == WifiManager.WIFI_STATE_ENABLED ||
                state == WifiManager.WIFI_STATE_ENABLING)
            {
                checkStateOnly = true;
                done = true;
            }
        }
        else {
            if (state == WifiManager.WIFI_STATE_DISABLED ||
                state == WifiManager.WIFI_STATE_DISABLING)
            {
                checkStateOnly = true;
                done = true;
            }
        }

        if (!checkStateOnly) {
            try {
                // done takes the return value of WifiManager.setWifiEnabled; a throw leaves it
                // false.
                done = wm.setWifiEnabled(enable);
            }
            catch (Throwable ex) {
                Logger2.log(ctx, "EnableWifi()", ex);
            }
        }

        if (singleRec && done) {
            AppOptions.setWifiOff(ctx, !enable);
        }

        return done;
    }

    /**
     * Compares against isBluetoothOn, so a state that already matches returns true without
     * touching the adapter. A null default adapter yields false.
     */
    public static boolean setBluetoothEnabled(boolean enable)
    {
        boolean done = false;

        if (enable == isBluetoothOn()) {
            // not need
            done = true;
        }
        else {
            final AppContext ctx = AppContext.getContext();
            try {
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                if (ba != null) {
                    // The adapter's enable or disable return value is passed back as the result.
                    done = enable ? ba.enable() : ba.disable();
                }
            }
            catch (Throwable ex) {
                Logger2.log(ctx, "EnableBluetooth()", ex);
            }
        }

        return done;
    }

    /**
     * Always returns true, even if the platform call throws. With singleRec it records the
     * requested state and, when the request differs from the state read beforehand, calls the
     * boost factor's update. The new sync state is not read back.
     */
    public static boolean setAutoSync(boolean enable, boolean singleRec)
    {
        final boolean orig = isAutoSyncEnabled();

        try {
            ContentResolver.setMasterSyncAutomatically(enable);
        } catch (Throwable ex) {}

        final AppContext ctx = AppContext.getContext();

        if (singleRec) {
            AppOptions.setAutoSyncOff(ctx, !enable);
            if (orig != enable) {
                ctx.getBoostFactor().update(ctx);
            }
        }

        return true;
    }

    /**
     * A throwing read counts as enabled.
     */
    public static boolean isAutoSyncEnabled()
    {
        boolean ret = true;
        try {
            ret = ContentResolver.getMasterSyncAutomatically();
        }
        catch (Throwable ex) {
        }
        return ret;
    }

    /**
     * Exceptions from the connectivity manager are logged and turned into null, so callers must
     * handle null.
     */
    public static NetworkInfo getActiveNetworkInfo2()
    {
        final AppContext ctx = AppContext.getContext();
        NetworkInfo ni = null;
        try {
            ni = ctx.getConnectivityManager().getActiveNetworkInfo();
        }
        catch (Exception ex) {
            Logger2.log(ctx, "GetActiveNetworkInfo()", ex);
        }
        return ni;
    }

    /**
     * Same as getActiveNetworkInfo2 for one network type; a type the device lacks also arrives as
     * null.
     */
    private static NetworkInfo getNetworkInfo2(int routerType)
    {
        final AppContext ctx = AppContext.getContext();
        NetworkInfo ni = null;
        try {
            ni = ctx.getConnectivityManager().getNetworkInfo(routerType);
        }
        catch (Exception ex) {
            Logger2.log(ctx, "_GetNetworkInfo()", ex);
        }
        return ni;
    }

    /**
     * Maps the raw telephony network type code to a lowercase name. 0 gives "unknow" as spelled.
     * Any unlisted code is returned as its decimal text, so a code of 20 gives "20".
     */
    public static String getNetworkTypeName()
    {
        int ntype = AppContext.getContext().getTelephonyManager().getNetworkType();
        String networkTypeString="";

        switch(ntype) {
            case 0x1:
                networkTypeString = "gprs";
                break;
            case 0x2:
                networkTypeString = "edge";
                break;
            case 0x3:
                networkTypeString = "umts";
                break;
            case 0x8:
                networkTypeString = "hsdpa";
                break;
            case 0x9:
                networkTypeString = "hsupa";
                break;
            case 0xa:
                networkTypeString = "hspa";
                break;
            case 0x4:
                networkTypeString = "cdma";
                break;
            case 0x5:
                networkTypeString = "evdo_0";
                break;
            case 0x6:
                networkTypeString = "evdo_a";
                break;
            case 0x7:
                networkTypeString = "1xrtt";
                break;
            case 0xb:
                networkTypeString = "iden";
                break;
            case 0xc:
                networkTypeString = "evdo_b";
                break;
            case 0xd:
                networkTypeString = "lte";
                break;
            case 0xe:
                networkTypeString = "ehrpd";
                break;
            case 0xf:
                networkTypeString = "hspap";
                break;
            case 0:
                networkTypeString = "unknow";
                break;
            default:
                networkTypeString = Integer.toString(ntype);
                break;
        }
        return networkTypeString;
    }

    public static boolean isRoaming()
    {
        return AppContext.getContext().getTelephonyManager().isNetworkRoaming();
    }

    // disables APNs by appending "_disabled_" to their names, enables by removing it
    private static boolean setApnsEnabled(
        ContentResolver cr, TelephonyManager tm, boolean enable
    ) {
        // The SIM operator code selects APN rows whose numeric column matches it. Without one,
        // nothing is queried and apnData is left unchanged.
        String mnc = tm.getSimOperator();
        if (TextUtils.isEmpty(mnc))
            return false;

        // Column order matters: index 0 is the row id and index 1 the APN name, as read by
        // getString below.
        final String[] projection = new String[] { BaseColumns._ID, "apn" };
        final String where = "numeric=?";
        Cursor c = cr.query(APN_URI, projection, where, new String[] { mnc }, null);
        boolean modified = false;
        ArrayList<ContentValues> updateValues = new ArrayList<ContentValues>();
        int totalRows = 0;

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    ++totalRows;
                    final String apn = c.getString(1);
                    // A row counts as disabled when its name ends with the suffix. Rows already in
                    // the requested state get no update.
                    final boolean finished = apn.endsWith("_disabled_");
                    if (finished) {
                        if (enable) {
                            ContentValues values = new ContentValues();
                            values.put(BaseColumns._ID, c.getString(0));
                            // Removes the 10-character suffix, so "internet_disabled_" becomes
                            // "internet".
                            values.put("apn", apn.substring(0, apn.length() - 10));
                            updateValues.add(values);
                        }
                    }
                    else if (!enable) {
                        ContentValues values = new ContentValues();
                        values.put(BaseColumns._ID, c.getString(0));
                        values.put("apn", apn + "_disabled_");
                        updateValues.add(values);
                    }
                } while (c.moveToNext());
            }
            // The cursor is closed before any updates are issued, so the updates never run while
            // it is still open.
            c.close();

            int cnt = updateValues.size();
            // With no updates needed, the result is true if at least one row matched (all already
            // in the requested state) and false if the operator had no rows at all.
            if (cnt == 0) {
                modified = (totalRows > 0);
            }
            else {
                modified = true;
                int i = 0;
                // A do-while is safe here because cnt is at least 1 in this branch.
                do {
                    ContentValues values = updateValues.get(i);
                    try {
                        // A failed update of one row is skipped and the loop continues, but
                        // modified becomes false.
                        if (cr.update(APN_URI, values, BaseColumns._ID + "=" + values.getAsString(BaseColumns._ID), null) <= 0)
                            modified = false;
                    }
                    catch (SQLException se) {
                        modified = false;
                    }
                    ++i;
                } while (i < cnt);
            }

            // The last applied state is cached for isMobileDataOn only when the SIM operator
            // matched at least one APN row and every needed update succeeded. Otherwise apnData
            // keeps its earlier value.
            if (modified)
                apnData = enable;
        }
        return modified;
    }

    /**
     * Reports whether isWifiEnabled2 has seen the UNKNOWN state during this process.
     */
    public static boolean wasWifiUnknownWarned()
    {
        return wifiUnknownWarned;
    }

}
