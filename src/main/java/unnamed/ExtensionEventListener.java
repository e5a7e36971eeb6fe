package unnamed;

/**
 * A listener for extension event callbacks.
 */
public interface ExtensionEventListener {

    /**
     * @param operationResult the operation result.
     */
    void onEvent(OperationResult operationResult);
}
