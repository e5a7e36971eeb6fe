/*
 * Runs content-provider operations asynchronously and acts only when an insert completes. The
 * other completion callbacks do nothing. The resolver is held weakly; if it has been collected,
 * the insert notification is skipped.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.lang.ref.WeakReference;

final class NotifyingQueryHandler
        extends AsyncQueryHandler {

    private WeakReference<ContentResolver> resolverRef;

    protected NotifyingQueryHandler(ContentResolver resolver) {
        super(resolver);
        resolverRef = new WeakReference<>(resolver);

    }

    protected final void onQueryComplete(final int token, final Object cookie, final Cursor cursor) {

    }

    /**
     * The cookie passed to startInsert must be a String or null, because it is cast here and
     * handed to ResolverUtils.notifyInserted.
     */
    protected final void onInsertComplete(final int token, final Object cookie, final Uri uri) {
        final ContentResolver resolver = resolverRef.get();
        if (resolver != null) {
            ResolverUtils.notifyInserted(resolver, (String) cookie);
        }

    }

    protected final void onDeleteComplete(final int token, final Object cookie, final int result) {

    }

    protected final void onUpdateComplete(final int token, final Object cookie, final int result) {

    }
}
