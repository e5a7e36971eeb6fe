package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.nab.AddActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.nab.EditActionBtnsWnd;
import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wnd.NotyDummyWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	private Context app;
	private ShadowNotificationManager nm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}



	@Test
	public void shortcutButtonOpensItsScreenAndFinishes() {
		final Intent intent = new Intent(app, NotyDummyWnd.class).putExtra("nbid", 10);
		final NotyDummyWnd wnd = Robolectric.buildActivity(NotyDummyWnd.class, intent).setup().get();
		assertEquals(ScreenFilterWnd.class.getName(), shadowOf(wnd).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wnd.isFinishing());
	}

	@Test
	public void editScreensChooseAndSwitchTheButtons() {
		final EditActionBtnsWnd edit = Robolectric.buildActivity(EditActionBtnsWnd.class).setup().get();
		edit.findViewById(R.id.st_btns_switch).performClick();
		assertNull(PrefWnd.getNotyActions(app));
		edit.findViewById(R.id.st_btns_switch).performClick();
		final int before = PrefWnd.getNotyActions(app).size();

		edit.findViewById(R.id.st_add_btn).performClick();
		final Intent addIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		final AddActionBtnsWnd add = Robolectric.buildActivity(AddActionBtnsWnd.class, addIntent).setup().get();
		final ListView list = (ListView) add.findViewById(android.R.id.list);
		final ActionBtnsAdapter adapter = (ActionBtnsAdapter) list.getAdapter();
		int row = 0;
		while (adapter.isChecked(adapter.getItem(row).key)) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		add.findViewById(R.id.st_confirm_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(before + 1, PrefWnd.getNotyActions(app).size());
	}

	@Test
	public void runStoppedAndEnableDataNotificationsComeAndGo() {
		NotificationHelper.updateRunStoppedNotification(app, true);
		assertNotNull(nm.getNotification(NotificationHelper.NOTY_ID_STOP));
		NotificationHelper.updateRunStoppedNotification(app, false);
		assertNull(nm.getNotification(NotificationHelper.NOTY_ID_STOP));

		NotificationHelper.showEnableDataNotification(app, true, 0L);
		final Notification noty = nm.getNotification(NotificationHelper.NOTY_ID_ENABLE_DATA);
		assertEquals("com.lorsaza.gphone.aDataOnOff.srvc.EnableDataAction", shadowOf(noty.contentIntent).getSavedIntent().getAction());
	}
}
