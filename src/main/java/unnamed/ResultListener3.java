/*
 * Handles an operation result for IabFragment. It is ignored without a helper or callback;
 * otherwise a success calls access$300 and the UI is refreshed either way.
 */
package unnamed;

final class ResultListener3 implements ExtensionEventListener {
	final IabFragment owner;

	ResultListener3(IabFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onEvent(OperationResult result) {
		if (owner.helper == null || owner.callback == null) {
			return;
		}

		if (result.isSuccess()) {
			IabFragment.access$300(owner);
		}
		owner.updateUi();
	}
}
