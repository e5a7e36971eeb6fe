/*
 * Callbacks telling a listener when a WebView is attached or detached.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewCallback
{
	void onAttach(WebView view);
	void onDetach();
}
