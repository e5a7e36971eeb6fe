package unnamed;

/**
 * Its callers (Digests, EnvironmentChecker) use it only to reveal strings that the code hides;
 * those stay hidden, so every value is reported as not decodable, which the callers handle.
 */
public final class Base64Util {
	private Base64Util() {
	}

	public static byte[] decode(String encoded) throws CryptoException {
		throw new CryptoException("not decoded");
	}
}
