/*
 * When the observed rotation setting changes, refreshes the status receiver views using the
 * inherited context.
 */
package unnamed;

import android.content.Context;

final class ContextTask extends RotationSettingObserver {
    ContextTask(Context context) {
        super(context);
    }

    @Override
    public final void onSettingChanged() {
        StatusReceiverManager.refreshViews(this.context);
    }
}
