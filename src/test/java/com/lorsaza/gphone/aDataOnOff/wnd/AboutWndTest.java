package com.lorsaza.gphone.aDataOnOff.wnd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutWndTest {
    private static String pageOf(int sp) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AboutWnd.class).putExtra("sp", sp);
        AboutWnd wnd = Robolectric.buildActivity(AboutWnd.class, it).setup().get();
        return shadowOf((WebView) wnd.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void pagesComeFromAssets() {
        assertEquals("file:///android_asset/en/quick_help.htm", pageOf(4));
        assertEquals("file:///android_asset/en/free_pro.htm", pageOf(5));
        assertEquals("file:///android_asset/whats_new.htm", pageOf(1));
    }
}
