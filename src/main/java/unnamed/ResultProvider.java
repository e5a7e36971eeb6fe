/*
 * Single-method contract that returns an ItemSource result.
 */
package unnamed;

public interface ResultProvider {

    ItemSource getResult();
}
