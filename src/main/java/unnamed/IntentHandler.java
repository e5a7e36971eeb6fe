package unnamed;

import android.content.Intent;

/**
 * Handles intent objects passed to it.
 */
public interface IntentHandler {
    /**
     * Handles intent object.
     * @param intent The intent object to handle.
     */
    void handleIntent(Intent intent);
}
