/*
 * Checks, through AboutWnd, the setup done by the shared window base. The tests cover the light
 * theme by default, a support action bar after setup, the destroyed flag after the full lifecycle,
 * and the dark theme when the "app_theme" preference holds "1".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.AboutWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Test
	public void windowStartsWithItsThemeAndToolbar() {
		ActivityController<AboutWnd> c = Robolectric.buildActivity(AboutWnd.class).setup();
		AboutWnd wnd = c.get();
		assertEquals(R.style.Theme_MyWnd_Light, wnd.themeResId);
		assertNotNull(wnd.getSupportActionBar());
		c.pause().stop().destroy();
		assertTrue(wnd.IsDestroyed());
	}

	@Test
	public void darkThemeSettingGivesTheDarkTheme() {
		// Committed before the activity is built so the setting is already stored when the window
		// picks its theme during setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("app_theme", "1").commit();
		AboutWnd wnd = Robolectric.buildActivity(AboutWnd.class).setup().get();
		assertEquals(R.style.Theme_MyWnd_Dark, wnd.themeResId);
	}
}
