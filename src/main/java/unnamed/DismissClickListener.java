/*
 * Click listener that dismisses the NightTimeDialog2 it was built with whenever its view is
 * clicked.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

    final NightTimeDialog2 dialog;

    DismissClickListener(NightTimeDialog2 nighttimedialog2) {
        dialog = nighttimedialog2;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
