/*
 * Creates the installed-app loader from the fragment's arguments and, once it finishes, hands the
 * list and a saved-state flag back to SettingsListFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;

/**
 * Loads the installed apps for the black-app list and hands them to its fragment.
 */
final class AppListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {
	final SettingsListFragment owner;

	private AppListLoaderCallbacks(SettingsListFragment owner) {
		this.owner = owner;
	}

	AppListLoaderCallbacks(SettingsListFragment owner, byte b) {
		this(owner);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Loader<Object> onCreateLoader(int id, Bundle args) {
		return new InstalledAppListProvider(owner.getActivity(), args);
	}

	@Override
	public final void onLoadFinished(Loader<Object> loader, Object data) {
		// The loader is cast to BundleLoader to read its argument bundle, and a missing flag reads
		// as false.
		SettingsListFragment.onAppListLoaded(owner, (ArrayList) data,
				((BundleLoader) loader).getArguments().getBoolean(SettingsListFragment.SAVED_STATE_KEY));
	}

	@Override
	public final void onLoaderReset(Loader<Object> loader) {
		// On reset the loaded list is gone, so the adapter's selection is cleared.
		owner.adapter.clearSelection();
	}
}
