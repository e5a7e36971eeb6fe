package unnamed;

/**
 * The VerifyException containing the detail message.
 */
final class VerifyException extends Exception
{
    /**
     * Checked exception carrying only a message; no cause is kept.
     */
    public VerifyException(final String message) {
        super(message);
    }
}
