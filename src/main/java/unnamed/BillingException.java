package unnamed;

/**
 * A billing failure raised around the purchase flow. Unchecked, as nothing declares it.
 */
public final class BillingException extends RuntimeException {
	public BillingException(String message) {
		super(message);
	}
}
