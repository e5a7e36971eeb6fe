/*
 * Click handler for the screen-filter window's colour control. Locked free builds get the buy-pro
 * dialog; others get a colour picker seeded with the window's current colour.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

public final class ScreenFilterClickListener2 implements View.OnClickListener {

	final ScreenFilterWnd owner;

	public ScreenFilterClickListener2(ScreenFilterWnd owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Clicks arriving after the window is no longer valid are ignored.
		if (owner.IsWndInvalid()) {
			return;
		}
		if (AppPrefs.getInstance().freeVersion && !AppPrefs.getInstance().proUnlocked) {
			BuyProDialog.show(owner);
		} else {
			ColorPickerDialogFragment.show(owner, "color_picker", owner.color, false);
		}
	}
}
