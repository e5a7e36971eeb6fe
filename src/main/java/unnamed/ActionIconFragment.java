/*
 * A fragment base that keeps list screens in step with the icon theme. applyIconTheme saves the
 * chosen theme and sends a local broadcast. Every instance whose view exists receives that
 * broadcast through a receiver registered in onCreateView and unregistered in onDestroyView.
 * styleListView sets up the list's scrolling, padding and inset dividers, and refreshList redraws
 * the visible rows. The receiver is created once per fragment and reused each time the view is
 * re-created.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

abstract class ActionIconFragment extends BaseAction {
    /**
     * The action is built from the class name, so it is distinct from other actions in the
     * process's local broadcast bus.
     */
    static final String ACTION_ICON_THEME_CHANGED = ActionIconFragment.class.getName() + ".ActionIconThemeChanged";

    private BroadcastReceiver themeReceiver;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The receiver outlives the view, so each registration here is paired with the
        // unregistration in onDestroyView; registering again after that only re-adds the same
        // object.
        if (themeReceiver == null) {
            themeReceiver = new ActionReceiver(this);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter(ACTION_ICON_THEME_CHANGED);
        localBroadcastManager.registerReceiver(themeReceiver, intentFilter);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    public void styleListView(ListView listView) {
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setCacheColorHint(0);
        listView.setHeaderDividersEnabled(false);
        listView.requestFocus();
        // A 22sp bottom padding with clipToPadding off lets the last row scroll up past the
        // padding instead of being cut off at it.
        int size22 = DisplayUtils.spToPxRounded(22.0F);
        listView.setPadding(0, 0, 0, size22);
        listView.setClipToPadding(false);
        Drawable divider = listView.getDivider();
        // The existing divider is wrapped, not replaced, so each divider line starts 72sp in from
        // the left and stops 16sp short of the right edge.
        InsetDrawable insetDrawable = new InsetDrawable(divider, DisplayUtils.spToPxRounded(72.0F), 0,
                DisplayUtils.spToPxRounded(16.0F), 0);
        listView.setDivider(insetDrawable);
    }

    public void refreshList() {
        ListView listView = getListView();
        listView.invalidateViews();
    }

    public void applyIconTheme(String iconTheme) {
        FragmentActivity activity = getActivity();
        // The preference is written before the broadcast, so a receiver that reads the setting
        // finds the new theme.
        PrefWnd.setIconTheme(activity, iconTheme);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        Intent intent = new Intent(ACTION_ICON_THEME_CHANGED);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        if (themeReceiver != null) {
            FragmentActivity activity = getActivity();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            localBroadcastManager.unregisterReceiver(themeReceiver);
        }
        super.onDestroyView();
    }
}
