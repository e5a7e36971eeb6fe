/*
 * Runs ad loads one at a time from a static queue guarded by a single lock. enqueue appends a
 * pooled AdRequestHolder and starts a load if none is running. onLoadResult reports an outcome and
 * lets the next queued request start once the count reaches zero. checkTimeout, called from both,
 * clears a load that has run 30 seconds or more without reporting, so the queue cannot stall on
 * it. Holders go back to the pool through AdRequestHolder.release.
 */
package unnamed;

import com.Pinkamena;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class AdQueue {
    private static final Object lock = new Object();
    private static final RingBufferDeque<AdRequestHolder> queue = new RingBufferDeque<>();
    private static long loadStartTime;
    private static boolean loading;
    private static int loadType;

    /**
     * Only the first matching queued holder is removed and released; a request already taken out
     * by processQueue is no longer in the queue and is not touched.
     */
    static void removeRequest(InventoryRequest inventoryRequest) {
        synchronized (lock) {
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                AdRequestHolder adRequestHolder = (AdRequestHolder) it.next();
                if (adRequestHolder.request.equals(inventoryRequest)) {
                    AdRequestHolder.release(adRequestHolder);
                    it.remove();
                    break;
                }
            }
        }
    }

    static void enqueue(InventoryRequest inventoryRequest, AdLoader adLoader, AdRequest adRequest) {
        synchronized (lock) {
            AdRequestHolder obtain = AdRequestHolder.obtain();
            obtain.request = inventoryRequest;
            obtain.loader = adLoader;
            obtain.adRequest = adRequest;
            queue.addLast(obtain);
            checkTimeout();
            if (!loading) {
                processQueue();
            }
        }
    }

    static void onLoadResult(boolean success, boolean retry) {
        synchronized (lock) {
            // On success, or on failure without retry, the count becomes 0 and loading ends. A
            // failure with retry lowers it by one: loadType 3 becomes 2 and loading stays true
            // until it reaches 0.
            int i = 0;
            if (!success && retry) {
                i = loadType - 1;
            }
            loadType = i;
            if (loadType <= 0) {
                loading = false;
            }
            checkTimeout();
            if (!loading) {
                processQueue();
            }
        }
    }

    // Resets the loading state when a load has been running for 30 seconds or more.
    private static boolean checkTimeout() {
        boolean flag = false;
        // A loadStartTime of 0 means no start is recorded, so the timeout cannot fire for it.
        if (loading && loadStartTime != 0 && System.currentTimeMillis() >= loadStartTime + 30000) {
            loading = false;
            loadType = 0;
            loadStartTime = 0;
            flag = true;
        }
        return flag;
    }

    private static boolean processQueue() {
        synchronized (lock) {
            loadStartTime = 0;
            boolean flag2 = false;
            while (!flag2) {
                try {
                    // removeFirst throws NoSuchElementException on an empty queue, which is how
                    // the loop returns false when nothing could be started.
                    AdRequestHolder adRequestHolder = queue.removeFirst();
                    try {
                        loading = true;
                        loadType = adRequestHolder.request.requiredCount;
                        loadStartTime = System.currentTimeMillis();
                        if (loadType == 1) {
                            AdLoader loader = adRequestHolder.loader;
                            AdRequest request = adRequestHolder.adRequest;
                            Pinkamena.DianePie();
                        } else {
                            AdLoader loader = adRequestHolder.loader;
                            AdRequest request = adRequestHolder.adRequest;
                            int type = loadType;
                            Pinkamena.DianePie();
                        }
                        flag2 = true;
                    } catch (Throwable th) {
                        // A request that throws while starting goes to
                        // InventoryRequest.finish, the state is reset and the next one is
                        // tried.
                        adRequestHolder.request.finish(0);
                        loading = false;
                        loadType = 0;
                        loadStartTime = 0;
                        flag2 = false;
                    }
                    // The holder is released after every attempt, whether it started or failed.
                    AdRequestHolder.release(adRequestHolder);
                } catch (NoSuchElementException e) {
                    return false;
                }
            }
            return true;
        }
    }
}
