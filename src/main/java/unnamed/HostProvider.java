/*
 * Deprecated extension of ResultProvider that also exposes a HostRegistry through getHost.
 */
package unnamed;

@Deprecated
public interface HostProvider extends ResultProvider {
    HostRegistry getHost();
}
