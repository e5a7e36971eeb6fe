/*
 * Handles an intent request to turn the app's enabled setting on or off. handleAppAction logs the
 * request and lets checkAppIntent validate the sender's extras. Only after that does it call
 * setAppEnabled, which writes the preference and may start the monitor. A request for the state
 * already in effect is logged and otherwise ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;

/**
 * app操作处理类
 */
public final class AppActionHandler {
  /**
   * 处理打开关闭行为
   */
  public static void handleAppAction(Context context, boolean turnOn, Intent data) {
    Logger2.log(context, turnOn ? "enable_app_action" : "disable_app_action");

    if (checkAppIntent(context, data)) {
      if (!setAppEnabled(context, turnOn)) {
        Logger2.log(context, "  app already " + (turnOn ? "enabled" : "disabled") + ", ignored!");
      }
    }
  }

  /**
   * 检查包名和应用名
   */
  public static boolean checkAppIntent(Context context, Intent data) {
    String pkg = data.getStringExtra("pkg_name");

    if (TextUtils.isEmpty(pkg)) {
      Logger2.log(context, "  pkg_name not specified!");
      return false;
    }

    ApplicationInfo ai = null;

    try {
      // Any lookup failure, such as a package that is not installed, leaves ai null, so the
      // request is rejected below.
      ai = context.getPackageManager().getApplicationInfo(pkg, 0);
    } catch (final Exception e) {
    }

    if (ai == null) {
      Logger2.log(context, "  " + pkg + " is illegal!");
      return false;
    }

    String name = data.getStringExtra("app_name");
    if (TextUtils.isEmpty(name)) {
      Logger2.log(context, "  app_name not specified!");
      return false;
    }

    Logger2.log(context, "  by " + name + " (" + pkg + ")");
    return true;
  }

  /**
   * 设置app开关状态
   * 
   * @return false if already in the requested state.
   */
  public static boolean setAppEnabled(Context context, boolean enableData) {
    boolean oldState = PrefWnd.isAppEnabled(context);

    if (oldState != enableData) {
      PrefWnd.setAppEnabled(context, enableData, true);
      boolean scrOn = PowerSaveUtils.isScreenOn();

      // Enabling while the screen is off starts the monitor at once; with the screen on, nothing
      // is started here.
      if (enableData && !scrOn) {
        MainRecv.startMonitor(context);
      }

      return true;
    }

    return false;
  }
}
