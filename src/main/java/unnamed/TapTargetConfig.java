/*
 * Holds display settings for a tap target: a required title, an optional description, target
 * bounds, and colors, sizes, typefaces and flags with default values. A value of -1 marks an unset
 * resource. The static helpers use a resource when one is given and otherwise fall back, and
 * runAction lets subclasses change when an action runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TapTargetConfig {
  final CharSequence title;
  final CharSequence description;
  Rect bounds;
  // Defaults: an outer circle alpha of 0.96, a target radius of 44, and text sizes of 20 for the
  // title and 18 for the description.
  float outerCircleAlpha = 0.96f;
  public int targetRadius = 44;
  // -1 means no color resource is set; resolveColor then keeps the value it was given.
  int titleColor = -1;
  int descriptionColor = -1;
  int targetColor = -1;
  int outerCircleColor = -1;
  int dimColor = -1;
  // Nullable tints and overrides, where null means not set.
  public Integer targetTintColor = null;
  Integer outerCircleTint = null;
  Integer dimTint = null;
  public Integer titleTextColorOverride = null;
  Integer descriptionTextColorOverride = null;
  int titleIconRes = -1;
  int descriptionIconRes = -1;
  int titleTextSize = 20;
  int descriptionTextSize = 18;
  Typeface titleTypeface;
  Typeface descriptionTypeface;
  int textStyleRes = -1;
  public boolean cancelable = false;
  public boolean outerCircleVisible = true;
  Drawable icon;
  boolean drawShadow = true;
  public boolean tintTarget = false;
  public float targetAlpha = 0.54f;

  public TapTargetConfig(Rect bounds, CharSequence title, CharSequence description) {
    this(title, description);
    this.bounds = bounds;
  }

  // The title is required and the description may be null. Bounds stay null unless the public
  // constructor sets them.
  protected TapTargetConfig(CharSequence title, CharSequence description) {
    if (title == null) {
      throw new IllegalArgumentException("Cannot pass null title");
    }
    this.title = title;
    this.description = description;
  }

  // With attr set, reads that dimension resource in pixels. Otherwise res goes through UiUnits.dp,
  // so resolveDimension(ctx, 44, -1) converts 44.
  static int resolveDimension(Context context, int res, int attr) {
    if (attr != -1) {
      return context.getResources().getDimensionPixelSize(attr);
    } else {
      return UiUnits.dp(context, res);
    }
  }

  // Returns the color of resource attr when it is set; otherwise returns resolved unchanged, which
  // may be null.
  static Integer resolveColor(Context context, Integer resolved, int attr) {
    if (attr != -1) {
      return ContextCompat.getColor(context, attr);
    } else {
      return resolved;
    }
  }

  /** Runs the given action; the default implementation runs it immediately. */
  public void runAction(Runnable action) {
    action.run();
  }
}
