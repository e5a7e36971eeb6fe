package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of a QuickActionBase popup.
 */
public final class ActionItem {
	public String title;
	public Drawable icon;
	public boolean enabled = true;
	public boolean separator;
	public ActionListener listener;
}
