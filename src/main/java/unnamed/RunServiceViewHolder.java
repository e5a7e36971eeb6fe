/*
 * Caches the status, icon, name and time views together with the owning RunServiceWnd; the byte
 * constructor only delegates to the private one.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.wa.RunServiceWnd;

public final class RunServiceViewHolder {
	TextView statusView;
	ImageView iconView;
	public TextView nameView;
	TextView timeView;
	final RunServiceWnd wnd;

	private RunServiceViewHolder(RunServiceWnd wnd) {
		this.wnd = wnd;
	}

	RunServiceViewHolder(RunServiceWnd wnd, byte unused) {
		this(wnd);
	}
}
