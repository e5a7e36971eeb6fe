package unnamed;

public final class CrashHandler extends EventListenerBase {
	/**
	 * Errors go to access$000 and are also logged. Uncaught ones only go to access$000.
	 */
	@Override public final void onError(Thread t, Throwable e) {
		CrashLogger.access$000(t, e);
		CrashLogger.logException(e);
	}

	@Override public final void onUncaught(Thread t, Throwable e) { 
		CrashLogger.access$000(t, e);
	}
}
