/*
 * Forwards license-check events to the main window as handler messages, and drops them once the
 * window is finishing. Start and toggle events post message 978 with one of two string tokens, and
 * each check result posts 987 with the result object.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;

public final class MainWndCallback implements ResultListener2 {
    final MainWnd wnd;

    private MainWndCallback(MainWnd wnd) {
        this.wnd = wnd;
    }

    public MainWndCallback(MainWnd wnd, byte b) {
        this(wnd);
    }

    private void postToHandler(int msg, Object data) {
        if (!wnd.isFinishing())
            MainWnd.postMessage(wnd, msg, data);
    }

    @Override
    public final void onStart() {
        postToHandler(978, "aPd3Kj91G");
    }

    @Override
    public final void onItem(LicenseCheckResult result) {
        postToHandler(987, result);
    }

    @Override
    public final void onToggle(boolean toggle) {
        // With toggle true and a cached policy, the first token goes out when now is within 90
        // days of validityTimestamp and retryUntil lies more than 5 days after it. For example,
        // validity 10 days ago with retryUntil 6 days after that qualifies. Every other case falls
        // through to the second token.
        if (toggle && MainWnd.getPolicy(wnd) != null) {
            ServerManagedPolicy policy = MainWnd.getPolicy(wnd);
            // within 90 days of the validity timestamp and a span of more than 5 days
            if (Math.abs(System.currentTimeMillis() - policy.validityTimestamp) <= 7776000000L
                    && policy.retryUntil - policy.validityTimestamp > 432000000L) {
                postToHandler(978, "aPd3Kj91G");
                return;
            }
        }

        postToHandler(978, "hOfw75NvF");
    }
}
