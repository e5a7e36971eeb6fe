/*
 * Dialog fragment offering the pro upgrade: show() attaches a new instance under its class-name
 * tag, and the positive button hands control to StartStatusClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public class BuyProDialog extends RestorableActivity {
  public static void show(final FragmentActivity activity) {
    final BuyProDialog dlg = new BuyProDialog();
    showDialog(activity, dlg, activity.getSupportFragmentManager(), BuyProDialog.class.getName());
  }
  
  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {
    // A null negative listener still dismisses the dialog, because AlertDialog buttons close it
    // after a click.
    return new AlertDialog.Builder(getActivity())
    .setTitle(R.string.lic_menu_buy_pro)
    .setMessage(R.string.sf_set_color_not_allowed)
    .setPositiveButton(R.string.bl_yes, new StartStatusClickListener(this))
    .setNegativeButton(R.string.bl_no, null)    
    .create();
  }
}
