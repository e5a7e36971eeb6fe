/*
 * Groups a window manager, layout params, blank view and flags, and each new instance replaces the
 * static instance; isAttached needs the view to have a window token.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowHolder {
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public BlankView view;
	public int windowFlags;
	public static WindowHolder instance;
	
	public WindowHolder() {
		instance = this;
	}
	
	public final boolean isAttached() {
		return null != view && null != view.getWindowToken();
	}
}
