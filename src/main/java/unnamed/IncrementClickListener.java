/*
 * Dialog button handler that moves the SplashWnd hosting the ThemeFragment on by calling runStep
 * with its current step plus one.
 */
package unnamed;

import android.content.DialogInterface;

final class IncrementClickListener implements DialogInterface.OnClickListener {
    final ThemeFragment owner;

    IncrementClickListener(ThemeFragment themeFragment) {
        this.owner = themeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashWnd act = (SplashWnd) owner.getActivity();
        act.runStep(act.step + 1);
    }
}
