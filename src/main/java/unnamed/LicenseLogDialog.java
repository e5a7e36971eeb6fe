/*
 * Builds a dialog that lists each readable purchase record from the license log store. Records are
 * numbered from 1 with their state, product and time, and separated by blank lines. Any failure
 * while reading resets the count, so the dialog then shows the no-log message instead.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public class LicenseLogDialog extends RestorableActivity {
	public static void show(FragmentActivity activity) {
		showDialog(activity, new LicenseLogDialog(), activity.getSupportFragmentManager(), LicenseLogDialog.class.getName());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		StringBuilder msg = new StringBuilder(1024);
		new LicenseLogStore(getActivity());
		Cursor c = null;
		PurchaseInfo pi = null;
		int n = 0;

		try {
			c = LicenseLogStore.query(null);
			if (null != c && c.moveToFirst()) {
				do {
					pi = LicenseLogStore.readPurchase(c);
					if (null != pi) {
						if (0 != n) {
							msg.append("\n\n");
						}
						msg.append(n + 1).append(". ")
							.append(PurchaseHelper.purchaseStateName(pi))
							.append(' ').append(LicenseActivity.describeProduct(pi.productId))
							.append(", ").append(LicenseActivity.formatPurchaseTime(getActivity(), pi.purchaseTime));
						++n;
					}
				} while (c.moveToNext());
			}
			if (null != c) {
				c.close();
			}
			LicenseLogStore.close();
		} catch (Throwable t) {
			// Zeroing n makes any read or format failure show the no-log text; entries already
			// appended stay in msg ahead of it.
			n = 0;
		}

		if (0 == n) {
			msg.append(getString(R.string.lic_no_log));
		}

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.lic_log_title)
				.setMessage(msg.toString()).setPositiveButton(R.string.bl_close, null)
				.create();
	}
}
