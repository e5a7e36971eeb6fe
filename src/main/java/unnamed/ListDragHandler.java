package unnamed;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/**
 * Touch and gesture handling for dragging and swiping the items of an
 * {@link AnimationView}.
 */
public class ListDragHandler extends ListItemSnapshotter
		implements GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Gesture states checked by onDown, onLongPress and onScroll before they start a drag.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_LONG_PRESS = 2;

	protected boolean dragEnabled = false;
	boolean dragging = false;
	int dragOffsetX;

	float dragSpeed = 500;
	public boolean dragStarted = false;
	AnimationView listView;
	private int touchSlop;
	private int handleId;
	private int secondHandleId;
	private int dragHandlerId;
	private GestureDetector gestureDetector;
	private GestureDetector longPressDetector;
	private int handleMode;
	private int dragState = STATE_IDLE;
	private boolean allowDragStart = true;

	private int downPosition = AdapterView.INVALID_POSITION;
	private int secondaryPosition = AdapterView.INVALID_POSITION;
	private int handlePosition = AdapterView.INVALID_POSITION;

	private int childLeft;
	private int childTop;

	private int[] screenLocation = new int[2];
	private boolean pressed;
	private int downX;

	private int downY;
	private GestureDetector.OnGestureListener tapGestureListener = new SwipeGestureListener(this);

	/**
	 * Instantiates a new drag controller.
	 *
	 * @param listView2 the list view
	 */
	public ListDragHandler(AnimationView listView2) {
		super(listView2);
		this.listView = listView2;
		gestureDetector = new GestureDetector(listView2.getContext(), this);
		longPressDetector = new GestureDetector(listView2.getContext(), tapGestureListener);
		longPressDetector.setIsLongpressEnabled(false);
		touchSlop = ViewConfiguration.get(listView2.getContext()).getScaledTouchSlop();
		dragHandlerId = R.id.drag_handler;
		handleId = 0;
		secondHandleId = 0;
		handleMode = 0;
		dragState = STATE_IDLE;
	}

	/**
	 * Returns the list position of the row under the event, but only when the touch lies strictly
	 * inside the view with viewId in that row; viewId 0 means the whole row. Header and footer
	 * rows return INVALID_POSITION. On a hit it also records the row's left and top, which later
	 * drag offsets subtract.
	 */
	private int findPositionAt(MotionEvent ev, int viewId) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int position = listView.pointToPosition(x, y);
		int headers = listView.getHeaderViewsCount();
		int footers = listView.getFooterViewsCount();
		int count = listView.getCount();
		if (position != AdapterView.INVALID_POSITION && position >= headers
				&& position < count - footers) {
			// getChildAt counts only attached rows, so the index is taken relative to the first
			// visible position.
			View child = listView.getChildAt(position
					- listView.getFirstVisiblePosition());
			// Raw coordinates are used because getLocationOnScreen reports the handle in screen
			// coordinates.
			x = (int) ev.getRawX();
			y = (int) ev.getRawY();

			View dragHandle;
			if (viewId == 0) {
				dragHandle = child;
			} else {
				dragHandle = child.findViewById(viewId);
			}
			if (dragHandle != null) {
				dragHandle.getLocationOnScreen(screenLocation);
				// Edges are exclusive, so a touch exactly on the handle's border is a miss.
				if (x > screenLocation[0] && y > screenLocation[1]
						&& x < screenLocation[0] + dragHandle.getWidth()
						&& y < screenLocation[1] + dragHandle.getHeight()) {

					childLeft = child.getLeft();
					childTop = child.getTop();
					return position;
				}
			}
		}
		return AdapterView.INVALID_POSITION;
	}

	/**
	 * Takes a list position that includes headers. Returns whether the list view started a drag,
	 * and stores that result in the dragStarted field too.
	 */
	private boolean startDrag(int position, int x, int y) {
		boolean dragStarted = false;
		// drag flags handed to the list view
		int flags = 0;
		if (allowDragStart && !dragging) {
			flags = 12;
		}
		// Bits 1 and 2 are added only when dragEnabled and dragging are both set.
		if (dragEnabled && dragging) {
			flags |= 1 | 2;
		}

		// Headers are subtracted so that the float view provider and the list view receive adapter
		// positions.
		position -= listView.getHeaderViewsCount();
		if (listView.dragEnabled) {
			if (listView.floatViewProvider != null) {
				View v = listView.floatViewProvider.createSnapshot(position);
				if (v != null) {
					dragStarted = listView.startDrag(position, v, flags, x, y);
				}
			}
		}
		this.dragStarted = dragStarted;
		return dragStarted;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
	 * )
	 */
	@Override
	public boolean onDown(MotionEvent ev) {
		// handlePosition is recorded only in handle mode 0, where onSingleTapUp uses it.
		if (dragEnabled && handleMode == 0)
			handlePosition = findPositionAt(ev, handleId);

		downPosition = findPosition( ev );
		if( downPosition != AdapterView.INVALID_POSITION && dragState == STATE_IDLE ) {
			startDrag(downPosition, (int) ev.getX() - childLeft, (int) ev.getY() - childTop);
		}

		dragging = false;
		pressed = true;
		dragOffsetX = 0;
		// secondaryPosition is set only in handle mode 1 and is cleared otherwise.
		secondaryPosition = (handleMode == 1) ? findPositionAt(ev, secondHandleId) : AdapterView.INVALID_POSITION;
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			final float velocityX, float velocityY) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onLongPress(android.view. MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		// Uses the down coordinates that onTouch recorded, minus the row origin found on down.
		if (downPosition != AdapterView.INVALID_POSITION
				&& dragState == STATE_LONG_PRESS) {
			listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			startDrag(downPosition, downX - childLeft, downY - childTop);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Either event may be null, and then there is nothing to compare.
		if (e1 == null || e2 == null)
			return false;
		int x1 = (int) e1.getX();
		int y1 = (int) e1.getY();
		int x2 = (int) e2.getX();
		int y2 = (int) e2.getY();
		int deltaX = x2 - childLeft;
		int deltaY = y2 - childTop;

		// Once a drag has started, further scrolls are ignored until up or cancel clears
		// dragStarted.
		if (!pressed || dragStarted
				|| (downPosition == AdapterView.INVALID_POSITION
						&& secondaryPosition == AdapterView.INVALID_POSITION)) {
			return false;
		}

		// Vertical movement beyond the slop starts a drag in the active state. Horizontal movement
		// beyond it starts a swipe drag.
		if (downPosition != AdapterView.INVALID_POSITION) {
			if (dragState == STATE_ACTIVE
					&& Math.abs(y2 - y1) > touchSlop
					&& allowDragStart) {
				startDrag(downPosition, deltaX, deltaY);
			} else if (dragState != STATE_IDLE
					&& Math.abs(x2 - x1) > touchSlop
					&& dragEnabled) {
				dragging = true;
				startDrag(secondaryPosition, deltaX, deltaY);
			}
		} else if (secondaryPosition != AdapterView.INVALID_POSITION) {
			if (Math.abs(x2 - x1) > touchSlop
					&& dragEnabled) {
				dragging = true;
				startDrag(secondaryPosition, deltaX, deltaY);
			} else if (Math.abs(y2 - y1) > touchSlop) {
				// Vertical movement on the secondary handle drops the press, so later scrolls in
				// this gesture return early.
				pressed = false;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent
	 * )
	 */
	@Override
	public void onShowPress(MotionEvent e) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		// A tap on the handle in mode 0 removes the row at once, with zero velocity.
		if (dragEnabled  && handleMode == 0) {
			if(handlePosition != AdapterView.INVALID_POSITION){
				int position = handlePosition - listView.getHeaderViewsCount();
				listView.useRemoveVelocity = false;
				listView.removeItem(position, 0.0F);
			}
		}
		return true;
	}

	/**
	 * Handle a touch event when this listener is installed onto a
	 * view. Feeds the event to the gesture detectors, removes the dragged
	 * item when it was swiped past half the view width and resets the
	 * drag state when the gesture ends.
	 *
	 * @param v The view receiving the touch event. Here, this should be the
	 *          main ListView.
	 * @param ev The motion event.
	 * @return Always false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// While touch is disabled or blocked, neither detector sees the event, so no gesture
		// callbacks run.
		if (!listView.touchEnabled || listView.touchBlocked) {
			return false;
		}
		gestureDetector.onTouchEvent(ev);
		// The second detector has long press turned off. It sees events only during a started drag
		// in handle mode 1.
		if (dragEnabled && dragStarted && handleMode == 1) {
			longPressDetector.onTouchEvent(ev);
		}

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Recorded after the detectors have seen the event. onLongPress reads these values
			// later, after its timeout.
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			return false;
		case MotionEvent.ACTION_UP:
			if (dragEnabled && dragging) {
				// Removal needs more than half the width. For example, a 1080 px list needs
				// |dragOffsetX| > 540.
				if( Math.abs( dragOffsetX ) > listView.getWidth() / 2 )
					listView.finishDrag( 0.0f );
			}
			// fall
		case MotionEvent.ACTION_CANCEL:
			// Reached on both up and cancel. The flags are cleared so the next gesture can start a
			// drag.
			dragging = false;
			dragStarted = false;
		default:
			return false;
		}
	}

	/**
	 * findPosition
	 *
	 * Get the adapter position that corresponds to the list item that contains
	 * the motion event.
	 *
	 * @param ev : the motion event
	 *
	 * @return int * the adapter position or AdapterView.INVALID_POSITION if not
	 *         over an item's drag handle
	 */
	public int findPosition(MotionEvent ev) {
		return findDragHandlePosition(ev);
	}

	@Override
	public void onDragMove(View view, Point p, Point l) {
		if (dragEnabled && dragging) {
			// Only the x offset is kept, and only during a swipe.
			dragOffsetX = p.x;
		}
	}

	public final int findDragHandlePosition(MotionEvent ev) {
		return findPositionAt(ev, dragHandlerId);
	}

	/** A fling ends a swipe: the next gesture starts afresh. */
	static void resetDrag(ListDragHandler handler) {
		handler.dragging = false;
	}
}
