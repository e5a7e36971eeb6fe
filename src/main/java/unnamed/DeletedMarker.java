/*
 * A DeletedAppCleaner whose buildKey returns one fixed string, whatever context is passed in; the
 * byte constructor argument is ignored.
 */
package unnamed;

import android.content.Context;

public final class DeletedMarker extends DeletedAppCleaner {

    private DeletedMarker(Context context) {
        super(context);
    }

    public DeletedMarker(Context context, byte unused) {
        this(context);
    }

    @Override
    protected final String buildKey(Context context) {
        return "DeletedByAllInOne";
    }
}
