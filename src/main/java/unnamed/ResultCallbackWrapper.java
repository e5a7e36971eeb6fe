package unnamed;

/**
 * Records the outcome of an operation on the owner, then passes the
 * result on to the wrapped listener.
 */
final class ResultCallbackWrapper implements ExtensionEventListener {
    final PurchaseHelper owner;
    final ExtensionEventListener delegate;

    ResultCallbackWrapper(PurchaseHelper owner, ExtensionEventListener listener) {
        this.owner = owner;
        this.delegate = listener;
    }

    @Override
    public final void onEvent(OperationResult result) {
        // The in-progress flag is cleared first, so the delegate already sees it false.
        owner.operationInProgress = false;

        if (result.isError()) {
            // Only error code 3 turns the subscription off. Other errors leave it on but record
            // the message.
            if (result.code == 3) {
                owner.subscriptionEnabled = false;
            } else {
                owner.subscriptionEnabled = true;
            }
            owner.errorMessage = result.message;
            PurchaseHelper.access$000(owner);
        } else {
            owner.subscriptionEnabled = true;
            owner.errorMessage = null;
        }

        // The delegate is always called, after the owner's state is updated.
        delegate.onEvent(result);
    }
}
