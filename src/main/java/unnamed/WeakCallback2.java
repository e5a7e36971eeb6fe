/*
 * Callback that moves a weakly held SplashWnd to its next step on accept or decline.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakCallback2 implements Callback {
    private WeakReference<SplashWnd> target;

    WeakCallback2(SplashWnd wnd) {
        this.target = new WeakReference<>(wnd);
    }

    private void dispatch(boolean accepted) {
        SplashWnd wnd = this.target.get();
        if (wnd == null) {
            return;
        }
        // On decline, or when checkAndShow returns false, the window runs step + 1; a true return
        // leaves the step unchanged here.
        if (!accepted || !ExtensionPreferenceHelper.checkAndShow(wnd, new ActivityCallbackAdapter(wnd))) {
            wnd.runStep(wnd.step + 1);
        }
    }

    @Override
    public final void onAccept() {
        dispatch(true);
    }

    @Override
    public final void onDecline() {
        dispatch(false);
    }
}
