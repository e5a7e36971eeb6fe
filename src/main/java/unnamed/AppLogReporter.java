/*
 * Supplies the details of a log report to AppReporterBase: the subject is the app name followed by
 * " log", there is a single fixed recipient, and the log file comes from HistoryWnd.createLogFile,
 * which also receives the email text builder.
 */
package unnamed;

import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.history.HistoryWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.io.File;

public final class AppLogReporter extends AppReporterBase {

    @Override
    protected final String getSubject(Context context) {
        return context.getString(R.string.app_name) + " log"; //$NON-NLS-1$
    }

    @Override
    protected final String[] getRecipients() {
        return new String[]{"logs@appmaker.example"}; //$NON-NLS-1$
    }

    @Override
    protected final File createLogFile(Context context, StringBuilder emailText) {
        return HistoryWnd.createLogFile(context, emailText);
    }
}
