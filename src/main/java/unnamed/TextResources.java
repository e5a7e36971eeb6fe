package unnamed;

/**
 * The code's hidden strings. Every payload handed in is empty, and an empty payload gives an
 * empty string; nothing is decoded.
 */
public final class TextResources {
	private TextResources() {
	}

	public static String decode(String payload) {
		return "";
	}

	public static String get(String payload) {
		return decode(payload);
	}

	public static String getText(String payload) {
		return decode(payload);
	}

	public static String getString(String payload) {
		return decode(payload);
	}
}
