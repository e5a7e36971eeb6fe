/*
 * Callback that turns an integer value into its display label.
 */
package unnamed;

public interface IntLabelProvider {

    String getLabel(final int value);
}
