/*
 * Shows the app's permissions in a PermissionListFragment and enables the close button only when
 * every entry is checked. show() starts this activity from another window on API 23 and later,
 * passing that window's theme resource and its colorPrimaryDark colour as extras. onCreate applies
 * both before super.onCreate, then builds the toolbar, the close button and the fragment.
 * updateCloseButton re-evaluates the button from the fragment's current entries.
 */
package com.lorsaza.gphone.base.gab.PermissionMgr;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import java.util.Iterator;

import unnamed.ActivityDelegate;
import unnamed.FinishClickListener2;
import unnamed.LayoutIds2;
import unnamed.PermissionEntry;
import unnamed.PermissionListFragment;
import unnamed.StatusBarUtils;
import unnamed.ViewIds;

public final class ManageAppPermissionsWnd extends blBaseGgFrgWnd {
	private final static String EXTRA_THEME = ManageAppPermissionsWnd.class.getName() + ".tri";
	private final static String EXTRA_COLOR = ManageAppPermissionsWnd.class.getName() + ".sc";

	private Button closeButton;
	private PermissionListFragment permissionsView;

	/**
	 * Does nothing until onCreate has set permissionsView; an empty list leaves ret true and
	 * enables the button.
	 */
	public static void updateCloseButton(ManageAppPermissionsWnd wnd) {
		if (wnd.permissionsView != null) {
			boolean ret = true;
			Iterator iterator = PermissionListFragment.getItems(wnd.permissionsView).iterator();
			while (iterator.hasNext()) {
				if (!((PermissionEntry) iterator.next()).checked) {
					ret = false;
					break;
				}
			}
			wnd.closeButton.setEnabled(ret);
		}
	}

	public static void show(blBaseGgFrgWnd wnd) {
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		int themeId = wnd.themeResId;
		int color = 0;
		try {
			// If the attribute is unset or the lookup throws, color is 0, which onCreate takes as
			// "leave the status bar colour alone".
			TypedArray a = wnd.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
			color = a.getColor(0, 0);
			a.recycle();
		} catch (Exception e) {
			color = 0;
		}
		Intent manageApp = new Intent(wnd, ManageAppPermissionsWnd.class);
		manageApp.putExtra(EXTRA_THEME, themeId);
		manageApp.putExtra(EXTRA_COLOR, color);
		wnd.startActivity(manageApp);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// The theme has to be set before super.onCreate to apply to the views; a missing extra
			// passes 0 to setTheme.
			int themeId = intent.getIntExtra(EXTRA_THEME, 0);
			setTheme(themeId);
			int color = intent.getIntExtra(EXTRA_COLOR, 0);
			if (color != 0) {
				StatusBarUtils.applyStatusBarColor(this, color);
			}
		}
		super.onCreate(savedInstanceState);

		// Covers direct launches below API 23, since show() itself refuses to start the activity
		// there.
		if (Build.VERSION.SDK_INT < 23) {
			finish();
			return;
		}

		setContentView(LayoutIds2.gab__manage_app_permissions_wnd);
		setToolbarResId(ViewIds.toolbar_top);
		ActionBar ab = getDelegate().getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		closeButton = (Button) findViewCompat(ViewIds.close);
		closeButton.setOnClickListener(new FinishClickListener2(this));

		// The fragment is kept so updateCloseButton can read its entries.
		permissionsView = PermissionListFragment.show(this, ViewIds.container);
	}

	@Override
	public final ActivityDelegate createDelegate() {
		return null;
	}
}
