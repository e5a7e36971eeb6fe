/*
 * Shows a dialog for picking a color. The static show method puts the initial color and the
 * alpha-bar flag in the arguments and shows at most one dialog per tag. onCreateDialog builds the
 * old and new color panels, the picker and a hex field, and restores any color saved by
 * onSaveInstanceState. Picker changes arrive in onColorChanged, which updates the new panel and
 * the hex text; OK and Cancel go to listeners that hold this fragment.
 */
package unnamed;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Locale;

public class ColorPickerDialogFragment 
extends ThemedDialogFragment 
implements ColorPickerView.OnColorChangedListener {

	private afzkl.development.colorpickerview.view.ColorPanelView oldColorPanel;
	private afzkl.development.colorpickerview.view.ColorPanelView newColorPanel;

	private EditText hexEditText;
	afzkl.development.colorpickerview.view.ColorPickerView colorPickerView;

	private static final String TAG = ColorPickerDialogFragment.class.getName();
	/**
	 * Keys carry the class name as a prefix so they don't clash with other entries in the same
	 * Bundle.
	 */
	private static final String ARG_INITIAL_COLOR = TAG + ".oc";
	private static final String ARG_SHOW_ALPHA = TAG + ".sab";
	private static final String STATE_NEW_COLOR = TAG + ".nc";

	public static void show(Object obj, String tag, int initialColor, boolean showAlphaBar) {
		Fragment f = null;
		FragmentActivity act = null;
		if (obj instanceof FragmentActivity) {
			act = (FragmentActivity) obj;
		} else if (obj instanceof Fragment) {
			f = (Fragment) obj;
		} else {
			// Any object that is neither a FragmentActivity nor a Fragment is ignored and nothing
			// is shown.
			return;
		}

		FragmentManager fm;
		if (null != act) {
			fm = act.getSupportFragmentManager();
		} else {
			fm = f.getFragmentManager();
		}
		Fragment existing = fm.findFragmentByTag(tag);
		// If a fragment is already registered under the tag, no second dialog is created, so
		// repeated calls with one tag show one dialog.
		if (null == existing) {
			if (!BaseFragmentActivity.isActivityDead(null != act ? 
					act : f.getActivity())) {
				ColorPickerDialogFragment dlg = new ColorPickerDialogFragment();
				Bundle args = new Bundle();
				args.putInt(ARG_INITIAL_COLOR, initialColor);
				args.putBoolean(ARG_SHOW_ALPHA, showAlphaBar);
				dlg.setArguments(args);
				if (null != f) {
					// Only fragment callers become the target, with request code 0; activity
					// callers set no target.
					dlg.setTargetFragment(f, 0);
				}
				showSafely(obj, dlg, fm, tag);
			}
		}
	}

	@Override
	@SuppressLint({"MissingSuperCall"})
	public final void onCreate(Bundle savedInstanceState) {
		// Applies the alert-dialog theme through setupStyle instead of calling super.onCreate
		// here, hence the lint suppression.
		super.setupStyle(savedInstanceState, StyleIds.Theme_GAB_AlertDialog);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sizes the dialog window to full width and to the height of its content.
		Window dialogWnd = getDialog().getWindow();
		dialogWnd.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWnd.setAttributes(dialogWnd.getAttributes());
	}

	@Override
	@SuppressLint({"InflateParams"})
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int initialColor = args.getInt(ARG_INITIAL_COLOR);
		boolean showAlphaSlider = args.getBoolean(ARG_SHOW_ALPHA);
		// A saved color wins over the argument: an initial 0xFF0000FF changed to 0xFF00FF00 before
		// recreation reopens at 0xFF00FF00, while the old panel still shows 0xFF0000FF.
		int currentColor = (null != savedInstanceState ? 
				savedInstanceState.getInt(STATE_NEW_COLOR, initialColor) : 
					initialColor);

		FragmentActivity activity = getActivity();
		ViewGroup dlgView = (ViewGroup) LayoutInflater.from(activity).inflate(
				LayoutIds4.cpv_dialog_color_picker, null, false);

		oldColorPanel = (ColorPanelView)dlgView.findViewById(
				ResourceIds2.cpv_color_panel_old);
		oldColorPanel.setColor(initialColor);
		newColorPanel = (ColorPanelView)dlgView.findViewById(
				ResourceIds2.cpv_color_panel_new);
		newColorPanel.setColor(currentColor);
		colorPickerView = (ColorPickerView)dlgView.findViewById(
				ResourceIds2.cpv_color_picker_view);
		// The listener and text watcher are attached before the picker gets currentColor, so any
		// change it reports reaches fields that are already assigned.
		colorPickerView.setOnColorChangedListener(this);
		colorPickerView.setAlphaSliderVisible(showAlphaSlider);
		hexEditText = (EditText)ViewUtils.findView(dlgView, 
				ResourceIds2.cpv_color_hex);
		hexEditText.addTextChangedListener(new ColorTextWatcher(this));

		colorPickerView.setColor(currentColor, true);

		return new AlertDialog.Builder(activity)
		.setView(dlgView)
		.setPositiveButton(android.R.string.ok, new OkClickListener(this))
		.setNegativeButton(android.R.string.cancel, 
				new CancelClickListener(this)).create();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The picker's color is read back under STATE_NEW_COLOR when the dialog is rebuilt.
		outState.putInt(STATE_NEW_COLOR, 
				colorPickerView.getColor());
	}

	@Override
	public final void onColorChanged(int colorHex) {
		newColorPanel.setColor(colorHex);
		// with the alpha slider shown, the hex text includes the alpha byte
		if (colorPickerView.isAlphaSliderVisible()) {
			// Example: 0x80FF8800 prints as 80FF8800, while the other branch keeps only the low 24
			// bits and prints FF8800.
			hexEditText.setText(String.format(Locale.US, "%08X", 
					0xFFFFFFFF & colorHex));
		} else {
			hexEditText.setText(String.format(Locale.US, "%06X", 
					0xFFFFFF & colorHex));
		}
	}
}
