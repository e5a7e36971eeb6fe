package unnamed;

/**
 * Checked exception with an optional message; no constructor takes a cause.
 * Checked exception that carries only a message; callers must catch or declare it.
 */
public final class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String msg) {
        super(msg);
    }
}
