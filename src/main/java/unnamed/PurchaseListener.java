package unnamed;

/**
 * Receives the end of an inventory query: the result and, on success, the inventory read.
 */
public interface PurchaseListener {
	void onQueryFinished(OperationResult result, WidgetRegistry inventory);
}
