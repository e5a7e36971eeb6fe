/*
 * Text watcher that parses hexadecimal text typed into the colour picker dialog and pushes the
 * result into its ColorPickerView. How the text is read depends on whether the alpha slider is
 * visible. Empty text or text that is not valid hex leaves the colour unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ColorTextWatcher implements TextWatcher {
    final ColorPickerDialogFragment fragment;
    ColorTextWatcher(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        final String colorString = s.toString();
        if (!TextUtils.isEmpty(colorString)) {
            try {
                int color = 0;
                if (fragment.colorPickerView.isAlphaSliderVisible()) {
                    // Parsed as a long so that eight hex digits with the top bit set, such as
                    // ff000000, fit before being cut to 32 bits.
                    color = (int) (Long.parseLong(colorString, 16) & 0xffffffffL);
                    // Six digits or fewer carry no alpha, so full opacity is added: ff0000 becomes
                    // 0xffff0000.
                    if (colorString.length() <= 6) {
                        color = color | 0xff000000;
                    }
                } else {
                    // Without the alpha slider, only the low 24 bits of the text are used and the
                    // view's current alpha is kept, so typing 00ff00 over 0x80ff0000 gives
                    // 0x8000ff00.
                    color = (int) (Long.parseLong(colorString, 16) & 0xffffffL)
                            | (fragment.colorPickerView.getColor() & 0xff000000);
                }

                // setColor is skipped when the parsed colour equals the current one.
                if (color != fragment.colorPickerView.getColor()) {
                    fragment.colorPickerView.setColor(color);
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
