/*
 * Null-safe emptiness check: a null array and a zero-length array both count as empty.
 */
package unnamed;

public final class ArrayUtils {

    public static boolean isEmpty(Object[] sth) {
	return sth == null || sth.length == 0; 
    }
}
