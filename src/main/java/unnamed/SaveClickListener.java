/*
 * Click handler that saves the window's action list. Only when saving succeeds does it set
 * RESULT_OK and close the window; otherwise the window stays open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.nab.AddActionBtnsWnd;

public final class SaveClickListener implements View.OnClickListener {

	final AddActionBtnsWnd window;

	public SaveClickListener(final AddActionBtnsWnd wnd) {
		window = wnd;
	}

	@Override
	public void onClick(final View v) {
		if (AddActionBtnsWnd.getActionList(window).save()) {
			window.setResult(Activity.RESULT_OK);
			window.finish();
		}
	}

}
