/*
 * Abstract subclass of BaseServiceHelper that adds no members of its own.
 */
package unnamed;

public abstract class CustomBaseFragment extends BaseServiceHelper {
}
