/*
 * Holds one component's context, package name, codes, display name and resource ids in final
 * fields that are set once in the constructor. Only serviceBinder can change later, and it starts
 * null.
 */
package unnamed;

import android.content.Context;

public final class ComponentSpec {
  private final AddonInfo appInfo;
  private final int appCode;
  private final String packageName;
  private final boolean autoStart;
  private final String displayName;
  private final int iconRes;
  private final String fullName;
  private final Context context;
  private final int titleRes;
  private final int layoutRes;
  private ServiceBinder serviceBinder = null;

  public ComponentSpec(Context context, String packageName, int appCode,
                       AddonInfo appInfo, boolean autoStart, String displayName, int iconRes,
                       int layoutRes, int titleRes) {
    this.context = context;
    this.packageName = packageName;
    this.appCode = appCode;
    this.appInfo = appInfo;
    this.autoStart = autoStart;
    this.displayName = displayName;
    this.iconRes = iconRes;
    this.layoutRes = layoutRes;
    this.titleRes = titleRes;
    // Joins the package and appInfo.name with a dot, so package "a.b" and name "C" give "a.b.C". A
    // null appInfo throws a NullPointerException here.
    this.fullName = packageName + '.' + appInfo.name;
  }

}
