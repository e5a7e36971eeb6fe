/*
 * Supplies a ViewComponent whose concrete type is inferred from the caller's assignment target.
 */
package unnamed;

public interface ComponentProvider {
	<T extends ViewComponent> T obtain();
}
