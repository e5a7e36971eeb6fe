/*
 * Forwards content changes to the owning SettingsObserver only when the mobile data state actually
 * changes. Each notification reads the current state and compares it with the owner's
 * cachedEnabled. The first reading, or one that differs, updates the cache and calls
 * onSettingsChanged, while a repeat is dropped; for example, with true cached, a reading of true
 * does nothing.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class SettingsObserver2 extends ContentObserver {
    final SettingsObserver owner;

    SettingsObserver2(final SettingsObserver parent, final Handler handler) {
        super(handler);
        owner = parent;
    }

    @Override
    public final void onChange(final boolean selfChange,
            final Uri uri) {
        final SettingsObserver s = owner;
        final boolean e = NetworkToggles.isMobileDataEnabled();
        final boolean ignoreChanged;
        if (s.cachedEnabled == null || s.cachedEnabled != e) {
            s.cachedEnabled = e;
            ignoreChanged = false;
        } else
            ignoreChanged = true;
        if (!ignoreChanged)
            owner.onSettingsChanged();
    }
}
