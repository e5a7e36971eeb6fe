/*
 * Empty base class that only passes its three type parameters to AsyncFragment.
 */
package unnamed;

public abstract class BaseAsyncTask<Params, Progress, Result>
extends AsyncFragment<Params, Progress, Result> {
}
