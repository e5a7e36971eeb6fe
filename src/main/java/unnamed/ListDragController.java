/*
 * Supplies drag callbacks for SelectionFragment's list. It maps a touch to an adapter row and
 * builds a tinted copy of that row as the floating view. While the view moves, it is stretched and
 * kept on one side of the row at position count.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

final class ListDragController extends ListDragHandler {
    private int itemHeight = -1;
    private int lastPosition;
    private int highlightColor;
    final SelectionFragment owner;

    public ListDragController(SelectionFragment selectionFragment, Context context) {
        super(selectionFragment.listView);
        owner = selectionFragment;
        dragEnabled = false;
        // The mask keeps the accent colour's RGB bits, and the OR replaces its alpha byte with the
        // constant's high byte.
        highlightColor = (ThemeColors.getAccentColor(context) & 16777215) | -1073741824;
    }

    @Override
    public final int findPosition(MotionEvent motionEvent) {
        int findDragHandlePosition = super.findDragHandlePosition(motionEvent);
        // Hits at or past the adapter count map to -1.
        return findDragHandlePosition >= owner.adapter.getCount() ? -1 : findDragHandlePosition;
    }

    @Override
    public final View createSnapshot(int position) {
        // lastPosition records the dragged row for the clamp in onDragMove.
        lastPosition = position;
        View view = owner.adapter.getView(position, null, owner.listView);
        view.setBackgroundColor(highlightColor);
        return view;
    }

    @Override
    public final void recycle(View view) {
    }

    @Override
    public final void onDragMove(View view, Point point, Point point2) {
        int height;
        ListView listView = owner.listView;
        int count = owner.adapter.getCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int dividerHeight = listView.getDividerHeight();
        if (itemHeight == -1) {
            itemHeight = view.getHeight();
        }
        // This is the child for adapter position count, the row just after the last adapter item;
        // when it is off screen, the clamp below is skipped.
        View childAt = listView.getChildAt(count - firstVisiblePosition);
        if (point2.x > listView.getWidth() / 2) {
            float width = (float) (point2.x - (listView.getWidth() / 2));
            int width2 = listView.getWidth() / 5;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Past the middle, the height grows with the distance and never drops below
            // itemHeight. With width 500 and x 400, (400-250)/100 = 1.5, giving 1.5 × itemHeight;
            // at x 300 the ratio 0.5 leaves itemHeight.
            layoutParams.height = Math.max(itemHeight, (int) (((float) itemHeight) * (width / ((float) width2))));
            view.setLayoutParams(layoutParams);
        }
        if (childAt != null) {
            // A row dragged from past that boundary cannot float above its bottom edge plus the
            // divider; otherwise the floating view is kept wholly above its top minus the divider.
            if (lastPosition > count) {
                height = childAt.getBottom() + dividerHeight;
                if (point.y < height) {
                    point.y = height;
                }
            } else {
                height = (childAt.getTop() - dividerHeight) - view.getHeight();
                if (point.y > height) {
                    point.y = height;
                }
            }
        }
    }
}
