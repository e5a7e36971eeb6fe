/*
 * Ties image views to their icon-loading tasks and holds the shared state for pausing loads. A
 * view's tag holds a WeakReference to its IconLoadTask, so the view does not keep a finished task
 * alive. Pausing flips the paused flag and wakes any thread waiting on lock.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageHolder {
    public Bitmap bitmap;
    public final BitmapCache loader;
    Bitmap placeholderBitmap;
    /**
     * Monitor for the loading flag; setPaused calls notifyAll on it to wake threads waiting for a
     * pause change.
     */
    final Object lock = new Object();
    boolean paused;
    boolean loading;

    public ImageHolder() {
        this(BitmapCache.create());
    }

    private ImageHolder(BitmapCache bitmapcache) {
        loader = bitmapcache;
        paused = false;
        loading = false;
    }
    
    /**
     * Returns null on any failure, such as a package that is not installed, instead of propagating
     * the exception.
     */
    protected static Drawable loadAppIcon(PackageManager pm, String packageName) 
    {
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (Throwable ignore) {
        }
        return icon;
    }
    /**
     * The view's tag must be null or a WeakReference to an IconLoadTask, as setHolderOnView stores
     * it; any other tag type throws ClassCastException. Returns null when there is no tag or the
     * task has been collected.
     */
    public static IconLoadTask getHolderFromView(ImageView imageview) {    
        Object asyncDrawable = imageview.getTag();
        IconLoadTask bitmapWorkerTask = null;

        if (asyncDrawable != null) {
        	bitmapWorkerTask = (IconLoadTask) ((WeakReference<?>) asyncDrawable).get();
        }

        return bitmapWorkerTask;
    }

    // Stores the task weakly in the view's tag, or clears the tag.
    static void setHolderOnView(ImageView imageview, IconLoadTask task) {
        imageview.setTag(task == null ? null : new WeakReference<IconLoadTask>(task));
    }

    /**
     * paused is written outside the lock, but loading is cleared and waiters are woken under it,
     * so a thread waiting on lock sees loading as false.
     */
    public final void setPaused(boolean flag) {
        paused = flag;
        synchronized (lock) {
            loading = false;
            lock.notifyAll();
        }
    }
}
