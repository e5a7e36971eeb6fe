package unnamed;

import android.app.Activity;

/**
 * Dialog activity base that records its own destruction, for the liveness check below API 17.
 */
public abstract class DestroyAwareDialog extends Activity {
	boolean destroyed;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
