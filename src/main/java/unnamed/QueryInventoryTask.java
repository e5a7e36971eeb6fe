package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Runs BillingManager.queryInventory off the main thread, then ends the async flag and, unless the
 * manager is disposed, reports the result and inventory to the listener on the handler's thread.
 */
final class QueryInventoryTask implements Runnable {
	final BillingManager manager;
	final boolean querySkuDetails;
	final List<String> moreItemSkus;
	final List<String> moreSubsSkus;
	final PurchaseListener listener;
	final Handler handler;

	QueryInventoryTask(BillingManager manager, boolean querySkuDetails, List<String> moreItemSkus,
			List<String> moreSubsSkus, PurchaseListener listener, Handler handler) {
		this.manager = manager;
		this.querySkuDetails = querySkuDetails;
		this.moreItemSkus = moreItemSkus;
		this.moreSubsSkus = moreSubsSkus;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		OperationResult result = new OperationResult(0, StringTable.getTertiaryString(21));
		WidgetRegistry inv = null;
		try {
			inv = manager.queryInventory(querySkuDetails, moreItemSkus, moreSubsSkus);
		} catch (ApiException e) {
			result = e.detail;
		}
		manager.flagAsyncEnded();
		if (!manager.disposed && listener != null) {
			handler.post(new ApplyRunnable(this, result, inv));
		}
	}
}
