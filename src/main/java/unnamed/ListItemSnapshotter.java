/*
 * Supplies drag snapshots for a ListView. createSnapshot copies the visible row's drawing cache
 * into a bitmap and shows it in a reused ImageView sized like the row. recycle clears that view
 * and frees the bitmap, and drag movement is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Create drag item snapshot from ListView item.
 */
public class ListItemSnapshotter implements ViewSnapshotProvider {
    private int backgroundColor = Color.BLACK;
    private ListView listView;
    private Bitmap snapshotBitmap;
    private ImageView snapshotView;

    public ListItemSnapshotter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View createSnapshot(int position) {
        // Maps the adapter position to a child index by adding the headers and subtracting the
        // first visible position: position 5 with one header and first visible 3 gives child 3.
        View listItemView = listView.getChildAt(listView.getHeaderViewsCount()
                + position - listView.getFirstVisiblePosition());
        // A row that is not visible has no child view, so no snapshot is made.
        if (null == listItemView) {
            return null;
        }

        // Pressed state is cleared so the highlight is not captured, and the cache is copied
        // before it is disabled, since disabling it discards the cached bitmap.
        listItemView.setPressed(false);
        listItemView.setDrawingCacheEnabled(true);
        snapshotBitmap = Bitmap.createBitmap(listItemView.getDrawingCache());
        listItemView.setDrawingCacheEnabled(false);

        // The ImageView is created once and reused for each snapshot, with only its bitmap
        // replaced.
        if (null == snapshotView) {
            snapshotView = new ImageView(listView.getContext());
        }
        snapshotView.setBackgroundColor(backgroundColor);
        snapshotView.setPadding(0, 0, 0, 0);
        snapshotView.setImageBitmap(snapshotBitmap);
        snapshotView.setLayoutParams(new ViewGroup.LayoutParams(
                listItemView.getWidth(), listItemView.getHeight()));
        return snapshotView;
    }

    @Override
    public void onDragMove(View draggingView, Point from, Point to) {
    }

    @Override
    public void recycle(View input) {
        ((ImageView)input).setImageDrawable(null);
        // recycle must follow a createSnapshot, since snapshotBitmap is null after this runs.
        snapshotBitmap.recycle();
        snapshotBitmap = null;
    }
}
