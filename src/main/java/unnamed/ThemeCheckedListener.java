/*
 * Radio-group listener for DashClockIconThemePref. Checking theme_rect stores icon theme 0,
 * theme_number stores 1, and any other id stores nothing. If the preference dialog is showing, it
 * is then confirmed with button -1 and dismissed, so one tap both selects and closes.
 */
package unnamed;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.lorsaza.gphone.aDataOnOff.dc.DashClockIconThemePref;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ThemeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final DashClockIconThemePref pref;

    public ThemeCheckedListener(DashClockIconThemePref pref) {
        this.pref = pref;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.theme_rect) {
            DashClockIconThemePref.setIconTheme(this.pref, 0);
        } else if (checkedId == R.id.theme_number) {
            DashClockIconThemePref.setIconTheme(this.pref, 1);
        }
        Dialog dlg = pref.getDialog();
        if (dlg != null && dlg.isShowing()) {
            pref.onClick(dlg, -1);
            pref.getDialog().dismiss();
        }
    }
}
