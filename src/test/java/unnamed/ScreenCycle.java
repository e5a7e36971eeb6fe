package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

/** The screen goes off, then the user unlocks: the broadcasts the engine acts on, each handled in turn. */
public final class ScreenCycle {
	private ScreenCycle() {
	}

	public static void offAndUnlock(Context app) {
		PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
		shadowOf(pm).setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(pm).setIsInteractive(true);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
