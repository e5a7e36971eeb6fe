/*
 * A state pager adapter that holds its activity only weakly and skips the superclass startUpdate
 * once that activity is cleared or FragmentUtils reports it as not alive. It also records the
 * position and fragment last passed to setPrimaryItem. currentPosition stays -1 and
 * currentFragment null until the pager first sets a primary item.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ActivityFragmentPagerAdapter extends
	FragmentStatePagerAdapter {
    private final WeakReference<Activity> activityRef;
    private final FragmentManager fragmentManager;
    private int currentPosition;
    private Fragment currentFragment;

    public ActivityFragmentPagerAdapter(Activity activity, FragmentManager mgr) {
	super(mgr);
	this.activityRef = new WeakReference<>(activity);
	this.fragmentManager = mgr;
	this.currentPosition = -1;
	this.currentFragment = null;
    }

    @Override
    final public void startUpdate(ViewGroup container) {
	Activity activity = this.activityRef.get();
	// A cleared reference counts the same as a dead activity, so the superclass update step is
	// skipped in both cases.
	if ((null == activity) || (!FragmentUtils.isActivityAlive(activity))) {
	    return;
	}
	super.startUpdate(container);
    }

    @Override
    final public void setPrimaryItem(ViewGroup container, int position,
	Object object) {
	super.setPrimaryItem(container, position, object);
	this.currentPosition = position;
	this.currentFragment = (Fragment) object;
    }
}
