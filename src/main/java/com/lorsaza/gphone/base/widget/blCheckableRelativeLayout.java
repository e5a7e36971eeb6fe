/*
 * A RelativeLayout that can be checked. Its flag adds state_checked to the drawable state, so
 * state-list backgrounds react to it, and the flag is also written into accessibility events.
 */
package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class blCheckableRelativeLayout extends RelativeLayout implements Checkable {
	private boolean checked = false;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public blCheckableRelativeLayout(Context context) {
		super(context, null);
	}

	public blCheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public blCheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public blCheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		boolean populated = super.dispatchPopulateAccessibilityEvent(event);
		if (!populated) {
			// The checked flag is added only when the default population returns false; a true
			// result leaves the event as it was filled.
			event.setChecked(checked);
		}
		return populated;
	}

	public boolean isChecked() {
		return checked;
	}

	protected int[] onCreateDrawableState(final int extraSpace) {
		// Increase the number of drawable states so we can add the
		// "checked" state to the existing ones.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}

		return drawableState;
	}

	public void setChecked(boolean checked) {
		// The drawable state is refreshed only on an actual change, so repeated calls with the
		// same value do no work.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	public void toggle() {
		setChecked(!checked);
	}
}
