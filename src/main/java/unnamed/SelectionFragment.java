package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;

/**
 * The edit screen's list of chosen action buttons; a row dragged by its handle changes the order,
 * a row swiped sideways is deleted.
 */
public final class SelectionFragment extends Fragment {
	SelectableList listAdapter;
	AnimationView listView;
	SelectableList adapter;
	ListDragHandler gestureDetector;
	SwipeDismissTouchListener touchListener;

	/** After a move: the order is stored and the notification shows it. */
	static void saveOrder(SelectionFragment f) {
		f.listAdapter.settings.save();
		NotificationHelper.startAsyncRefresh(f.listView.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new AnimationView(getActivity());
		gestureDetector = new ListDragController(this, getActivity());
		listView.floatViewProvider = gestureDetector;
		touchListener = new SwipeDismissTouchListener(listView, new DeleteSelectionListener(this));
		listView.setOnTouchListener(new DualTouchListener(this));
		listView.setOnScrollListener(new ScrollStateListener(touchListener));
		listView.moveListener = new ReorderListener(this);
		refresh();
		return listView;
	}

	/** After a swipe: the row is gone from the stored set too. */
	void onItemsDeleted() {
		saveOrder(this);
	}

	/** Shows the host's current list, enabled or not. */
	public void refresh() {
		final EditActionBtnsWnd wnd = (EditActionBtnsWnd) getActivity();
		if (wnd == null || listView == null) {
			return;
		}
		final ActionBtnsList list = EditActionBtnsWnd.getBtnsList(wnd);
		listAdapter = new SelectableList(wnd, list);
		adapter = listAdapter;
		listView.setAdapter(adapter);
		listView.setEnabled(list.enabled);
		listView.touchEnabled = list.enabled;
	}
}
