/*
 * Holds layout resource ids as public static final int constants for code that inflates or sets
 * content views. Because they are compile-time constants, Java copies their values into any class
 * that reads them, so a changed value only takes effect in callers that are recompiled. The names
 * are in alphabetical order and the values rise strictly from top to bottom, so no two names share
 * an id. A value can therefore be mapped back to exactly one name, and all of them can serve as
 * distinct case labels in one switch.
 */
package unnamed;

// Layout resource ids.
public final class LayoutIds2 
{
	/**
	 * The abc_ names take consecutive values from 2130903043 to 2130903069, one step per name in
	 * alphabetical order.
	 */
	public static final int abc_action_bar_title_item = 2130903043;
	public static final int abc_action_bar_up_container = 2130903044;
	public static final int abc_action_menu_item_layout = 2130903045;
	public static final int abc_action_menu_layout = 2130903046;
	public static final int abc_action_mode_bar = 2130903047;
	public static final int abc_action_mode_close_item_material = 2130903048;
	public static final int abc_activity_chooser_view = 2130903049;
	public static final int abc_activity_chooser_view_list_item = 2130903050;
	public static final int abc_alert_dialog_button_bar_material = 2130903051;
	public static final int abc_alert_dialog_material = 2130903052;
	public static final int abc_alert_dialog_title_material = 2130903053;
	public static final int abc_dialog_title_material = 2130903054;
	public static final int abc_expanded_menu_layout = 2130903055;
	public static final int abc_list_menu_item_checkbox = 2130903056;
	public static final int abc_list_menu_item_icon = 2130903057;
	public static final int abc_list_menu_item_layout = 2130903058;
	public static final int abc_list_menu_item_radio = 2130903059;
	public static final int abc_popup_menu_header_item_layout = 2130903060;
	public static final int abc_popup_menu_item_layout = 2130903061;
	public static final int abc_screen_content_include = 2130903062;
	public static final int abc_screen_simple = 2130903063;
	public static final int abc_screen_simple_overlay_action_mode = 2130903064;
	public static final int abc_screen_toolbar = 2130903065;
	public static final int abc_search_dropdown_item_icons_2line = 2130903066;
	public static final int abc_search_view = 2130903067;
	public static final int abc_select_dialog_material = 2130903068;
	public static final int abc_tooltip = 2130903069;
	/**
	 * After the abc_ group the values jump, so ids are not contiguous across name prefixes and
	 * must not be computed from a neighbour's value.
	 */
	public static final int bl_ok_cancel_bar = 2130903094;
	/**
	 * The two browser_actions entries are adjacent ids, 2130903097 and 2130903098.
	 */
	public static final int browser_actions_context_menu_page = 2130903097;
	public static final int browser_actions_context_menu_row = 2130903098;
	/**
	 * The design_ names run consecutively from 2130903103 to 2130903116.
	 */
	public static final int design_bottom_navigation_item = 2130903103;
	public static final int design_bottom_sheet_dialog = 2130903104;
	public static final int design_layout_snackbar = 2130903105;
	public static final int design_layout_snackbar_include = 2130903106;
	public static final int design_layout_tab_icon = 2130903107;
	public static final int design_layout_tab_text = 2130903108;
	public static final int design_menu_item_action_area = 2130903109;
	public static final int design_navigation_item = 2130903110;
	public static final int design_navigation_item_header = 2130903111;
	public static final int design_navigation_item_separator = 2130903112;
	public static final int design_navigation_item_subheader = 2130903113;
	public static final int design_navigation_menu = 2130903114;
	public static final int design_navigation_menu_item = 2130903115;
	public static final int design_text_input_password_icon = 2130903116;
	/**
	 * The gab_ names run consecutively from 2130903119 to 2130903138. The double-underscore names
	 * sort first because the underscore character orders before lowercase letters.
	 */
	public static final int gab__manage_app_permissions_wnd = 2130903119;
	public static final int gab__permission_list_item = 2130903120;
	public static final int gab__permission_not_granted_dlg_content = 2130903121;
	public static final int gab_action_spinner_dropdown_item = 2130903122;
	public static final int gab_action_spinner_item = 2130903123;
	public static final int gab_admob200x250_alert_dlg_frg = 2130903124;
	public static final int gab_app_log_content = 2130903125;
	public static final int gab_divider = 2130903126;
	public static final int gab_dont_ask_again_dlg_frg = 2130903127;
	public static final int gab_full_width_ok_cancel_bar = 2130903128;
	public static final int gab_horz_progress_dlg = 2130903129;
	public static final int gab_ok_cancel_bar = 2130903130;
	public static final int gab_preference_dialog_edittext = 2130903131;
	public static final int gab_preference_widget_switch = 2130903132;
	public static final int gab_rate_us_panel = 2130903133;
	public static final int gab_select_dir_create_folder_dlg = 2130903134;
	public static final int gab_select_dir_wnd = 2130903135;
	public static final int gab_spin_progress_dlg = 2130903136;
	public static final int gab_toolbar = 2130903137;
	public static final int gab_toolbar_transparent = 2130903138;
	/**
	 * The notification_ names run consecutively from 2130903150 to 2130903164.
	 */
	public static final int notification_action = 2130903150;
	public static final int notification_action_tombstone = 2130903151;
	public static final int notification_media_action = 2130903152;
	public static final int notification_media_cancel_action = 2130903153;
	public static final int notification_template_big_media = 2130903154;
	public static final int notification_template_big_media_custom = 2130903155;
	public static final int notification_template_big_media_narrow = 2130903156;
	public static final int notification_template_big_media_narrow_custom = 2130903157;
	public static final int notification_template_custom_big = 2130903158;
	public static final int notification_template_icon_group = 2130903159;
	public static final int notification_template_lines_media = 2130903160;
	public static final int notification_template_media = 2130903161;
	public static final int notification_template_media_custom = 2130903162;
	public static final int notification_template_part_chronometer = 2130903163;
	public static final int notification_template_part_time = 2130903164;
	/**
	 * The three select_dialog entries are consecutive, 2130903203 to 2130903205, and the last
	 * constant below holds the largest value, 2130903212.
	 */
	public static final int select_dialog_item_material = 2130903203;
	public static final int select_dialog_multichoice_material = 2130903204;
	public static final int select_dialog_singlechoice_material = 2130903205;
	public static final int support_simple_spinner_dropdown_item = 2130903212;
}
