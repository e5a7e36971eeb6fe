/*
 * Shows bundled HTML help pages in a WebView inside a toolbar screen. onCreate picks a page from
 * the integer extra "sp" and the device language, then loads it from the app's assets. The WebView
 * and its container are kept in fields so the back key can walk web history and onDestroy can tear
 * the view down. The options menu passes email and translate actions to a helper built around the
 * same WebView. The dark-theme flag read at creation decides whether onAttach injects a dark
 * stylesheet.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.base.widget.blNoLeakWebView;
import com.lorsaza.gphone.base.wnd.blAboutWndHelper;

import unnamed.AppContext;
import unnamed.AlertDialogFragment;
import unnamed.GoogleAnalyticsTracker;
import unnamed.LicenseActivity;
import unnamed.RateUsBanner;
import unnamed.SingleChoiceDialog;
import unnamed.ThemeResolver;
import unnamed.AppPrefs;
import unnamed.BaseTitleFragment;
import unnamed.Task;
import unnamed.WebViewCallback;

public final class AboutWnd extends BaseTitleFragment implements WebViewCallback, Task {
	private ViewGroup webContainer;
	private blNoLeakWebView webView;
	private blAboutWndHelper helper;
	private int startPage;
	private boolean darkTheme;
	
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean handled = false;
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				handled = true;
			}
			if (handled) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public final void onCreate(final android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflating the layout throws, the activity finishes at once, because every later step
		// depends on views from this layout.
		try {
			setContentView(R.layout.about_wnd);
		} catch (Throwable t) {
			finish();
			return;
		}
		setToolbarResId(R.id.toolbar_top);
		if (AppPrefs.getInstance().licensed) {
			LicenseActivity.startMainReceiver(this);
		}
		darkTheme = ThemeResolver.isDarkTheme(this);

		final Bundle extras;
		final Intent intent = getIntent();
		if (intent == null) {
			extras = null;
		} else {
			extras = intent.getExtras();
		}
		// A missing intent or missing extras gives 0, which falls through to about.htm below.
		startPage = extras == null ? 0 : extras.getInt("sp", 0);
		
		webContainer = (ViewGroup) findViewCompat(R.id.web_view_container);
		webView = (blNoLeakWebView) findViewCompat(R.id.web_view);
		webView.setBackgroundColor(Color.TRANSPARENT);
		try {
			webView.getSettings().setJavaScriptEnabled(true);
		} catch (Throwable t) {
		}
		// Only the lowercased language part of the configured locale is used, so a pt_BR locale
		// matches "pt". A language not in this list loads the English folder.
		final String localeString = SingleChoiceDialog.getLocaleFromConfig(
				getResources().getConfiguration()).getLanguage().toLowerCase();
		String base = null;
		if (localeString.equals("ar") || localeString.equals("cs")
				|| localeString.equals("de") || localeString.equals("es")
				|| localeString.equals("fr") || localeString.equals("hr")
				|| localeString.equals("hu") || localeString.equals("in")
				|| localeString.equals("it") || localeString.equals("ja")
				|| localeString.equals("ko") || localeString.equals("nl")
				|| localeString.equals("pl") || localeString.equals("pt")
				|| localeString.equals("ro") || localeString.equals("ru")
				|| localeString.equals("sk") || localeString.equals("sl")
				|| localeString.equals("sv") || localeString.equals("th")
				|| localeString.equals("tr") || localeString.equals("vi")
				|| localeString.equals("zh")) {
			base = "file:///android_asset/" + localeString + "/";
		} else {
			base = "file:///android_asset/" + "en/";
		}
		String startUrl = null;
		// Page 1 is the what's-new page. It is marked seen, and the rate banner is shown over the
		// content view with this activity passed as its Task. The page loads from the asset root
		// rather than a language folder. Values 2 to 5 pick localized pages; any other value, such
		// as 0 or 7, shows about.htm.
		if (startPage == 1) {
			PrefWnd.markWhatsNewSeen(this);
			RateUsBanner.show(this,
					(ViewGroup) findViewCompat(android.R.id.content),
					PrefWnd.getWhatsNewVersion(this), PrefWnd.getWhatsNewData(this),
					AppContext.getInstance().getAppName(),
					GoogleAnalyticsTracker.getTracker(), this);
			startUrl = "file:///android_asset/whats_new.htm";
		} else if (startPage == 2) {
			startUrl = base + "desc.htm";
		} else if (startPage == 3) {
			startUrl = base + "desc_widget.htm";
		} else if (startPage == 4) {
			startUrl = base + "quick_help.htm";
		} else if (startPage == 5) {
			startUrl = base + "free_pro.htm";
		} else {
			startUrl = base + "about.htm";
		}

		helper = new blAboutWndHelper(webView, "file:///android_asset/");
		webView.loadUrl(startUrl);
		// The custom title is set for every page except what's-new.
		if (startPage != 1) {
			setCustomTitle("/Ad/About");
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		final MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.about_wnd, menu);
		return true;
	}

	@Override
	protected final void onDestroy() {
		try {
			if (webContainer != null) {
				webContainer.removeAllViews();
			}
			if (webView != null) {
				webView.setWebViewClient(null);
				webView.clearView();
				webView.freeMemory();
				webView.destroy();
			}
		} catch (Throwable t) {
		}
		webContainer = null;
		webView = null;
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;
		// While the activity is not resumed, clicks are reported as handled but do nothing.
		if (resumed) {
			switch (item.getItemId()) {
			case R.id.menu_email:
				if (helper != null) {
					helper.sendEmail(this);
				}
				break;
			case R.id.menu_translate:
				if (helper != null) {
					// A null URI does nothing. If no app can handle the ACTION_VIEW intent, an
					// alert with bl_no_app_found is shown instead of letting the exception escape.
					Uri uri = helper.buildTranslateUri(this);
					if (uri != null) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						} catch (Exception e) {
							AlertDialogFragment.showForActivity(this, null,
									getString(R.string.bl_no_app_found));
						}
					}
				}
				break;
			default:
				handled = super.onOptionsItemSelected(item);
			} // switch (item.getItemId())
		}
		return handled;
	}
	
	/**
	 * Task callback (the rate banner's "Rate"): opens the app's page in the store and closes this one.
	 */
	@Override
	public final void execute() {
		StatusWnd.start(this);
		finish();
	}
	
	@Override
	public final void onAttach(WebView webView) {
		// When dark theme is on, a script appends a link to main_dark.css to the page head. This
		// relies on JavaScript being enabled in onCreate. The script runs on the field webView,
		// not on the parameter.
		if (darkTheme) {
			this.webView.evaluateScript("javascript:var ss=document.createElement('link');"
					+ "ss.type='text/css';"
					+ "ss.rel='stylesheet';"
					+ "ss.href='file:///android_asset/main_dark.css';"
					+ "document.getElementsByTagName('head')[0].appendChild(ss);");
		}
	}
	
	@Override
	public final void onDetach() {
	}
	
	@Override
	public final String getTrackingName() {
		return "/About";
	}
}
