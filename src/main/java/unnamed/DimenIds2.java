/*
 * Declares int constants for dimension resources, one per name, with no logic.
 */
package unnamed;

/** Dimension resource ID constants. */
public final class DimenIds2 {

    /**
     * As static final ints initialised with literals these are compile-time constants, inlined
     * into every class that reads them, so a changed value only takes effect once those classes
     * are recompiled. The values do not follow declaration order, so adjacent names must not be
     * assumed to hold consecutive values.
     */
    public static final int compat_button_inset_horizontal_material = 2131361923;
    public static final int compat_button_inset_vertical_material = 2131361924;
    public static final int compat_button_padding_horizontal_material = 2131361925;
    public static final int compat_button_padding_vertical_material = 2131361926;
    public static final int compat_control_corner_material = 2131361927;
    public static final int dslv_ext_drag_grip_ridge_gap = 2131361973;
    public static final int dslv_ext_drag_grip_ridge_size = 2131361974;
    public static final int notification_action_icon_size = 2131361992;
    public static final int notification_action_text_size = 2131361993;
    public static final int notification_big_circle_margin = 2131361994;
    public static final int notification_content_margin_start = 2131361851;
    public static final int notification_large_icon_height = 2131361843;
    public static final int notification_large_icon_width = 2131361844;
    public static final int notification_main_column_padding_top = 2131361852;
    public static final int notification_media_narrow_margin = 2131361853;
    public static final int notification_right_icon_size = 2131361995;
    public static final int notification_right_side_padding_top = 2131361846;
    public static final int notification_small_icon_background_padding = 2131361996;
    public static final int notification_small_icon_size_as_large = 2131361997;
    public static final int notification_subtext_size = 2131361998;
    public static final int notification_top_pad = 2131361999;
    public static final int notification_top_pad_large_text = 2131362000;

}
