/*
 * Stores a screen filter toggle for the window's current mode, then asks ScreenFilterWnd to
 * refresh that window's enabled state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ScreenFilterWnd wnd;
	
	public FilterToggleListener(ScreenFilterWnd wnd) {
		this.wnd = wnd;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		ScreenFilterPrefs.setEnabled(wnd, wnd.mode, checked);
		ScreenFilterWnd.refreshEnabledState(wnd);
	}
	
}
