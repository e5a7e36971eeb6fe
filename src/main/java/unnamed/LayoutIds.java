package unnamed;

/** 布局资源 ID */
public final class LayoutIds {
	/**
	 * Each value here is a compile-time constant, so other classes copy it in when they compile.
	 * Changing a value means recompiling every class that uses it.
	 */
	public static final int abc_action_bar_title_item = 0x7f030003; public static final int abc_action_bar_up_container = 0x7f030004; public static final int abc_action_menu_item_layout = 0x7f030005; public static final int abc_action_menu_layout = 0x7f030006; public static final int abc_action_mode_bar = 0x7f030007; public static final int abc_action_mode_close_item_material = 0x7f030008; public static final int abc_activity_chooser_view = 0x7f030009; public static final int abc_activity_chooser_view_list_item = 0x7f03000a; public static final int abc_alert_dialog_button_bar_material = 0x7f03000b; public static final int abc_alert_dialog_material = 0x7f03000c; public static final int abc_alert_dialog_title_material = 0x7f03000d; public static final int abc_dialog_title_material = 0x7f03000e; public static final int abc_expanded_menu_layout = 0x7f03000f; public static final int abc_list_menu_item_checkbox = 0x7f030010; public static final int abc_list_menu_item_icon = 0x7f030011; public static final int abc_list_menu_item_layout = 0x7f030012; public static final int abc_list_menu_item_radio = 0x7f030013; public static final int abc_popup_menu_header_item_layout = 0x7f030014; public static final int abc_popup_menu_item_layout = 0x7f030015; public static final int abc_screen_content_include = 0x7f030016; public static final int abc_screen_simple = 0x7f030017; public static final int abc_screen_simple_overlay_action_mode = 0x7f030018; public static final int abc_screen_toolbar = 0x7f030019; public static final int abc_search_dropdown_item_icons_2line = 0x7f03001a; public static final int abc_search_view = 0x7f03001b; public static final int abc_select_dialog_material = 0x7f03001c; public static final int abc_tooltip=0x7f03001d;
	public static final int bl_ok_cancel_bar=0x7f030036;
	public static final int notification_action=0x7f03006e; public static final int notification_action_tombstone=0x7f03006f;
	public static final int notification_template_custom_big=0x7f030076;
	public static final int notification_template_icon_group=0x7f030077;
	public static final int notification_template_part_chronometer=0x7f03007b;
	public static final int notification_template_part_time=0x7f03007c;
	/**
	 * This is a blank final, assigned once in the static block below. That makes it a runtime
	 * constant: it cannot be a switch case label and is not copied into callers.
	 */
	public static final int qa_action_item;
	public static final int qa_badge_action_item=0x7f030095; public static final int qa_badge_quickaction=0x7f030096;
	public static final int qa_popup; public static final int qa_separate_item;
	public static final int select_dialog_item_material = 0x7f0300a3; public static final int select_dialog_multichoice_material = 0x7f0300a4; public static final int select_dialog_singlechoice_material = 0x7f0300a5;
	public static final int support_simple_spinner_dropdown_item=0x7f0300ac;

	static {
		// A blank static final must be assigned exactly once here. Skipping or repeating an
		// assignment will not compile.
		qa_action_item=0x7f030094;
		qa_popup=0x7f030097;
		qa_separate_item=0x7f030098;
	}
}
