/*
 * Background task that runs a RegistrationChecker off the main thread and then dismisses the
 * listener. The constructor rejects a null context, registration information or listener.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public final class RegistrationTask extends AsyncTask {

    private final Context              context;
    private final RegistrationInformation registrationInfo;
          private final boolean              force;

    /**
     * Public and non-final, so it can be cleared later; onPostExecute then skips the dismiss.
     */
    public Dismissable listener;

    public RegistrationTask(Context context, RegistrationInformation registrationInformation, Dismissable listener, boolean forceCheck) {
        if (context == null)
            throw new IllegalArgumentException("context == null");
        this.context = context;
        if (registrationInformation == null)
            throw new IllegalArgumentException("registrationInformation == null");
        registrationInfo = registrationInformation;
        if (listener == null)
            throw new IllegalArgumentException("registerInterface == null");
        this.listener = listener;
        force = forceCheck;
    }

           @Override
    protected final Object doInBackground(Object[] unused) {
        // force is passed through to check; its result becomes the task result, which
        // onPostExecute does not read.
        return new RegistrationChecker(context, registrationInfo).check(force);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object res) {
        if (listener != null)
            listener.dismiss();
    }
}
