/*
 * Loads the main or background log of a LogProvider through the AsyncFragment hooks and shows it
 * in the provider's text view. start adds one headless fragment per provider instanceId, with the
 * provider as its target, and a later call finds that fragment by tag and re-shows its stored
 * logText. onSetup calls execute, onPreExecute shows a waiting message, doInBackground builds the
 * framed text, and onPostExecute stores and displays it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

/**
 * Frag-task that loads the log and forwards to the awaiting {@link LogProvider}.
 */
public final class LogTaskFragment extends AsyncFragment {

    /**
     * Bundle key for the boolean that picks the main log (true) or the background log (false).
     */
    static final String ARG_MAIN_LOG = LogTaskFragment.class.getName() + ".ml";

    /**
     * Null while loading and empty when no log came back; start re-shows it for an existing
     * fragment.
     */
    String logText;

    /**
     * Determines if the main app's log should be displayed.
     */
    private boolean showMainLog = true;

    /**
     * Adds a new log task for the provider, or re-shows the result of an already running one.
     */
    static void start(LogProvider logProvider, boolean mainLog) {
        // The tag holds instanceId, so repeated calls for one provider reuse its fragment, and the
        // mainLog argument then has no effect.
        String tag = "MyGetLogTaskFrg:" + logProvider.instanceId;
        FragmentManager manager = logProvider.fragmentManager;
        LogTaskFragment existing = (LogTaskFragment) manager.findFragmentByTag(tag);
        if (existing == null) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_MAIN_LOG, mainLog);
            LogTaskFragment task = new LogTaskFragment();
            task.setArguments(args);
            task.setTargetFragment(logProvider, -1);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(task, tag);
            FragmentTransactions.commitSafely(logProvider.getActivity(), transaction);
        } else {
            existing.showLog(existing.logText);
        }
    }

    /**
     * Updates the logpanel with the specified text.
     * @param text text to display
     */
    private void showLog(String text) {
        final LogProvider logProvider = (LogProvider)getTargetFragment();
        if (logProvider == null || logProvider.textView == null) return;
        // Null shows the waiting text and empty shows the no-log message; any other text is shown
        // and the provider is posted as a Runnable after 300 ms.
        if (text == null) {
            logProvider.textView.setText(ResourceStrings.bl_waiting);
        } else if (text.length() == 0) {
            logProvider.textView.setText(ResourceStrings.bl_pref_no_app_log);
        } else {
            logProvider.textView.setText(text);
            logProvider.handler.postDelayed(logProvider, 300L);
        }
    }

    @Override public final void onSetup() {
        execute();
    }

    @Override public final void onPostExecute(Object result) {
        String result2 = (String)result;
        // A null result becomes empty, so the panel shows the no-log message instead of staying on
        // the waiting text.
        if (result2 == null) {
            result2 = "";
        }
        logText = result2;
        showLog(result2);
    }

    @Override public final void onPreExecute() {
        // Cleared so that a start call made during loading shows the waiting message.
        logText = null;

        final Bundle args = getArguments();
        if (args != null) {
            showMainLog = args.getBoolean(ARG_MAIN_LOG, showMainLog);
        }

        showLog(null);
    }

    @Override public final Object doInBackground() {
        final LogProvider logProvider = (LogProvider)getTargetFragment();
        if (logProvider == null) return null;
        final FragmentActivity activity = getActivity();
        if (activity == null) return null;

        // Example: an empty background log gives "bg", a rule, the no-log string and a newline,
        // then a closing rule.
        final StringBuilder content = new StringBuilder(1024);
        String log;

        if (showMainLog) {
            log = logProvider.getMainLog(activity);
            content.append("main\n===========\n");
            if (TextUtils.isEmpty(log)) {
                content.append(getString(ResourceStrings.bl_pref_no_app_log)).append('\n');
            } else {
                content.append(log);
            }
        } else {
            log = logProvider.getBgLog(activity);
            content.append("bg\n===========\n");
            if (TextUtils.isEmpty(log)) {
                content.append(getString(ResourceStrings.bl_pref_no_app_log)).append('\n');
            } else {
                content.append(log);
            }
        }

        content.append("===========");
        return content.toString();
    }

}
