/*
 * Lets the user pick an int in [min, max] with a seek bar in a dialog. The bar itself runs from 0
 * to max - min, so each read adds min back and each write subtracts it. The bar and its label
 * exist only while the dialog is bound and are dropped when it closes, so refresh works only in
 * between. The value and the range survive a restart through ProgressPref$SavedState.
 */
package com.lorsaza.gphone.aDataOnOff.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.gab.preference.blDialogPreference;

import unnamed.IntLabelProvider;
import unnamed.ProgressSeekListener;

/**
 * A dialog preference that picks an int between min and max with a seek bar. The value is stored
 * only when the dialog is confirmed and the change listener accepts it.
 */
public class ProgressPref extends blDialogPreference {
    /** Text shown above the bar, 0 for none. */
    public int dialogTitleRes;
    /** Turns the bar's value into its label; null shows the plain number. */
    public IntLabelProvider valueFormatter;
    /**
     * The bar's max is max - min, so the range needs min <= max; the defaults give 0 to 100.
     */
    int min, max = 100, progress;
    private SeekBar seekBar;
    private TextView valueView;

    public ProgressPref(Context context) {
        super(context);
        init();
    }

    public ProgressPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressPref(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDialogLayoutResource(R.layout.progress_pref_dlg);
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only changes the held value: nothing is persisted and a bar already shown is not moved.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    /** Shows the bar's current value in the label. */
    public static void refresh(ProgressPref pref) {
        // Outside a bound dialog both views are null and nothing happens.
        if (pref.seekBar != null && pref.valueView != null) {
            // With min 10 and the bar at 5, the label shows 15.
            int value = pref.seekBar.getProgress() + pref.min;
            pref.valueView.setText(pref.valueFormatter != null ? pref.valueFormatter.getLabel(value) : Integer.toString(value));
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        TextView desc = (TextView) view.findViewById(R.id.progress_desc);
        if (dialogTitleRes != 0) {
            desc.setText(dialogTitleRes);
        } else {
            desc.setVisibility(View.GONE);
        }
        valueView = (TextView) view.findViewById(R.id.progress_value);
        seekBar = (SeekBar) view.findViewById(R.id.progress_bar);
        // Offset bar: min 10 and max 60 give a bar of 0 to 50.
        seekBar.setMax(max - min);
        // Progress is clamped into the range first: with min 10, max 60 and progress 70, the bar
        // is set to 50, which reads back as 60.
        seekBar.setProgress(Math.min(max, Math.max(min, progress)) - min);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        refresh(this);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // seekBar is null when no dialog was bound. Cancelling, or a change listener that refuses
        // the value, leaves both progress and the stored int unchanged.
        if (positiveResult && seekBar != null) {
            int value = seekBar.getProgress() + min;
            if (callChangeListener(Integer.valueOf(value))) {
                progress = value;
                persistInt(value);
            }
        }
        // Clearing the views makes refresh a no-op until the next bind.
        seekBar = null;
        valueView = null;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int, or 0 when it is missing.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // With restoreValue, the held progress is the fallback for getPersistedInt; otherwise the
        // default is unboxed, which needs a non-null Integer.
        progress = restoreValue ? getPersistedInt(progress) : (Integer) defaultValue;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The range is saved too, because setRange values are never persisted.
        ProgressPref$SavedState state = new ProgressPref$SavedState(super.onSaveInstanceState());
        state.progress = progress;
        state.min = min;
        state.max = max;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other type goes straight to the superclass.
        if (!(state instanceof ProgressPref$SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ProgressPref$SavedState myState = (ProgressPref$SavedState) state;
        progress = myState.progress;
        min = myState.min;
        max = myState.max;
        super.onRestoreInstanceState(myState.getSuperState());
    }
}
