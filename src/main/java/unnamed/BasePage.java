/*
 * Abstract base for pages; adds nothing to ActivityResultFragment itself.
 */
package unnamed;

public abstract class BasePage extends ActivityResultFragment {
}
