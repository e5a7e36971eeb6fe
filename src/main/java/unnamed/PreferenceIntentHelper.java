/*
 * Gives each PreferenceScreen found directly under a screen, or one level down inside a
 * PreferenceCategory, an Intent that reopens the same activity class with the screen's key as an
 * extra. The reopened activity reads that key with getScreenKey. Screens nested deeper are not
 * visited.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

final class PreferenceIntentHelper {

    /**
     * The extra key is the class name plus ".psk".
     */
    private static final String EXTRA_SCREEN_KEY = PreferenceIntentHelper.class.getName() + ".psk";

    public static String getScreenKey(Activity activity) {
        if (null != activity) {
            Intent it = activity.getIntent();
            if (null != it) {
                Bundle b = it.getExtras();
                if (b != null) {
                    return b.getString(EXTRA_SCREEN_KEY);
                }
            }
        }

        // Null when the activity, its intent, its extras or the key is missing.
        return null;
    }

    public static void setupScreenIntents(Activity activity, PreferenceScreen screen) {
        // A null screen or activity does nothing.
        if (null == screen || null == activity) {
            return;
        }

        final int N = screen.getPreferenceCount();
        Preference pref = null;

        for (int i = 0; i < N; i++) {
            pref = screen.getPreference(i);
            if (null == pref) {
                continue;
            }
            if (pref instanceof PreferenceScreen) {
                setScreenIntent(activity, (PreferenceScreen) pref);
            } else if (pref instanceof PreferenceCategory) {
                PreferenceCategory pc = (PreferenceCategory) pref;
                final int N2 = pc.getPreferenceCount();
                for (int j = 0; j < N2; j++) {
                    pref = pc.getPreference(j);
                    if (null == pref) {
                        continue;
                    }
                    if (pref instanceof PreferenceScreen) {
                        setScreenIntent(activity, (PreferenceScreen) pref);
                    }
                }
            }
        }
    }

    private static void setScreenIntent(Activity activity, PreferenceScreen screen) {
        if (null != screen.getIntent()) {
            // A screen that already has an intent is rejected, so running setupScreenIntents twice
            // over the same screens throws on the second pass.
            throw new IllegalArgumentException("you cannot define an Intent for a PreferenceScreen as we don't know how to hack it, pref key=" + screen.getKey());
        }

        String key = screen.getKey();
        if (TextUtils.isEmpty(key)) {
            // The key is the only thing the reopened activity receives, so an empty or null key
            // throws.
            throw new IllegalArgumentException("you forgot to specify android:key value for preference screen!");
        }

        // Targets activity.getClass(), so a subclass reopens itself rather than a fixed class.
        Intent it = new Intent(activity, activity.getClass());
        it.putExtra(EXTRA_SCREEN_KEY, key);
        screen.setIntent(it);
    }

    static final String simpleName = PreferenceIntentHelper.class.getSimpleName();
}
