/*
 * Dialog-style activity that shows the "msg" string extra centered and closes itself after a short
 * timeout. The hide task is armed in onStart and removed in onStop, so the countdown restarts each
 * time the dialog becomes visible and is never pending while it is stopped. showNotAvailable
 * launches it from the application context with the not-available text.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.AppContext;
import unnamed.BaseDialogActivity;
import unnamed.HideRunnable;

public final class MsgDlgWnd extends BaseDialogActivity {
	private Handler handler;
	private int timeout;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value is used as milliseconds by postDelayed. It comes from an integer resource
		// shared with the brightness dialog.
		timeout = getResources().getInteger(R.integer.adjust_brightness_dlg_short_timeout);
		handler = new Handler();

		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.msg_dlg_wnd);

		final TextView text = (TextView) findViewById(R.id.msg);
		final Intent intent = getIntent();
		text.setText(intent.getStringExtra("msg"));
	}

	@Override
	protected final void onStart() {
		super.onStart();
		resetHide(timeout);
	}

	@Override
	protected final void onStop() {
		super.onStop();
		cancelHide();
	}
	
	private final Runnable hideTask = new HideRunnable(this);

	/**
	 * Cancelling first keeps at most one hide task pending, so repeated calls push the deadline
	 * back instead of stacking tasks.
	 */
	private void resetHide(final int timeout) {
		cancelHide();
		handler.postDelayed(hideTask, timeout);
	}

	private void cancelHide() {
		handler.removeCallbacks(hideTask);
	}
	
	public static void showNotAvailable() {
		Context context = AppContext.getInstance();
		final Intent intent = new Intent(context, MsgDlgWnd.class);
		intent.putExtra("msg", context.getString(R.string.scf_not_avail));
		// NEW_TASK is required because the application context is not an activity. The
		// close-system-dialogs broadcast then dismisses open system dialogs so the message is
		// visible.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	@Override
	public final String getTrackingName() {
		return null;
	}
}
