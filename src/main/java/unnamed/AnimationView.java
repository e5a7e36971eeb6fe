package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place. A {@link ListDragHandler} set as its touch
 * listener starts the drag with a snapshot of the row from {@link #floatViewProvider}; the
 * snapshot follows the finger, and on release {@link #moveListener} hears where the row went.
 */
public class AnimationView extends ListView {
	public boolean dragEnabled = true;
	public ViewSnapshotProvider floatViewProvider;
	public ItemMoveListener moveListener;
	boolean useRemoveVelocity;
	boolean touchEnabled = true;
	boolean touchBlocked;

	private View floatView;
	private int srcPosition = AdapterView.INVALID_POSITION;
	private int floatTop;
	private int touchOffsetY;
	private final Point floatLoc = new Point();
	private final Point touchLoc = new Point();

	public AnimationView(Context context) {
		super(context);
	}

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts dragging the row at an adapter position; dy is the touch offset inside the row. */
	public boolean startDrag(int position, View view, int flags, int dx, int dy) {
		if (floatView != null || view == null) {
			return false;
		}
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		floatView = view;
		srcPosition = position;
		touchOffsetY = dy;
		final View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		floatTop = row == null ? 0 : row.getTop();
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (floatView == null) {
			return super.onTouchEvent(ev);
		}
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			floatLoc.set(0, y - touchOffsetY);
			touchLoc.set(x, y);
			floatViewProvider.onDragMove(floatView, floatLoc, touchLoc);
			floatTop = floatLoc.y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			drop(y);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	/** The row lands where the finger is; above or below the rows it goes first or last. */
	private void drop(int y) {
		final int from = srcPosition;
		int to = pointToPosition(getWidth() / 2, y);
		if (to == AdapterView.INVALID_POSITION) {
			to = y < 0 ? 0 : getCount() - 1;
		}
		to = Math.max(0, Math.min(to - getHeaderViewsCount(), getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1));
		stopDrag();
		if (moveListener != null) {
			moveListener.onItemMoved(from, to);
		}
	}

	private void stopDrag() {
		if (floatView != null && floatViewProvider != null) {
			floatViewProvider.recycle(floatView);
		}
		floatView = null;
		srcPosition = AdapterView.INVALID_POSITION;
		invalidate();
	}

	/** Swiped away: the drag ends with the row left in place (the list offers no removal). */
	public void finishDrag(float velocity) {
		removeItem(srcPosition, velocity);
	}

	/** Flung sideways while dragging: ends the drag as a swipe does. */
	public void fling(float velocityX) {
		finishDrag(velocityX);
	}

	public void removeItem(int position, float velocity) {
		stopDrag();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(0, floatTop);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
