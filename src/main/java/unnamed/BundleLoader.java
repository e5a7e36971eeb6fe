package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that keeps the Bundle it was built with and caches the last result handed to deliverResult(D).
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
    public final void onContentChanged() {
        super.onContentChanged();
    }

    public final Bundle getArguments() {
        return arguments;
    }

    @Override
    protected final void onReset() {
        if (result != null) {
            result = null;
        }
        super.onReset();
    }

    @Override
    public final void deliverResult(D d) {
        // Results arriving once the loader is reset are dropped; otherwise they are cached and
        // passed on only while it is started.
        if (!isReset()) {
            result = d;
            if (isStarted()) {
                super.deliverResult(d);
            }
        }
    }

    @Override
    protected final void onStopLoading() {
        super.onStopLoading();
        if (result != null) {
            result = null;
        }
    }

    @Override
    protected final void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // A load already running in the background is left alone rather than started again.
        synchronized (this) {
            if (loadingInBackground) {
                return;
            }
        }
        // A content change is taken (and marked as being processed); a load is forced when there
        // was one or nothing is cached yet.
        boolean contentChanged = takeContentChanged();
        if (contentChanged || result == null) {
            forceLoad();
        }
    }

    @Override
    protected final D onLoadInBackground() {
        D result;
        // The flag brackets the super call under the loader's own lock, which is what onStartLoading
        // checks.
        synchronized (this) {
            loadingInBackground = true;
        }
        result = super.onLoadInBackground();
        synchronized (this) {
            loadingInBackground = false;
        }
        return result;
    }
}
