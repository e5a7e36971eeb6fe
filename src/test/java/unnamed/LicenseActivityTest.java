/*
 * Opens the license window and checks the unpaid state: the buy button is disabled, the learn-more
 * link is visible and the text starts with the no-billing message. It then selects the
 * purchase-log menu item and checks that the newest dialog reports an empty log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {
    @Test
    public void unpaidScreenAndEmptyPurchaseLog() {
        LicenseActivity act = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // Runs the queued billing callbacks so the views show the answer before they are checked.
        ShadowLooper.idleMainLooper();
        // Billing answers unavailable: no price, buy disabled, the no-billing text shown.
        assertFalse(act.findViewById(R.id.perpetual_buy).isEnabled());
        assertEquals(View.VISIBLE, act.findViewById(R.id.error_learn_more).getVisibility());
        assertTrue(((TextView) act.findViewById(R.id.desc1)).getText().toString()
                .startsWith(act.getString(R.string.lic_no_iab)));

        // Calls the menu handler directly with a fake item instead of opening the menu.
        act.onOptionsItemSelected(new RoboMenuItem(R.id.menu_purchase_log));
        ShadowLooper.idleMainLooper();
        // The log dialog must be the last one shown, since only the latest dialog is inspected.
        Dialog dlg = ShadowDialog.getLatestDialog();
        TextView msg = dlg.findViewById(android.R.id.message);
        assertEquals(act.getString(R.string.lic_no_log), msg.getText().toString());
    }
}
