/*
 * Checks the about window, which loads a help page chosen by its integer "sp" extra into a
 * WebView. One test checks which asset page each value loads. Another checks that the translate
 * menu forwards the page text handed back through the JavaScript bridge. A third checks that the
 * what's-new page asks for a rating only once the stored run count is high enough. Each test
 * builds a fresh activity and reads its results from Robolectric shadows, not from a real browser.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutWndTest {
    /**
     * Builds the window for one "sp" value and returns the URL the WebView was last told to load,
     * so tests can compare asset paths directly.
     */
    private static String pageOf(int sp) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AboutWnd.class).putExtra("sp", sp);
        AboutWnd wnd = Robolectric.buildActivity(AboutWnd.class, it).setup().get();
        return shadowOf((WebView) wnd.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void pagesComeFromAssets() {
        assertEquals("file:///android_asset/en/quick_help.htm", pageOf(4));
        assertEquals("file:///android_asset/en/free_pro.htm", pageOf(5));
        // Value 1 loads a page at the asset root, outside the language folder used by values 4 and
        // 5.
        assertEquals("file:///android_asset/whats_new.htm", pageOf(1));
    }

    @Test
    public void translateMenuSendsTheShownPageToTheTranslator() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AboutWnd.class).putExtra("sp", 4);
        AboutWnd wnd = Robolectric.buildActivity(AboutWnd.class, it).setup().get();
        // The bridge is looked up by the name the page script calls, and its method is then
        // invoked through reflection.
        Object bridge = shadowOf((WebView) wnd.findViewById(R.id.web_view)).getJavascriptInterface("JSblAboutWndCallback");
        // what the page's script hands back once loaded
        java.lang.reflect.Method content = bridge.getClass().getMethod("GetContent", String.class);
        // setAccessible lets reflection call the method even if the bridge class is not public to
        // this package.
        content.setAccessible(true);
        content.invoke(bridge, "<html><body>Quick help</body></html>");
        shadowOf(wnd).clickMenuItem(R.id.menu_translate);
        Uri uri = shadowOf(wnd).getNextStartedActivity().getData();
        assertEquals("translate.google.com", uri.getHost());
        // The page text reaches the query form-encoded, so its space turns into a plus.
        assertTrue(uri.toString().contains("Quick+help"));
    }
    @Test
    public void whatsNewAsksForARatingOnlyAfterEnoughRuns() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the window built next already sees the count.
        prefs.edit().putInt("run_count", 9).commit();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AboutWnd.class).putExtra("sp", 1);
        // With 9 runs the rating views are absent, so the lookup returns null.
        assertEquals(null, Robolectric.buildActivity(AboutWnd.class, it).setup().get().findViewById(R.id.bab_rate_yes));
        prefs.edit().putInt("run_count", 30).commit();
        AboutWnd wnd = Robolectric.buildActivity(AboutWnd.class, it).setup().get();
        assertEquals("Do you like aDataOnOff Pro? Rate it!",
                ((android.widget.TextView) wnd.findViewById(R.id.bab_rate_title)).getText().toString());
        wnd.findViewById(R.id.bab_rate_yes).performClick();
        // Agreeing stores rate_us as true, and the window then finishes.
        assertTrue(prefs.getBoolean("rate_us", false));
        assertTrue(wnd.isFinishing());
        Intent store = shadowOf(wnd).getNextStartedActivity(); // the store page, not the status screen
        assertEquals("market://details?id=" + wnd.getPackageName(), store.getDataString());
        // The store intent has no component, so the system resolves it from its URI and it is not
        // aimed at one of the app's own activities.
        assertEquals(null, store.getComponent());
    }
}
