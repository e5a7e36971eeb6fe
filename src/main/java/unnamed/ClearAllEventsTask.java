/*
 * Deletes stored events off the main thread through ExtensionDbUtil, then shows a result toast.
 * Both steps reach the activity through the ActivityHost. If the activity is gone the delete is
 * skipped and yields 0, and no toast appears.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lorsaza.gphone.aDataOnOff.pro.R;

final class ClearAllEventsTask extends AsyncTask {
    final ActivityHost fragment;

    private ClearAllEventsTask(ActivityHost msg) {
        super();
        fragment = msg;
    }

    ClearAllEventsTask(ActivityHost msg, byte ignored) {
        this(msg);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        FragmentActivity act = fragment.getActivity();

        return act != null ? ExtensionDbUtil.deleteBySourceIds(act) : 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer ret = (Integer) result;

        Context act = fragment.getActivity();
        if (act != null) {
            // Only -1 counts as failure. Any other count, including 0, shows the success message.
            if (ret != -1)
                ToastUtil.showToastResource(act.getApplicationContext(),
                        R.string.pref_se_clear_all_events_ok, Toast.LENGTH_SHORT);
            else
                ToastUtil.showToastResource(act.getApplicationContext(),
                        R.string.pref_se_clear_all_events_error, Toast.LENGTH_SHORT);
        }
    }
}
