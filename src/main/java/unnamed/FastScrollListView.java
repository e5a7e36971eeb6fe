/*
 * A ListView that treats a touch down specially while fast scroll is on. It routes the event to
 * ListView's own handlers with FastScrollAccessor's track value taken out, puts that value back,
 * and returns the result; every other event takes the normal path. interceptTouch and consumeTouch
 * reach the superclass handlers directly, so the accessor can call them without re-entering this
 * class's overrides.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public final class FastScrollListView extends ListView implements TouchInterceptor {

    private FastScrollAccessor helper = new FastScrollAccessor(this);

    public FastScrollListView(Context context) {
        super(context);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        FastScrollAccessor accessor = helper;
        Object scroller;
        Object state;
        boolean shouldIntercept;
        // on a touch down with fast scroll on, let the list take the event, then put the scroller state back
        if (accessor.listView.isFastScrollEnabled() && FastScrollAccessor.fastScrollerField != null && event != null
                && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (scroller = accessor.getFastScroller()) != null
                && (state = accessor.clearTrackValue(scroller)) != null) {
            // Reached only with the reflected fastScrollerField, a non-null scroller and a
            // non-null value from clearTrackValue; if any of these is missing, the default handler
            // runs instead. The result is kept in the accessor's alwaysShow field.
            accessor.alwaysShow = ((TouchInterceptor) accessor.listView).interceptTouch(event);
            // The saved value is restored right after the superclass call, so the scroller keeps
            // its state.
            accessor.setTrackValue(scroller, state);
            shouldIntercept = true;
        } else {
            shouldIntercept = false;
        }
        // The helper is the same object as accessor, so this returns the stored intercept result.
        return shouldIntercept ? helper.alwaysShow : super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        FastScrollAccessor accessor = helper;
        Object scroller;
        Object state;
        boolean shouldConsume;
        // Same conditions as for interception; the touch result goes into the accessor's
        // fastScrollEnabled field.
        if (accessor.listView.isFastScrollEnabled() && FastScrollAccessor.fastScrollerField != null && event != null
                && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (scroller = accessor.getFastScroller()) != null
                && (state = accessor.clearTrackValue(scroller)) != null) {
            accessor.fastScrollEnabled = ((TouchInterceptor) accessor.listView).consumeTouch(event);
            accessor.setTrackValue(scroller, state);
            shouldConsume = true;
        } else {
            shouldConsume = false;
        }
        if (shouldConsume) {
            return helper.fastScrollEnabled;
        } else {
            boolean ret = false;
            try {
                // Exceptions from ListView's touch handling are discarded, and the event is
                // reported as not consumed.
                ret = super.onTouchEvent(event);
            } catch (Exception ex) {
            }
            return ret;
        }
    }

    @Override
    public final boolean interceptTouch(MotionEvent ev) {
        // Calls ListView's handler and skips this class's override, so there is no recursion.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean consumeTouch(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.onTouchEvent(ev);
        } catch (Exception ex) {
        }
        return ret;
    }
}
