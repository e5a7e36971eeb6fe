/*
 * Click listener that closes the given NightTimeDialog on each click.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	final NightTimeDialog dialog;
	
	DismissOnClickListener(NightTimeDialog d) {
		dialog = d;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
