/*
 * Callback that receives an operation's result together with its purchase details.
 */
package unnamed;

public interface ResultCallback {
	void onResult(OperationResult result, PurchaseInfo purchase);
}
