package unnamed;

/**
 * Checked exception with an optional message; no constructor takes a cause.
 */
public final class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String msg) {
        super(msg);
    }
}
