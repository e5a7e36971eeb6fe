package unnamed;

/**
 * The edition's feature flags, one instance per process. The callers read three states under
 * their own names: the free edition's restrictions, the in-app PRO licence that the free edition
 * sells, and the unlock. This package is the pro edition, bought on the store and checked against
 * the licence server; the free edition's unlock is cleared by the callers when
 * {@code LicenseActivity.findProLicenseOrder} finds no order.
 */
public final class AppPrefs {
	private static AppPrefs instance;

	/** The free edition: its restrictions and ads apply. */
	public boolean freeVersion, trial, singleMode, usageStatsEnabled, showAds, adEnabled;
	/** The in-app PRO licence applies (free edition). */
	public boolean licensed, checkBilling, showLicense, enabled;
	/** The PRO features are unlocked. */
	public boolean purchased, proUnlocked, trialActive, needsLicenseCheck, adsEnabled, promoEnabled, lockedMode,
			usageStatsGranted;
	public boolean tutorialShown, useAltTitle;

	private AppPrefs(String packageName) {
		freeVersion = !packageName.endsWith(".pro");
		trial = singleMode = usageStatsEnabled = showAds = adEnabled = freeVersion;
		licensed = checkBilling = showLicense = enabled = freeVersion;
		purchased = proUnlocked = trialActive = needsLicenseCheck = adsEnabled = promoEnabled = lockedMode =
				usageStatsGranted = !freeVersion;
	}

	public static synchronized AppPrefs getInstance() {
		if (instance == null) {
			instance = new AppPrefs(BaseApplication.getInstance().getPackageName());
		}
		return instance;
	}

	public static AppPrefs get() {
		return getInstance();
	}

	/** Drops the unlock. */
	public void reset() {
		purchased = proUnlocked = trialActive = needsLicenseCheck = adsEnabled = promoEnabled = lockedMode =
				usageStatsGranted = false;
	}
}
