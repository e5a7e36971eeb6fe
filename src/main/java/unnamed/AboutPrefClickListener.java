/*
 * Opens the AboutWnd activity when a preference is clicked. The host's current activity serves as
 * the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.support.v4.app.FragmentActivity;

import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

final class AboutPrefClickListener implements Preference.OnPreferenceClickListener {

	final ActivityHost host;

	AboutPrefClickListener(ActivityHost activityHost) {
		host = activityHost;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		FragmentActivity a = host.getActivity();
		host.startActivity(new Intent(a, AboutWnd.class));
		// Returning true tells the preference framework the click was consumed.
		return true;
	}

}
