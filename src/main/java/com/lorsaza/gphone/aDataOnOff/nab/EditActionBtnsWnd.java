/*
 * Edits the notification's action buttons. A switch turns them on or off, a SelectionFragment in
 * R.id.st_btns_list shows the chosen ones, and Add opens AddActionBtnsWnd for a result. On
 * RESULT_OK the list is rebuilt with the old enabled flag, refresh updates the fragment and the
 * Add button, and the notification is refreshed asynchronously.
 */
package com.lorsaza.gphone.aDataOnOff.nab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.ActionBtnsList;
import unnamed.ActionBtnsToggleListener;
import unnamed.BaseTitleFragment;
import unnamed.NotificationHelper;
import unnamed.Refreshable;
import unnamed.SelectionFragment;

/**
 * The notification's action buttons: shown or not, and the chosen ones in order; "Add" picks them.
 */
public class EditActionBtnsWnd extends BaseTitleFragment implements Refreshable {
	/**
	 * Request code used to match the result from AddActionBtnsWnd in onActivityResult.
	 */
	private static final int REQUEST_ADD = 1;
	private ActionBtnsList btnsList;
	private View addButton;

	public static void open(Activity act) {
		act.startActivity(new Intent(act, EditActionBtnsWnd.class));
	}

	public static ActionBtnsList getBtnsList(EditActionBtnsWnd wnd) {
		return wnd.btnsList;
	}

	/** The buttons were switched on or off: the notification shows or drops them at once. */
	public static void onActionBtnsEnabled(EditActionBtnsWnd wnd) {
		NotificationHelper.startAsyncRefresh(wnd);
	}

	public Refreshable getWndHelper() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_edit_action_btns_wnd);
		setToolbarResId(R.id.toolbar_top);
		addButton = findViewById(R.id.st_add_btn);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(EditActionBtnsWnd.this, AddActionBtnsWnd.class), REQUEST_ADD);
			}
		});
		btnsList = new ActionBtnsList(this);
		final SwitchCompat enable = (SwitchCompat) findViewById(R.id.st_btns_switch);
		// The switch starts checked when getNotyActions returns a non-null value.
		enable.setChecked(PrefWnd.getNotyActions(this) != null);
		// This runs before the listener is attached, so the initial setChecked does not trigger
		// ActionBtnsToggleListener.
		ActionBtnsList.setEnabled(btnsList, enable.isChecked());
		enable.setOnCheckedChangeListener(new ActionBtnsToggleListener(this));
		// Only on first creation; after a restore the fragment manager brings the list back
		// itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.st_btns_list, new SelectionFragment()).commit();
		}
		// commit is asynchronous, so on first creation the fragment may not be found yet; refresh
		// then skips the list and still sets the Add button's state.
		refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
			// The flag is read before the list is replaced, so the new list, built from the saved
			// buttons, keeps the switch state.
			final boolean enabled = btnsList.enabled;
			btnsList = new ActionBtnsList(this);
			ActionBtnsList.setEnabled(btnsList, enabled);
			refresh();
			NotificationHelper.startAsyncRefresh(this);
		}
	}

	@Override
	public void refresh() {
		final SelectionFragment list = (SelectionFragment) getSupportFragmentManager().findFragmentById(R.id.st_btns_list);
		if (list != null) {
			list.refresh();
		}
		// Add is usable only while the buttons are switched on.
		addButton.setEnabled(btnsList.enabled);
	}

	@Override
	public String getTrackingName() {
		return "ActionBtns";
	}
}
