/*
 * Translates IndicatorStyle ordinals into fixed switch case numbers, and constants not listed keep
 * 0.
 */
package unnamed;

/**
 * Maps {@link IndicatorStyle} constants to switch case indices.
 */
public final class MarkerStyleSwitchMap {

    public static final int[] $SwitchMap$unnamed$MarkerStyle = new int[IndicatorStyle.values().length];

    static {
        // Separate try blocks let a missing constant skip only its own entry.
        try {
            $SwitchMap$unnamed$MarkerStyle[IndicatorStyle.Triangle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MarkerStyle[IndicatorStyle.Underline.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
