/*
 * Concrete final subclass of ExtensionBase that adds no members.
 */
package unnamed;

public final class ExtensionApplication extends ExtensionBase {
}
