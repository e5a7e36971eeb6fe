/*
 * Extends FragmentPagerAdapter to remember the fragment tag at each page position and to skip the
 * start of an update once its activity is gone or no longer alive. instantiateItem records the tag
 * of the fragment that the superclass returns, and destroyItem drops it, so fragmentTags tracks
 * the pages that are currently instantiated. setPrimaryItem stores the current page and fragment
 * and walks the other positions only when the primary position changes. The activity is held only
 * through a weak reference, so the adapter never keeps it in memory.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ActivityPagerAdapter extends FragmentPagerAdapter {
    /**
     * Weak, so a finished activity can be collected; startUpdate treats a cleared reference the
     * same as a dead activity.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Maps position to fragment tag; a position is present only between its instantiateItem and
     * destroyItem calls.
     */
    private final SparseArray<String> fragmentTags;
    private final FragmentManager fragmentManager;
    private int currentPosition;
    private Fragment currentFragment;

    public ActivityPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        activityRef = new WeakReference<Activity>(activity);
        fragmentTags = new SparseArray<String>();
        fragmentManager = fm;
        // -1 matches no page, so the first setPrimaryItem call always counts as a change.
        currentPosition = -1;
        currentFragment = null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // put replaces any older tag stored for the same position.
        fragmentTags.put(position, tag);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentTags.remove(position);
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        Activity activity = activityRef.get();
        // When the activity is missing or not alive, the superclass startUpdate is skipped
        // entirely for this pass.
        if (activity == null || !FragmentUtils.isActivityAlive(activity)) {
            return;
        }
        // Forwarding to super class if our activity is alive.
        super.startUpdate(container);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Computed before currentPosition is overwritten; comparing afterwards would always give
        // false.
        boolean changed = (currentPosition != position);
        currentPosition = position;
        currentFragment = (Fragment) object;
        if (changed) {
            final int primaryPosition = currentPosition;
            final int count = getCount();
            for (int i = 0; i < count; ++i) {
                if (i != primaryPosition) {
                    // get returns null for a position that has no recorded tag, for example a page
                    // outside the instantiated window.
                    String tag = fragmentTags.get(i);
                    fragmentManager.findFragmentByTag(tag);
                }
            }
        }
    }
}
