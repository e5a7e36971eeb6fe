package unnamed;

/**
 * Shell probes run by RootUtils without root.
 */
enum Commands {
	BUSYBOX_VERSION("busybox"),
	TOYBOX_VERSION("toybox --version"),
	CHECK_SU_BINARY1("/system/xbin/which su"),
	CHECK_SU_BINARY2("which su");

	final String[] commandList;

	Commands(String... commandList) {
		this.commandList = commandList;
	}
}
