/*
 * Handler that finishes its BaseDrawerActivity on any message and holds it weakly, so queued
 * messages do not keep it alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler{
    private WeakReference<BaseDrawerActivity> weakRef;

    WeakHandler(BaseDrawerActivity activity){
        weakRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg){
        BaseDrawerActivity ref = weakRef.get();
        // Once the activity has been collected, messages are ignored.
        if(null != ref)
            ref.finish();
    }
}
