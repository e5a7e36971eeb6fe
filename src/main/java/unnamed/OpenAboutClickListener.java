/*
 * Click handler that starts the AboutWnd activity from the held LicenseActivity, passing an
 * integer extra named "sp" set to 5.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

final class OpenAboutClickListener implements View.OnClickListener {
    final LicenseActivity host;

    OpenAboutClickListener(LicenseActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.host, AboutWnd.class);
        intent.putExtra("sp", 5);
        this.host.startActivity(intent);
    }
}
