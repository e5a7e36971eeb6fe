/*
 * A CascadeLoader whose key is the fixed string given at construction. When no saved state was
 * restored, it starts its step list at index zero and advances right away.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class TitledLoader extends CascadeLoader {
	private String title;

	private TitledLoader(Context context, String key, String[] enabledTitles,
			ArrayList<Integer> actionPriorities, ResultListener listener) {
		super(context, enabledTitles, listener);
		title = key;

		if (!restored) {
			steps = actionPriorities;
			stepIndex = 0;
			super.advance();
		}
	}

	/**
	 * The public constructor; it takes a raw list and ignores the byte argument.
	 */
	public TitledLoader(Context context, String key, String[] enabledTitles,
			ArrayList actionPriorities, ResultListener listener, byte unused) {
		this(context, key, enabledTitles, actionPriorities, listener);
	}

	@Override
	public final void onDone() {
		super.onDone();
	}

	@Override
	protected final String buildKey(Context context) {
		return title;
	}
}
