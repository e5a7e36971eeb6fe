/*
 * A preference row that cannot be used and only shows the gab_divider layout. Every constructor
 * turns off enabled, selectable and persistent. The final setters can only turn these off, so no
 * later call can turn them back on.
 */
package com.lorsaza.gphone.base.gab.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.LayoutIds2;

public final class blDividerPreference extends Preference {

	public blDividerPreference(Context context) {
		super(context);
		setupDivider();
	}

	public blDividerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDivider();
	}

	public blDividerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupDivider();
	}

	public blDividerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupDivider();
	}

	private void setupDivider() {
		setEnabled(false);
		setSelectable(false);
		setPersistent(false);
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected final void onBindView(View view) {
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected final View onCreateView(ViewGroup parent) {
		// attachToRoot is false because the preference list adds the returned view itself.
		return LayoutInflater.from(getContext()).inflate(LayoutIds2.gab_divider, parent, false);
	}

	@Override
	public final void setEnabled(boolean enabled) {
		// The argument is ignored, so setEnabled(true) on a disabled divider does nothing; the
		// same holds for the two setters below.
		if (isEnabled()) {
			super.setEnabled(false);
		}
	}

	@Override
	public final void setPersistent(boolean persistent) {
		if (isPersistent()) {
			super.setPersistent(false);
		}
	}

	@Override
	public final void setSelectable(boolean selectable) {
		if (isSelectable()) {
			super.setSelectable(false);
		}
	}
}
