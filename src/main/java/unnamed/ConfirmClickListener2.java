package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Click listener of a confirm dialog that hands the dialog text to its target */
final class ConfirmClickListener2 implements DialogInterface.OnClickListener {

	final ConfirmDialog owner;

	/** Create instance */
	ConfirmClickListener2(ConfirmDialog confirmDialog) {
		this.owner = confirmDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String text = owner.getTag();
        Fragment tf = owner.getTargetFragment();
        // The target fragment takes priority over the activity. Whichever one is used must
        // implement StatusListener, or the cast throws ClassCastException. If there is no target
        // and no activity, the click does nothing.
        if (tf != null) {
        	((StatusListener) tf).onLog(text);
        } else {
            FragmentActivity act = owner.getActivity();
            if (act != null) {
            	((StatusListener) act).onLog(text);
            }
        }
	}
}
