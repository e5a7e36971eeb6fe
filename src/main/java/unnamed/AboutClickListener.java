/*
 * Preference click listener that opens the AboutWnd activity from the settings fragment's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    AboutClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        Context ctx = settings.getContext();
        Intent intent = new Intent(ctx, AboutWnd.class);
        ctx.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
