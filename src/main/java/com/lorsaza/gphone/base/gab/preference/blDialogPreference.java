/*
 * A DialogPreference whose dialog is a support AlertDialog held in its own field instead of the
 * platform one. showDialog builds the dialog from the title, icon, buttons and either an inflated
 * layout or the message. It lets subclasses adjust the builder, registers for activity-destroy
 * callbacks, then shows the dialog. Button clicks only record the button; onDismiss unregisters
 * and reports whether the positive button closed the dialog. Save and restore wrap the dialog's
 * state in blDialogPreference$SavedState so a dialog that was showing reopens after recreation.
 */
package com.lorsaza.gphone.base.gab.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class blDialogPreference extends DialogPreference {
	/**
	 * Kept because the AlertDialog builder is created from the context given at construction.
	 */
	private Context context;
	private int which;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	public blDialogPreference(Context context) {
		super(context);
		this.context = context;
	}

	public blDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	public blDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public blDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public void onActivityDestroy() {
		// Dismissing fires onDismiss, which clears the field and calls onDialogClosed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onClick() {
		// Stops repeated taps from opening a second dialog.
		if (dialog == null || !dialog.isShowing()) {
			showDialog(null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only records the button; the result is delivered when the dialog is dismissed.
		this.which = which;
	}

	@Override
	public View onCreateDialogView() {
		View ret = null;

		if (getDialogLayoutResource() != 0) {
			// Uses the builder's context so the inflated view matches the dialog's theme; this
			// requires showDialog to have set builder first.
			LayoutInflater inflater = LayoutInflater.from(builder.getContext());
			ret = inflater.inflate(getDialogLayoutResource(), null);
		}

		return ret;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		PreferenceManager preferenceManager = getPreferenceManager();
		try {
			Class<?> pmClass = preferenceManager.getClass();
			// PreferenceManager's register and unregister methods are not public, so they are
			// reached by reflection, and any failure is ignored.
			Method onActDesListener = pmClass.getDeclaredMethod("unregisterOnActivityDestroyListener",
					PreferenceManager.OnActivityDestroyListener.class);
			onActDesListener.setAccessible(true);
			onActDesListener.invoke(preferenceManager, this);
		} catch (Exception e) {}

		// The field is cleared before the callback so onClick can open a new dialog again.
		this.dialog = null;
		onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Only an exact SavedState match is unwrapped; any other state, including null, goes
		// straight to the base class.
		if ((state == null) || !state.getClass().equals(blDialogPreference$SavedState.class)) {
			super.onRestoreInstanceState(state);
		} else {
			try {
				blDialogPreference$SavedState myState = (blDialogPreference$SavedState) state;
				super.onRestoreInstanceState(myState.getSuperState());
				if (myState.dialogShowing) {
					showDialog(myState.dialogState);
				}
			} catch (Exception e) {}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable state = super.onSaveInstanceState();
		// The state is only wrapped while the dialog is showing; otherwise the base state is
		// returned unchanged.
		if (dialog != null && dialog.isShowing()) {
			blDialogPreference$SavedState myState = new blDialogPreference$SavedState(state);
			myState.dialogShowing = true;
			myState.dialogState = dialog.onSaveInstanceState();
			state = myState;
		}
		return state;
	}

	/**
	 * Hook for subclasses to change the builder before the dialog is created; empty here.
	 */
	public void prepareBuilder(AlertDialog.Builder builder) {
	}

	@Override
	public void showDialog(Bundle state) {
		// Defaults to negative, so a dismissal without a button press (back or outside touch)
		// gives onDialogClosed(false).
		which = DialogInterface.BUTTON_NEGATIVE;

		builder = new AlertDialog.Builder(context).setTitle(getDialogTitle()).setIcon(getDialogIcon())
				.setPositiveButton(getPositiveButtonText(), this).setNegativeButton(getNegativeButtonText(), this);

		View contentView = onCreateDialogView();
		if (contentView != null) {
			onBindDialogView(contentView);
			builder.setView(contentView);
		} else {
			builder.setMessage(getDialogMessage());
		}

		prepareBuilder(builder);

		PreferenceManager preferenceManager = getPreferenceManager();
		try {
			Class<?> pmClass = preferenceManager.getClass();
			Method onActDesListener = pmClass.getDeclaredMethod("registerOnActivityDestroyListener",
					PreferenceManager.OnActivityDestroyListener.class);
			onActDesListener.setAccessible(true);
			onActDesListener.invoke(preferenceManager, this);
		} catch (Exception e) {}

		dialog = builder.create();
		// The saved state is restored before show() so the dialog reopens as it was.
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}
		if (needsSoftInputResize()) {
			Window window = dialog.getWindow();
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	/**
	 * Subclasses return true to open the dialog with the soft keyboard always visible.
	 */
	protected boolean needsSoftInputResize() {
		return false;
	}
}
