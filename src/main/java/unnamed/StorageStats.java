/*
 * Lazily created singleton with a private constructor, plus a static helper that reads a StatFs
 * block count as a long through the API 19 getter.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.StatFs;

@TargetApi(19)
public class StorageStats {
    private StorageStats() {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StorageStats instance;

    public static StorageStats getInstance() {
        if (instance == null) {
            synchronized (StorageStats.class) {
                if (instance == null) {
                    instance = new StorageStats();
                }
            }
        }

        return instance;
    }

    public static long blockCount(final StatFs statFs) {
        return statFs.getBlockCountLong();
    }
}
