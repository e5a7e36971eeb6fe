/*
 * Wraps a purchase callback. It records the outcome on the PurchaseHelper, adds a successful
 * purchase to the inventory and license log, and forwards to the wrapped callback only once helper
 * setup is complete.
 */
package unnamed;

final class ResultHandler implements ResultCallback {

    final ResultCallback callback;
    final PurchaseHelper helper;

    ResultHandler(PurchaseHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onResult(OperationResult result, PurchaseInfo info) {
        // Cleared first, for errors and successes alike.
        helper.operationInProgress = false;
        // A null info counts as an error even when the result itself reports success.
        if (result.isError() || info == null) {
            helper.errorMessage = result.message;
            PurchaseHelper.access$000(helper);
        } else {
            helper.errorMessage = null;
            if (helper.inventory != null) {
                helper.inventory.addItem(info);
            }

            // Any failure while logging is swallowed, so it cannot stop the result from being
            // forwarded.
            try {
                new LicenseLogStore(helper.context);
                LicenseLogStore.add(info);
                LicenseLogStore.save();
            } catch (Throwable ignored) {
            }
        }
        if (helper.isSetupComplete())
            callback.onResult(result, info);
    }
}
