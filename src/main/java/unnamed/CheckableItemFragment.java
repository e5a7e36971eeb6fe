/*
 * A panel row with a check icon that toggles when its title bar is tapped and reports the key and
 * new state to the hosting activity. newInstance stores key, title and initial state as arguments,
 * and onCreateView reads them back. onCreateView runs after the parent panel has built titleIcon,
 * titleView and contentView, which the rest of the class relies on.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class CheckableItemFragment extends PanelFragment {
	/**
	 * Filled from the arguments in onCreateView; key is what gets passed back to the activity on
	 * each toggle.
	 */
	String key, text;

	public static CheckableItemFragment newInstance(String key, String title, boolean checked) {
		final CheckableItemFragment frg = new CheckableItemFragment();
		final Bundle args = new Bundle();
		args.putString("t", key);
		args.putString("c", title);
		args.putBoolean("ck", checked);

		frg.setArguments(args);
		return frg;
	}

	@Override
	public final void onClick(final View v) {
		final FragmentActivity activity = getActivity();
		// Taps are ignored once the fragment is detached or while the view is disabled.
		if (activity == null || !v.isEnabled()) {
			return;
		}

		// The icon itself holds the checked state; the host activity must implement
		// ValueListener2, or the cast below throws.
		boolean newState = !titleIcon.isChecked();
		titleIcon.setChecked(newState);
		((ValueListener2)activity).onTextSetWithFlag(key, newState);
	}

	public final void setChecked(boolean checked) {
		titleIcon.setChecked(checked);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)content.getLayoutParams();
		lp.topMargin = DisplayUtils.spToPxRounded(8.0f);
		titleIcon.setBackgroundResource(R.drawable.red_check);
		super.setControlsEnabled(true);
		titleBar.setOnClickListener(new ClickForwarder(this));

		final AppPrefs prefs = AppPrefs.getInstance();
		// When prefs are enabled but no pro license order is found, ads and promos are switched
		// off in the shared prefs object.
		if (prefs.enabled) {
			if (LicenseActivity.findProLicenseOrder((Context)getActivity()) == null) {
				prefs.adsEnabled = false;
				prefs.promoEnabled = false;
			}
		}
		final Bundle args = getArguments();
		key = args.getString("t");
		text = args.getString("c");
		// The title line shows the key ("t") and the content line shows the title ("c"), as
		// newInstance stored them.
		titleView.setText(args.getString("t"));
		contentView.setText(args.getString("c"));
		titleIcon.setChecked(args.getBoolean("ck"));
		return content;
	}

	@Override
	public final void setControlsEnabled(boolean enabled) {
		super.setControlsEnabled(enabled);
	}
}
