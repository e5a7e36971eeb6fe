/*
 * Handles a button of the upgrade dialog for the splash screen: action 0 lets the last ad callback
 * try to show and, if it shows nothing, moves the splash to its next step; any other action opens
 * the status screen with the switch extra set to 1 and closes the splash.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

final class DialogClickListener implements DialogInterface.OnClickListener {
	final ProUpgradeDialog owner;
	final int action;

	DialogClickListener(ProUpgradeDialog owner, int action) {
		this.owner = owner;
		this.action = action;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Null once the dialog is detached from its activity, in which case the click does
		// nothing.
		final SplashWnd host = (SplashWnd) owner.getActivity();
		if (host != null)
			if (this.action == 0) {
				// go on with the next step when nothing was shown
				if (!AllInOneAdManager.lastCallback().tryShow(host, false))
					host.runStep(host.step + 1);

			} else {
				final Intent itt = new Intent(host, StatusWnd.class);
				itt.putExtra(SplashWnd.EXTRA_SWITCH, 1);
				host.startActivity(itt);
				host.finish();
			}
	}
}
