/*
 * Loads content by trying a list of step codes in order until one succeeds. advance takes the next
 * code from steps, which a subclass must fill before advance or release runs. Code 1 starts a
 * loader task and codes 2 to 5 issue a request through dispatch. Success in onLoaded hands the
 * content to the owner. Failure in onFailed moves to the next step, and once steps run out the
 * owner gets null.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

public abstract class CascadeLoader extends WeakViewHolder
        implements ProgressListener {
    public int status;
    protected ArrayList<Integer> steps;
    protected int stepIndex;
    private final Class<?> contextClass;
    private final Context appContext;
    private FacebookNativeLoader currentTask;
    private final String[] keys;
    private WeakCheckHandler handler;
    private InventoryRequest pendingRequest;
    private InventoryCache controller;
    boolean restored;

    public CascadeLoader(Context context, String[] keys, ResultListener resultListener) {
        super(resultListener);
        contextClass = context.getClass();
        // Falls back to the application singleton when the context has no application context yet.
        appContext = context.getApplicationContext() == null ? BaseApplication
                .getInstance() : context.getApplicationContext();
        this.keys = keys;
    }

    static void dispatchGuided(CascadeLoader loader, int type) {
        loader.dispatch(type, true);
    }

    protected final boolean advance() {
        if (released)
            return false;

        // Also reached after release, which sets stepIndex to steps.size().
        if (stepIndex >= steps.size()) {
            // no more steps to try
            return false;
        }

        int step = steps.get(stepIndex);
        ++stepIndex;

        switch (step) {
            case 1:
                currentTask = new FacebookNativeLoader(appContext, getKey(), this);
                break;
            case 4:
            case 5:
            case 2:
            case 3:
                dispatch(step, false);
                break;
            // An unknown code ends the cascade, so the calling onFailed then reports null to the
            // owner.
            default:
                // not supported
                return false;
        }

        return true;
    }

    protected abstract String buildKey(Context ctx);

    final String getKey() {
        return buildKey(appContext);
    }

    final void dispatch(final int type, boolean useGuide) {
        if (type == 5) {
            String key = getKey();
            InventoryCache controller = getController();
            NativeAdContent nativeAdContent;

            // Guided calls consume an item only when isCached reports one for the key. Unguided
            // calls always try consumeItem.
            if (!useGuide || InventoryCache
                    .isCached(key)) {
                nativeAdContent = controller
                        .consumeItem(key);
            } else
                nativeAdContent = null;

            if (nativeAdContent != null) {
                WeakCheckHandler handler = this.handler;
                // Any earlier queued message 100 is removed, so at most one delivery waits. The
                // content then arrives 10 ms later through the handler, not within this call.
                handler.removeMessages(100);
                handler.sendMessageDelayed(
                        Message.obtain(handler, 100, nativeAdContent), 10L);

                return;
            }

            // getController above also created handler, so it is non-null here. While a request is
            // outstanding, a check is scheduled instead of a second request.
            if (controller.requestPending) {
                handler.scheduleCheck(type, System
                        .currentTimeMillis());

                return;
            }
        }

        pendingRequest = createRequest(type, this, false);
    }

    protected final InventoryCache getController() {
        if (controller == null) {
            controller = new InventoryCache(this);

            handler = new WeakCheckHandler(this);
        }
        return controller;
    }

    @Override
    public final void onFailed(int state) {
        this.status = state;

        currentTask = null;
        pendingRequest = null;

        // stepIndex only moves forward, so each step is tried at most once per loader.
        if (!released && !advance()) {
            ResultListener listener = getOwner();
            if (listener != null) {
                detach();
                listener.onResult(null);
            }
        }
    }

    @Override
    public final void onLoaded(NativeAdContent next) {
        currentTask = null;
        pendingRequest = null;

        if (!released) {
            ResultListener listener = getOwner();
            if (listener != null) {
                detach();
                listener.onResult(next);
            }
        }
    }

    @Override
    public void onDone() {
        if (!released) {
            getOwner();
        }
    }

    final InventoryRequest createRequest(int type, ProgressListener tag, boolean async) {
        // Maps the step code to a request flag: 3 gives 1, 4 and 5 give 3, and 2 or any other code
        // gives 2. Only code 5 sets the boolean argument.
        int flag = 3;
        if (type == 3)
            flag = 1;
        else if (type == 2 || type != 5 && type != 4)
            flag = 2;

        return new InventoryRequest(appContext, getKey(),
                flag, type == 5, tag, async);
    }

    @Override
    public final void release() {
        if (currentTask != null) {
            AdLogger.destroy(currentTask);
            currentTask = null;
        }
        if (pendingRequest != null) {
            AdQueue.removeRequest(pendingRequest);
            pendingRequest = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Clearing ownerRef detaches the handler from this loader, on top of dropping its
            // queued messages.
            handler.ownerRef.clear();
        }
        stepIndex = steps.size();
        super.release();
    }
}
