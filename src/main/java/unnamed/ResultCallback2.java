/*
 * Declares a callback that receives a single integer status.
 */
package unnamed;

public interface ResultCallback2
{
    void onResult(final int status);
}
