/*
 * Abstract base that adds only a public no-argument constructor to PendingResultFragment.
 */
package unnamed;

public abstract class BaseAction extends PendingResultFragment {
    public BaseAction() {
    }
}
