package unnamed;

/**
 * Whether the app's service work counts as running; BaseServiceHelper.clearServiceState resets it.
 */
final class ServiceFlags {
    static boolean active;
}
