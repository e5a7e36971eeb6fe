/*
 * Base Service that can run in the foreground. A subclass stores an id and notification with
 * setForeground before onCreate; onCreate then starts foreground mode, and onDestroy leaves it and
 * cancels that notification. The ServiceNotifier holds the service and notification manager, which
 * onCreate fills in, so startForegroundSafely must not run earlier. onStartCommand routes to
 * onStart and picks the restart mode from two flags.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class ForegroundService  extends Service {
  private ServiceNotifier notifier = new ServiceNotifier(); 
  protected boolean redeliver;
  protected boolean restartSticky;
  
  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind to this service.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DisplayUtils.loadMetrics(this);
    notifier.service = this;
    notifier.notificationManager = (NotificationManager) getSystemService(
        Context.NOTIFICATION_SERVICE);
    // Only a notification set before onCreate takes effect here; a later setForeground call also
    // needs startForegroundSafely.
    if (null != foregroundNotification) {
      startForegroundSafely(foregroundId, foregroundNotification);
    }
  }
  
  @Override
  public void onDestroy() {
    if (null != foregroundNotification) {
      int id = foregroundId;
      try {
        notifier.service.stopForeground(true);
      } catch (Exception e) {
        Logger2.log(notifier.service, "failed to stop fg mode for "
            + notifier.service.getClass().getName());
      }
      try {
        // Cancelling by id also clears the notification if stopForeground failed; errors here are
        // ignored.
        notifier.notificationManager.cancel(id);
      } catch (Exception e) {
      }
    }
    super.onDestroy();
  }
  
  /**
   * Override for customized behavior.
   *
   * <p/>
   * {@inheritDoc}
   */
  @SuppressWarnings("deprecation")
  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    onStart(intent, startId);
    // redeliver wins over restartSticky; with neither set, the service is not restarted after
    // being killed.
    return redeliver ? START_REDELIVER_INTENT : 
       ( (restartSticky ?  START_STICKY : START_NOT_STICKY) );
  }

  protected int foregroundId = 0;
  protected Notification foregroundNotification;
  public final void setForeground(int id, Notification notification) {
    foregroundId = id;
    foregroundNotification = notification;
  }

  protected final void startForegroundSafely(int id, Notification notification) {
    try {
      notifier.service.startForeground(id, notification);
    } catch (Exception e) {
      Logger2.log(notifier.service, "failed to start fg mode for "
          + notifier.service.getClass().getName());
    }
  }
}
