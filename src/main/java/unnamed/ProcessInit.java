package unnamed;

/**
 * Start-up work of the app's main process.
 */
final class ProcessInit {
	static void init(BaseApplication app) {
		CrashHandlerInstaller.install();
		app.addListener(new CrashHandler());
	}
}
