/*
 * When its preference is tapped, opens the system live wallpaper chooser through
 * PrefWnd.openSettings with WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, from the host
 * fragment's activity, and returns true to consume the click.
 */
package unnamed;

import android.app.WallpaperManager;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

final class SysLiveWallpaperClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment host;

    SysLiveWallpaperClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefWnd.openSettings(host.getActivity(), WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        return true;
    }
}
