package unnamed;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/**
 * The application object: the app singletons and the names and system services its parts ask for.
 */
public class AppContext extends BaseApplication {
	public LocaleManager localeManager;
	/** Last licence check, read from the policy prefs (ServerManagedPolicy.lastCheckingTime). */
	public long lastCheckTime;
	public KeyguardManager keyguardManager;
	private BatteryAlarms batteryAlarms;
	private TempAlarmScheduler tempAlarms;
	private BatteryHistory batteryHistory;
	private AppContextEx contextEx;

	public static AppContext getInstance() {
		return (AppContext) BaseApplication.getInstance();
	}

	public static AppContext getContext() {
		return getInstance();
	}

	public static AppContext get() {
		return getInstance();
	}

	public static Context getAppContext() {
		return getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		batteryAlarms = new BatteryAlarms();
		tempAlarms = new TempAlarmScheduler();
		batteryHistory = new BatteryHistory(this);
		contextEx = new AppContextEx();
		lastCheckTime = getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", MODE_PRIVATE)
				.getLong("lastchecking_lorsaza2", 0);
		initialized = true;
	}

	@Override
	public void onCrash(Throwable ex) {
		handleCrash(Thread.currentThread(), ex);
	}

	@Override
	public boolean isAppReady() {
		return skipAdConsent();
	}

	public String getAppName() {
		return getString(R.string.app_name);
	}

	public String getAppName(boolean pro) {
		return getString(pro ? R.string.app_name : R.string.app_name_free);
	}

	public String getAltTitle() {
		return getString(R.string.app_alt_title);
	}

	public CharSequence getAppLabel() {
		return getApplicationInfo().loadLabel(getPackageManager());
	}

	public String getAppPackage() {
		return getPackageName();
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getSummaryFormat() {
		return getString(R.string.lic_last_check);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}

	public WifiManager getWifiManager() {
		return (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
	}

	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	public PowerManager getPowerManager() {
		return (PowerManager) getSystemService(POWER_SERVICE);
	}

	public BatteryAlarms getBatteryAlarms() {
		return batteryAlarms;
	}

	public TempAlarmScheduler getTempAlarms() {
		return tempAlarms;
	}

	public BatteryHistory getBatteryHistory() {
		return batteryHistory;
	}

	public AppContextEx getContextEx() {
		return contextEx;
	}
}
