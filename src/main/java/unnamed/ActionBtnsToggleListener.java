/*
 * Handles the action-buttons switch. It saves the new enabled state, then enables or disables the
 * button list to match, refreshes the window and notifies it. Last, it logs an "enable" or
 * "disable" analytics event.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

public final class ActionBtnsToggleListener implements CompoundButton.OnCheckedChangeListener {
	final EditActionBtnsWnd settingsWnd;

	public ActionBtnsToggleListener(EditActionBtnsWnd wnd) {
		settingsWnd = wnd;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		PrefWnd.setActionBtnsEnabled(settingsWnd, isChecked);
		ActionBtnsList.setEnabled(EditActionBtnsWnd.getBtnsList(settingsWnd), isChecked);
		// The refresh comes after the preference and the list change so the window redraws with
		// the new state.
		settingsWnd.getWndHelper().refresh();
		EditActionBtnsWnd.onActionBtnsEnabled(settingsWnd);
		
		GoogleAnalyticsTracker.getTracker().trackEvent(settingsWnd, "func", "action_btns", isChecked ? "enable" : "disable", Long.valueOf(0L));
	}
}
