/*
 * Menu click listener that hands one chosen service back to whoever started RunServiceWnd. On
 * click it packs the component's package name, its class name and a false flag into single-element
 * arrays under RunServiceWnd's extras, sets the result and closes the window.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.MenuItem;

import com.lorsaza.gphone.aDataOnOff.wa.RunServiceWnd;

public final class ServicePickClickListener implements
    MenuItem.OnMenuItemClickListener {
  final ComponentName component;
  final boolean flag;
  final RunServiceWnd window;

  public ServicePickClickListener(RunServiceWnd paramRunServiceWnd,
      ComponentName paramComponentName) {
    window = paramRunServiceWnd;
    component = paramComponentName;
    flag = false;
  }

  public final boolean onMenuItemClick(MenuItem paramMenuItem) {
    Intent result = new Intent();
    result.putExtra(RunServiceWnd.EXTRA_PACKAGE_NAMES,
        new String[] { component.getPackageName() });
    result.putExtra(RunServiceWnd.EXTRA_CLASS_NAMES,
        new String[] { component.getClassName() });
    result.putExtra(RunServiceWnd.EXTRA_FLAGS,
        new boolean[] { flag });
    RunServiceWnd parent = window;
    // -1 is Activity.RESULT_OK, so the caller receives these extras as an accepted pick.
    parent.setResult(-1, result);
    parent.finish();
    return true;
  }
}
