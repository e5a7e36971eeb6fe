/*
 * Converts between shape codes 0 to 5 and their names. A reduced set applies when both the device
 * and the app's target SDK are Lollipop or newer. In that mode only codes 2, 3 and 5 keep their
 * own names, and every other code or name resolves to "wnum" and 2. As a result, a pre-Lollipop
 * choice such as circle does not survive a round trip.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 形状名称：
 * 
 * <pre>
 * 0 -> circle
 * 1 -> rect
 * 2 -> wnum
 * 3 -> hlb
 * 4 -> empty
 * 5 -> transparent
 * </pre>
 */
public final class ShapeUtil {
  /**
   * 取形状的名称
   * 
   * @param shape 形状整数定义
   * @return 形状名称
   */
  public static String getShapeName(int shape) {
    if (supportsLollipopUi(AppContext.getContext())) {
      if (shape == 2) {
        return "wnum";
      }
      if (shape == 3) {
        return "hlb";
      }
      if (shape == 5) {
        return "transparent";
      }

      return "wnum";
    }

    if (shape == 0) {
      return "circle";
    }
    if (shape == 1) {
      return "rect";
    }
    if (shape == 2) {
      return "wnum";
    }
    if (shape == 3) {
      return "hlb";
    }
    if (shape == 4) {
      return "empty";
    }
    if (shape == 5) {
      return "transparent";
    }

    return "wnum";
  }

  /**
   * 系统和目标SDK是否都为Lollipop及以上
   */
  public static boolean supportsLollipopUi(Context context) {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (AppInfoUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.LOLLIPOP);
  }

  /**
   * 检查名称是否是一个简单名称
   * 
   * @param shapeName 形状简单名称
   * @return 如果是简单名称则返回true
   */
  public static boolean isSimpleName(String shapeName) {
    // True for null or empty names and for names without a slash: "circle" is simple,
    // "shapes/circle" is not.
    return !(!TextUtils.isEmpty(shapeName) && (shapeName.indexOf('/') >= 0));
  }

  /**
   * 取形状值
   * 
   * @param shapeName 形状简单名称
   * @return 形状整数
   */
  public static int shapeFromName(String shapeName) {
    if (supportsLollipopUi(AppContext.getContext())) {
      if (TextUtils.isEmpty(shapeName) || shapeName.equals("wnum")) {
        return 2;
      }
      if (shapeName.equals("hlb")) {
        return 3;
      }
      if (shapeName.equals("transparent")) {
        return 5;
      }
    } else {
      if (!TextUtils.isEmpty(shapeName)) {
        if (shapeName.equals("circle")) {
          return 0;
        }
        if (shapeName.equals("rect")) {
          return 1;
        }
        if (shapeName.equals("wnum")) {
          return 2;
        }
        if (shapeName.equals("hlb")) {
          return 3;
        }
        if (shapeName.equals("empty")) {
          return 4;
        }
        if (shapeName.equals("transparent")) {
          return 5;
        }
      }

      // Before Lollipop, an unknown or empty name gives 4 ("empty"), whereas the Lollipop branch
      // falls through to 2 below.
      return 4;
    }

    return 2;
  }
}
