/*
 * Scroll listener that sets the owning swipe-dismiss listener's enabled flag from the list's
 * scroll state.
 */
package unnamed;

import android.widget.AbsListView;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    final SwipeDismissTouchListener owner;

    public ScrollStateListener(SwipeDismissTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        boolean z = false;
        SwipeDismissTouchListener swipeDismissTouchListener = this.owner;
        // 1 is SCROLL_STATE_TOUCH_SCROLL. enabled is true only while the user drags the list, and
        // false when it is idle (0) or flinging (2).
        if (i == 1) {
            z = true;
        }
        swipeDismissTouchListener.enabled = z;
    }
}
