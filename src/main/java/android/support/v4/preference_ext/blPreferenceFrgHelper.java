/*
 * Lets one preference XML be shown one nested screen at a time, each screen in a new launch of the
 * same Activity. setupScreenIntents gives child PreferenceScreens an Intent that relaunches the
 * current Activity class with the screen's key as an extra. In the relaunched Activity,
 * getScreenKey reads that extra back so the fragment can show only that screen. findParent locates
 * the group that directly contains a preference.
 */
package android.support.v4.preference_ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

public final class blPreferenceFrgHelper {
	/**
	 * Package-private constructor; every member used from outside is static.
	 */
	blPreferenceFrgHelper() {}
	
	/**
	 * Find parent preference group by the specified child preference.
	 */
	public static PreferenceGroup findParent(PreferenceScreen root, Preference pref) {
		if (root == null || pref == null) {
			return null;
		}
		// Preference.getParent() exists from API 26; older versions fall back to a search of the
		// tree.
		if (Build.VERSION.SDK_INT >= 26) {
			return pref.getParent();
		}
		return findParentGroup(root, pref);
	}
	
	/**
	 * Depth-first search for the group whose direct child is pref, matched by identity or equal
	 * key. For root > category A > "x", the loop finds no match in root itself, recurses into A,
	 * finds "x" there and returns A. When pref has no key, only identity matches.
	 */
	private static PreferenceGroup findParentGroup(PreferenceGroup root, Preference pref) {
		String key = pref.getKey();
		final int preferenceCount = root.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
        	final Preference subPref = root.getPreference(i);
        	if (null == subPref) {
        		continue;
        	}
        	if (subPref == pref) {
        		return root;
        	}
        	String prefKey = subPref.getKey();
            if (prefKey != null && prefKey.equals(key)) {
            	return root;
            }
            if (subPref instanceof PreferenceGroup) {
            	PreferenceGroup parent = findParentGroup((PreferenceGroup) subPref, pref);
            	if (parent != null) {
            		return parent;
            	}
            }
        }
        return null;
	}

	/**
	 * Get the specified PrefrenceScreen key, if any, by specified Activity.
	 * @return PreferenceScreen key or null if no specified.
	 */
	public static String getScreenKey(Activity act) {
		// Returns null if the Activity, its Intent or its extras are missing, or if the extra is
		// absent.
		if (act != null) {
			Intent intent = act.getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					return bundle.getString(EXTRA_SCREEN_KEY);
				}
			}
		}
		return null;
	}
	
	/**
	 * Give every child PreferenceScreen of the specified PreferenceScreen, directly or inside a
	 * PreferenceCategory, an Intent that launches the Activity again with that screen's key.
	 */
	public static void setupScreenIntents(Activity act, PreferenceScreen root) {
		// Scans direct children of root and the children of direct PreferenceCategory entries;
		// screens nested deeper, or inside other kinds of group, get no Intent.
		if (null == root || null == act) {
			return;
		}
		final int preferenceCount = root.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            final Preference preference = root.getPreference(i);
            if (null == preference) {
            	continue;
            }
            if (preference instanceof PreferenceScreen) {
				setScreenIntent(act, (PreferenceScreen) preference); 
            } else if (preference instanceof PreferenceCategory) {
            	final PreferenceCategory cat = (PreferenceCategory) preference;
            	final int subCount = cat.getPreferenceCount();
            	for (int j = 0; j < subCount; j++) {
            		Preference subPref = cat.getPreference(j);            		
            		if (null == subPref) {
                    	continue;
                    }
                    if (subPref instanceof PreferenceScreen) {
                    	setScreenIntent(act, (PreferenceScreen) subPref);            	
                    }
            	}
            }
        }
	}

	private static void setScreenIntent(Activity act, PreferenceScreen scr) {
		// The generated Intent would replace an existing one, so a screen that already has one is
		// rejected instead.
		if (scr.getIntent() != null) {
			throw new IllegalArgumentException("you cannot define an Intent for a PreferenceScreen as we don't know how to hack it, pref key=" + scr.getKey());
		}
		String key = scr.getKey();
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("you forgot to specify android:key value for preference screen!");
		}
		// For a child screen keyed "net", the Intent targets act.getClass() with the extra "net";
		// tapping it opens a new instance of this Activity, which shows only "net".
		Intent intent = new Intent(act, act.getClass());
		intent.putExtra(EXTRA_SCREEN_KEY, key);
		scr.setIntent(intent);
	}
	
	static final String TAG = blPreferenceFrgHelper.class.getSimpleName();

	/**
	 * Prefixed with the class name so the extra does not clash with other extras in the same
	 * Intent.
	 */
	private static final String EXTRA_SCREEN_KEY = blPreferenceFrgHelper.class.getName() + ".psk";
}
