package unnamed;

/**
 * The colours of one house ad card: its accent, the accent made opaque, and the title colour.
 */
final class NativeColors {
    int color;
    int opaqueColor;
    int titleColor;
}
