/*
 * Lets a user swipe a list row sideways to dismiss it. On down, onTouch finds the touched child
 * and starts a VelocityTracker when the callback allows selection. Once the drag passes touch
 * slop, it cancels the list's own handling and drags the row while fading it. On up it dismisses
 * the row if the drag went past half the list width or was a fast fling in the drag direction, and
 * animates it back otherwise. performDismiss collapses a dismissed row's height and queues it in
 * pendingDismissals. While enabled is true, down and move events are ignored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    // Cached VelocityTracker instance
    private VelocityTracker velocityTracker;
    private float downX;

    /**
     * Starts at 1 so the first touch reads the real width, and any value below 2 is read again,
     * which covers a list not yet laid out (width 0).
     */
    private int viewWidth = 1;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private ListView listView;
    /**
     * Holds the rows whose collapse has been started by performDismiss.
     */
    List<ViewPosition> pendingDismissals = new ArrayList<ViewPosition>();

    private int downPosition;
    private View downView;
    private boolean swiping;
    /**
     * Counts dismiss decisions made on ACTION_UP, and is incremented even when no row was under
     * the finger.
     */
    public int dismissCount = 0;
    long animationDuration;
    /**
     * When true, ACTION_DOWN returns before creating a tracker and ACTION_MOVE is skipped, so no
     * new swipe can start.
     */
    boolean enabled;
    SelectionCallback callback;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     * 
     * @param view
     *            The view to which the touch listener is to be attached
     * @param cb
     *            The callback to trigger when the user has indicated that she
     *            would like to dismiss one or more list items.
     */
    public SwipeDismissTouchListener(ListView view, SelectionCallback cb) {
	ViewConfiguration vc = ViewConfiguration.get(view.getContext());
	touchSlop = vc.getScaledTouchSlop();
	// The platform minimum fling velocity is scaled up sixteen times, so only a fast flick
	// dismisses a row dragged less than half the width.
	minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
	maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	animationDuration = view.getContext().getResources()
	    .getInteger(android.R.integer.config_shortAnimTime);
	listView = view;
	callback = cb;
    }

    // Collapses the dismissed row's height and queues it as a pending dismissal
    static void performDismiss(SwipeDismissTouchListener listener, View dismissView, int dismissPosition) {
	ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
	int originalHeight = dismissView.getHeight();
	// Animates from the current height down to 1 pixel over the short animation time.
	// HeightUpdateListener receives each value together with lp and the row.
	ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(listener.animationDuration);
	animator.addListener(new RowCollapseListener(listener, originalHeight));
	animator.addUpdateListener(new HeightUpdateListener(listener, lp, dismissView));
	// The row is queued before start() so the entry already exists when the collapse listener is
	// called.
	listener.pendingDismissals.add(new ViewPosition(listener, dismissPosition, dismissView));
	animator.start();
    }

    @TargetApi(12)
    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
	if (viewWidth < 2) {
	    viewWidth = listView.getWidth();
	}

	switch (motionEvent.getActionMasked()) {
	    case MotionEvent.ACTION_DOWN: {
		// No tracker is created here, so the move and up events of this gesture also do nothing.
		if (enabled) {
		    return false;
		}
		final Rect childRect = new Rect();
		final int childCount = listView.getChildCount();
		int[] listViewCoordinates = new int[2];
		listView.getLocationOnScreen(listViewCoordinates);
		// Raw screen coordinates are made relative to the list so they can be compared with each
		// child's hit rect, which is in list coordinates.
		int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
		int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
		View child;
		for (int i = 0; i < childCount; i++) {
		    child = listView.getChildAt(i);
		    child.getHitRect(childRect);                        
		    if (childRect.contains(x, y)) {
			downView = child;
			break;
		    }
		}                   
		if (downView != null) {
		    downX = motionEvent.getRawX();
		    downPosition = listView.getPositionForView(downView);
		    // Tracking starts only when the callback allows selection; otherwise the row is
		    // forgotten and this gesture can never swipe.
		    if (callback.isSelectionEnabled()) {
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(motionEvent);
		    } else {
			// cannot swipe
			downView = null;
		    }
		}
		// Returns false so the list still receives the down event for its own scrolling and
		// clicks.
		return false;
	    }

	    case MotionEvent.ACTION_CANCEL: {
		if (velocityTracker == null) {
		    break;
		}

		// Only a row already being dragged needs to be animated back to its resting place.
		if (downView != null && swiping) {
		    // cancel
		    downView.animate()
			.translationX(0)
			.alpha(1)
			.setDuration(animationDuration)
			.setListener(null);
		}
		velocityTracker.recycle();
		velocityTracker = null;
		downX = 0;
		downView = null;
		downPosition = ListView.INVALID_POSITION;
		swiping = false;
		break;
	    }

	    case MotionEvent.ACTION_UP: {
		if (velocityTracker == null) {
		    break;
		}

		float deltaX = motionEvent.getRawX() - downX;
		velocityTracker.addMovement(motionEvent);
		// A unit of 1000 gives velocities in pixels per second.
		velocityTracker.computeCurrentVelocity(1000);
		float velocityX = velocityTracker.getXVelocity();
		float absVelocityX = Math.abs(velocityX);
		float absVelocityY = Math.abs(velocityTracker.getYVelocity());
		boolean dismiss = false;
		boolean dismissRight = false;
		// On a 1000 px wide list, a 600 px drag dismisses whatever its speed. viewWidth / 2 uses
		// integer division.
		if (Math.abs(deltaX) > viewWidth / 2) {
		    dismiss = true;
		    dismissRight = deltaX > 0;
		} else if (minFlingVelocity <= absVelocityX
		    && absVelocityX <= maxFlingVelocity
		    && absVelocityY < absVelocityX) {
		    // dismiss only if flinging in the same direction as dragging
		    dismiss = (velocityX < 0)
			== (deltaX < 0);
		    // When dismiss is set, the fling sign matches the drag direction, so this picks the
		    // same side the row was dragged toward.
		    dismissRight = velocityTracker.getXVelocity() > 0;
		}

		if (dismiss) {
		    // dismiss
		    final View tmp = downView;
		    // Copies are kept because downView and downPosition are reset below, long before the
		    // slide-out animation ends.
		    final int downpos = downPosition;
		    ++dismissCount;
		    if (downView != null) {
			downView.animate()
			    .translationX(dismissRight ? viewWidth 
				: -viewWidth)
				.alpha(0)
				.setDuration(animationDuration)
				.setListener(new DismissAnimationListener(this, tmp, downpos));
		    }
		} else {
		    // cancel
		    if (downView != null) {
			downView.animate()
			    .translationX(0)
			    .alpha(1)
			    .setDuration(animationDuration)
			    .setListener(null);
		    }
		}
		// Tracker and gesture state are cleared after every up, so the next down starts fresh.
		velocityTracker.recycle();
		velocityTracker = null;
		downX = 0;
		downView = null;
		downPosition = ListView.INVALID_POSITION;
		swiping = false;
		break;
	    }

	    case MotionEvent.ACTION_MOVE: {
		if (velocityTracker == null || enabled) {
		    break;
		}

		velocityTracker.addMovement(motionEvent);
		float deltaX = motionEvent.getRawX() - downX;
		// Past touch slop the swipe takes over: the parent is told not to intercept, and the list
		// receives a synthetic cancel so it drops any scroll or press in progress.
		if (Math.abs(deltaX) > touchSlop) {
		    swiping = true;
		    listView.requestDisallowInterceptTouchEvent(true);		    
		    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
		    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
			(motionEvent.getActionIndex()
			    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		    listView.onTouchEvent(cancelEvent);
		    cancelEvent.recycle();
		}

		if (swiping) {
		    if (downView != null) {
			downView.setTranslationX(deltaX);
			// Alpha falls linearly with distance: a quarter of the width gives 0.5, and half or
			// more gives 0, clamped to [0, 1].
			downView.setAlpha(Math.max(0f, Math.min(1f,
			    1f - 2f * Math.abs(deltaX) / viewWidth)));
		    }
		    // Consuming move events while swiping keeps the list from scrolling under the row.
		    return true;
		}
		break;
	    }
	}
	return false;
    }
}
