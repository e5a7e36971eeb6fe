/*
 * Handler bound to the given Looper. On message 103 it processes the owner AddOnManager's pending
 * packages on that Looper's thread, and it ignores all other messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler2 extends Handler {
  final AddOnManager owner;

  ServiceHandler2(final AddOnManager owner, final Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
    case 103:
      AddOnManager.processPendingPackages(owner);
      break;
    default:
      break;
    }
  }
}
