// Stand-in for the afzkl colorpickerview library's ColorPickerPreference: a dialog preference that
// stores an ARGB int picked with ColorPickerView, beside the old and new colour and a hex field,
// and shows the stored colour at the row's end.
package afzkl.development.colorpickerview.preference;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Locale;

import unnamed.ColorHexTextWatcher;
import unnamed.LayoutIds4;
import unnamed.ResourceIds2;

public class ColorPickerPreference extends DialogPreference implements ColorPickerView.OnColorChangedListener {
	private int color = Color.BLACK;
	private ColorPickerView colorPickerView;
	private ColorPanelView newColorPanel;
	private EditText hexEditText;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(LayoutIds4.cpv_dialog_color_picker);
	}

	public ColorPickerView getColorPickerView() {
		return colorPickerView;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
		if (frame != null) {
			ColorPanelView panel = new ColorPanelView(getContext());
			int size = Math.round(32 * getContext().getResources().getDisplayMetrics().density);
			frame.removeAllViews();
			frame.addView(panel, new ViewGroup.LayoutParams(size, size));
			frame.setVisibility(View.VISIBLE);
			panel.setColor(color);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		((ColorPanelView) view.findViewById(ResourceIds2.cpv_color_panel_old)).setColor(color);
		newColorPanel = (ColorPanelView) view.findViewById(ResourceIds2.cpv_color_panel_new);
		colorPickerView = (ColorPickerView) view.findViewById(ResourceIds2.cpv_color_picker_view);
		colorPickerView.setOnColorChangedListener(this);
		hexEditText = (EditText) view.findViewById(ResourceIds2.cpv_color_hex);
		hexEditText.addTextChangedListener(new ColorHexTextWatcher(this));
		// This stub never calls setAlphaSliderVisible, so the alpha bar stays hidden and the hex
		// field gets six digits; the library's preference turns the bar on from its
		// alphaChannelVisible attribute.
		colorPickerView.setColor(color, true);
	}

	@Override
	public void onColorChanged(int newColor) {
		newColorPanel.setColor(newColor);
		String hex = colorPickerView.isAlphaSliderVisible()
				? String.format(Locale.US, "%08X", newColor) : String.format(Locale.US, "%06X", 0xFFFFFF & newColor);
		if (!hex.equalsIgnoreCase(hexEditText.getText().toString())) {
			hexEditText.setText(hex);
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && callChangeListener(colorPickerView.getColor())) {
			color = colorPickerView.getColor();
			persistInt(color);
			notifyChanged();
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return Color.parseColor(a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		color = restoreValue ? getPersistedInt(color) : (Integer) defaultValue;
		if (!restoreValue) {
			persistInt(color);
		}
	}
}
