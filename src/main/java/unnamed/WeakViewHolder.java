/*
 * A base class that holds weak references to a view and to a `ResultListener` owner, so neither is
 * kept alive by it. `release` drops both references and sets `released`, while `detach` only
 * clears the owner. The getters return null once the references are gone.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class WeakViewHolder {
    private WeakReference<View> viewRef;
    private WeakReference<ResultListener> ownerRef;
    private final int mode = 0;
    protected boolean released = false;

    protected WeakViewHolder(ResultListener owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    /**
     * After this call both getters return null, and subclasses can check `released`.
     */
    protected void release() {
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
        if (this.ownerRef != null) {
            this.ownerRef.clear();
            this.ownerRef = null;
        }
        released = true;
    }

    /**
     * Lets go of the owner only, so it is told of no later result.
     */
    protected final void detach() {
        // The reference object itself is kept, so `getOwner` returns null through `get()`, and
        // `released` stays false.
        if (this.ownerRef != null) {
            this.ownerRef.clear();
        }
    }

    protected final ResultListener getOwner() {
        return this.ownerRef != null ? this.ownerRef.get() : null;
    }

    protected final View getView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }
}
