/*
 * Passes an operation result on to a purchase flow. On success with setup done, it starts an
 * inventory query; otherwise it reports the result with no inventory.
 */
package unnamed;

public final class RequestRouter implements ExtensionEventListener {
	final PurchaseHelper helper;
	final PurchaseListener listener;

	public RequestRouter(PurchaseHelper helper, PurchaseListener resultListener) {
		this.helper = helper;
		listener = resultListener;
	}

	@Override
	public final void onEvent(OperationResult result) {
		if (helper.isSetupComplete() && result.isSuccess()) {
			try {
				helper.queryInventoryAsync(false, null, null, listener);
			} catch (Throwable e) {
				// A throw while starting the query is reported as result -1008, carrying the
				// exception message.
				listener.onQueryFinished(new OperationResult(-1008, e.getMessage()), null);
			}
		} else {
			listener.onQueryFinished(result, null);
		}
	}
}
