/*
 * Holds a canvas, bitmap and scale next to the ColorPickerView it was built for; these public
 * fields stay null and 0 until a caller assigns them.
 */
package unnamed;

import afzkl.development.colorpickerview.view.ColorPickerView;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ColorPickerBuffer {
	public Canvas canvas;
	public Bitmap bitmap;
	public float scale;

	final ColorPickerView view;

	private ColorPickerBuffer(ColorPickerView colorPickerView) {
		view = colorPickerView;
	}

	// the byte parameter is unused
	public ColorPickerBuffer(ColorPickerView colorPickerView, byte unused) {
		this(colorPickerView);
	}
}
