/*
 * Pairs a billing result code, where 0 means success, with a message that always includes the
 * StringTable text for the code: that text alone for a null or blank message, otherwise appended
 * in parentheses.
 */
package unnamed;

/** The result of a In-App Billing operation */
public final class OperationResult {
	public int code;
	public String message;

	public OperationResult(int code, String message) {
		this.code = code;
		if (message == null || message.trim().length() == 0) {
			this.message = StringTable.getString(code);
		} else {
			this.message = message + " (" + StringTable.getString(code) + ")";
		}
	}

	@Override
	public final String toString() {
		return "" + message;
	}

	public final boolean isSuccess() {
		return code == 0;
	}

	public final boolean isError() {
		return !isSuccess();
	}
}
