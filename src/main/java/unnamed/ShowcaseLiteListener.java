/*
 * Showcase listener that records in the "widgetShowcaseLite" store that an entry was shown, but
 * only if the user saw or touched it. It then asks a Refreshable to refresh.
 */
package unnamed;

import android.content.Context;

final class ShowcaseLiteListener extends ListenerAdapter {

    /**
     * Goes true on show, hide, click or touch. Dismiss checks it to decide whether to persist.
     */
    private boolean dirty;
    private String key;
    private Refreshable listener;

    ShowcaseLiteListener(String entryKey, Refreshable refreshable) {
        key = entryKey;
        listener = refreshable;
        dirty = false;
    }

    @Override
    public final void onShow(ShowcaseView s) {
        dirty = true;

        super.onShow(s);

        // Runs after the superclass handler, so the view is left inactive whatever the superclass
        // did.
        s.setActive(false);
    }

    @Override
    public final void onHide(ShowcaseView s) {
        dirty = true;

        super.onHide(s);
    }

    @Override
    public final void onDismiss(ShowcaseView s, boolean wasRead) {
        super.onDismiss(s, wasRead);

        // A dismissal with no earlier event writes nothing. Otherwise the key is stored with an
        // "s" prefix, for example key "a" becomes "sa".
        if (dirty) {
            Context context = s.getContext();
            String entry = key;
            ShowcaseStore store = ShowcaseStore.open(context, "widgetShowcaseLite");
            store.markShown("s" + entry);
            store.commit();
            if (listener != null) {
                listener.refresh();
            }
        }
    }

    @Override
    public final void onClick(ShowcaseView showcaseView) {
        dirty = true;
        super.onClick(showcaseView);
    }

    @Override
    public final void onTouch(ShowcaseView showcaseView) {
        dirty = true;
        super.onTouch(showcaseView);
    }
}
