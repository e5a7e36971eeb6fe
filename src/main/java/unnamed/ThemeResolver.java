/*
 * Picks the style resource for a context from its type and the user's light or dark choice. The
 * instanceof checks run in order and the first match wins, so a context matching several types
 * gets the earliest one's theme. Splash and BaseActivity contexts ignore the dark setting, and any
 * unmatched context gets the plain window theme.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ThemeResolver {
  public static int getThemeResId(Context ctx) {
    if (ctx instanceof Application) {
      return isDarkTheme(ctx) ? R.style.Theme_MyApp_Dark : R.style.Theme_MyApp_Light;
    }
    if (ctx instanceof SplashWnd) {
      return R.style.Theme_MyMainWnd;
    }
    if (ctx instanceof BaseActivity) {
      return R.style.Theme_MyWnd_NoDisplay;
    }
    if (ctx instanceof BaseHolder) {
      return isDarkTheme(ctx) ? R.style.Theme_MyWnd_Dark_Wallpaper : R.style.Theme_MyWnd_Light_Wallpaper;
    }
    if (ctx instanceof NoTitleDlgWnd) {
      return isDarkTheme(ctx) ? R.style.Theme_MyDlgWnd_Dark_NoTitle : R.style.Theme_MyDlgWnd_Light_NoTitle;
    }
    if (ctx instanceof ThemeLessBase) {
      return isDarkTheme(ctx) ? R.style.Theme_MyDlgWnd_Dark : R.style.Theme_MyDlgWnd_Light;
    }
    return isDarkTheme(ctx) ? R.style.Theme_MyWnd_Dark : R.style.Theme_MyWnd_Light;
  }

  public static boolean isDarkTheme(Context ctx) {
    // Only theme type 1 counts as dark; any other stored value gives the light styles.
    return PrefWnd.getThemeType(ctx) == 1;
  }

  public static int getAlertDialogTheme(Context ctx) {
    return isDarkTheme(ctx) ? R.style.Theme_MyAlertDlg_Dark : R.style.Theme_MyAlertDlg_Light;
  }

  public static int getDialogTheme(Context ctx) {
    return isDarkTheme(ctx) ? R.style.Theme_MyDlg_Dark : R.style.Theme_MyDlg_Light;
  }
}
