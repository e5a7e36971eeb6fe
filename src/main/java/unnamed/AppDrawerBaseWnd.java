/*
 * Base activity that places every content view inside a left navigation drawer. Each
 * setContentView overload first installs the fixed drawer layout, then calls setupDrawer.
 * setupDrawer puts the caller's view or layout into the content frame and fills the drawer list
 * from the menu that inflateMenu builds. onPostCreate relies on the views setupDrawer found, so
 * setContentView must come first. It creates the toggle only when an action bar exists, then
 * registers the activity as drawer listener. Drawer callbacks go to the toggle and then to the
 * OnLeftDrawer hooks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorsaza.gphone.base.appdrawer.blBaseDrawerLayout;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public abstract class AppDrawerBaseWnd extends blBaseGgFrgWnd implements
		DrawerLayout.DrawerListener {
	protected Integer pendingId;

	protected blBaseDrawerLayout drawerLayout;
	ListView menuList;
	MenuBuilder menu;
	MenuAdapter adapter;

	protected ViewGroup drawerHeader, fixedFooter;
	private ViewGroup fixedHeader;

	private ActionBarDrawerToggle drawerToggle;
	private FrameLayout leftDrawer;

	boolean restoring;

	public AppDrawerBaseWnd() {
		restoring = false;
	}

	@SuppressWarnings("deprecation")
	private void setupDrawer(int layoutResID, View view, ViewGroup.LayoutParams params) {
		drawerLayout = (blBaseDrawerLayout) findViewCompat(ViewIds3.apdw_drawer_top);
		leftDrawer = (FrameLayout) findViewCompat(ViewIds3.apdw_left_drawer);

		menuList = (ListView) findViewCompat(ViewIds3.apdw_menu_container);
		fixedHeader = (ViewGroup) findViewCompat(ViewIds3.apdw_fixed_header);
		fixedFooter = (ViewGroup) findViewCompat(ViewIds3.apdw_fixed_footer);

		FrameLayout layout = (FrameLayout) findViewCompat(ViewIds3.content_frame);
		// A given view wins over layoutResID, which the view overloads pass as 0. Params are used
		// only when non-null.
		if (view != null)
			if (params != null)
				layout.addView(view, params);
			else
				layout.addView(view);
		else
			getLayoutInflater().inflate(layoutResID, layout);

		menu = new MenuBuilder(this);
		if (menuInflater == null)
			menuInflater = new MenuInflater(this);
		inflateMenu(menuInflater, menu);
		// An empty menu is replaced by null before it reaches the adapter, so a subclass that
		// inflates nothing gets an adapter built on a null menu.
		if (menu.size() == 0)
			menu = null;

		MenuBuilder tmpMenu = this.menu;
		ListView lv = menuList;
		// The header is inflated against the list without being attached, so it gets layout params
		// from the list; that is what lets its height be set below.
		drawerHeader = (ViewGroup) LayoutInflater.from(this).inflate(LayoutResources.apdw_drawer_header, lv,
				false);
		if (drawerHeader != null)
			if (isDrawerHeaderEnabled()) {
				drawerHeader.removeAllViews();
				drawerHeader.setBackgroundColor(0);
				drawerHeader.getLayoutParams().height = StatusBarUtils
						.getStatusBarHeight(this);
				drawerHeader.setVisibility(View.VISIBLE);
				drawerHeader.requestLayout();
			}

		// The header goes in before setAdapter, which older ListView versions require, and it
		// takes list position 0 ahead of the menu rows.
		lv.addHeaderView(drawerHeader);
		adapter = new MenuAdapter(this, tmpMenu);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * True only on API 21 or later when StatusBarUtils reports a status bar.
	 */
	protected final boolean isDrawerHeaderEnabled() {
		return Build.VERSION.SDK_INT >= 21 && StatusBarUtils.hasStatusBar(this);
	}

	public void inflateMenu(MenuInflater inflater, Menu menu) {

	}

	public boolean onCreateMenu(Menu menu) {
		return false;
	}

	public boolean handleHomeUp(MenuItem item) {
		return false;
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
		drawerToggle.onDrawerSlide(drawerView, slideOffset);
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
		drawerToggle.onDrawerStateChanged(newState);
	}

	public void OnLeftDrawerOpened(View drawerView) {
	}

	public void OnLeftDrawerClosed(View drawerView) {
	}

	public final void closeLeftDrawer() {
		if (drawerLayout.isDrawerOpen(leftDrawer)) {
			drawerLayout.closeDrawer(leftDrawer);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null) {
			// The toggle re-reads the theme up indicator after a configuration change unless a
			// custom one was set.
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		drawerToggle.onDrawerClosed(drawerView);
		OnLeftDrawerClosed(drawerView);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		drawerToggle.onDrawerOpened(drawerView);
		OnLeftDrawerOpened(drawerView);
		drawerLayout.requestFocus();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A tracked, uncanceled back key-up is a completed back press. It is consumed only when it
		// closes an open drawer; otherwise the superclass handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			boolean consumed = false;

			if (drawerLayout.isDrawerOpen(leftDrawer)) {
				closeLeftDrawer();
				consumed = true;
			}

			if (consumed)
				return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle != null) {
			int itemId = item == null ? 0 : item.getItemId();
			// While the drawer layout is disabled, every item returns false here without reaching
			// the superclass.
			if (!drawerLayout.isEnabled())
				return false;

			// Home toggles the drawer only while the drawer indicator shows. isDrawerVisible also
			// counts a partly open drawer, which is then closed.
			if (itemId == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
				if (drawerLayout.isDrawerVisible(leftDrawer)) {
					drawerLayout.closeDrawer(leftDrawer);
				} else {
					drawerLayout.openDrawer(leftDrawer);
				}

				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		ActionBar bar = getDelegate().getSupportActionBar();
		if (bar != null) {
			drawerToggle = new DrawerToggle(this, this, drawerLayout,
					StringResourceIds.abc_action_bar_up_description, StringResourceIds.abc_action_bar_up_description);
			drawerLayout.addDrawerListener(this);
			bar.setDisplayHomeAsUpEnabled(true);
		}

		if (drawerToggle != null)
			drawerToggle.syncState();

		// The drawer may already be open when the activity is recreated, so the matching hook runs
		// once here to bring subclass state in line.
		if (drawerLayout.isDrawerOpen(leftDrawer)) {
			OnLeftDrawerOpened(leftDrawer);
			drawerLayout.requestFocus();
		} else {
			OnLeftDrawerClosed(leftDrawer);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// The drawer layout always becomes the real content view, and setupDrawer nests the
		// caller's content inside it.
		super.setContentView(LayoutResources.apdw_appdrawer_wnd);
		setupDrawer(layoutResID, null, null);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(LayoutResources.apdw_appdrawer_wnd);
		setupDrawer(0, view, null);
	}

	@SuppressLint("InflateParams")
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(LayoutResources.apdw_appdrawer_wnd);
		setupDrawer(0, view, params);
	}
}
