/*
 * Holds the icon, name and info views of one white-app row, plus the WhiteAppWnd that owns the
 * list.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.wa.WhiteAppWnd;

/**
 * Row views of the white-app list.
 */
final class WhiteAppViewHolder {
	ImageView icon;
	TextView name;
	TextView info;
	final WhiteAppWnd wnd;

	WhiteAppViewHolder(WhiteAppWnd wnd, byte unused) {
		this.wnd = wnd;
	}
}
