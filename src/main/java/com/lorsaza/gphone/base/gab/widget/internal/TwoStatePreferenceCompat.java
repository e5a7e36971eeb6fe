/*
 * Holds a boolean checked state for a preference and keeps it stored under the preference's key. A
 * click flips the state, the change listener may veto the change, and setChecked persists the
 * value, tells dependent preferences and redraws. The two summaries and disableDependentsState are
 * protected fields left to subclasses. The first value comes from storage or the XML default. When
 * the preference is not persistent, the flag travels through instance state in
 * TwoStatePreferenceCompat$SavedState.
 */
package com.lorsaza.gphone.base.gab.widget.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference with a checked state that is stored as a boolean under its key, for the switch
 * preferences of every API level.
 */
public abstract class TwoStatePreferenceCompat extends Preference {
    protected boolean checked;
    protected CharSequence summaryOn, summaryOff;
    protected boolean disableDependentsState;

    public TwoStatePreferenceCompat(Context context) {
        super(context);
    }

    public TwoStatePreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStatePreferenceCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onClick() {
        // The base click handling runs before the flip.
        super.onClick();
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    /** Public, so the switch widget's listener can ask the change listener first. */
    @Override
    public boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    public void setChecked(boolean checked) {
        // An unchanged value neither persists nor notifies. Because checked starts false, an
        // initial value of false is not written back to storage.
        if (this.checked != checked) {
            this.checked = checked;
            persistBoolean(checked);
            // Dependents are updated before the row redraws, using the rule in
            // shouldDisableDependents.
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    /** The switch widget was flipped and the change listener accepted it. */
    public void applyChecked(boolean checked) {
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSummaryOn(CharSequence summary) {
        summaryOn = summary;
        // Only redraws when the changed summary is the one currently shown.
        if (checked) {
            notifyChanged();
        }
    }

    public void setSummaryOff(CharSequence summary) {
        summaryOff = summary;
        if (!checked) {
            notifyChanged();
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        // With disableDependentsState false, an unchecked preference disables its dependents and a
        // checked one enables them. Setting the flag to true reverses this. Either way, the
        // superclass can still force them disabled.
        return (disableDependentsState ? checked : !checked) || super.shouldDisableDependents();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // getPersistedBoolean falls back to the current flag (false on a new object) when nothing
        // is stored.
        setChecked(restoreValue ? getPersistedBoolean(checked) : (Boolean) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference gets its flag back from storage in onSetInitialValue, so nothing
        // extra is saved.
        if (isPersistent()) {
            return superState;
        }
        TwoStatePreferenceCompat$SavedState state = new TwoStatePreferenceCompat$SavedState(superState);
        state.checked = checked;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Checks for the exact class, so null, a base state or any subclass of the saved state
        // goes to the superclass.
        if (state == null || !state.getClass().equals(TwoStatePreferenceCompat$SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        TwoStatePreferenceCompat$SavedState myState = (TwoStatePreferenceCompat$SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Goes through setChecked so dependents and the view follow the restored flag.
        setChecked(myState.checked);
    }
}
