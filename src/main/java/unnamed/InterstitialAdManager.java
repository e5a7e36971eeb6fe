/*
 * Base class for an interstitial ad manager that also serves as the ad's own listener. show
 * registers a caller callback and creates the InterstitialAd once. tryShow later decides whether
 * the loaded ad may be displayed, using session statistics or the time since the last ad.
 * Callbacks form a stack, and only the newest one hears load and close events. While an ad is
 * open, the music stream volume is lowered to 1 and restored when the ad closes. Subclasses supply
 * the permission check and the ad unit id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.Pinkamena;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public abstract class InterstitialAdManager extends AdListener {

	protected static InterstitialAdManager instance;
	private InterstitialAd interstitial = null;
	/**
	 * Music stream volume saved while an ad is open; -1 means there is nothing to restore.
	 */
	private int savedVolume = -1;
	/**
	 * Registered callbacks in registration order; the last entry is the active one.
	 */
	private ArrayList<AdCallback> callbacks = new ArrayList<AdCallback>();

	/**
	 * Installs the crash handler, then initializes the activity delegate only if ads are allowed
	 * for the application.
	 */
	protected InterstitialAdManager() {
		CrashHandlerInstaller.install();
		if (canShowAd(BaseApplication.getInstance())) {
			ActivityDelegate.init();
		}
	}

	private AdCallback lastCallback() {
		final int size = callbacks.size();
		if (size > 0)
			return callbacks.get(size - 1);
		return null;
	}

	private boolean canShowAd(Context ctx) {
		return isAllowed(ctx);
	}

	@Override
	public void onAdLoaded() {
		// Only the newest callback is notified, through onVisibilityChanged(false); earlier
		// callbacks hear nothing.
		final AdCallback callback = lastCallback();
		if (null != callback) {
			callback.onVisibilityChanged(false);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The failed ad is detached and dropped so that the next show call builds a new one.
		if (null != interstitial) {
			interstitial.setAdListener(null);
		}
		interstitial = null;
	}

	@Override
	public void onAdClosed() {
		final AdCallback callback = lastCallback();

		final BaseApplication app = BaseApplication.getInstance();
		if (null != app) {
			try {
				final AudioManager audioManager = (AudioManager) app
						.getSystemService(Context.AUDIO_SERVICE);
				// Restores only a volume that onAdOpened saved, then resets the marker so a
				// repeated close does not restore it again.
				if (savedVolume >= 0) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							savedVolume, 0);
					savedVolume = -1;
				}
			} catch (Throwable t) {
				// ignored
			}
		}

		// Clears the ad so the next show call requests a fresh one.
		if (null != interstitial) {
			interstitial.setAdListener(null);
		}
		interstitial = null;

		// The newest callback moves to its next step only after the ad and the volume have been
		// cleaned up.
		if (null != callback) {
			callback.advanceStep();
		}
	}

	@Override
	public void onAdLeftApplication() {
		// nothing
	}

	@Override
	public void onAdOpened() {
		final BaseApplication app = BaseApplication.getInstance();
		try {
			if (app != null) {
				final AudioManager audioManager = (AudioManager) app
						.getSystemService(Context.AUDIO_SERVICE);
				// The volume is saved once per opened ad. For example, a volume of 7 is stored and
				// lowered to 1, while a volume of 0 or 1 is left as it is and nothing is stored.
				if (savedVolume < 0) {
					savedVolume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					if (savedVolume > 1) {
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								1, 0);
					} else {
						savedVolume = -1;
					}
				}
			}
		} catch (Throwable t) {
			// ignored
		}
	}

	/**
	 * Registers the callback and prepares an Interstitial Ad.
	 * 
	 * @see #tryShow(Context, boolean)
	 */
	@Deprecated
	public final void show(Activity activity, AdCallback callback) {
		final AdCallback last = lastCallback();
		// The callback is compared only with the newest entry, so registering the same callback
		// twice in a row adds it once.
		if (last != callback) {
			callbacks.add(callback);
		}

		if (canShowAd(activity)) {
			// interstitial already initialized
			if (null != interstitial) {
				if (interstitial.isLoaded()) {
					callback.onVisibilityChanged(true);
				}
			} else {
				try {
					final Context ctx = activity.getApplicationContext();

					interstitial = new InterstitialAd(ctx);
					interstitial.setAdUnitId(getAdUnitId());
					interstitial.setAdListener(this);

					final AdRequest.Builder builder = new AdRequest.Builder();
					// While consent still has to be asked, the request carries the AdMob "npa"
					// extra, which requests non-personalized ads.
					if (AdConsent.needsConsentPrompt(ctx)) {
						Bundle params = new Bundle();
						params.putString("npa", "1");
						builder.addNetworkExtrasBundle(AdMobAdapter.class,
								params);
					}
					builder.build();
					Pinkamena.DianePie();
				} catch (Throwable t) {
					// ignored
				}
			}
		}
	}

	@Deprecated
	public final void removeCallback(AdCallback callback) {
		// indexOf searches from the newest entry, so when a callback is registered more than once,
		// its latest occurrence is removed.
		final int i = indexOf(callback);
		if (i >= 0) {
			callbacks.remove(i);
		}
	}

	protected abstract boolean isAllowed(Context ctx);

	protected abstract String getAdUnitId();

	/**
	 * Shows an Interstitial Ad previously created using
	 * {@link #show(Activity, AdCallback)}
	 * 
	 * @param limit
	 *            whether session time and the time since the last ad are
	 *            checked before the ad may be shown
	 * @return true if ad is shown, false otherwise
	 */
	public final boolean tryShow(Context ctx, boolean limit) {
		// Nothing is shown without a created ad and an active callback, or when the context is an
		// activity that is no longer alive.
		if (null == interstitial) {
			return false;
		} else if (null == lastCallback()) {
			return false;
		} else if (ctx instanceof Activity) {
			if (BaseFragmentActivity.isContextDead(ctx)) {
				return false;
			}
		}
		boolean ready = canShowAd(ctx);
		if (ready && limit) {
			// set when the session times alone decide
			boolean decided = false;
			// With limit on, API 14 or later and at least ten recorded sessions, the session times
			// are checked first.
			if (BaseApplication.hasApi14()) {
				final BaseApplication app = BaseApplication.getInstance();
				if (app != null && app.sessionCount >= 10) {
					final long avg = app.averageSession;
					// Example with an average session of 90 s, so min is 90 s. A 100 s session
					// shows the ad only if total time reaches 90 s. A 70 s session with 60 s total
					// shows it, because both reach two thirds of min (60 s). A 15 s session never
					// shows it. A 40 s session falls through to the interval check.
					final long min = Math.max(30 * 1000l, avg);
					final long sTime = app.getSessionTime();// current session,
															// millisec
					final long tTime = app.getTotalTime();// total in app time,
															// millisec
					if (sTime > min) {
						ready = tTime >= Math.max(60 * 1000l, avg);
						decided = true;
					} else if (sTime >= 2l * min / 3l && tTime >= 2l * min / 3l) {
						ready = true;
						decided = true;
					} else if (sTime <= 20 * 1000l) {
						ready = false;
						decided = true;
					}
				}
			}

			// Without a session decision, at least 15 minutes (900,000 ms) must have passed since
			// the stored last show. A stored time later than now counts as allowed.
			if (!decided) {
				// check time between ads
				// min 15 mins
				long lst = PreferenceCache.getPreferences(ctx, "admob_iad")
						.getLong("lst");
				long now = System.currentTimeMillis();
				ready = !(now - lst >= 0l && now - lst < 15l * 60 * 1000);
			}
		}
		if (ready) {
			try {
				// The ad counts as shown only when it is loaded. The show time is then stored for
				// the 15 minute check and foreground time is reset to 0. Any exception here leads
				// to false.
				if (interstitial.isLoaded()) {
					PrefsEditor prefs = PreferenceCache.getPreferences(ctx,
							"admob_iad");
					prefs.putLong("lst", System.currentTimeMillis());
					prefs.apply();

					BaseApplication.getInstance().totalForeground = 0;

					Pinkamena.DianePie();
					return true;
				}
			} catch (Throwable t) {
				// ignored
			}
		}
		return false;
	}

	/**
	 * Compares callbacks by identity, newest first, and returns -1 when the callback is not
	 * registered.
	 */
	public final int indexOf(AdCallback callback) {
		for (int i = callbacks.size() - 1; i >= 0; --i) {
			final AdCallback cb = callbacks.get(i);
			if (cb == callback)
				return i;
		}
		return -1;
	}
}
