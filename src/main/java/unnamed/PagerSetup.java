/*
 * Base for wiring pages into a ViewPager: keeps the activity and pager, with subclasses supplying
 * the page.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

public abstract class PagerSetup {
  public FragmentActivity activity;
  public ViewPager viewPager;

  protected PagerSetup(FragmentActivity fragmentActivity) {
    activity = fragmentActivity;
  }
  
  public abstract LogProvider createPage();
}
