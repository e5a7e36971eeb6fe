package unnamed;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application for each test, while process singletons outlive it; their
 * registrations belong to an earlier test's application. Tests that start the engine forget them first.
 */
public final class ProcessSingletons {
	private ProcessSingletons() {
	}

	/** Forgets the receiver manager, so that its receivers are registered again in this test's app. */
	public static void forgetStatusReceivers() throws Exception {
		forget(StatusReceiverManager.class, "instance");
	}

	static void forget(Class<?> owner, String field) throws Exception {
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
