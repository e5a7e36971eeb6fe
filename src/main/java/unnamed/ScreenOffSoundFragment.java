/*
 * Preference screen for the sounds played when the screen turns on or off. onActivityCreated shows
 * each custom ringtone's title and disables the custom entry while the matching default option is
 * set. While the fragment is started it listens to the default shared preferences and reapplies
 * that enablement, playing LockSoundPlayer's unlock or lock sound when a default is chosen. Any
 * change sets prefsChanged; onPause then requests a backup and broadcasts an update action to this
 * package before clearing the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.preference_ext.blPreferenceFragmentProxy;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.MyBackupAgent;
import com.lorsaza.gphone.aDataOnOff.pref.ScreenOffSoundPrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ScreenOffSoundFragment extends blPreferenceFragmentProxy implements SharedPreferences.OnSharedPreferenceChangeListener {

	private Preference.OnPreferenceChangeListener ringtoneChangeListener;
	/**
	 * Set on any non-empty key change and cleared in onPause after the backup request and
	 * broadcast.
	 */
	private boolean prefsChanged;

	public ScreenOffSoundFragment(ScreenOffSoundPrefWnd host) {
		super(host);
		ringtoneChangeListener = new SoundPrefChangeListener(this);
	}

	public static SharedPreferences getDefaultPrefs(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}

	/**
	 * Returns an empty string for a null uri, or when RingtoneManager yields no ringtone, so the
	 * summary is blank rather than null.
	 */
	String getRingtoneTitle(Uri uri) {
		if (null != uri) {
			Activity activity = getActivity();
			Ringtone ringTone = RingtoneManager.getRingtone(activity, uri);
			if (null != ringTone) {
				return ringTone.getTitle(activity);
			}
		}
		return "";
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// The listener watches the whole default preferences file. A change to any key made while
		// this fragment is started therefore sets prefsChanged, not only the two keys handled
		// below.
		if (!TextUtils.isEmpty(key)) {
			Activity activity = getActivity();
			PreferenceManager prefMan = getPreferenceManager();
			prefsChanged = true;
			if (key.equals("screen_on_default")) {
				Preference p = prefMan.findPreference("screen_on_user_sound");
				boolean isDefault = ScreenOffSoundPrefWnd.isScreenOnDefault(activity);
				p.setEnabled(!isDefault);
				if (isDefault) {
					LockSoundPlayer.playUnlockSound();
				}
			} else if (key.equals("screen_off_default")) {
				Preference p = prefMan.findPreference("screen_off_user_sound");
				boolean isDefault = ScreenOffSoundPrefWnd.isScreenOffDefault(activity);
				p.setEnabled(!isDefault);
				if (isDefault) {
					LockSoundPlayer.playLockSound();
				}
			}
		}
	}

	@Override
	public final void onStart() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The listener is registered in onStart and unregistered in onStop, so it is active only
		// while the fragment is started. SharedPreferences keeps listeners weakly, so this
		// fragment itself keeps the reference alive.
		sp.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onCreate() {
		addPreferencesWithKey(R.xml.settings_screen_off_sound, null);
	}

	@Override
	public final void onActivityCreated() {
		Activity activity = getActivity();
		PreferenceManager prefMan = getPreferenceManager();
		Preference p = prefMan.findPreference("screen_on_user_sound");
		p.setSummary(getRingtoneTitle(ScreenOffSoundPrefWnd.getScreenOnSoundUri(activity)));
		p.setEnabled(!ScreenOffSoundPrefWnd.isScreenOnDefault(activity));
		p.setOnPreferenceChangeListener(ringtoneChangeListener);
		p = prefMan.findPreference("screen_off_user_sound");
		p.setSummary(getRingtoneTitle(ScreenOffSoundPrefWnd.getScreenOffSoundUri(activity)));
		p.setEnabled(!ScreenOffSoundPrefWnd.isScreenOffDefault(activity));
		p.setOnPreferenceChangeListener(ringtoneChangeListener);
		ScreenOffSoundPrefWnd wnd = (ScreenOffSoundPrefWnd) getActivity();
		wnd.setAdPath("/Ad/Settings/ScreenOffSound");
	}

	@Override
	public final void onStop() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		sp.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onPause() {
		Context c = getActivity();
		if (prefsChanged) {
			MyBackupAgent.notifyBackupDataChanged(c);
			prefsChanged = false;
			// setPackage limits delivery of the broadcast to receivers inside this app.
			Intent ai = new Intent("com.lorsaza.gphone.aDataOnOff.pref.UpdatedAction");
			ai.setPackage(c.getPackageName());
			c.sendBroadcast(ai);
		}
	}

}
