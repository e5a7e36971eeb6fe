/*
 * On each global layout pass until the view marks its layout done, rebuilds the title and
 * description text layouts for the current width. It then runs a bounds update through the config.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final TapTargetView view;
  final TapTargetConfig config;
  final ViewGroup container;
  final Context context;

  TextLayoutListener(TapTargetView view, TapTargetConfig cfg, ViewGroup container, Context context) {
    this.view = view;
    this.config = cfg;
    this.container = container;
    this.context = context;
  }

  @Override
  public final void onGlobalLayout() {
    if (view.layoutDone) return;

    // Set up text layouts once the width is available.
    int textWidth = Math.min(view.getWidth(), view.maxWidth) - view.padding * 2;
    // Text width is the view width capped at maxWidth, minus padding on both sides: width 1080,
    // maxWidth 800 and padding 40 give 720. At 0 or below, the previous layouts are kept.
    if (0 < textWidth) {
      view.titleLayout = new StaticLayout(view.titleText, view.titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
      if (null != view.descriptionText) {
        view.descriptionLayout = new StaticLayout(view.descriptionText, view.descriptionPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
      } else {
        // Clearing the layout avoids leaving a stale description when there is no description
        // text.
        view.descriptionLayout = null;
      }
    }

    // The bounds update runs even when no text layout was built on this pass.
    config.runAction(new TargetBoundsUpdater(this));
  }
}
