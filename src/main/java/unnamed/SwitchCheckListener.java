/*
 * Connects a switch widget to a SwitchPreference. When the preference's change listener vetoes a
 * toggle, the widget is set back to its previous state.
 */
package unnamed;

import android.widget.CompoundButton;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SwitchPreference preference;

	private SwitchCheckListener(SwitchPreference preference) {
		this.preference = preference;
	}

	// 供外部类调用的构造函数
	SwitchCheckListener(SwitchPreference preference, byte b) {
		this(preference);
	}

	@Override
	public final void onCheckedChanged(CompoundButton b, boolean checked) {
		if (preference.callChangeListener(checked)) preference.applyChecked(checked);
		else b.setChecked(!checked);
	}
}
