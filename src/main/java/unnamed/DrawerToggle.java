package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * The drawer's home-button toggle; the options menu is rebuilt whenever the drawer opens or closes.
 */
final class DrawerToggle extends ActionBarDrawerToggle {
	final AppDrawerBaseWnd owner;

	DrawerToggle(AppDrawerBaseWnd owner, Activity activity, DrawerLayout layout, int openRes, int closeRes) {
		super(activity, layout, openRes, closeRes);
		this.owner = owner;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		owner.supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		owner.supportInvalidateOptionsMenu();
	}
}
