package unnamed;

import android.content.DialogInterface;

final class CountIncrementListener implements DialogInterface.OnClickListener {
    final LollipopInfoDialog owner;

    CountIncrementListener(LollipopInfoDialog lollipopInfoDialog) {
        owner = lollipopInfoDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Moves the owning SplashWnd on by one step; owner.getActivity() must return a SplashWnd or the cast
        // throws.
        SplashWnd splashWnd = (SplashWnd) owner.getActivity();
        splashWnd.runStep(splashWnd.step + 1);
    }
}
