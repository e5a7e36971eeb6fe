/*
 * Captures the HTML of a page shown in a blNoLeakWebView and offers it for translation or sharing.
 * The constructor registers a JavaScript bridge and adds this helper to the view's handlers.
 * onAttach then runs script that posts the page HTML to the bridge, which stores it.
 * buildTranslateUri and sendEmail sanitize the stored HTML and give null or false until it
 * arrives; onDetach clears it. Reads and writes of the HTML lock on the bridge class.
 */
package com.lorsaza.gphone.base.wnd;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.base.widget.blNoLeakWebView;

import java.net.URLEncoder;
import java.util.Locale;

import unnamed.HtmlSanitizer;
import unnamed.JsCallbackBase;
import unnamed.LocaleManager;
import unnamed.WebViewCallback;

public final class blAboutWndHelper implements WebViewCallback {
    private blAboutWndHelper.MyJavaScriptCallback jsCallback;
    private String content;

    @SuppressLint({
            "AddJavascriptInterface",
            "SetJavaScriptEnabled"
    })
    public blAboutWndHelper(blNoLeakWebView webView, String html) {
        content = html;
        jsCallback = new MyJavaScriptCallback();
        // This name must match window.JSblAboutWndCallback in the script run by onAttach.
        webView.addJavascriptInterface(jsCallback, "JSblAboutWndCallback");
        try {
            final WebSettings webSettings = webView.getSettings();
            // JavaScript must be enabled for the onAttach script and the bridge call to run.
            if (!webSettings.getJavaScriptEnabled()) {
                webSettings.setJavaScriptEnabled(true);
            }
        } catch (final Exception e) {
        }
        webView.activeHandlers.add(this);
    }

    public final Uri buildTranslateUri(Context context) {
        Uri ret = null;

        if (jsCallback != null && jsCallback.htmlContent != null) {
            // Locks on the same class object as GetContent, which WebView calls on its own thread,
            // so the stored HTML is read consistently.
            synchronized (blAboutWndHelper.MyJavaScriptCallback.class) {
                final Locale loc = LocaleManager
                        .getLocaleFromConfig(context.getResources().getConfiguration());
                String locLang = loc.getLanguage().toLowerCase(Locale.ENGLISH);
                // Chinese gets a region: CN is kept, any other country becomes TW
                if (locLang.equals("zh")) {
                    final String country = loc.getCountry().toUpperCase(Locale.ENGLISH);
                    // A Chinese locale with no country stays plain "zh". For example, zh-HK
                    // becomes "zh-TW", and en-US becomes "en".
                    if (!TextUtils.isEmpty(country)) {
                        locLang = locLang + "-" + ((!country.equals("CN"))
                                ? "TW"
                                : country);
                    }
                }
                final String contentClean = HtmlSanitizer.sanitize(jsCallback.htmlContent);
                try {
                    // The language is the translation target, and the URL-encoded content follows
                    // it after the hash. Any exception leaves the result null.
                    final String targetUri = String.format("http://translate.google.com"
                            + "/#auto/%s/%s", locLang, URLEncoder.encode(contentClean, "UTF-8"));
                    ret = Uri.parse(targetUri);
                } catch (final Exception e) {
                }
            }
        }

        return ret;
    }

    @Override
    public final void onAttach(WebView webView) {
        // Only a blNoLeakWebView runs the script; any other view leaves the content unset.
        if (webView instanceof blNoLeakWebView) {
            ((blNoLeakWebView) webView).evaluateScript("javascript:window.JSblAboutWndCallback" +
                    ".GetContent('<html>'+document.getElementsByTagName('html')[0].innerHTML" +
                    "+'</html>');");
        }
    }

    public final boolean sendEmail(Context context) {
        boolean ret = false;

        if (jsCallback != null && jsCallback.htmlContent != null) {
            synchronized (MyJavaScriptCallback.class) {
                final String content = HtmlSanitizer.sanitize(jsCallback.htmlContent);
                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    // Shares the sanitized HTML as plain text through a chooser titled with the
                    // email menu string.
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("text/plain");
                    // If no activity can handle the intent, a dialog is shown instead and false is
                    // returned.
                    context.startActivity(Intent.createChooser(intent,
                            context.getString(R.string.bl_menu_email)));
                    ret = true;
                } catch (final ActivityNotFoundException e) {
                    (new AlertDialog.Builder(context)).setMessage(R.string.bl_no_email_app)
                            .setPositiveButton(R.string.bl_close, null).show();
                }
            }
        }

        return ret;
    }

    @Override
    public final void onDetach() {
        if (jsCallback != null) {
            // After this, buildTranslateUri and sendEmail give null or false until the page is
            // captured again.
            jsCallback.htmlContent = null;
        }
    }

    static class MyJavaScriptCallback extends JsCallbackBase {
        String htmlContent;

        @JavascriptInterface
        public void GetContent(final String content) {
            synchronized (blAboutWndHelper.MyJavaScriptCallback.class) {
                htmlContent = content;
            }
        }
    }
}
