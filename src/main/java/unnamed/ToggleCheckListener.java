/*
 * Rebuilds the NightTimeDialog2 list when the switch changes, passing the inverse of the checked
 * state.
 */
package unnamed;

import android.widget.CompoundButton;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	final NightTimeDialog2 owner;
	
	ToggleCheckListener(NightTimeDialog2 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton b, boolean newVal) {
		NightTimeDialog2.refreshList(owner, !newVal);
	}
	
}
