/*
 * Dialog fragment base that builds an AppCompatDialog with the theme chosen in onCreate and strips
 * its title in setupDialog. It shows and dismisses only while FragmentTransactions reports the
 * activity usable, and in onStart it recolors the buttons of AlertDialogs. showSafely finds the
 * activity behind a FragmentActivity or a Fragment, then either shows the dialog or logs why it
 * did not.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public abstract class ThemedDialogFragment   extends SafeDialogFragment {
  
  /**
   * Show safely
   */
  public static boolean showSafely(Object oActivityOrFragment, ThemedDialogFragment oDlg,
      FragmentManager fragmentManager, String sTag) {
    FragmentActivity activity;
    if (oActivityOrFragment instanceof FragmentActivity) {
      activity = (FragmentActivity)oActivityOrFragment;
    }
    else if (oActivityOrFragment instanceof Fragment) {
      Fragment oFragment = (Fragment)oActivityOrFragment;
      activity = oFragment.getActivity();
    }
    else {
      // A null argument also lands here, and getClass then throws a NullPointerException; only
      // FragmentActivity and Fragment are accepted.
      Logger2.log(BaseApplication.getInstance(), "blBaseGgDlgFrg.show error, oActivityOrFragment="
          + oActivityOrFragment.getClass().getName());
      return false;
    }
    
    // The activity only gates the call; the dialog is shown through the fragmentManager passed in,
    // which the code does not check against that activity.
    if (FragmentTransactions.isActivityUsable(activity)) {
      oDlg.show(fragmentManager, sTag);
      return true;
    }
    
    Logger2.log(activity, "CanCommit() return false for "
        + oDlg.getClass().getName() + " tag=" + sTag);
    return false;
  }
  
  @Override
  public final void setupDialog(Dialog oDlg, int nStyle) {
    if (oDlg instanceof AppCompatDialog) {
      AppCompatDialog oAd = (AppCompatDialog) oDlg;
      // Styles 1 and 2 need no window change. Style 3 makes the window ignore focus and touches.
      // Other styles return before the title is removed.
      switch (nStyle) {
      case 1:
      case 2:
        break;
      case 3:
        oDlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        break;
      default:
        return;
      }
      // Reached only for styles 1 to 3; window features must be requested before the dialog's
      // content is set.
      oAd.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    else {
      // Non-AppCompat dialogs keep the parent's handling of every style.
      super.setupDialog(oDlg, nStyle);
    }
  }
  
  @SuppressLint("MissingSuperCall")
  @Override
  public void onCreate(Bundle oBundle) {
    // Sets the theme through setupStyle and never calls the parent onCreate, hence the lint
    // suppression.
    super.setupStyle(oBundle, StyleIds.Theme_GAB_Dialog);
  }
  
  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    return new AppCompatDialog(getActivity(), getTheme());
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final void dismiss() {
    if (FragmentTransactions.isActivityUsable(getActivity())) {
      // Dismissal is skipped entirely when the activity is unusable; otherwise state loss is
      // allowed, so dismissing after the state is saved does not throw.
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onStart() {
    // Buttons are recolored after super.onStart because AlertDialog buttons exist only once the
    // dialog is shown.
    super.onStart();
    
    final Dialog oDlg = getDialog();
    // onCreateDialog returns an AppCompatDialog, which is not an AlertDialog, so this branch runs
    // only when a subclass returns an AlertDialog.
    if (oDlg instanceof AlertDialog) {
      if (null != positiveTextColor) {
        // Change positive button text color
        Button btnPos = ((AlertDialog) oDlg).getButton(AlertDialog.BUTTON_POSITIVE);
        if (null != btnPos) {
          btnPos.setTextColor(positiveTextColor);
        }
      }
      if (null != negativeTextColor) {
        // Change negative button text color
        Button btnNeg = ((AlertDialog) oDlg).getButton(AlertDialog.BUTTON_NEGATIVE);
        if (null != btnNeg) {
          btnNeg.setTextColor(negativeTextColor);
        }
      }
      if (null != neutralTextColor) {
        // Change neutral button text color
        Button btnNeu = ((AlertDialog) oDlg).getButton(AlertDialog.BUTTON_NEUTRAL);
        if (null != btnNeu) {
          btnNeu.setTextColor(neutralTextColor);
        }
      }
    }
  }

  /**
   * A null color leaves the matching button with its default color.
   */
  private ColorStateList positiveTextColor;
  private ColorStateList negativeTextColor;
  private ColorStateList neutralTextColor;
}
