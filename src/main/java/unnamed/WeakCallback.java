/*
 * Clears the PicassoHolder's memory on start and on most progress events, holding the holder only
 * weakly so this listener never keeps it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakCallback extends EventListenerBase {
    private WeakReference<PicassoHolder> targetRef;

    WeakCallback(PicassoHolder picassoRequestHandler) {
        super();
        targetRef = new WeakReference<PicassoHolder>(picassoRequestHandler);
    }

    @Override
    public final void onStart() {
        PicassoHolder target = targetRef.get();
        if (null != target) {

            target.clearMemory();
        }
    }

    @Override
    public final void onProgress(int progress) {
        // Progress values 20 and 40 are skipped; any other value, such as 30 or 100, clears
        // memory.
        if (40 != progress && 20 != progress) {
            PicassoHolder target = targetRef.get();
            if (null != target) {

                target.clearMemory();
            }
        }
    }

}
