/*
 * Result callback that posts each message string to a Handler as message 101. The Handler is held
 * weakly so the callback does not keep it alive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public final class HandlerLogger implements StringCallback {
  private final WeakReference<Handler> handlerRef;

  public HandlerLogger(final Handler handler) {
    handlerRef = new WeakReference<Handler>(handler);
  }

  /**
   * Forwards the message to the handler if none is pending.
   */
  @Override
  public final void onResult(final String message) {
    if (null != handlerRef) {
      final Handler handler = handlerRef.get();
      // A message is dropped if the Handler was collected, if a 101 is already queued, or if the
      // service reports it should not be kept alive.
      if ((null != handler) && !handler.hasMessages(101)
          && DontKillMeSrvc.shouldKeepAlive(AppContext.getContext())) {
        handler.sendMessage(handler.obtainMessage(101, 0, 0, message));
      }
    }
  }
}
