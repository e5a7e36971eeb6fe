/*
 * Maps each LifecycleEvent ordinal to a fixed case number, from 1 for ON_CREATE to 7 for ON_ANY,
 * so a switch can branch on stable numbers. Each assignment sits in its own try, so a constant
 * missing at run time only skips its own entry while the rest still fill; slots of unlisted
 * constants stay 0.
 */
package unnamed;

/**
 * Switch table over the lifecycle events.
 */
public final class LifecycleSwitchMap {
	public static final int[] $SwitchMap$unnamed$LifecycleEvent = new int[LifecycleEvent.values().length];

	static {
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_CREATE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_START.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_RESUME.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_STOP.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_ANY.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
	}
}
