package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Fragment activity base that records its own destruction, for the liveness check below API 17.
 */
public abstract class DestroyAwareFragment extends FragmentActivity {
	boolean destroyed;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
