/*
 * Abstract base that adds nothing to BaseTitleFragment beyond a public no-argument constructor.
 */
package unnamed;

public abstract class BaseHolder extends BaseTitleFragment {

	public BaseHolder() {
	}

}
