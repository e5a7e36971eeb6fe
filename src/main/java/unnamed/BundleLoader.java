package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that keeps the Bundle it was built with and caches the last result handed to 羇(D).
 */
public abstract class BundleLoader<D> extends AsyncTaskLoader<D> {
    protected Bundle arguments;
    protected boolean loadingInBackground;
    protected D result = null;

    public BundleLoader(Context context, Bundle bundle) {
        super(context);
        arguments = bundle;
    }

    @Override
    public final void ఊ() {
        super.ఊ();
    }

    public final Bundle getArguments() {
        return arguments;
    }

    @Override
    protected final void 羇() {
        if (result != null) {
            result = null;
        }
        super.羇();
    }

    @Override
    public final void 羇(D d) {
        // Results arriving once 鑴 is set are dropped; otherwise they are cached and passed on only
        // while 鷛 holds.
        if (!鑴) {
            result = d;
            if (鷛) {
                super.羇(d);
            }
        }
    }

    @Override
    protected final void 鑴() {
        super.鑴();
        if (result != null) {
            result = null;
        }
    }

    @Override
    protected final void 鱈() {
        if (result != null) {
            羇(result);
        }
        // A load already running in the background is left alone rather than started again.
        synchronized (this) {
            if (loadingInBackground) {
                return;
            }
        }
        // ఊ is read and cleared before being OR-ed into ギ; 鷛() runs when it was set or nothing is
        // cached yet.
        boolean contentChanged = ఊ;
        ఊ = false;
        ギ = ギ | contentChanged;
        if (contentChanged || result == null) {
            鷛();
        }
    }

    @Override
    protected final D 鼱() {
        D result;
        // The flag brackets the super call under the loader's own lock, which is what 鱈 checks.
        synchronized (this) {
            loadingInBackground = true;
        }
        result = super.鼱();
        synchronized (this) {
            loadingInBackground = false;
        }
        return result;
    }
}
