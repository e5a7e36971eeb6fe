package unnamed;

import android.graphics.Point;
import android.view.View;

/**
 * createSnapshot may return null when the item has no view, and the view it returns is what
 * recycle should receive.
 */
public interface ViewSnapshotProvider {
    /**
     * Creates a view snapshot of item at position.
     * @param position Position of the item.
     * @return New view of snapshot.
     */
    View createSnapshot(int position);

    /**
     * Called when user moves an item.
     * @param snapshotView Return value of {@link #createSnapshot createSnapshot()}.
     * @param originRelativeToParent Drag from this position, relative to parent.
     * @param currentRelativeToParent Drag to this position, relative to parent.
     */
    void onDragMove(View snapshotView, Point originRelativeToParent, Point currentRelativeToParent);

    /**
     * Release the snapshot view.
     */
    void recycle(View view);
}
