/*
 * Shows the host window's list of action buttons in a list fragment, where tapping toggles an item
 * and confirming saves the list unless the licence limit blocks it. getOrCreate reuses the
 * fragment by tag or adds a new one. onActivityCreated builds the adapter over the window's
 * actions list. onItemToggled and onSaveInstanceState then work through that adapter, and
 * onItemToggled assumes it already exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorsaza.gphone.aDataOnOff.nab.AddActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

public final class AddActionBtnsFragment extends BaseAction implements StatusListener {
	private ActionBtnsAdapter adapter;

	/**
	 * The tag lookup comes first so a recreated activity reuses its restored fragment instead of
	 * stacking a second one into R.id.container.
	 */
	public static AddActionBtnsFragment getOrCreate(FragmentActivity activity) {
		final FragmentManager fm = activity.getSupportFragmentManager();
		AddActionBtnsFragment df = (AddActionBtnsFragment) fm.findFragmentByTag("AddActionBtnsFrg");
		if (null == df) {
			df = new AddActionBtnsFragment();
			final FragmentTransaction ft = fm.beginTransaction().add(R.id.container, df, "AddActionBtnsFrg");
			FragmentTransactions.commitSafely(activity, ft);
		}
		return df;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter is null until onActivityCreated runs, so state saved before then holds only
		// the superclass's data.
		if (null != adapter) {
			adapter.onSaveInstanceState(outState);
		}
	}

	@Override
	public final void onItemToggled(int position) {
		final ActionBtnsAdapter adp = adapter;
		// Selection is keyed by the item's key rather than its position, so flipping it survives
		// reordering; an unchecked key becomes checked and the reverse.
		final String uuid = adp.getItem(position).key;
		adp.selection.set(uuid, !adp.isChecked(uuid));
		adp.notifyItemChanged(uuid);
		// The confirm button follows the adapter's item count, so it is enabled whenever the list
		// has at least one item.
		AddActionBtnsWnd.getConfirmButton((AddActionBtnsWnd) getWnd()).setEnabled(adapter.getCount() > 0);
	}

	@Override
	public final void onLog(String log) {
		final Intent i = new Intent(getWnd(), StatusWnd.class);
		i.putExtra(SplashWnd.EXTRA_SWITCH, 1);
		startActivity(i);
	}

	@Override
	public final void onError(String err) {
	}

	public final boolean checkCanAddButton() {
		boolean bRet;
		// When licensed is true, trialActive is false and there are 9 or more actions, the
		// purchase dialog is shown and false is returned without saving; in every other case the
		// actions are saved and true is returned.
		if (AppPrefs.getInstance().licensed && !AppPrefs.getInstance().trialActive
				&& ((AddActionBtnsWnd) getWnd()).actions.items.size() > 8) {
			SimpleDialogFragment.show(this, "dlg", getString(R.string.lic_menu_buy_pro),
					getString(R.string.quick_setting_num_allowed), getString(R.string.bl_yes), getString(R.string.bl_no));
			bRet = false;
		} else {
			((AddActionBtnsWnd) getWnd()).actions.save();
			bRet = true;
		}

		return bRet;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.getListView().setDivider(null);
		final AddActionBtnsWnd wnd = (AddActionBtnsWnd) getWnd();
		// The adapter wraps wnd.actions, the same list that checkCanAddButton counts and saves,
		// and saved state is applied only after the adapter is attached.
		adapter = new ActionBtnsAdapter(wnd, wnd.actions);
		this.setListAdapter(adapter);
		if (null != savedInstanceState) {
			adapter.restoreState(savedInstanceState);
		}
		this.setListShown(true, true);
		AddActionBtnsWnd.getConfirmButton((AddActionBtnsWnd) getWnd()).setEnabled(adapter.getCount() > 0);
	}
}
