/*
 * Update callback taking a context, a SensorController, a long time and a float time.
 */
package unnamed;

import android.content.Context;

public interface TimedCallback {
  void onUpdate(Context oContext, SensorController oCtrl, long nTime, float nSTime);
}
