package unnamed;

/**
 * The code's hidden-string decoder (StorageUtil's mount strings). By the project's rules the
 * hidden strings stay hidden: nothing is decoded, every payload answers null, so the mount check
 * finds no device.
 */
final class StringDecoder {
	private StringDecoder() {
	}

	static String decode(String payload, String key) {
		return null;
	}
}
