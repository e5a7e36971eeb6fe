/*
 * Shows popup views one at a time through this Handler's own message queue, using three message
 * kinds. SHOW attaches an entry's view to its container or activity content, announces its text to
 * accessibility, and then schedules HIDE after the configured delay unless that delay is -1. HIDE
 * detaches the view, polls and clears the head of pendingQueue, and schedules POLL. POLL drops
 * head entries without an activity, shows the head if it is not added yet, or checks again after
 * its delay. One shared instance is created lazily under the class lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ViewPopupQueue extends Handler {
    private static final int MSG_SHOW = -1040157475;
    private static final int MSG_HIDE = -1040155167;
    private static final int MSG_POLL = 794631;
    private static ViewPopupQueue instance;
    /**
     * Holds the entries waiting to be shown; HIDE removes the head each time a popup is detached.
     */
    public Queue<ToastEntry> pendingQueue = new LinkedBlockingQueue<>();

    private ViewPopupQueue() {
	super();
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    public static ViewPopupQueue getInstance() {
	synchronized (ViewPopupQueue.class) {
	    if (null == instance) {
		instance = new ViewPopupQueue();
	    }
	    return instance;
	}
    }

    private void scheduleMessage(ToastEntry holder, int what, long delay) {
	Message msg = obtainMessage(what);
	msg.obj = holder;
	sendMessageDelayed(msg, delay);
    }

    @Override
    public final void handleMessage(Message msg) {
	ToastEntry entry = (ToastEntry) msg.obj;
	switch (msg.what) {
	    case MSG_SHOW: {
		// An entry already added is not shown a second time.
		if (entry.isAdded()) {
		    return;
		}
		View view = entry.getView();
		// A view that already has a parent is not attached again, but it is still announced and
		// given a hide timer.
		if (view.getParent() == null) {
		    ViewGroup.LayoutParams params = view.getLayoutParams();
		    if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT);
		    }
		    // In a FrameLayout the view is appended and drawn on top; other containers get it at
		    // index 0, before the existing children.
		    if (entry.container != null) {
			if (entry.container instanceof FrameLayout) {
			    entry.container.addView(view, params);
			} else {
			    entry.container.addView(view, 0, params);
			}
		    } else {
			Activity activity = entry.activity;
			// With no container and no live activity the popup is dropped, and no HIDE is
			// scheduled.
			if ((activity == null) || activity.isFinishing()) {
			    return;
			}
			// For an AppCompatActivity this asks the delegate for a support action bar. For any
			// other activity it checks whether the window has the action bar overlay feature.
			boolean hasActionBar = activity instanceof AppCompatActivity
				? activity instanceof AppCompatActivity
					? ((AppCompatActivity) activity).getDelegate().getSupportActionBar() != null
					: null != activity.getActionBar()
				: activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
			if (hasActionBar) {
			    // When an action bar is present and the params carry margins, the view is pushed
			    // down by twice the action bar height.
			    if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).topMargin = ActionBarHelper.getActionBarHeight(activity) * 2;
			    }
			}
			activity.addContentView(view, params);
		    }
		}
		// announce the popup text to accessibility services
		Context context = entry.activity;
		CharSequence text = entry.text;
		if (Build.VERSION.SDK_INT >= 4) {
		    AccessibilityManager accessibilityManager =
			    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		    if (accessibilityManager.isEnabled()) {
			// Below API 16 a focus event carries the text; from API 16 on an announcement event is
			// used.
			AccessibilityEvent event = AccessibilityEvent.obtain(Build.VERSION.SDK_INT < 16
				? AccessibilityEvent.TYPE_VIEW_FOCUSED
				: AccessibilityEvent.TYPE_ANNOUNCEMENT);
			event.getText().add(text);
			event.setClassName(ViewPopupQueue.class.getName());
			event.setPackageName(context.getPackageName());
			accessibilityManager.sendAccessibilityEvent(event);
		    }
		}
		// A delay of -1 keeps the popup shown because no HIDE is scheduled for it.
		if (-1 == entry.config.delay) {
		    return;
		}
		scheduleMessage(entry, MSG_HIDE, 0 + entry.config.delay);
	    }
		break;
	    case MSG_HIDE: {
		View view = entry.getView();
		ViewGroup container = (ViewGroup) view.getParent();
		if (container != null) {
		    // The head of the queue is polled whether or not it is this entry, and its activity,
		    // container and callback are cleared.
		    ToastEntry e2 = pendingQueue.poll();
		    container.removeView(view);
		    if (e2 != null) {
			// reduce leak possibility.
			e2.activity = null;
			e2.container = null;
			e2.callback = null;
		    }
		    // POLL is scheduled only when the view was actually attached.
		    scheduleMessage(entry, MSG_POLL, 0);
		}
		ViewPopup.Callback callback = entry.callback;
		if (callback != null) {
		}
	    }
		break;
	    case MSG_POLL: {
		if (!pendingQueue.isEmpty()) {
		    ToastEntry e2 = pendingQueue.peek();
		    // Entries without an activity are discarded, and polling moves on to the next one.
		    if (e2.activity == null) {
			pendingQueue.poll();
			scheduleMessage(e2, MSG_POLL, 0);
			return;
		    }
		    if (!e2.isAdded()) {
			Message msg2 = obtainMessage(MSG_SHOW);
			msg2.obj = e2;
			sendMessage(msg2);
			ViewPopup.Callback cb = e2.callback;
			if (cb != null) {
			}
		    } else {
			// A head entry that is still shown is checked again after its own delay.
			scheduleMessage(e2, MSG_POLL, e2.config.delay + 0 + 0);
		    }
		}
	    }
		break;
	    default:
		super.handleMessage(msg);
		break;
	}
    }
}
