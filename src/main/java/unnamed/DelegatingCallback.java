/*
 * Wraps a `PurchaseListener`. When a query finishes it clears the helper's in-progress flag and
 * stores or clears the error message, calling `access$000` on error. It forwards the result to the
 * wrapped listener only while the helper reports setup complete.
 */
package unnamed;

final class DelegatingCallback implements PurchaseListener {
    final PurchaseHelper owner;
    final PurchaseListener delegate;

    DelegatingCallback(PurchaseHelper purchaseHelper, PurchaseListener callback) {
        this.owner = purchaseHelper;
        this.delegate = callback;
    }

    @Override
    public final void onQueryFinished(OperationResult result, WidgetRegistry inventory) {
        this.owner.operationInProgress = false;
        if (result.isError()) {
            this.owner.errorMessage = result.message;
            PurchaseHelper.access$000(this.owner);
        } else {
            this.owner.errorMessage = null;
        }
        if (this.owner.isSetupComplete()) {
            this.delegate.onQueryFinished(result, inventory);
        }
    }
}
