/*
 * Enlarges the target view's touch area by 16 sp, rounded to pixels, on every side and installs it
 * as the parent's TouchDelegate.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.bu.BatteryUsageWnd;

public final class TouchAreaExpander implements Runnable
{
	final BatteryUsageWnd wnd;
	final View target;
	final View parent;

	public TouchAreaExpander (BatteryUsageWnd wnd, View target, View parent)
	{
		this.wnd = wnd;
		this.target = target;
		this.parent = parent;
	}

	@Override
	public final void run ()
	{
		final int pad = DisplayUtils.spToPxRounded (16.0f);
		final Rect touchableRect = new Rect ();

		target.getHitRect (touchableRect);

		touchableRect.top -= pad;
		touchableRect.bottom += pad;
		touchableRect.left -= pad;
		touchableRect.right += pad;

		// getHitRect gives bounds in the coordinates of target's own parent, so the rect fits only
		// when parent is that direct parent; setting it replaces any earlier delegate on parent.
		final TouchDelegate touchDel = new TouchDelegate (touchableRect, target);
		parent.setTouchDelegate (touchDel);
	}
}
