/*
 * Reacts to a finished purchase-inventory query for an IabFragment. If the fragment still has its
 * helper and callback, a successful query starts the main receiver and records purchases, and the
 * UI is refreshed even after a failed query.
 */
package unnamed;

final class HostCallback implements PurchaseListener {
    final IabFragment host;

    HostCallback(IabFragment frag) {
        host = frag;
    }

    @Override
    public final void onQueryFinished(OperationResult result, WidgetRegistry inventory) {
        if (host.helper == null || host.callback == null) {
            return;
        }

        if (result.isSuccess()) {
            LicenseActivity.startMainReceiver(host.callback);
            LicenseActivity.trackPurchases(host.callback, inventory);
        }

        host.updateUi();
    }
}
