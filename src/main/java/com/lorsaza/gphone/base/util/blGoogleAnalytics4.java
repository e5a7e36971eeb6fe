/*
 * Sends analytics hits through one Tracker and mirrors events, timings and screen views to
 * AnalyticsHelper. The constructor creates the tracker with IP anonymization. When the stored
 * version code differs from the installed one, it saves the new code and sends a build_tag event.
 * All public methods are synchronized, and every path that sends first checks the disabled flag.
 * Each call into the analytics library is wrapped so that a failure is swallowed and never reaches
 * the caller.
 */
package com.lorsaza.gphone.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Collection;

import unnamed.AnalyticsHelper;
import unnamed.AppPackageInfo;
import unnamed.PackageInfoUtils;
import unnamed.PrefsUtil;

public class blGoogleAnalytics4 {
	private Tracker tracker;
	private Collection<Object> hitQueue = null;
	private boolean disabled;

	protected blGoogleAnalytics4(Context context) {
		if (tracker == null) {
			try {
				final GoogleAnalytics ga = getAnalytics(context);
				if (ga != null) {
					// No tracking id ships with the app.
					tracker = ga.newTracker((String) null);
			        tracker.setAnonymizeIp(true);
					
					/* check version changed then track the event */
					int versionCode = PackageInfoUtils.getVersionCode(context, context.getPackageName());
					// The last reported version code is kept under "lvc" in a private preferences
					// file; a missing value reads as 0, so a first install also counts as a
					// change.
					final SharedPreferences prefs = context.getSharedPreferences("_analytics", Context.MODE_PRIVATE);
					if (prefs.getInt("lvc", 0) != versionCode) {
						final SharedPreferences.Editor ed = prefs.edit();
						ed.putInt("lvc", versionCode);
						// The new code is saved before the event is sent, so a failed send does
						// not cause the same version to be reported again.
						PrefsUtil.commitPrefs(ed);
						
						trackEvent(context, "build_tag", "v" + Integer.toString(versionCode),
								AppPackageInfo.getBuildTag(context), 1l);
					}
				}
			} catch (Throwable t) {
			}
		}
	}
	
	/**
	 * Returns null while disabled, so callers treat a disabled instance the same as one whose
	 * tracker was never created.
	 */
	private Tracker getTracker() {
		return disabled ? null : tracker;
	}

	private GoogleAnalytics getAnalytics(Context context) {
		GoogleAnalytics analytics = null;
		if (!disabled) {
			try {
				// The application context is passed so the caller's Activity context is not handed
				// to the library.
				analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
			} catch (Throwable th) {
			}
		}
		return analytics;
	}

	public final synchronized void onActivityStop(Activity activity) {
		if (!disabled) {
			final GoogleAnalytics ga = getAnalytics(activity);
			if (ga != null) {
				try {
					ga.reportActivityStop(activity);
				} catch (Throwable th) {
				}
			}
		}
	}

	public final synchronized void onActivityStart(Activity activity, String screenName) {
		if (!disabled) {
			// With no tracker or library instance the screen is still logged through
			// AnalyticsHelper, so that log does not depend on the analytics library.
			if (getTracker() != null) {
				final GoogleAnalytics ga = getAnalytics(activity);
				if (ga != null) {
					try {
						ga.reportActivityStart(activity);
					} catch (Throwable th) {
					}
					// tracks what screen we're in
					trackScreenView(activity, screenName);
				} else {
					AnalyticsHelper.logScreen(activity, screenName);
				}
			} else {
				AnalyticsHelper.logScreen(activity, screenName);
			}
		}
	}

	public final synchronized void trackInstaller(Context ctx) {
		String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());

		// A null or empty installer name is reported as the literal text "null".
		if (TextUtils.isEmpty(installer))
			installer = "null";

		trackEvent(ctx, "info", "installer", installer, 1l);
	}

	public final synchronized void trackScreenView(Context context, String title) {
		if (!disabled) {
			final Tracker t = getTracker();
			if (t != null) {
				try {
					// Set screen name.
					t.set("&cd", title);
	
					// Send a screen view.
					t.send(new HitBuilders.ScreenViewBuilder().build());
	
					// Clear the screen Name field when we're done.
					t.set("&cd", null);
				} catch (Throwable th) {
				}
			}
			AnalyticsHelper.logScreen(context, title);
		}
	}

	public final synchronized void trackTiming(Context context, String category, String name, Long value) {
		if (!disabled) {
			final Tracker t = getTracker();
			if (t != null) {
				try {
					t.send(new HitBuilders.TimingBuilder(category, name, value).build());
				} catch (Throwable th) {
				}
			}
	
			// The timing is mirrored as an event with no label, even when no tracker exists.
			AnalyticsHelper.logEvent(context, category, name, null, value);
		}
	}

	public final synchronized void trackEvent(Context context, String category, String action, String label, Long value) {
		if (!disabled) {
			final Tracker t = getTracker();
			if (t != null) {
				try {
					HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
					builder.set("&ec", category);
					builder.set("&ea", action);
					builder.set("&el", label);
					// A null value is sent to the tracker as "0", while AnalyticsHelper below
					// still receives the original null.
					builder.set("&ev", Long.toString(value == null ? 0l : value));
	
					t.send(builder.build());
				} catch (Throwable th) {
				}
			}
	
			AnalyticsHelper.logEvent(context, category, action, label, value);
		}
	}
	
	public final synchronized void trackTransaction(String id, String sku, String itemName, int quantity,
			String variation, String affiliation) {
		if (!disabled) {
			final Tracker t = getTracker();
			if (t != null) {
				// Revenue is the quantity times a fixed unit price of 3.99; for example, a
				// quantity of 2 gives 7.98.
				final double price = quantity * 3.99d;
				try {
					HitBuilders.TransactionBuilder builder = new HitBuilders.TransactionBuilder();
					builder.set("&ti", id);
					// A null affiliation falls back to a fixed default store name.
					builder.set("&ta", affiliation == null ? "Google Play" : affiliation);
					builder.set("&tr", Double.toString(price));
					builder.set("&tt", Double.toString(0.0d));
					builder.set("&ts", Double.toString(0.0d));
					builder.set("&cu", "USD");
	
					t.send(builder.build());
	
					// The item hit repeats the transaction id to link the two hits; it carries the
					// unit price, while the transaction carries the total.
					HitBuilders.ItemBuilder itemBuilder = new HitBuilders.ItemBuilder();
					itemBuilder.set("&ti", id);
					itemBuilder.set("&in", itemName);
					itemBuilder.set("&ic", sku);
					itemBuilder.set("&iv", variation);
					itemBuilder.set("&ip", Double.toString(3.99d));
					itemBuilder.set("&iq", Long.toString(quantity));
					itemBuilder.set("&cu", "USD");
	
					t.send(itemBuilder.build());
				} catch (Throwable th) {
				}
			}
		}
	}
}
