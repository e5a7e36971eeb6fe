package unnamed;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

/**
 * Start-up work of the app's main process: crash reporting, the chosen language, and the root
 * check when root access is in use.
 */
final class ProcessInit {
	static void init(BaseApplication app) {
		CrashHandlerInstaller.install();
		app.addListener(new CrashHandler());
		AppContext ctx = (AppContext) app;
		ctx.localeManager = new LocalePreference(ctx);
		if (PrefWnd.isRootCheckRequired(ctx)) {
			PrefWnd.onRootCheckStarted(ctx);
			RootUtils.startRootCheck(new RootCallback(ctx));
		}
	}
}
