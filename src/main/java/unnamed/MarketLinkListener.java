/*
 * Dialog button listener that opens this app's store page and finishes MainWnd. If nothing handles
 * the market URI, it shows an alert whose OK button uses a FinishClickListener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.pro.MainWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class MarketLinkListener implements DialogInterface.OnClickListener {
    final MainWnd wnd;

    public MarketLinkListener(MainWnd activity) {
        wnd = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("market://details?id=" + wnd.getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            wnd.startActivity(it); // open play store
            // Reached only if startActivity did not throw; otherwise the window stays open to show
            // the alert.
            wnd.finish();
        } catch (ActivityNotFoundException anfe) {
            AlertDialog.Builder ab = new AlertDialog.Builder(wnd);
            AlertDialog.Builder b = ab;
            b.setIcon(android.R.drawable.ic_dialog_alert);
            b.setTitle(R.string.mlic_no_market_app_title)
                    .setMessage(R.string.mlic_no_market_app_msg)
                    .setPositiveButton(android.R.string.ok, new FinishClickListener(this))
                    .show();
        }
    }
}
