package unnamed;

/**
 * Mobile data through root (API 21+): "svc data enable|disable" run by su.
 */
final class MobileDataRoot {
	private static String command(boolean enable) {
		return "svc data " + (enable ? "enable" : "disable");
	}

	/** Runs the command and waits; true when su exits with 0. */
	static boolean setDataRoot(boolean enable) {
		return RootUtils.runRootCommand(command(enable), new StringBuilder()) == 0;
	}

	static boolean isDataRootSet(boolean enable) {
		return NetworkToggles.isMobileDataEnabled() == enable;
	}

	/** Runs the command in the background; a failure is logged by the task. */
	static boolean setDataRootFallback(boolean enable) {
		TextTask.execute(command(enable), new EnableMobileDataTask(enable));
		return true;
	}
}
