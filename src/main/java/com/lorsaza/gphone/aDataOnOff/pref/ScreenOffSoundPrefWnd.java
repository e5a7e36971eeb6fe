/*
 * A settings window for the lock and unlock sounds, plus static readers that turn the stored
 * preferences into playable URIs. For each direction, a default switch picks the system sound
 * named in a global setting. Otherwise the user's chosen URI is used: the notification sound when
 * none was ever chosen, and null (silence) when an empty one was saved. The preference screen
 * itself is ScreenOffSoundFragment, attached in onCreate and returned by getProxy.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.preference_ext.blPreferenceFragmentProxy;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.File;

import unnamed.BaseTitleFragment;
import unnamed.ScreenOffSoundFragment;

/** The sounds played when the screen turns on (unlock) and off (lock). */
public class ScreenOffSoundPrefWnd extends BaseTitleFragment implements blPreferenceFragmentProxy.OnListener {
    private static final String DEFAULT_SOUND = "content://settings/system/notification_sound";

    private ScreenOffSoundFragment settings;

    public static void show(Activity act) {
        act.startActivity(new Intent(act, ScreenOffSoundPrefWnd.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_wnd);
        setToolbarResId(R.id.toolbar_top);
        settings = new ScreenOffSoundFragment(this);
        settings.attachFragment();
    }

    @Override
    public blPreferenceFragmentProxy getProxy() {
        return settings;
    }

    @Override
    public String getTrackingName() {
        return "/Settings/ScreenOffSound";
    }

    public void setAdPath(String path) {
        setCustomTitle(path);
    }

    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static boolean isScreenOnDefault(Context ctx) {
        // Both switches default to true, so a fresh install plays the system sounds.
        return prefs(ctx).getBoolean("screen_on_default", true);
    }

    public static boolean isScreenOffDefault(Context ctx) {
        return prefs(ctx).getBoolean("screen_off_default", true);
    }

    /** Never set gives the fallback; empty (silent) gives null. */
    public static Uri getSoundUri(String uri, String fallback) {
        // Null means the key was never written, while a saved empty string stays as silence. For
        // example, (null, DEFAULT_SOUND) parses the notification sound, but ("", DEFAULT_SOUND)
        // returns null.
        if (uri == null) {
            uri = fallback;
        }
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }

    public static Uri getScreenOnSoundUri(Context ctx) {
        return getSoundUri(prefs(ctx).getString("screen_on_user_sound", null), DEFAULT_SOUND);
    }

    public static Uri getScreenOffSoundUri(Context ctx) {
        return getSoundUri(prefs(ctx).getString("screen_off_user_sound", null), DEFAULT_SOUND);
    }

    /** The system's own sound, named by a global setting that holds its file path. */
    private static Uri systemSound(Context ctx, String name, String fallback) {
        // The setting's value is used as a file path, not a URI. A missing or empty value falls
        // back to the given file, so the result is never null.
        String path = Settings.Global.getString(ctx.getContentResolver(), name);
        return Uri.fromFile(new File(TextUtils.isEmpty(path) ? fallback : path));
    }

    /** Null means silent. */
    public static Uri getUnlockSoundUri(Context ctx) {
        // Only the user branch can give null; the default branch always gives a file URI.
        return isScreenOnDefault(ctx) ? systemSound(ctx, "unlock_sound", "/system/media/audio/ui/Unlock.ogg") : getScreenOnSoundUri(ctx);
    }

    public static Uri getLockSoundUri(Context ctx) {
        return isScreenOffDefault(ctx) ? systemSound(ctx, "lock_sound", "/system/media/audio/ui/Lock.ogg") : getScreenOffSoundUri(ctx);
    }
}
