package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The notification's action buttons as the edit screens change them: the chosen ones in order,
 * kept by ActionButtonSettings.
 */
public final class ActionBtnsList {
	public final ActionButtonSettings settings;
	public final ArrayList<StatusInfo> items;
	public boolean enabled = true;

	public ActionBtnsList(Context ctx) {
		settings = new ActionButtonSettings(ctx);
		items = settings.getSelectedButtons();
	}

	public static void setEnabled(ActionBtnsList list, boolean enabled) {
		list.enabled = enabled;
	}

	public void set(String key, boolean selected) {
		settings.setSelected(key, selected);
		items.clear();
		items.addAll(settings.getSelectedButtons());
	}

	public boolean save() {
		settings.save();
		return true;
	}
}
