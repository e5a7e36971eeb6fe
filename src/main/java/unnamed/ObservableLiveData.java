package unnamed;

import android.arch.lifecycle.LiveData;

/**
 * Exposes LiveData's value setters as public methods.
 */
public class ObservableLiveData<T> extends LiveData<T> {

    /**
     * Widens the superclass setter to public; the superclass does the work.
     */
    @Override
    public final void 羇(T value) {
        super.羇(value);
    }

    @Override
    public void 蠼(T value) {
        super.蠼(value);
    }
}
