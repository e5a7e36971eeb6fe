/*
 * Refreshes the views through StatusReceiverManager whenever the reported boolean state differs
 * from the last one seen, so repeated reports of the same value cause no refresh.
 */
package unnamed;

import android.content.Context;

/**
 * Notifies StatusReceiverManager when the active state changes.
 */
final class ActiveStateListener extends ToggleReceiverBase {
    private Boolean lastValue;
    private Context appContext;

    ActiveStateListener(Context context) {
        super();
        appContext = context.getApplicationContext();
    }

    @Override
    public final void onStateChanged(boolean value) {
        if (null != appContext) {
            // A null lastValue means no state has been seen yet, so the first report refreshes.
            if (null == lastValue || lastValue.booleanValue() != value) {
                lastValue = Boolean.valueOf(value);
                StatusReceiverManager.refreshViews(appContext);
            }
        }
    }
}
