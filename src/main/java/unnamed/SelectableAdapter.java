/*
 * Base list adapter that keeps a set of selected string ids, sets Checkable rows from it, and
 * saves and restores it as a Bundle string array.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class SelectableAdapter extends BaseAdapter {
	private static final String STATE_KEY = SelectableAdapter.class.getName()+".s";

	protected HashSet<String> selected = new HashSet<String>();

	public final int getSelectedCount() {
		return selected.size();
	}

	public final void saveState(Bundle outState) {
		final int size = selected.size();
		// An empty selection writes nothing, so restoring from that bundle leaves the current set
		// unchanged. The array order follows HashSet iteration.
		if(size > 0) {
			final String[] array = new String[size];
			int i=0;
			for(String str : selected) {
				array[i++] = str;
			}
			outState.putStringArray(STATE_KEY, array);
		}
	}

	/**
	 * The row view must implement Checkable or the cast throws.
	 */
	public final void updateCheckable(View item, String id) {
		((Checkable)item).setChecked(isSelected(id));
	}

	/**
	 * Removes the id if present and adds it if absent, refreshing the list either way.
	 */
	public final void toggle(String id) {
		if(selected.contains(id)) {
			if(selected.contains(id)) {
				selected.remove(id);
				notifyDataSetChanged();
			}
		}else {
			if(!selected.contains(id)) {
				selected.add(id);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Does not call notifyDataSetChanged, unlike toggle.
	 */
	public void clearSelection() {
		selected.clear();
	}

	public void restoreState(Bundle savedInstanceState) {
		if(savedInstanceState == null) return;
		final String[] array = savedInstanceState.getStringArray(STATE_KEY);
		// A bundle without the key keeps the current selection; otherwise the saved ids replace
		// it.
		if(array != null) {
			selected.clear();
			for(String iter : array) {
				selected.add(iter);
			}
		}
	}

	public final boolean isSelected(String c) {
		return selected.contains(c);
	}

	/**
	 * Read-only view of the live set, so it reflects later changes.
	 */
	public final Collection<String> getSelection() {
		return Collections.unmodifiableCollection(selected);
	}
}
