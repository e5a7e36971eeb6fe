/*
 * Keeps page-load callbacks and link routing for a WebView tied to an activity that is held only
 * weakly. When a page starts loading, the activity (if it implements WebViewCallback) and each
 * handler registered on the view get onDetach. When the page finishes, they get onAttach with the
 * view. Web, mail and market links are sent out as VIEW intents, and any other URL is loaded in
 * the same view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsaza.gphone.base.widget.blNoLeakWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Held weakly so this client does not keep a finished activity alive; every use checks get()
     * for null first.
     */
    protected WeakReference<Activity> activityRef;

    public ActivityWebViewClient(Activity act) {
        activityRef = new WeakReference<Activity>(act);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Activity activity = activityRef.get();
        if (activity != null && activity instanceof WebViewCallback) {
            ((WebViewCallback) activity).onAttach(view);
        }
        // The view must be a blNoLeakWebView or this cast throws; registered handlers are notified
        // after the activity callback.
        ArrayList<WebViewCallback> callbacks = blNoLeakWebView.getActiveHandlers((blNoLeakWebView) view);
        for (WebViewCallback callback : callbacks) {
            callback.onAttach(view);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Activity activity = activityRef.get();
        if (activity != null && activity instanceof WebViewCallback) {
            ((WebViewCallback) activity).onDetach();
        }
        ArrayList<WebViewCallback> callbacks = blNoLeakWebView.getActiveHandlers((blNoLeakWebView) view);
        for (WebViewCallback callback : callbacks) {
            callback.onDetach();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // external links are handed to other apps
            if (url.startsWith("http:") || url.startsWith("mailto:") || url.startsWith("https:")
                    || url.startsWith("market:")) {
                // If the activity is gone the link is dropped but still reported as handled, so
                // the view does not load it either.
                Activity activity = activityRef.get();
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
        }

        // Reached for any other scheme, and also when building or starting the intent throws, so a
        // failed external launch falls back to loading the URL inside this view.
        view.loadUrl(url);
        return true;
    }
}
