package com.lorsaza.gphone.aDataOnOff.wa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WhiteAppsManager;

@RunWith(RobolectricTestRunner.class)
public class WhiteAppWndTest {
	@Test
	public void addsPickedServiceAndSavesIt() {
		final WhiteAppWnd wnd = Robolectric.buildActivity(WhiteAppWnd.class).setup().get();
		wnd.findViewById(R.id.add).performClick();
		final Intent pick = shadowOf(wnd).getNextStartedActivityForResult().intent;
		assertEquals(RunServiceWnd.class.getName(), pick.getComponent().getClassName());

		shadowOf(wnd).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra(RunServiceWnd.EXTRA_PACKAGE_NAMES, new String[] {"com.example.music"})
				.putExtra(RunServiceWnd.EXTRA_CLASS_NAMES, new String[] {"com.example.music.PlayService"})
				.putExtra(RunServiceWnd.EXTRA_FLAGS, new boolean[] {true}));

		assertEquals(1, wnd.getSharedPreferences("white_apps", 0).getInt("n", 0));
		final WhiteAppsManager model = WhiteAppsManager.getInstance(wnd);
		assertEquals("com.example.music.PlayService", model.getEntry(0).detail);
		assertEquals(1, ((ListView) wnd.findViewById(android.R.id.list)).getAdapter().getCount());
	}
}
