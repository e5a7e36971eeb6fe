/*
 * Finishes a billing operation for an IabFragment and returns early if its helper or callback is
 * null. On success it starts the main receiver and records the purchase, then it updates the UI.
 * With no purchase it asks the callback to restore transactions.
 */
package unnamed;

final class TaskCompleteListener implements ResultCallback {

	final IabFragment owner;

	TaskCompleteListener(IabFragment iabFragment) {
		this.owner = iabFragment;
	}

	@Override
    public final void onResult(OperationResult result, PurchaseInfo purchase) {
        if (owner.helper == null || owner.callback == null) {
			return;
		}

        if (result.isSuccess()) {
            LicenseActivity.startMainReceiver(owner.callback);
            LicenseActivity.recordPurchase(owner.callback, purchase);
        }
        owner.updateUi();
        if (purchase == null && owner.callback != null) {
            owner.callback.restoreTransactions();
        }
    }
}
