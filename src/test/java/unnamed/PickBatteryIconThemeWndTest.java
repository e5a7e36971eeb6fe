/*
 * Opens the settings activity on screen 5, clicks its "noti_icon_theme" preference, and checks
 * that the click starts PickBatteryIconThemeWnd. It then launches that activity from the captured
 * intent and checks that the pager holds two pages beyond the add-on package names. Finally it
 * clicks list row 1 and checks that the stored battery icon theme is the shape name this device
 * should get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.lorsaza.gphone.aDataOnOff.ao.bi.PickBatteryIconThemeWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PickBatteryIconThemeWndTest {
    /**
     * Runs before each test, so a receiver manager left over from an earlier test's application is
     * not reused here.
     */
    @org.junit.Before
    public void forgetReceiversOfEarlierTests() throws Exception {
        ProcessSingletons.forgetStatusReceivers();
    }

    @Test
    public void pickerOpensFromSettingsAndStoresTheBuiltInThemePicked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefWnd settings = Robolectric.buildActivity(PrefWnd.class,
                new Intent(ctx, PrefWnd.class).putExtra(PrefWnd.EXTRA_SCREEN_ID, 5)).setup().get();
        Preference theme = PrefWnd.getSettingsFragment(settings).getPreferenceManager().findPreference("noti_icon_theme");
        // performClick(PreferenceScreen) is not public, so it is reached by reflection.
        Method click = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
        click.setAccessible(true);
        // The cast makes the null one argument; an uncast null would be taken as the whole varargs
        // array and the call would get no arguments.
        click.invoke(theme, (PreferenceScreen) null);
        // Only records the intent the click started, so the picker is launched from this same
        // intent below.
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PickBatteryIconThemeWnd.class.getName(), started.getComponent().getClassName());

        PickBatteryIconThemeWnd wnd = Robolectric.buildActivity(PickBatteryIconThemeWnd.class, started).setup().get();
        // Runs work the activity posted to the main looper during setup, so the adapter count is
        // read after it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) wnd.findViewById(R.id.pager);
        // With no add-on packages installed, the expected page count is 2.
        assertEquals(AddOnManager.getInstance(ctx).packageNames.size() + 2, pager.getAdapter().getCount());

        ListView list = (ListView) wnd.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Row 1 is expected to pick shape 3 where ShapeUtil reports Lollipop UI support and shape
        // 1 otherwise.
        int shape = ShapeUtil.supportsLollipopUi(ctx) ? 3 : 1;
        assertEquals(ShapeUtil.getShapeName(shape), PrefWnd.getBatteryIconTheme(ctx));
    }
}
