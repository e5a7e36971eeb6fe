/*
 * Image view that can be checked and tints itself with a color filter picked from a ColorStateList
 * for its current drawable state. Changing the checked flag refreshes the drawable state,
 * onCreateDrawableState adds state_checked, and drawableStateChanged reapplies the tint. The list
 * comes from the bl_tint attribute or from setTintColor.
 */
package com.lorsaza.gphone.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;

import unnamed.Styleables;

public class blTintImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Null until the bl_tint attribute is read or setTintColor runs; the one-argument constructor
     * leaves it null, so no tint applies.
     */
    private ColorStateList tintList;
    private boolean checked;

    public blTintImageView(Context context) {
        super(context);
    }

    public blTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public blTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        // A state with no matching color falls back to 0.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.TintWidgets,
                defStyleAttr, 0);
        tintList = styledAttributes.getColorStateList(Styleables.TintWidgets_bl_tint);
        styledAttributes.recycle();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        boolean consumed = super.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        // The checked state is added only when super did not consume the event.
        if (!consumed) {
            accessibilityEvent.setChecked(checked);
        }
        return consumed;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null) {
            applyTint();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean check) {
        // An unchanged value skips refreshDrawableState and the tint pass it would trigger.
        if (checked != check) {
            checked = check;
            refreshDrawableState();
        }
    }

    public final void setTintColor(int color) {
        tintList = ColorStateList.valueOf(color);
        // The new color is applied at once rather than at the next state change.
        applyTint();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
