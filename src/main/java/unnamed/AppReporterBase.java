package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.File;

/**
 * Mails a report: the subclass gives the subject, the recipients and the attached file, and adds
 * the mail's text to the builder it is handed.
 */
public abstract class AppReporterBase {
	protected abstract String getSubject(Context context);

	protected abstract String[] getRecipients();

	protected abstract File createLogFile(Context context, StringBuilder emailText);

	/** Offers the report to the mail apps; false when the file can't be written or no app sends it. */
	public final boolean send(Activity activity) {
		final StringBuilder text = new StringBuilder();
		final File file = createLogFile(activity, text);
		if (file == null) {
			return false;
		}
		final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_EMAIL, getRecipients())
				.putExtra(Intent.EXTRA_SUBJECT, getSubject(activity))
				.putExtra(Intent.EXTRA_TEXT, text.toString())
				.putExtra(Intent.EXTRA_STREAM,
						FileProvider.getUriForFile(activity, activity.getPackageName() + ".screenshot", file))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.bl_menu_email)));
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.bl_no_email_app, Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
