/*
 * Confirmation dialog built from string arguments, with each button added only when its label is
 * non-empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class ConfirmDialog2 extends ConfirmDialog {
  @Override
  @SuppressLint("MissingSuperCall")
  public void onCreate(final Bundle savedInstanceState) {
    // Replaces the superclass onCreate with setupStyle, which applies the alert theme; the lint
    // check for the missing super call is suppressed.
    super.setupStyle(savedInstanceState, StyleIds.Theme_GAB_AlertDialog);
  }

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    // Arguments must be set before the dialog is created, because a null Bundle fails here.
    final Bundle args = getArguments();
    final String title = args.getString(KEY_TITLE);
    final String msg = args.getString(KEY_MESSAGE);
    final String ok = args.getString(KEY_OK);
    final String cancel = args.getString(KEY_CANCEL);

    final FragmentActivity a = getActivity();
    final AlertDialog.Builder dlg = new AlertDialog.Builder(a).setMessage(msg);

    if (!TextUtils.isEmpty(ok)) {
      dlg.setPositiveButton(ok, new DialogPositiveListener(this));
    }
    if (!TextUtils.isEmpty(cancel)) {
      dlg.setNegativeButton(cancel, new FinishOnClickListener(this));
    }
    // Unlike the button labels, an empty title is still applied; only null skips it.
    if (null != title) {
      dlg.setTitle(title);
    }
    return dlg.create();
  }
}
