/*
 * Click handler that builds an intent for the preferences window and asks the fragment to launch
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.st.RunStatusPanelFrg;

public final class RunStatusClickListener implements View.OnClickListener {

	public RunStatusClickListener(RunStatusPanelFrg fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Context context = view.getContext();
		Intent intent = new Intent(context, PrefWnd.class);

		// Only when enabled, the mode extra becomes 4 if the flag is on, else 3, and preferences
		// are reset unless the signature digest equals a text resource exactly.
		if (PrefWnd.isEnabled(context)) {
			boolean on = PrefWnd.isFlagOn(context);
			intent.putExtra(PrefWnd.EXTRA_MODE, (on ? 4 : 3));
			String sigHash = NetworkToggles.getSignatureDigest(context);
			String hash = "";
			// A failed lookup leaves hash empty, which then forces the reset.
			try {
				hash = TextResources.getString("");
			} catch (Exception e) {
			}
			if (TextUtils.isEmpty(sigHash) || TextUtils.isEmpty(hash)
					|| !sigHash.equals(hash)) {
				AppPrefs.getInstance().reset();
			}
		}

		fragment.launch(intent);
	}

	final RunStatusPanelFrg fragment;
}
