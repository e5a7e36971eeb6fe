/*
 * Builds two int arrays, indexed by enum ordinal, that turn each LifecycleState and LifecycleEvent
 * constant into a fixed case number starting at 1. A switch can then branch on that small stable
 * integer. Both tables are filled once, in the static initializer, when the class is first used.
 */
package unnamed;

// Ordinal lookup tables for switch statements over the lifecycle enums.
final class LifecycleSwitchMaps {
    /**
     * Sized from values().length, so every ordinal is a valid index; any slot left unset stays 0,
     * which matches no case number.
     */
    static final int[] $SwitchMap$unnamed$LifecycleState = new int[LifecycleState.values().length];
    static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 while the rest still get numbers.
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.RESUMED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // The event table has its own numbering, from ON_CREATE as 1 to ON_ANY as 7.
        $SwitchMap$unnamed$LifecycleEvent = new int[LifecycleEvent.values().length];
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
