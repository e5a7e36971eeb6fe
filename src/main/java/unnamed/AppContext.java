/*
 * Serves as the application object. onCreate builds the app-wide alarm, history and helper objects
 * once, and the getters hand them out along with names, the version, the device id and system
 * services. The four static accessors return the same BaseApplication instance cast to this class.
 * getStatusIcons and getAppIcons turn the chosen battery icon theme into arrays of drawable ids
 * indexed by battery level.
 */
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

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.Arrays;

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
	private SignalHistory signalHistory;
	private BoostFactor boostFactor;
	private AppContextEx contextEx;

	public static AppContext getInstance() {
		// The cast assumes the running application object is this class or a subclass of it.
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

	/**
	 * Status bar icons of the chosen icon theme: one per battery level 0-100 and the waiting icon
	 * at 101, or a single icon; {0} when an add-on draws them.
	 */
	public static int[] getStatusIcons() {
		String theme = PrefWnd.getBatteryIconTheme(getInstance());
		// A theme name that is not simple yields the single entry 0.
		if (!ShapeUtil.isSimpleName(theme)) {
			return new int[] {0};
		}
		// Shapes 0, 1, 3, 4 and 5 have their own icons; shape 2 and any other value fall to the
		// default bw68 set.
		switch (ShapeUtil.shapeFromName(theme)) {
			case 0:
				// 102 entries: indexes 0 to 100 for battery levels and 101 for waiting. Every
				// entry holds the same drawable, so icons[57] and icons[101] are both
				// R.drawable.bc68.
				return levelIcons(R.drawable.bc68, 102);
			case 1:
				return levelIcons(R.drawable.br68, 102);
			case 3:
				return levelIcons(R.drawable.bh68, 102);
			case 4:
				// A single-entry array; the caller gets one icon for every level.
				return new int[] {R.drawable.bempty};
			case 5:
				return new int[] {R.drawable.btrans};
			default:
				return levelIcons(R.drawable.bw68, 102);
		}
	}

	/** The app icon per battery level 0-100. */
	public static int[] getAppIcons() {
		// 101 entries, one per level from 0 to 100, all the app icon.
		return levelIcons(R.drawable.icon, 101);
	}

	/**
	 * Fills every slot with one drawable id; count must not be negative.
	 */
	private static int[] levelIcons(int icon, int count) {
		int[] icons = new int[count];
		Arrays.fill(icons, icon);
		return icons;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		batteryAlarms = new BatteryAlarms();
		tempAlarms = new TempAlarmScheduler();
		batteryHistory = new BatteryHistory(this);
		signalHistory = new SignalHistory(this);
		boostFactor = new BoostFactor();
		contextEx = new AppContextEx();
		// Sets a static field, so the receiver is in place before any other component starts.
		PackageReceiverManager.instance = new DontKillMeReceiver();
		// Reads 0 when no check has been stored.
		lastCheckTime = getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", MODE_PRIVATE)
				.getLong("lastchecking_lorsaza2", 0);
		// Set only after every helper above exists.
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

	public Class<?> getMainActivityClass() {
		return MainWnd.class;
	}

	public String getAppName() {
		return getString(R.string.app_name);
	}

	public String getAppName(boolean pro) {
		// true picks the pro name, false picks the free name.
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
			// Reads the installed package's versionName; null is returned if the package lookup
			// fails.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The device id; the Context method of that name is taken by the platform. */
	public String getAppTag() {
		// Returns the secure ANDROID_ID setting, read through the content resolver.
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

	/**
	 * This and the getters below return null until onCreate has run.
	 */
	public BatteryAlarms getBatteryAlarms() {
		return batteryAlarms;
	}

	public TempAlarmScheduler getTempAlarms() {
		return tempAlarms;
	}

	public BatteryHistory getBatteryHistory() {
		return batteryHistory;
	}

	public SignalHistory getSignalHistory() {
		return signalHistory;
	}

	public BoostFactor getBoostFactor() {
		return boostFactor;
	}

	public AppContextEx getContextEx() {
		return contextEx;
	}
}
