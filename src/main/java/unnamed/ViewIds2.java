/*
 * Int constants for view ids. As static final compile-time constants, their values are copied into
 * every class that reads them, so a changed value takes effect only after those classes are
 * recompiled.
 */
package unnamed;

// Resource ids of views.
public final class ViewIds2 {
  /**
   * Each value must equal the id assigned to that name in the app's resource table; otherwise a
   * lookup by the constant finds the wrong view or none.
   */
  public static final int action_bar = 2131689677;
  public static final int action_bar_activity_content = 2131689473;
  public static final int action_bar_container = 2131689676;
  public static final int action_bar_root = 2131689672;
  public static final int action_bar_spinner = 2131689474;
  public static final int action_bar_subtitle = 2131689645;
  public static final int action_bar_title = 2131689644;
  public static final int action_container = 2131689815;
  public static final int action_context_bar = 2131689678;
  public static final int action_divider = 2131689822;
  public static final int action_image = 2131689816;
  public static final int action_menu_divider = 2131689475;
  public static final int action_menu_presenter = 2131689476;
  public static final int action_mode_bar = 2131689674;
  public static final int action_mode_bar_stub = 2131689673;
  public static final int action_mode_close_button = 2131689646;
  public static final int action_text = 2131689817;
  public static final int actions = 2131689830;
  public static final int activity_chooser_view_content = 2131689647;
  public static final int ad_container = 2131689695;
  public static final int add = 2131689560;
  public static final int adjust_height = 2131689592;
  public static final int adjust_width = 2131689593;
  public static final int alertTitle = 2131689665;
  public static final int align = 2131689641;
  public static final int arrow_down = 2131689854;
  public static final int arrow_up = 2131689851;
  public static final int async = 2131689586;
  public static final int auto = 2131689568;
  public static final int bl_hfrva_tag_view_holder = 2131689483;
  public static final int blocking = 2131689587;
  public static final int bottom = 2131689526;
  public static final int btnCancel = 2131689734;
  public static final int btnConfirm = 2131689735;
  public static final int buttonPanel = 2131689652;
  public static final int center = 2131689569;
  public static final int checkbox = 2131689668;
  public static final int chronometer = 2131689827;
  public static final int contentPanel = 2131689655;
  public static final int custom = 2131689662;
  public static final int customPanel = 2131689661;
  public static final int dark = 2131689607;
  public static final int decor_content_parent = 2131689675;
  public static final int default_activity_button = 2131689650;
  public static final int edit_query = 2131689679;
  public static final int end = 2131689527;
  public static final int expand_activities_button = 2131689648;
  public static final int expanded_menu = 2131689667;
  public static final int footer_container = 2131689853;
  public static final int forever = 2131689588;
  public static final int header = 2131689850;
  public static final int header_container = 2131689849;
  public static final int home = 2131689493;
  public static final int icon = 2131689494;
  public static final int icon_group = 2131689831;
  public static final int icon_only = 2131689605;
  public static final int image = 2131689649;
  public static final int info = 2131689726;
  public static final int italic = 2131689589;
  public static final int item_touch_helper_previous_elevation = 2131689496;
  public static final int left = 2131689528;
  public static final int light = 2131689608;
  public static final int line1 = 2131689497;
  public static final int line3 = 2131689498;
  public static final int listMode = 2131689546;
  public static final int list_item = 2131689651;
  /**
   * These are view ids, not the size values MATCH_PARENT and WRAP_CONTENT of
   * ViewGroup.LayoutParams, so they must not be passed as layout dimensions.
   */
  public static final int match_parent = 2131689611;
  public static final int message = 2131689692;
  public static final int multiply = 2131689561;
  public static final int none = 2131689544;
  public static final int normal = 2131689547;
  public static final int notification_background = 2131689828;
  public static final int notification_main_column = 2131689824;
  public static final int notification_main_column_container = 2131689823;
  public static final int parentPanel = 2131689654;
  public static final int progress_circular = 2131689503;
  public static final int progress_horizontal = 2131689504;
  public static final int radio = 2131689670;
  public static final int right = 2131689529;
  public static final int right_icon = 2131689829;
  public static final int right_side = 2131689825;
  public static final int screen = 2131689562;
  public static final int scroll = 2131689558;
  public static final int scrollIndicatorDown = 2131689660;
  public static final int scrollIndicatorUp = 2131689656;
  public static final int scrollView = 2131689657;
  public static final int scroller = 2131689710;
  public static final int search_badge = 2131689681;
  public static final int search_bar = 2131689680;
  public static final int search_button = 2131689682;
  public static final int search_close_btn = 2131689687;
  public static final int search_edit_frame = 2131689683;
  public static final int search_go_btn = 2131689689;
  public static final int search_mag_icon = 2131689684;
  public static final int search_plate = 2131689685;
  public static final int search_src_text = 2131689686;
  public static final int search_voice_btn = 2131689690;
  public static final int select_dialog_listview = 2131689691;
  public static final int shortcut = 2131689669;
  public static final int spacer = 2131689653;
  public static final int split_action_bar = 2131689509;
  public static final int src_atop = 2131689563;
  public static final int src_in = 2131689564;
  public static final int src_over = 2131689565;
  public static final int standard = 2131689545;
  public static final int start = 2131689530;
  public static final int submenuarrow = 2131689671;
  public static final int submit_area = 2131689688;
  public static final int tabMode = 2131689548;
  public static final int tag_transition_group = 2131689513;
  public static final int text = 2131689514;
  public static final int text1 = 2131689769;
  public static final int text2 = 2131689515;
  public static final int textSpacerNoButtons = 2131689659;
  public static final int textSpacerNoTitle = 2131689658;
  public static final int time = 2131689826;
  public static final int title = 2131689518;
  public static final int titleDividerNoCustom = 2131689666;
  public static final int title_template = 2131689664;
  public static final int top = 2131689531;
  public static final int topPanel = 2131689663;
  public static final int tracks = 2131689852;
  public static final int uniform = 2131689566;
  public static final int up = 2131689524;
  public static final int wide = 2131689606;
  public static final int wrap_content = 2131689567;
}
