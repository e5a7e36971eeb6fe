/*
 * Keeps one lazily created instance: the private constructor blocks outside construction, and
 * getInstance builds it on first call and reuses it afterwards.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(21)
public final class SharedInstance {
    private static SharedInstance instance;

    private SharedInstance() {}

    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
