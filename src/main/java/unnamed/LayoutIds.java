/*
 * Defines int constants, one per layout name. Most are fixed as literals; a few are assigned in a
 * static initializer.
 */
package unnamed;

/** 布局资源 ID */
public final class LayoutIds {
	/**
	 * These initialisers are compile-time constants, so classes that read them copy the value in
	 * when compiled. A changed value reaches those classes only when they are rebuilt; each value
	 * can also serve as a switch case label.
	 */
	public static final int abc_action_bar_title_item = 0x7f030003; public static final int abc_action_bar_up_container = 0x7f030004; public static final int abc_action_menu_item_layout = 0x7f030005; public static final int abc_action_menu_layout = 0x7f030006; public static final int abc_action_mode_bar = 0x7f030007; public static final int abc_action_mode_close_item_material = 0x7f030008; public static final int abc_activity_chooser_view = 0x7f030009; public static final int abc_activity_chooser_view_list_item = 0x7f03000a; public static final int abc_alert_dialog_button_bar_material = 0x7f03000b; public static final int abc_alert_dialog_material = 0x7f03000c; public static final int abc_alert_dialog_title_material = 0x7f03000d; public static final int abc_dialog_title_material = 0x7f03000e; public static final int abc_expanded_menu_layout = 0x7f03000f; public static final int abc_list_menu_item_checkbox = 0x7f030010; public static final int abc_list_menu_item_icon = 0x7f030011; public static final int abc_list_menu_item_layout = 0x7f030012; public static final int abc_list_menu_item_radio = 0x7f030013; public static final int abc_popup_menu_header_item_layout = 0x7f030014; public static final int abc_popup_menu_item_layout = 0x7f030015; public static final int abc_screen_content_include = 0x7f030016; public static final int abc_screen_simple = 0x7f030017; public static final int abc_screen_simple_overlay_action_mode = 0x7f030018; public static final int abc_screen_toolbar = 0x7f030019; public static final int abc_search_dropdown_item_icons_2line = 0x7f03001a; public static final int abc_search_view = 0x7f03001b; public static final int abc_select_dialog_material = 0x7f03001c; public static final int abc_tooltip=0x7f03001d;
	public static final int bl_ok_cancel_bar=0x7f030036;
	public static final int notification_action=0x7f03006e; public static final int notification_action_tombstone=0x7f03006f;
	public static final int notification_template_custom_big=0x7f030076;
	public static final int notification_template_icon_group=0x7f030077;
	public static final int notification_template_part_chronometer=0x7f03007b;
	public static final int notification_template_part_time=0x7f03007c;
	/**
	 * Blank final set in the static block below, so it is not a compile-time constant. Reads go
	 * through the field at run time, and it cannot be a case label.
	 */
	public static final int qa_action_item;
	public static final int qa_badge_action_item=0x7f030095; public static final int qa_badge_quickaction=0x7f030096;
	/**
	 * Both are blank finals like qa_action_item, assigned in the static block.
	 */
	public static final int qa_popup; public static final int qa_separate_item;
	public static final int select_dialog_item_material = 0x7f0300a3; public static final int select_dialog_multichoice_material = 0x7f0300a4; public static final int select_dialog_singlechoice_material = 0x7f0300a5;
	public static final int support_simple_spinner_dropdown_item=0x7f0300ac;

	/**
	 * Same literal form as above, except the last two names, which are blank finals set in the
	 * static block.
	 */
	public final static int
		ad_native_dlg_title_no_overlap = 0x7F030022,
		ad_native_dlg_title_overlap = 0x7F030023,
		ad_native_pager = 0x7F030024,
		ad_native_pager_container = 0x7F030025,
		ad_native_pager_content = 0x7F030026,
		ad_native_pager_install = 0x7F030027,
		browser_actions_context_menu_page = 0x7F030039,
		browser_actions_context_menu_row = 0x7F03003A,
		design_bottom_navigation_item = 0x7F03003F,
		design_bottom_sheet_dialog = 0x7F030040,
		design_layout_snackbar = 0x7F030041,
		design_layout_snackbar_include = 0x7F030042,
		design_layout_tab_icon = 0x7F030043,
		design_layout_tab_text = 0x7F030044,
		design_menu_item_action_area = 0x7F030045,
		design_navigation_item = 0x7F030046,
		design_navigation_item_header = 0x7F030047,
		design_navigation_item_separator = 0x7F030048,
		design_navigation_item_subheader = 0x7F030049,
		design_navigation_menu = 0x7F03004A,
		design_navigation_menu_item = 0x7F03004B,
		design_text_input_password_icon = 0x7F03004C,
		gab__manage_app_permissions_wnd = 0x7F03004F,
		gab__permission_list_item = 0x7F030050,
		gab__permission_not_granted_dlg_content = 0x7F030051,
		gab_action_spinner_dropdown_item = 0x7F030052,
		gab_action_spinner_item = 0x7f030053,
		gab_admob200x250_alert_dlg_frg = 0x7f030054,
		gab_app_log_content = 0x7F030055,
		gab_divider = 0x7F030056,
		gab_dont_ask_again_dlg_frg = 0x7F030057,
		gab_full_width_ok_cancel_bar = 0x7F030058,
		gab_horz_progress_dlg = 0x7F030059,
		gab_ok_cancel_bar = 0x7F03005A,
		gab_preference_dialog_edittext = 0x7F03005B,
		gab_preference_widget_switch = 0x7f03005c,
		gab_rate_us_panel = 0x7F03005D,
		gab_select_dir_create_folder_dlg = 0x7F03005E,
		gab_select_dir_wnd = 0x7F03005F,
		gab_spin_progress_dlg = 0x7F030060,
		gab_toolbar = 0x7F030061,
		gab_toolbar_transparent = 0x7f030062,
		notification_media_action = 0x7f030070,
		notification_media_cancel_action = 0x7f030071,
		notification_template_big_media = 0x7f030072,
		notification_template_big_media_custom = 0x7f030073,
		notification_template_big_media_narrow = 0x7f030074,
		notification_template_big_media_narrow_custom = 0x7f030075,
		notification_template_lines_media = 0x7f030078,
		notification_template_media = 0x7f030079,
		notification_template_media_custom = 0x7f03007a,
		ad_native_banner,
		ad_native_banner_large;

	static {
		// Each blank final must be assigned exactly once here or compilation fails. The first read
		// of one of them runs this block.
		qa_action_item=0x7f030094;
		qa_popup=0x7f030097;
		qa_separate_item=0x7f030098;
		ad_native_banner = 0x7f030020;
		ad_native_banner_large = 0x7f030021;
	}
}
