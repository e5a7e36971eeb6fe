/*
 * Behaves like the standard linear layout manager, except that vertical scrolling and child layout
 * catch IndexOutOfBoundsException and NullPointerException from the superclass. Those errors go to
 * the application's crash handler instead of propagating. Both overrides are final, so subclasses
 * cannot remove this guard.
 */
package com.lorsaza.gphone.base.gab.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.BaseApplication;

public class blLinearLayoutManager extends LinearLayoutManager {

    public blLinearLayoutManager(Context context) {
        super(context);
    }

    public blLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public blLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Reports index/null errors thrown by the support library while scrolling instead of crashing.
    @Override
    public final int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(delta, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // If no application instance exists, the caught error is dropped without being
            // reported.
            final BaseApplication app = BaseApplication.getInstance();
            if (null != app) {
                app.handleCrash(Thread.currentThread(), e);
            }
        } catch (NullPointerException e) {
            final BaseApplication app = BaseApplication.getInstance();
            if (null != app) {
                app.handleCrash(Thread.currentThread(), e);
            }
        }
        // Reached only after a caught exception; the RecyclerView is told that no distance was
        // scrolled.
        return 0;
    }

    // Reports index/null errors thrown by the support library during layout instead of crashing.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception here ends the layout pass with nothing further done by this method.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            final BaseApplication app = BaseApplication.getInstance();
            if (null != app) {
                app.handleCrash(Thread.currentThread(), e);
            }
        } catch (NullPointerException e) {
            final BaseApplication app = BaseApplication.getInstance();
            if (null != app) {
                app.handleCrash(Thread.currentThread(), e);
            }
        } 
    }

}
