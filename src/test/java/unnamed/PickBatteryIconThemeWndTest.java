package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.lorsaza.gphone.aDataOnOff.ao.bi.PickBatteryIconThemeWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PickBatteryIconThemeWndTest {
    @Test
    public void builtInThemePickedFromTheListIsStored() {
        Context ctx = RuntimeEnvironment.getApplication();
        PickBatteryIconThemeWnd.start(ctx);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickBatteryIconThemeWnd wnd = Robolectric.buildActivity(PickBatteryIconThemeWnd.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) wnd.findViewById(R.id.pager);
        assertEquals(AddOnManager.getInstance(ctx).packageNames.size() + 2, pager.getAdapter().getCount());

        ListView list = (ListView) wnd.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        int theme = ShapeUtil.supportsLollipopUi(ctx) ? 3 : 1;
        assertEquals(ShapeUtil.getShapeName(theme), PrefWnd.getBatteryIconTheme(ctx));
    }
}
