/*
 * Holds literal int constants, grouped by name prefix, for code that refers to these entries by
 * number. Because they are literals, nothing updates them automatically; each value must stay
 * equal to the id it is used in place of.
 */
package unnamed;

public final class ResourceIds6 {
  public final static int abc_action_bar_embed_tabs = 2131427330;
  public final static int abc_allow_stacked_button_bar = 2131427334;
  public final static int abc_config_actionMenuItemAllCaps = 2131427335;
  public final static int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427336;

  public final static int bl_enable_pkg_recv_v12 = 2131427331;
  public final static int bl_enable_pkg_recv_v8 = 2131427332;

  public final static int default_circle_indicator_centered = 2131427337;
  public final static int default_circle_indicator_snap = 2131427338;
  public final static int default_line_indicator_centered = 2131427339;
  public final static int default_title_indicator_selected_bold = 2131427340;
  public final static int default_underline_indicator_fades = 2131427341;
}
