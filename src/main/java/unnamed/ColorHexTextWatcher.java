package unnamed;

import afzkl.development.colorpickerview.preference.ColorPickerPreference;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A TextWatcher for the custom "Hex" {@link EditText} shown in this {@link ColorPickerPreference}.
 */
public final class ColorHexTextWatcher implements TextWatcher {
    /** The {@link ColorPickerPreference} that this instance of {@link TextWatcher} is attached to. */
    final ColorPickerPreference preference;
    
    /**
     * Constructor needs {@link ColorPickerPreference} that this instance of {@link TextWatcher} is attached to.
     */
    public ColorHexTextWatcher(final ColorPickerPreference preference) {
        // set the preference
        this.preference = preference;
    }

    @Override
    /**
     * This method is called to notify you that, somewhere within s, the text has been changed.<br>
     * It is legitimate to make further changes to s from this callback, but be careful not to get yourself into an
     * infinite loop, because any changes you make will cause this method to be called again recursively.<br>
     * (You are not told where the change took place because other afterTextChanged() methods may already have made
     * other changes and invalidated the offsets.
     * But if you need to know here, you can use setSpan(Object, int, int, int) in onTextChanged(CharSequence, int,
     * int, int) to mark your place and then look up from here where the span ended up.)
     */
    public final void afterTextChanged(final Editable s) {
        // get the hex color as string
        final String hex = s.toString();
        // Empty text leaves the color unchanged.
        if (!TextUtils.isEmpty(hex)) {
            // wrap parsing in try/catch as it may cause exceptions if string is not numeric
            try {
                // parse the given string, this may throw a NumberFormatException
                int color;
                // The first branch reads the whole value as ARGB, keeping only the low 32 bits, so
                // "-1" becomes 0xFFFFFFFF. The second branch keeps the current alpha and replaces
                // only RGB. More than 16 digits, or any non-hex character, throws and changes
                // nothing.
                if (preference.getColorPickerView().isAlphaSliderVisible()) {
                    // update complete color
                    color = (int)(Long.parseLong(hex, 16) & 0xFFFFFFFFL);

                    // if no alpha in hex string (6 digits or fewer), then use full alpha
                    if (hex.length() <= 6) {
                        // "FF0000" becomes 0xFFFF0000. A 7-digit value such as "1FF0000" keeps its
                        // own top byte, 0x01.
                        color |= 0xFF000000;
                    }
                } else {
                    // get alpha value from previous color as this text watcher is only interested
                    // about updating the rgb component of the color
                    color = (int)(Long.parseLong(hex, 16) & 0x00FFFFFF)
                            | (preference.getColorPickerView().getColor() & 0xFF000000);
                }

                // check if parsed color not already selected
                if (color != preference.getColorPickerView().getColor()) {
                    // update the selected color
                    preference.getColorPickerView().setColor(color);
                }
            } catch (final NumberFormatException e) {
                // ignore, as we don't change the color
            }
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // ignore
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // ignore
    }
}
