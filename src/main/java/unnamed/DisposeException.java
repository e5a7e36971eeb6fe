package unnamed;

/**
 * Thrown by BillingManager.dispose while an asynchronous operation is in progress.
 */
public final class DisposeException extends Exception {
	public DisposeException(String message) {
		super(message);
	}
}
