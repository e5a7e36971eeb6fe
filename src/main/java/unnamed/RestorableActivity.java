/*
 * Dialog fragment base whose onCreate sets the style using the dialog theme resolved for its
 * activity.
 */
package unnamed;

import android.os.Bundle;

public abstract class RestorableActivity extends ThemedDialogFragment {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.setupStyle(savedInstanceState, ThemeResolver.getDialogTheme(getActivity()));
	}
}
