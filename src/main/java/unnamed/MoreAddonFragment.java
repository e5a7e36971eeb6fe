/*
 * A page that inflates the add-on layout and wires its round add button to a click listener bound
 * to this page.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.util.CircleButton;

public final class MoreAddonFragment extends BasePage {
	private CircleButton addButton;

	public static MoreAddonFragment newInstance() {
		return new MoreAddonFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.get_more_addon_frg, container, false);
		addButton = (CircleButton)ViewUtils.findView(content, R.id.add);
		// An opaque ARGB colour; the leading ff alpha byte keeps the button fully opaque.
		addButton.setColor(0xff33b5e5);
		addButton.setOnClickListener(new BatteryThemeClickListener(this));
		return content;
	}
}
