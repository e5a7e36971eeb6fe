/*
 * Base preference fragment that can narrow what it shows to one nested PreferenceScreen, chosen by
 * key. The key comes from the Activity's Intent extra or from the caller. screenKey carries that
 * choice from onCreate or addPreferencesFromResource to onActivityCreated, which sets the Activity
 * title. The list dividers are also removed.
 */
package android.support.v4.preference_ext;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListView;

public abstract class blPreferenceFrg_v14 extends PreferenceFragment {
	private String screenKey;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Null unless the Activity was started with the screen-key extra.
		screenKey = blPreferenceFrgHelper.getScreenKey(getActivity());
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// If the key does not name a PreferenceScreen, it is cleared and the title is left
		// unchanged.
		if (screenKey != null) {
			Preference pref = findPreference(screenKey);
			if (pref != null && pref instanceof PreferenceScreen) {
				getActivity().setTitle(pref.getTitle());
			} else {
				screenKey = null;
			}
		}
		
		View root = getView();
		if (root != null) {
			// android.R.id.list is the ListView of PreferenceFragment's layout.
			View list = root.findViewById(android.R.id.list);
			if (list != null && list instanceof ListView) {
				((ListView) list).setDivider(null);
				((ListView) list).setDividerHeight(0);
			}
		}
	}

	/**
	 * Needs the fragment attached; otherwise getActivity() is null, and after inflating it returns
	 * without choosing a screen or setting Intents.
	 */
	public final void addPreferencesFromResource(int resId, String prefsScreenKeyIfNeeded) {
		super.addPreferencesFromResource(resId);
		
		Activity act = getActivity();
		if (null == act) {
			return;
		}
		
		// a screen key passed in the Intent takes precedence over the given one
		String key = blPreferenceFrgHelper.getScreenKey(act);
		if (key != null) {
        	prefsScreenKeyIfNeeded = key;
        }		
		if (prefsScreenKeyIfNeeded != null) {
			Preference pref = findPreference(prefsScreenKeyIfNeeded);
			// A key that names a missing or non-screen preference throws instead of showing the
			// whole tree.
			if (pref == null || !(pref instanceof PreferenceScreen)) {
				throw new IllegalArgumentException(prefsScreenKeyIfNeeded + " key is not a legal PreferenceScreen!");
			}
			
			screenKey = prefsScreenKeyIfNeeded;
			// Clears the dependency so the screen that becomes root depends on no preference
			// outside it.
			pref.setDependency(null);
			setPreferenceScreen((PreferenceScreen) pref);
			act.setTitle(pref.getTitle());
		}

		// Runs on the current root, so only the children of the chosen screen get relaunch
		// Intents.
		blPreferenceFrgHelper.setupScreenIntents(getActivity(), getPreferenceScreen());
	}
	
	/**
	 * Same as {@link #addPreferencesFromResource(int, String)} without a PreferenceScreen key.
	 * @see android.preference.PreferenceFragment#addPreferencesFromResource(int)
	 */
	@Override
	@Deprecated
	public void addPreferencesFromResource(int preferencesResId) {
		// Routes the inherited one-argument call here, so an Intent-supplied key still applies.
		addPreferencesFromResource(preferencesResId, null);
	}
}
