package unnamed;

/**
 * Map target float to desired float.
 */
public interface FloatMapper {
    /**
     * Maps an input t to an output value; no range is enforced here.
     */
    public float map(float t);
}
