/*
 * Checked exception that carries a status code and message together as an OperationResult, which
 * the public constructors build.
 */
package unnamed;

public final class ApiException extends Exception {
    OperationResult detail;

    public ApiException(int statusCode, String statusMessage) {
        this(new OperationResult(statusCode, statusMessage));
    }

    public ApiException(int statusCode, String statusMessage, Exception e) {
        this(new OperationResult(statusCode, statusMessage), e);
    }

    private ApiException(OperationResult detail) {
        this(detail, null);
    }

    private ApiException(OperationResult detail, Exception e) {
        // The result's message becomes the exception message, and the one-argument private
        // constructor passes a null cause.
        super(detail.message, e);
        this.detail = detail;
    }
}
