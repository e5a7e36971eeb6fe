package unnamed;

/**
 * Holds the one remote config state of the process, created on first use.
 */
final class ConfigProvider {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager((byte) 0);

    static RemoteConfigManager get() {
        return INSTANCE;
    }
}
