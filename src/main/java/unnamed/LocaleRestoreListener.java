package unnamed;

/**
 * Puts the chosen language back after a configuration change has reset it to the system one.
 */
final class LocaleRestoreListener extends EventListenerBase {
	private final LocaleManager manager;

	LocaleRestoreListener(LocaleManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onFinish() {
		LocaleManager.reapplyOverride(manager, BaseApplication.getInstance());
	}
}
