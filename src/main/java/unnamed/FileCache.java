/*
 * LRU cache of up to 20 files, each entry counting as one, that deletes a file from disk once its
 * entry is evicted, removed or replaced by a file with a different absolute path.
 */
package unnamed;

import android.support.v4.util.LruCache;

import java.io.File;

public final class FileCache extends LruCache<Object, File> {
    public Object lock = new Object();

    public FileCache() {
        super(20);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, File oldValue, File newValue) {
        if (null != oldValue) {
            if ((null == newValue) ||
                    (!oldValue.getAbsoluteFile().equals(newValue.getAbsoluteFile()))) {
                oldValue.delete();
            }
        }
    }

}
