/*
 * Abstract MultiProcessProvider subclass that adds no members of its own.
 */
package unnamed;

public abstract class SimpleTaskBase extends MultiProcessProvider {
}
