/*
 * Callback that receives the colour chosen in a ColorPickerDialogFragment together with the
 * fragment that produced it.
 */
package unnamed;

public interface ColorSelectListener {
    void onColorSelected(ColorPickerDialogFragment fragment, int color);
}
