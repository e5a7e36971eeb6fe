/*
 * TextTask callback that runs after the task finishes. It logs a failure along with the collected
 * output when the inherited result is non-zero or the output contains "not allowed" in any letter
 * case. It then logs whether PermissionUtil2.hasPermission now reports the permission as held.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public final class WssGrantCallback extends TextTask {
    private Context appContext;

    private WssGrantCallback(Context ctx) {
        // Keeps the application context, so the callback does not hold on to an activity.
        appContext = ctx.getApplicationContext();
    }

    public WssGrantCallback(Context ctx, byte unused) {
        this(ctx);
    }

    @Override
    protected final void onPostExecute(Object data) {
        if (result != 0 ||
                builder.toString().toLowerCase(Locale.US).contains("not allowed")) {
            Logger2.log(appContext, "failed to grant WSS");
            Logger2.log(appContext, builder.toString());
        }
        boolean granted = PermissionUtil2.hasPermission(appContext);
        Logger2.log(appContext, "grant WSS: " + (granted ? "Y" : "N"));
    }
}
