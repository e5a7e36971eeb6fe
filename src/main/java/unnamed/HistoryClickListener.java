/*
 * Preference click listener that starts HistoryOnOffWnd from the settings fragment's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.history.HistoryOnOffWnd;

final class HistoryClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    HistoryClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        Context ctx = settings.getContext();
        Intent intent = new Intent(ctx, HistoryOnOffWnd.class);
        ctx.startActivity(intent);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
