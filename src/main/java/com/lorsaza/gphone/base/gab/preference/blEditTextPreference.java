/*
 * Keeps a string setting that is persisted under the preference's key and edited in a dialog whose
 * whole view is one EditText. onCreateDialogView fills the field with the current text. On a
 * positive close, onDialogClosed reads the field back, lets the change listener veto it, and
 * setText stores, persists and redraws. onSetInitialValue seeds the text from storage or the XML
 * default, and SavedState carries the text through instance-state save and restore.
 */
package com.lorsaza.gphone.base.gab.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import unnamed.EditTextStateCreator;

/** A text setting edited in a dialog with one text field. */
public class blEditTextPreference extends blDialogPreference {
    private String text;
    /**
     * Set only while a dialog view exists; onDialogClosed clears it, so a close with no view built
     * reads nothing.
     */
    private EditText editText;

    public blEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // persistString writes only when the preference is persistent and has a key; the field is
        // updated either way.
        persistString(text);
        notifyChanged();
    }

    @Override
    public View onCreateDialogView() {
        editText = new EditText(getContext());
        editText.setText(text);
        return editText;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A negative close, such as Cancel or a dismiss, leaves the stored text untouched.
        if (positiveResult && editText != null) {
            String value = editText.getText().toString();
            // The listener sees the new value before it is stored; returning false keeps the old
            // text and the old persisted value.
            if (callChangeListener(value)) {
                setText(value);
            }
        }
        editText = null;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // On restore, getPersistedString falls back to the current field when nothing is stored.
        // Otherwise the XML default from onGetDefaultValue is used, which is null when no default
        // is given.
        setText(restoreValue ? getPersistedString(text) : (String) defaultValue);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.text = text;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this class did not build goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Sets only the field, with no persisting or redraw, unlike setText.
        text = ((SavedState) state).text;
    }

    public static class SavedState extends Preference.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new EditTextStateCreator();
        String text;

        public SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the base state first, then the text.
            text = in.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
        }
    }
}
