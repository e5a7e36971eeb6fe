package unnamed;

public final class CrashHandler extends EventListenerBase {
	/**
	 * Errors go to logThreadException and are also logged. Uncaught ones only go to logThreadException.
	 */
	@Override public final void onError(Thread t, Throwable e) {
		CrashLogger.logThreadException(t, e);
		CrashLogger.logException(e);
	}

	@Override public final void onUncaught(Thread t, Throwable e) { 
		CrashLogger.logThreadException(t, e);
	}
}
