package unnamed;

import android.os.Message;

/**
 * The splash window's handler: hands its messages to SplashWnd.onMessage until detach.
 */
public final class SplashHandler extends WeakActivityHandler {
	public SplashHandler(SplashWnd wnd) {
		super(wnd);
	}

	public final void detach() {
		release();
	}

	@Override
	public final void onOtherMessage(Message msg) {
		SplashWnd wnd = (SplashWnd) getActivity();
		if (wnd != null) {
			wnd.onMessage(msg);
		}
	}
}
