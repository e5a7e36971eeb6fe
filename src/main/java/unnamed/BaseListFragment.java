package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list fragment whose list view comes from createListView, with a row tap reported by position
 * and the list shown with or without animation.
 */
public abstract class BaseListFragment extends ListFragment {
	public abstract ListView createListView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// The subclass's list view takes the place of the plain one, under the same id.
		View list = root.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) list.getParent();
		ListView own = createListView();
		own.setId(android.R.id.list);
		parent.addView(own, parent.indexOfChild(list), list.getLayoutParams());
		parent.removeView(list);
		return root;
	}

	public final FragmentActivity getWnd() {
		return getActivity();
	}

	public void setListShown(boolean shown, boolean animate) {
		if (animate) {
			setListShown(shown);
		} else {
			setListShownNoAnimation(shown);
		}
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		onItemClick(position);
	}

	/** A row was tapped; by default it toggles the row. */
	public void onItemClick(int position) {
		onItemToggled(position);
	}

	/** A row's selection is toggled; the default does nothing. */
	public void onItemToggled(int position) {
	}
}
