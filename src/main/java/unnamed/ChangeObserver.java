/*
 * Content observer that ignores the selfChange flag and the URI. On any change it has
 * RingerModeObserver.checkRingerMode re-examine its owner, passing -1.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ChangeObserver extends ContentObserver {
    final RingerModeObserver owner;
    ChangeObserver(RingerModeObserver owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        RingerModeObserver.checkRingerMode(owner, -1);
    }
}
