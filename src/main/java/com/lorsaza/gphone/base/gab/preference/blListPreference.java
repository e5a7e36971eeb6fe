/*
 * A ListPreference that shows its choices in a support AlertDialog with single-choice items,
 * preselecting the current value. showDialog registers for activity-destroy callbacks by
 * reflection and writes the dialog into the base class's private mDialog field. Clicks go to
 * ListPreferenceClickListener, which is built with this preference. dispatchChangeListener lets
 * code outside the class run the protected callChangeListener.
 */
package com.lorsaza.gphone.base.gab.preference;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ListPreferenceClickListener;

public class blListPreference extends ListPreference {
	private AlertDialog dialog;
	private Context context;

	public blListPreference(Context context) {
		super(context);
		this.context = context;
	}

	public blListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public blListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		// Passes 0 as defStyleRes to the four-argument constructor.
		this(context, attrs, defStyleAttr, 0);
	}

	@TargetApi(21)
	public blListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	/**
	 * Returns callChangeListener's answer, which is false when a listener rejects newValue.
	 */
	public static boolean dispatchChangeListener(blListPreference preference, Object newValue) {
		return preference.callChangeListener(newValue);
	}

	@Override
	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public void onActivityDestroy() {
		// The base class handles its own dialog first; the dialog is then dismissed if it is still
		// showing.
		super.onActivityDestroy();

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void showDialog(Bundle state) {
		// The same check the base ListPreference makes before it shows its own dialog.
		if (getEntries() == null || getEntryValues() == null) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
		}

		// findIndexOfValue returns -1 when the current value is not among the entry values, which
		// leaves no item preselected.
		int preselectedIndex = findIndexOfValue(getValue());
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getDialogTitle()).setIcon(
				getDialogIcon()).setSingleChoiceItems(getEntries(), preselectedIndex, new ListPreferenceClickListener(
				this));

		PreferenceManager preferenceManager = getPreferenceManager();
		// Registration is reached by reflection because the method is not public; if it fails,
		// onActivityDestroy is never called for this dialog.
		try {
			Class<?> pmClass = preferenceManager.getClass();
			Method onActDesListener = pmClass.getDeclaredMethod("registerOnActivityDestroyListener",
					PreferenceManager.OnActivityDestroyListener.class);
			onActDesListener.setAccessible(true);
			onActDesListener.invoke(preferenceManager, this);
		} catch (Exception e) {}

		dialog = builder.create();
		// The base class saves and restores instance state only for its own dialog, so point it
		// at this one. If the reflective call fails it is ignored.
		try {
			Field dialogField = DialogPreference.class.getDeclaredField("mDialog");
			dialogField.setAccessible(true);
			dialogField.set(this, dialog);
		} catch (Exception e) {}
		// The saved state is restored before show() so the dialog reappears as it was.
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}
		dialog.show();
	}
}
