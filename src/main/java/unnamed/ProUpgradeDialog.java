/*
 * Shows a non-cancelable upgrade dialog as a tagged fragment, and finds an existing one by the
 * same tag. onCreateDialog randomly swaps which button says yes and which says no, and passes that
 * coin flip to both click listeners.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ProUpgradeDialog extends BaseDialogButtonsFragment {
    private static final String TAG = ProUpgradeDialog.class.getName();

    /**
     * Only re-enables the buttons of a dialog already in the fragment manager; when none is found
     * nothing happens.
     */
    public static void dismissProDialog(FragmentActivity act) {
	ProUpgradeDialog frg = findProDialog(act);
	if (frg != null) {
	    frg.enableButtons();
	}
    }

    public static void showProDialog(FragmentActivity act) {
	ProUpgradeDialog frg = findProDialog(act);
	// The tag lookup keeps a second copy from being stacked over one already shown.
	if (frg == null) {
	    frg = new ProUpgradeDialog();
	    frg.setCancelable(false);
	    showDialog(act, frg, act.getSupportFragmentManager(), TAG);
	}
    }

    private static ProUpgradeDialog findProDialog(FragmentActivity act) {
	return (ProUpgradeDialog) act.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
	// Math.random() * 2 lies in [0, 2), so type is 0 or 1 with equal chance. A value of 0 puts yes
	// on the positive button, and 1 swaps the two labels.
	int type = (int) (Math.random() * 2);
	AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
	bld.setTitle(com.lorsaza.gphone.aDataOnOff.pro.R.string.lic_menu_buy_pro)
	    .setMessage(com.lorsaza.gphone.aDataOnOff.pro.R.string.lic_upgrade_pro_dlg_msg).setCancelable(false).setPositiveButton(0 == type ? com.lorsaza.gphone.aDataOnOff.pro.R.string.bl_yes
	    : com.lorsaza.gphone.aDataOnOff.pro.R.string.bl_no, new SplashClickListener(ProUpgradeDialog.this, type)).setNegativeButton(0 != type ? com.lorsaza.gphone.aDataOnOff.pro.R.string.bl_yes
	    : com.lorsaza.gphone.aDataOnOff.pro.R.string.bl_no,
	    new DialogClickListener(ProUpgradeDialog.this,
		type));
	return bld.create();
    }
}
