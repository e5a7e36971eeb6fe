/*
 * Holds back accidental taps on an alert dialog. On each start it disables whichever of the
 * positive, neutral and negative buttons are enabled and posts MSG_ENABLE_BUTTONS, delayed 3000
 * ms, to a handler created in onAttach. The WasEnabled flags let enableButtons restore only
 * buttons that were enabled before. onDestroy drops the pending message. The handler must already
 * exist when onStart runs, so attach has to come before start.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

public abstract class BaseDialogButtonsFragment extends RestorableActivity
{
	private static final int MSG_ENABLE_BUTTONS = 100;
	/**
	 * The time in milliseconds that buttons stay disabled after each start: 3000 ms, or three
	 * seconds.
	 */
	private static final int BUTTONS_DISABLE_DELAY_ = 3000;

	private Handler timeoutHandler;

	private Button positiveButton; // to disable the button for a while
	private Button neutralButton; // to disable the button for a while
	private Button negativeButton; // to disable the button for a while

	/**
	 * These flags hold each button's enabled state as onStart found it. enableButtons re-enables
	 * only buttons whose flag is true, so a button the dialog itself had disabled stays off.
	 */
	private boolean positiveWasEnabled;
	private boolean neutralWasEnabled;
	private boolean negativeWasEnabled;

	@Override
	public final void onDestroy()
	{
		// Removing the pending message stops a late re-enable on a destroyed dialog. Clearing the
		// field lets a later onAttach create a new handler.
		if (timeoutHandler != null)
		{
			timeoutHandler.removeMessages(MSG_ENABLE_BUTTONS);
			timeoutHandler = null;
		}
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// enable button handler to enable the button again
		if (timeoutHandler == null)
		{
			timeoutHandler = new RefreshHandler2(this);
		}
	}

	protected final void enableButtons()
	{
		// Cancelling the timer first means an early restore is not repeated when the delay runs
		// out.
		if (timeoutHandler != null)
		{
			timeoutHandler.removeMessages(MSG_ENABLE_BUTTONS);
		}
		if (positiveButton != null && positiveWasEnabled)
		{
			positiveButton.setEnabled(true);
		}
		if (neutralButton != null && neutralWasEnabled)
		{
			neutralButton.setEnabled(true);
		}
		if (negativeButton != null && negativeWasEnabled)
		{
			negativeButton.setEnabled(true);
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// Only an AlertDialog exposes its buttons by id, so any other dialog, or no dialog, skips
		// the delay entirely.
		if (getDialog() != null && getDialog() instanceof AlertDialog)
		{
			final AlertDialog dialog = (AlertDialog) getDialog();
			if (timeoutHandler != null && timeoutHandler.hasMessages(MSG_ENABLE_BUTTONS))
			{
				// Restores buttons still disabled by the previous start before recording their state.
				enableButtons();
			}
			// getButton can return null for a button the dialog never defined, so each button is
			// checked before its state is recorded.
			positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (positiveButton != null)
			{
				positiveWasEnabled = positiveButton.isEnabled();
				if (positiveWasEnabled)
				{
					positiveButton.setEnabled(false);
				}
			}
			neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			if (neutralButton != null)
			{
				neutralWasEnabled = neutralButton.isEnabled();
				if (neutralWasEnabled)
				{
					neutralButton.setEnabled(false);
				}
			}
			negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (negativeButton != null)
			{
				negativeWasEnabled = negativeButton.isEnabled();
				if (negativeWasEnabled)
				{
					negativeButton.setEnabled(false);
				}
			}
			// Each start opens a fresh three-second window.
			timeoutHandler.sendEmptyMessageDelayed(MSG_ENABLE_BUTTONS, BUTTONS_DISABLE_DELAY_);
		}
	}
}
