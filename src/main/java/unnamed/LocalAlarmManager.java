package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.util.SparseArrayCompat;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

/**
 * Local alarm manager to schedule alarm locally (no persistent storage).
 */
public final class LocalAlarmManager {
  
  /**
   * Singleton.
   */
  private static class SharedHolder {
    /**
     * Created on the first getInstance call. Class initialization makes that thread-safe.
     */
    public static final LocalAlarmManager defaultInstance = new LocalAlarmManager();
  }
  
  /**
   * Singleton.
   */
  public static LocalAlarmManager getInstance() {
    return SharedHolder.defaultInstance;
  }
  
  private LocalAlarmManager() {
    handler = new MainThreadHandler((byte) 0);
  }
  
  private Handler handler;
  private static final boolean isApi23Plus = (Build.VERSION.SDK_INT >= 23);
  /**
   * Request codes start at 1, key pendingIntents and double as the handler message code.
   */
  private int nextRequestCode = 1;
  
  private SparseArrayCompat<PendingIntent> pendingIntents = new SparseArrayCompat<PendingIntent>();
  
  private synchronized void releaseRequestCode(int nRequestCode) {
    // Only the newest code is reclaimed. With codes 1..3 live, releasing 3 makes the next code 3,
    // while releasing 2 reclaims nothing.
    if (nRequestCode == nextRequestCode - 1) {
      --nextRequestCode;
    }
  }
  
  /**
   * Find index of the given intent.
   * 
   * @param oIntent
   *          intent to check.
   * @return Index in array or -1 if not found.
   */
  private int indexOfIntent(PendingIntent oIntent) {
    for (int i = 0, j = pendingIntents.size(); i < j; ++i) {
      // Matches by equals, not identity.
      if (pendingIntents.valueAt(i).equals(oIntent)) {
        return i;
      }
    }
    return -1;
  }
  
  private void releaseWakeLock() {
    if (wakeLock != null) {
      AppContext context = AppContext.getInstance();
      try {
        PowerManager.WakeLock oWakeLock = getWakeLock();
        // isHeld is false once the 60 s acquire timeout has run out.
        if (oWakeLock.isHeld()) {
          oWakeLock.release();
          Logger2.log(context, "cpu released");
        }
      } catch (Exception e) {
        Logger2.log(context, "cpu released, failed", e);
      }
      // Dropped so the next first alarm creates a fresh lock.
      wakeLock = null;
    }
  }
  
  /**
   * Fired when alarm set to schedule.
   */
  void fireAlarm(int nRequestCode) {
    synchronized (this) {
      releaseRequestCode(nRequestCode);
      // Removed before send, so a receiver that reschedules the same intent is not rejected as a
      // duplicate.
      PendingIntent oIntent = pendingIntents.get(nRequestCode);
      pendingIntents.delete(nRequestCode);
      if (null != oIntent) {
        try {
          oIntent.send();
        } catch (PendingIntent.CanceledException e) {
        }
      }
      // The wake lock is used only from API 23, and it is released once no alarm is pending.
      if (isApi23Plus && pendingIntents.size() == 0) {
        releaseWakeLock();
      }
    }
  }
  
  private PowerManager.WakeLock wakeLock;
  
  /**
   * Add the intent with trigger time, only trigger once.
   * 
   * @param nTriggerAt
   *          uptime related.
   * @param oIntent
   *          to be fired.
   * @return true if schedule ok.
   */
  private boolean scheduleAt(long nTriggerAt, PendingIntent oIntent) {
    synchronized (this) {
      
      // Check for duplication
      if (indexOfIntent(oIntent) >= 0) {
        // The earlier trigger time stays, and the new one is ignored.
        return false;
      }
      
      int nRequestCode = nextRequestCode;
      nextRequestCode++;
      
      if (isApi23Plus) {
        AppContext context = AppContext.getInstance();
        // Acquired only for the first pending alarm. The 60 s timeout frees it even if no alarm
        // fires.
        if (PrefWnd.isKeepCpuAwake(context) && pendingIntents.size() == 0 && wakeLock == null) {
          try {
            PowerManager.WakeLock oWakeLock = getWakeLock();
            oWakeLock.acquire(60000);
            Logger2.log(context, "cpu locked");
          } catch (Exception e) {
            Logger2.log(context, "cpu locked, failed");
          }
        }
      }
      
      pendingIntents.put(nRequestCode, oIntent);
      
      // The trigger time is on the uptimeMillis clock, which stops while the device sleeps.
      handler.sendEmptyMessageAtTime(nRequestCode, nTriggerAt);
      
      return true;
    }
  }
  
  private PowerManager.WakeLock getWakeLock() {
    if (wakeLock == null) {
      AppContext context = AppContext.getInstance();
      PowerManager pm = context.getPowerManager();
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocalAlarmManager");
      // Not reference counted, so one release frees any number of acquires.
      wakeLock.setReferenceCounted(false);
    }
    return wakeLock;
  }
  
  /**
   * schedule the alarm to be fire after the specify time from now.
   * 
   * @param nDelayMillis
   *          The time in milliseconds that should elapse before the alarm
   *          is delivered.
   * @param oIntent
   *          to be fired.
   * @return true if schedule ok.
   */
  public boolean schedule(long nDelayMillis, PendingIntent oIntent) {
    // A zero delay sends at once on the caller's thread. A negative delay schedules a time already
    // past.
    if (nDelayMillis == 0) {
      try {
        oIntent.send();
      } catch (PendingIntent.CanceledException e) {
        return false;
      }
      return true;
    }
    // E.g. uptime 10000 with delay 5000 triggers at 15000.
    long nTriggerAt = SystemClock.uptimeMillis() + nDelayMillis;
    return scheduleAt(nTriggerAt, oIntent);
  }
  
  /**
   * cancel an scheduled alarm.
   * 
   * @param oIntent
   *          the alarm intent to be cancelled
   * @return true if the alarm is found and cancelled.
   */
  public boolean cancel(PendingIntent oIntent) {
    synchronized (this) {
      if (oIntent == null) {
        return false;
      }
      int index = indexOfIntent(oIntent);
      if (index < 0) {
        return false;
      }
    
      // Removes both the map entry and the queued message, so fireAlarm never sees this code.
      int nRequestCode = pendingIntents.keyAt(index);
      pendingIntents.removeAt(index);
      handler.removeMessages(nRequestCode);
    
      releaseRequestCode(nRequestCode);
    
      if (isApi23Plus && pendingIntents.size() == 0) {
        releaseWakeLock();
      }
    }
    
    return true;
  }
}
