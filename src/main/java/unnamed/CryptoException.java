package unnamed;

/** A value could not be decoded. */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}
}
