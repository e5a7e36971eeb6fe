/*
 * Runs an action once, just before the view's next draw. The listener removes itself first, then
 * runs the action and returns true so the draw goes ahead.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final View view;
  final Runnable action;

  public PreDrawListener(View view, Runnable action) {
    this.view = view;
    this.action = action;
  }

  @Override
  public final boolean onPreDraw() {
    ViewTreeObserver observer = view.getViewTreeObserver();

    if (observer != null) {
      observer.removeOnPreDrawListener(this);
    }

    action.run();
    return true;
  }
}
