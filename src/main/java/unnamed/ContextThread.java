/*
 * Thread that calls getSignature on the cache with the given context, then calls notifyAll0 once
 * that returns.
 */
package unnamed;

import android.content.Context;

public final class ContextThread extends Thread {
    final PackageSignatureCache exporter;

    final Context context;

    public ContextThread(final PackageSignatureCache exporter, final Context ctx) {
        this.exporter = exporter;
        this.context = ctx;
    }

    @Override
    public final void run() {
        exporter.getSignature(context);
        exporter.notifyAll0();
    }
}
