/*
 * Screen for picking notification action buttons. The actions list is created before
 * super.onCreate, the confirm button is wired to SaveClickListener, and the picking fragment is
 * attached through AddActionBtnsFragment.getOrCreate.
 */
package com.lorsaza.gphone.aDataOnOff.nab;

import android.os.Bundle;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import unnamed.ActionBtnsList;
import unnamed.AddActionBtnsFragment;
import unnamed.BaseTitleFragment;
import unnamed.SaveClickListener;

/**
 * Picks the notification's action buttons; the confirm button saves them.
 */
public class AddActionBtnsWnd extends BaseTitleFragment {
	public ActionBtnsList actions;
	private View confirmButton;

	public static View getConfirmButton(AddActionBtnsWnd wnd) {
		return wnd.confirmButton;
	}

	public static ActionBtnsList getActionList(AddActionBtnsWnd wnd) {
		return wnd.actions;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so the list already exists when fragments restored during
		// super.onCreate call getActionList.
		actions = new ActionBtnsList(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_add_action_btns_wnd);
		setToolbarResId(R.id.toolbar_top);
		confirmButton = findViewById(R.id.st_confirm_btn);
		confirmButton.setOnClickListener(new SaveClickListener(this));
		AddActionBtnsFragment.getOrCreate(this);
	}

	@Override
	public String getTrackingName() {
		return "AddActionBtns";
	}
}
