/*
 * Reads colors from the context's current theme, falling back to the app's light color resources
 * when an attribute is unset.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class ThemeColors {
  
  @SuppressWarnings("deprecation")
  public static int getAccentColor(Context oCtx) {
    TypedArray typedArray = oCtx.obtainStyledAttributes(new int[] {R.attr.colorAccent});
    int c = typedArray.getColor(0, oCtx.getResources().getColor(R.color.color_light_accent));
    typedArray.recycle();
    return c;
  }
  
  @SuppressWarnings("deprecation")
  public static int getPrimaryDarkColor(Context oCtx) {
    TypedArray typedArray = oCtx.obtainStyledAttributes(new int[] {
        R.attr.MyIsMaterialTheme, R.attr.colorPrimaryDark});
    boolean bMaterial = typedArray.getBoolean(0, true);
    int c = typedArray.getColor(1, oCtx.getResources().getColor(R.color.color_light_primary_dark));
    typedArray.recycle();
    // Returns 0 when the theme sets MyIsMaterialTheme to false; a theme without that attribute
    // counts as material.
    return !bMaterial ? 0 : c;
  }
}
