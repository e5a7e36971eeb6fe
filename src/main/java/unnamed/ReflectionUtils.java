/*
 * Reads a public static int field, given its class and field name, through reflection, returning 0
 * when any step fails.
 */
package unnamed;

public final class ReflectionUtils {
    public static int getStaticInt(String className, String fieldName) {
        int value = 0;
        try {
            // A missing class or field, a non-Integer value or a null value all throw here, so 0
            // is returned.
            value = (Integer) Class.forName(className).getField(fieldName).get(null);
        } catch (Throwable th) {
        }
        return value;
    }
}
