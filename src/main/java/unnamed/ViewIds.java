/*
 * Holds view id values as public static final int fields, one per name, with no methods. Most
 * fields are initialized where they are declared and are therefore compile-time constants.
 * Fourteen are blank finals assigned by the static initializer at the end, which makes them plain
 * static fields read at run time. Fields appear in ASCII order of name: uppercase letters sort
 * before the underscore and the underscore before lowercase, as with listMode before list_item.
 */
package unnamed;

/**
 * Declared final so no subclass can add or hide ids. Every member is static, so callers read the
 * fields straight off the class without an instance.
 */
public final class ViewIds {
	/**
	 * Because this initializer is a constant expression, javac copies the value into each class
	 * that reads the field. A changed value here reaches those classes only when they are compiled
	 * again.
	 */
	public static final int action0 = 2131689818;
	/**
	 * Each initialized field follows the same pattern. Removing or renaming one breaks compilation
	 * of every class that refers to it by name.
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
	public static final int async = 2131689586;
	public static final int auto = 2131689568;
	/**
	 * Blank final with no initializer. The static block must assign it exactly once or the class
	 * does not compile, and the same holds for every blank final below.
	 */
	public static final int bab_rate_panel;
	public static final int bab_rate_title;
	public static final int bab_rate_us_stub = 2131689481;
	/**
	 * Like the two bab_rate fields above it, and unlike bab_rate_us_stub, this field takes its
	 * value only in the static block.
	 */
	public static final int bab_rate_yes;
	public static final int bl_hfrva_tag_view_holder = 2131689483;
	public static final int blocking = 2131689587;
	public static final int body = 2131689793;
	public static final int bottom = 2131689526;
	public static final int browser_actions_header_text = 2131689737;
	public static final int browser_actions_menu_item_icon = 2131689739;
	public static final int browser_actions_menu_item_text = 2131689740;
	public static final int browser_actions_menu_items = 2131689738;
	public static final int browser_actions_menu_view = 2131689736;
	public static final int btnCancel = 2131689734;
	public static final int btnConfirm = 2131689735;
	public static final int btnNavUp = 2131689788;
	public static final int btnNeutral = 2131689778;
	public static final int buttonPanel = 2131689652;
	public static final int cancel_action = 2131689819;
	public static final int center = 2131689569;
	public static final int checkbox = 2131689668;
	public static final int chronometer = 2131689827;
	/**
	 * close and container are not constant variables. Unlike the initialized ids, they cannot
	 * serve as case labels in a switch, and readers always fetch their current value from this
	 * class.
	 */
	public static final int close;
	public static final int container;
	public static final int contentPanel = 2131689655;
	public static final int coordinator = 2131689757;
	public static final int custom = 2131689662;
	public static final int customPanel = 2131689661;
	public static final int dark = 2131689607;
	public static final int decor_content_parent = 2131689675;
	public static final int default_activity_button = 2131689650;
	public static final int design_bottom_sheet = 2131689759;
	public static final int design_menu_item_action_area = 2131689766;
	public static final int design_menu_item_action_area_stub = 2131689765;
	public static final int design_menu_item_text = 2131689764;
	public static final int design_navigation_view = 2131689763;
	public static final int directoryInfo = 2131689787;
	public static final int directoryList = 2131689791;
	public static final int divider = 2131689790;
	public static final int dont_ask_again = 2131689776;
	public static final int edit_query = 2131689679;
	public static final int end = 2131689527;
	public static final int end_padder = 2131689832;
	public static final int expand_activities_button = 2131689648;
	public static final int expanded_menu = 2131689667;
	public static final int fill = 2131689577;
	public static final int fixed = 2131689609;
	public static final int folder_name = 2131689786;
	public static final int footer = 2131689792;
	public static final int forever = 2131689588;
	/**
	 * These three gab fields likewise get their values during class initialization rather than at
	 * compile time.
	 */
	public static final int gab_edittext_container;
	public static final int gab_text;
	public static final int gab_text_container;
	public static final int ghost_view = 2131689492;
	public static final int home = 2131689493;
	public static final int icon = 2131689494;
	public static final int icon_group = 2131689831;
	public static final int icon_only = 2131689605;
	public static final int image = 2131689649;
	public static final int info = 2131689726;
	public static final int italic = 2131689589;
	public static final int item_touch_helper_previous_elevation = 2131689496;
	public static final int largeLabel = 2131689756;
	public static final int left = 2131689528;
	public static final int light = 2131689608;
	public static final int line1 = 2131689497;
	public static final int line3 = 2131689498;
	/**
	 * list is a blank final, so code that uses it reads the value from this class. Changing its
	 * value in the static block therefore needs no recompilation of callers.
	 */
	public static final int list;
	public static final int listMode = 2131689546;
	public static final int list_item = 2131689651;
	/**
	 * Values are not in numeric order, because fields are sorted by name; the list cannot be
	 * searched by value.
	 */
	public static final int masked = 2131689943;
	public static final int match_parent = 2131689611;
	public static final int media_actions = 2131689821;
	public static final int message = 2131689692;
	public static final int mini = 2131689585;
	public static final int msg = 2131689773;
	public static final int multiply = 2131689561;
	public static final int navigation_header_container = 2131689762;
	public static final int new_folder_item = 2131689953;
	public static final int none = 2131689544;
	public static final int normal = 2131689547;
	public static final int notification_background = 2131689828;
	public static final int notification_main_column = 2131689824;
	public static final int notification_main_column_container = 2131689823;
	public static final int ok_cancel_bar = 2131689777;
	/**
	 * onoff is assigned in the static block like the other blank finals.
	 */
	public static final int onoff;
	public static final int parallax = 2131689573;
	public static final int parentPanel = 2131689654;
	public static final int parent_matrix = 2131689501;
	public static final int pin = 2131689574;
	public static final int progress = 2131689699;
	public static final int progress_circular = 2131689503;
	public static final int progress_horizontal = 2131689504;
	public static final int progress_number = 2131689780;
	public static final int progress_percent = 2131689779;
	public static final int radio = 2131689670;
	public static final int right = 2131689529;
	public static final int right_icon = 2131689829;
	public static final int right_side = 2131689825;
	public static final int save_image_matrix = 2131689506;
	public static final int save_non_transition_alpha = 2131689507;
	public static final int save_scale_type = 2131689508;
	public static final int screen = 2131689562;
	public static final int scrollIndicatorDown = 2131689660;
	public static final int scrollIndicatorUp = 2131689656;
	public static final int scrollView = 2131689657;
	public static final int scrollable = 2131689610;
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
	public static final int smallLabel = 2131689755;
	public static final int snackbar_action = 2131689761;
	public static final int snackbar_text = 2131689760;
	public static final int spacer = 2131689653;
	public static final int split_action_bar = 2131689509;
	public static final int src_atop = 2131689563;
	public static final int src_in = 2131689564;
	public static final int src_over = 2131689565;
	public static final int standard = 2131689545;
	public static final int start = 2131689530;
	public static final int status_bar_latest_event_content = 2131689820;
	public static final int submenuarrow = 2131689671;
	public static final int submit_area = 2131689688;
	/**
	 * switchWidget is another blank final assigned in the static block.
	 */
	public static final int switchWidget;
	public static final int tabMode = 2131689548;
	public static final int tag_transition_group = 2131689513;
	/**
	 * text and text1 are blank finals set in the static block, while text2 below carries its value
	 * in its declaration, so only text2 is inlined into callers.
	 */
	public static final int text;
	public static final int text1;
	public static final int text2 = 2131689515;
	public static final int textSpacerNoButtons = 2131689659;
	public static final int textSpacerNoTitle = 2131689658;
	public static final int text_input_password_toggle = 2131689767;
	public static final int textinput_counter = 2131689516;
	public static final int textinput_error = 2131689517;
	public static final int time = 2131689826;
	public static final int title = 2131689518;
	public static final int titleDividerNoCustom = 2131689666;
	public static final int title_template = 2131689664;
	/**
	 * toolbar_top is the last blank final, and its assignment is the last one in the static block.
	 */
	public static final int toolbar_top;
	public static final int top = 2131689531;
	public static final int topPanel = 2131689663;
	public static final int touch_outside = 2131689758;
	public static final int transition_current_scene = 2131689519;
	public static final int transition_layout_save = 2131689520;
	public static final int transition_position = 2131689521;
	public static final int transition_scene_layoutid_cache = 2131689522;
	public static final int transition_transform = 2131689523;
	public static final int txtvSelectedFolder = 2131689789;
	public static final int uniform = 2131689566;
	public static final int up = 2131689524;
	public static final int view_offset_helper = 2131689525;
	public static final int visible = 2131689942;
	public static final int wide = 2131689606;
	/**
	 * wrap_content closes the list of initialized ids; the static block that follows handles only
	 * the blank finals.
	 */
	public static final int wrap_content = 2131689567;

	static {
		// Runs once, when the class is first initialized, before any of its fields can be read. It
		// holds exactly one assignment for each of the fourteen blank finals declared above, in
		// the order they are declared.
		bab_rate_panel = 2131689783;
		bab_rate_title = 2131689784;
		bab_rate_yes = 2131689785;
		close = 2131689770;
		container = 2131689703;
		gab_edittext_container = 2131689781;
		gab_text = 2131689775;
		gab_text_container = 2131689774;
		list = 2131689772;
		onoff = 2131689771;
		switchWidget = 2131689782;
		text = 2131689514;
		text1 = 2131689769;
		// A new blank final added above needs a matching assignment here.
		toolbar_top = 2131689794;
	}

}
