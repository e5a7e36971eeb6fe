package unnamed;

import android.os.AsyncTask;

/**
 * Rebuilds the ongoing status notification off the main thread.
 */
final class RefreshTask extends AsyncTask<Void, Void, Void> {
	@Override
	protected Void doInBackground(Void... params) {
		NotificationHelper.refreshStatusNotification(AppContext.getContext());
		return null;
	}
}
