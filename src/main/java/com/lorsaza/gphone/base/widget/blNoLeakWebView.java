package com.lorsaza.gphone.base.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;

import unnamed.ActivityWebViewClient;
import unnamed.DisplayUtils;
import unnamed.WebViewCallback;

/**
 * <p>
 * A WebView that clears its active handlers when it is detached from the window, 
 * to avoid leaking the Activity.
 */
public class blNoLeakWebView extends WebView {
    /**
     * This stays null in edit mode, because init returns before creating it.
     */
    public ArrayList<WebViewCallback> activeHandlers;

    public static ArrayList getActiveHandlers(blNoLeakWebView paramEnhancedWebView) {
		return paramEnhancedWebView.activeHandlers;
	}

    /**
     * Constructor. As always with a {@link WebView}, this should only be called in the Activity UI 
     * thread. The {@link Context} must be an Activity Context.
     * 
     * @param context An Activity {@link Context}.
     */
    public blNoLeakWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor. This should be called from the Activity UI thread. The {@link Context} must be 
     * an Activity Context.
     * 
     * @param context An Activity {@link Context}.
     * @param attrs An {@link AttributeSet}.
     */
    public blNoLeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor. This should be called from the Activity UI thread. The {@link Context} must be 
     * an Activity Context.
     * 
     * @param context An Activity {@link Context}.
     * @param attrs An {@link AttributeSet}.
     * @param defStyleAttr The default style attribute.
     */
    public blNoLeakWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Constructor. This should be called from the Activity UI thread. The {@link Context} must be 
     * an Activity Context; the WebView itself is created with its Application Context.
     * 
     * @param context An Activity {@link Context}.
     * @param attrs An {@link AttributeSet}.
     * @param defStyleAttr The default style attribute.
     * @param defStyleRes The default style resource.
     */
    @TargetApi(21)
	public blNoLeakWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The WebView itself gets the application context, while init still receives the Activity
        // context.
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    
    @SuppressLint("NewApi")
	private void init(Context context) {
        if (isInEditMode()) {
            DisplayUtils.loadMetrics(context);
            return;
        }

		this.activeHandlers = new ArrayList<WebViewCallback>();

		// The context must be an Activity, or this cast throws.
		setWebViewClient(new ActivityWebViewClient((Activity) context));
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // The handlers are cleared before the detach. Any exception from the WebView's own detach
        // is swallowed.
        if (this.activeHandlers != null) {
            this.activeHandlers.clear();
        }
        try {
        	super.onDetachedFromWindow();
        } catch (Throwable t) {
        }
    }
    
    /**
     * From KitKat on, evaluateJavascript is used, with loadUrl as the fallback if it throws. Older
     * versions always use loadUrl, so the script must be in a form loadUrl accepts.
     */
    public final void evaluateScript(String script) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				evaluateJavascript(script, null);
			} catch (Exception e) {
				loadUrl(script);
			}
		} else {
			loadUrl(script);
		}
    }
}
