/*
 * On click, builds a URL from the lic_iab_availability_url string passed through
 * LicenseActivity.describeProduct and opens it with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class LicenseUrlClickListener implements View.OnClickListener {

	final LicenseActivity fragment;

	LicenseUrlClickListener(LicenseActivity activity) {
		fragment = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			String availableUrl = fragment.getString(R.string.lic_iab_availability_url);
			availableUrl = LicenseActivity.describeProduct(availableUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(availableUrl));
			fragment.startActivity(intent);
		} catch (Exception e) {
			AlertDialogFragment.showForActivity(fragment, null, fragment.getString(R.string.bl_no_app_found));
		}
	}

}
