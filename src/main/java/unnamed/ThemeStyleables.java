/*
 * Re-exports the app's gab_SwitchPreference styleable array and its attribute indices, plus
 * appcompat's ActionBar array and background indices, as public constants that other classes in
 * this package read instead of the generated R classes.
 */
package unnamed;

import com.lorsaza.gphone.aDataOnOff.pro.R;

/** The styleable arrays and indices that the widgets and window bases read. */
public final class ThemeStyleables {
    /**
     * Each index below is a position inside this array and is only valid on a TypedArray obtained
     * with it.
     */
    public static final int[] gab_SwitchPreference = R.styleable.gab_SwitchPreference;
    public static final int gab_SwitchPreference_summaryOn = R.styleable.gab_SwitchPreference_summaryOn;
    public static final int gab_SwitchPreference_summaryOff = R.styleable.gab_SwitchPreference_summaryOff;
    public static final int gab_SwitchPreference_switchTextOn = R.styleable.gab_SwitchPreference_switchTextOn;
    public static final int gab_SwitchPreference_switchTextOff = R.styleable.gab_SwitchPreference_switchTextOff;
    public static final int gab_SwitchPreference_disableDependentsState = R.styleable.gab_SwitchPreference_disableDependentsState;

    /**
     * These indices refer to appcompat's ActionBar array, so they must be paired with this array,
     * not the app's.
     */
    public static final int[] ActionBar = android.support.v7.appcompat.R.styleable.ActionBar;
    public static final int ActionBar_background = android.support.v7.appcompat.R.styleable.ActionBar_background;
    public static final int ActionBar_backgroundSplit = android.support.v7.appcompat.R.styleable.ActionBar_backgroundSplit;
    public static final int ActionBar_backgroundStacked = android.support.v7.appcompat.R.styleable.ActionBar_backgroundStacked;
}
