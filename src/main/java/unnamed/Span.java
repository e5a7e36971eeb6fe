package unnamed;

/**
 * A span is a range represented by a start position and a length. 
 */
final class Span {
    /**
     * position is a long and length an int, so a span covers at most Integer.MAX_VALUE units.
     */
    final long position;
    final int length;
    
    /**
     * Shared instance with position 0 and length 0.
     */
    static final Span EMPTY = new Span(0, 0);
    
    Span(long pos, int len) {
        position = pos;
        length = len;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[position=" + position + ", length=" + length + "]";
    }
}
