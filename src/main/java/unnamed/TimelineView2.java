/*
 * Base drawer for a time series held in parallel lists of times and positions, where only the
 * first count entries are used and times are assumed ascending. updateTimes reports the first and
 * last time. findIndex and setRange scan these lists to locate entries. init must run first
 * because it creates the lists and resets startIndex and endIndex. Most drawing hooks are left
 * empty for subclasses.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

abstract class TimelineView2 extends AbstractDrawer {
    @Override
    public boolean updateTimes(long [] timeRange) {
    	boolean hasData = true;
	    // With no entries, both ends collapse to the current time and false is returned.
	    if (count <= 0) {
            timeRange[0] = timeRange[1] = System.currentTimeMillis();
            hasData = false;
	    } else {
	    	timeRange[0] = times.get(0);
	    	timeRange[1] = times.get(count - 1);
	    }
	    
	    return hasData;
    }

    protected final int findIndex(long time) {
        int idx;
        if (count == 0){
            idx = -1;
        }else{
            long [] timeRanges = new long[2];
            updateTimes(timeRanges);
            // The midpoint of the first and last times picks which end to scan from.
            long middle = (timeRanges[0] + timeRanges[1]) / 2;
            // Stops on an exact match, or steps back one after passing time, giving -1 if time
            // precedes every entry; e.g. times 10,20,30 and time 15 returns 0.
            if (time < middle){ //linear search
                for(idx = 0; idx < count; ++idx){
                    final long curTime = times.get(idx);
                    if (curTime == time){
                        break;
                    }
                    if (curTime > time){
                        --idx;
                        break;
                    }
                }
            }else{
                // Returns the last entry at or before time; e.g. times 10,20,30 and time 25 stops
                // at index 1.
                for(idx = count - 1; idx >= 0; --idx){
                    if (times.get(idx) <= time){
                        break;
                    }
                }
            }
        }
        return idx;
    }

    @Override
    public void setRange(long from, long to) {
        // With no entries, the previous indices are left unchanged.
        if (count != 0) {
            int i;
            // startIndex is the last entry at or before from, clamped to 0 when from precedes
            // every entry.
            for (i = count - 1; i >= 0; --i){
                if (times.get(i) <= from){
                    break;
                }
            }
            startIndex = (i < 0) ? 0 : i;

            // endIndex is the first entry at or after to, clamped to count-1; e.g. times 10,20,30
            // and range 15..25 give start 0, end 2.
            for (i = startIndex; i < count; ++i){
                if (times.get(i) >= to){
                    break;
                }
            }
            endIndex = (i == count) ? count - 1 : i;
        }
    }
    
    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public boolean isEmpty() {
    	return true;
    }

    protected final void init(Context context, int capacity) {
    	this.context = context.getApplicationContext();
    	resources = this.context.getResources();
    	times = new ArrayList<Long>(capacity);
    	positions = new ArrayList<Integer>(capacity);
    	bounds = new Rect();
    	startIndex = endIndex = 0;
    }
    
    protected Rect bounds;
    protected Context context;
    protected Resources resources;
    protected ArrayList<Long> times;
    protected ArrayList<Integer> positions;
    protected int count, startIndex, endIndex;
    
    @Override
    public long getPositionAt(long time) {
    	// Identity mapping: the time is returned as the position.
    	return time;
    }
    
	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void drawBox(Canvas canvas, float left, float top, float right, float bottom) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void setBounds(Rect r) {
	}

	@Override
	public void setSize(int width, int height) {
	}

	@Override
	public void formatTime(long time, StringBuilder out) {
	}
}
