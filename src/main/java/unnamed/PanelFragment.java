/*
 * Base fragment for a panel with a title bar, a checkable icon inside a clickable frame, a title
 * and a content text. onCreateView inflates the layout, keeps these views in fields and starts
 * with the icon controls disabled; subclasses enable them through setControlsEnabled and handle
 * icon frame clicks by overriding onClick.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public class PanelFragment extends BasePage implements View.OnClickListener {
	protected ViewGroup titleBar;
	protected View titleIconFrame;
	protected CheckedTextView titleIcon;
	public TextView titleView;
	public TextView contentView;

	/**
	 * Receives clicks on the icon frame only; empty here so that subclasses decide what a click
	 * does.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup  panel = (ViewGroup) inflater.inflate(R.layout.panel_frg, container, false);
		titleBar = (ViewGroup) panel.findViewById(R.id.title_bar);
		titleIconFrame = panel.findViewById(R.id.title_icon_frame);
		titleIcon = (CheckedTextView) panel.findViewById(R.id.title_icon);
		titleIconFrame.setOnClickListener(this);

		titleView = (TextView) panel.findViewById(R.id.title);

		contentView = (TextView) panel.findViewById(R.id.content);

		// The icon and its frame stay disabled until a subclass enables them.
		setControlsEnabled(false);
		return panel;
	}

	/**
	 * Depends on the views found in onCreateView, so it must not run before that.
	 */
	protected void setControlsEnabled(boolean enabled) {
		titleIcon.setEnabled(enabled);
		titleIconFrame.setEnabled(enabled);
	}
}
