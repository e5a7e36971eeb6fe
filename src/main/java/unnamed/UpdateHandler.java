/*
 * Forwards message code 100 to TimelineView.notifyTimeSettled, but only while the owning view is
 * attached to a window.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
  final TimelineView owner;

  UpdateHandler(TimelineView paramTimelineView) {
    super();
    owner = paramTimelineView;
  }

  public final void handleMessage(Message paramMessage) {
    if ((paramMessage.what == 100) && (owner.getWindowToken() != null))
      TimelineView.notifyTimeSettled(owner);
  }
}
