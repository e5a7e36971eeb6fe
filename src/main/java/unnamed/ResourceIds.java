/*
 * Holds int resource id constants written as hex literals and grouped by name prefix. Every field
 * except iab_key is a compile-time constant, so its value is copied into each class that reads it
 * when that class is compiled, and a changed value takes effect there only after a rebuild.
 * iab_key is a blank final set in the static initializer, so readers load it at run time and it
 * cannot be used as a switch case label.
 */
package unnamed;

/** Application resource IDs */
public final class ResourceIds {
	/** Google IAB app key resource */
	public static final int iab_key;

	/**
	 * Each literal must equal the id the built resource table gives that name; a stale value makes
	 * a Resources lookup return another resource or throw Resources.NotFoundException. These two
	 * follow directly after the Play services run, which ends at 0x7f080021.
	 */
	public static final int search_menu_title = 0x7f080022;
	public static final int status_bar_notification_info_overflow = 0x7f080023;
	/**
	 * From 0x7f080011 to 0x7f080021 the values rise by one per field in alphabetical name order
	 * with no gaps, 17 fields in all.
	 */
	public static final int common_google_play_services_enable_button = 0x7f080011;
	public static final int common_google_play_services_enable_text = 0x7f080012;
	public static final int common_google_play_services_enable_title = 0x7f080013;
	public static final int common_google_play_services_install_button = 0x7f080014;
	public static final int common_google_play_services_install_text = 0x7f080015;
	public static final int common_google_play_services_install_title = 0x7f080016;
	public static final int common_google_play_services_notification_ticker = 0x7f080017;
	public static final int common_google_play_services_unknown_issue = 0x7f080018;
	public static final int common_google_play_services_unsupported_text = 0x7f080019;
	public static final int common_google_play_services_update_button = 0x7f08001a;
	public static final int common_google_play_services_update_text = 0x7f08001b;
	public static final int common_google_play_services_update_title = 0x7f08001c;
	public static final int common_google_play_services_updating_text = 0x7f08001d;
	public static final int common_google_play_services_wear_update_text = 0x7f08001e;
	public static final int common_open_on_phone = 0x7f08001f;
	public static final int common_signin_button_text = 0x7f080020;
	public static final int common_signin_button_text_long = 0x7f080021;

	/* abc */
	public static final int abc_action_bar_home_description = 0x7f080000;
	public static final int abc_action_bar_up_description = 0x7f080001;
	public static final int abc_action_menu_overflow_description = 0x7f080002;
	public static final int abc_action_mode_done = 0x7f080003;
	public static final int abc_activity_chooser_view_see_all = 0x7f080004;
	public static final int abc_activitychooserview_choose_application = 0x7f080005;
	public static final int abc_capital_off = 0x7f080006;
	public static final int abc_capital_on = 0x7f080007;
	/**
	 * The font family ids jump to 0x7f080249 through 0x7f080254, while the abc names around them
	 * use 0x7f080000 to 0x7f080010. Neither declaration order nor a shared prefix implies nearby
	 * values.
	 */
	public static final int abc_font_family_body_1_material = 0x7f080249;
	public static final int abc_font_family_body_2_material = 0x7f08024a;
	public static final int abc_font_family_button_material = 0x7f08024b;
	public static final int abc_font_family_caption_material = 0x7f08024c;
	public static final int abc_font_family_display_1_material = 0x7f08024d;
	public static final int abc_font_family_display_2_material = 0x7f08024e;
	public static final int abc_font_family_display_3_material = 0x7f08024f;
	public static final int abc_font_family_display_4_material = 0x7f080250;
	public static final int abc_font_family_headline_material = 0x7f080251;
	public static final int abc_font_family_menu_material = 0x7f080252;
	public static final int abc_font_family_subhead_material = 0x7f080253;
	public static final int abc_font_family_title_material = 0x7f080254;
	/**
	 * The run resumes at 0x7f080008 and goes up by one per field to 0x7f080010, filling the values
	 * between abc_capital_on and the Play services group.
	 */
	public static final int abc_search_hint = 0x7f080008;
	public static final int abc_searchview_description_clear = 0x7f080009;
	public static final int abc_searchview_description_query = 0x7f08000a;
	public static final int abc_searchview_description_search = 0x7f08000b;
	public static final int abc_searchview_description_submit = 0x7f08000c;
	public static final int abc_searchview_description_voice = 0x7f08000d;
	public static final int abc_shareactionprovider_share_with = 0x7f08000e;
	public static final int abc_shareactionprovider_share_with_application = 0x7f08000f;
	public static final int abc_toolbar_collapse_description = 0x7f080010;
	/**
	 * app_name sits in the high block with the font ids and iab_key, not next to the abc ids
	 * listed around it.
	 */
	public static final int app_name = 0x7f08025a;

	/* bl */
	public static final int bl_about = 0x7f08005a;
	/**
	 * From bl_about at 0x7f08005a to bl_yes at 0x7f080091, every value in between belongs to
	 * exactly one field, 56 in all. A new bl field therefore cannot reuse a neighbouring number
	 * without a collision.
	 */
	public static final int bl_addl_settings = 0x7f08005b;
	public static final int bl_agree = 0x7f08005c;
	public static final int bl_all = 0x7f08005d;
	public static final int bl_allow = 0x7f08005e;
	public static final int bl_apply = 0x7f08005f;
	public static final int bl_close = 0x7f080060;
	public static final int bl_daily = 0x7f080061;
	public static final int bl_deny = 0x7f080062;
	public static final int bl_disagree = 0x7f080063;
	public static final int bl_during_period = 0x7f080064;
	public static final int bl_enable = 0x7f080065;
	public static final int bl_error = 0x7f080066;
	public static final int bl_func_guide = 0x7f080067;
	public static final int bl_help = 0x7f080068;
	public static final int bl_install = 0x7f080069;
	public static final int bl_loading = 0x7f08006a;
	public static final int bl_menu_delete = 0x7f08006b;
	public static final int bl_menu_email = 0x7f08006c;
	public static final int bl_menu_open = 0x7f08006d;
	public static final int bl_menu_privacy_policy = 0x7f08006e;
	public static final int bl_menu_refresh = 0x7f08006f;
	public static final int bl_menu_settings = 0x7f080070;
	public static final int bl_menu_share = 0x7f080071;
	public static final int bl_menu_sort = 0x7f080072;
	public static final int bl_miscellaneous = 0x7f080073;
	public static final int bl_no = 0x7f080074;
	public static final int bl_no_app_found = 0x7f080075;
	public static final int bl_no_email_app = 0x7f080076;
	public static final int bl_no_sms_app = 0x7f080077;
	public static final int bl_no_usage_permission = 0x7f080078;
	public static final int bl_none = 0x7f080079;
	public static final int bl_notifications = 0x7f08007a;
	public static final int bl_noty_nv_desc = 0x7f08007b;
	public static final int bl_noty_nv_title = 0x7f08007c;
	public static final int bl_open_link = 0x7f08007d;
	public static final int bl_others = 0x7f08007e;
	public static final int bl_pref_app_log_desc = 0x7f08007f;
	public static final int bl_pref_app_log_title = 0x7f080080;
	public static final int bl_pref_more_apps_title = 0x7f080081;
	public static final int bl_pref_no_app_log = 0x7f080082;
	public static final int bl_pref_sel_language_default = 0x7f080083;
	public static final int bl_pref_sel_language_title = 0x7f080084;
	public static final int bl_pref_share_app_title = 0x7f080085;
	public static final int bl_pref_sticky_noty_desc = 0x7f080086;
	public static final int bl_pref_sticky_noty_title = 0x7f080087;
	public static final int bl_recommend_you = 0x7f080088;
	public static final int bl_running_services = 0x7f080089;
	public static final int bl_scv_side_menu_desc = 0x7f08008a;
	public static final int bl_scv_side_menu_title = 0x7f08008b;
	public static final int bl_theme = 0x7f08008c;
	public static final int bl_translate = 0x7f08008d;
	public static final int bl_unknown = 0x7f08008e;
	public static final int bl_wait = 0x7f08008f;
	public static final int bl_waiting = 0x7f080090;
	public static final int bl_yes = 0x7f080091;

	/* lic */
	public static final int lic_btn_buy = 0x7f0800b7;
	/**
	 * Unlike the bl run, the lic values have holes: 0x7f0800bc, 0x7f0800bf and 0x7f0800d8 belong
	 * to no field here, and three lic ids sit in the high block. New fields should take their
	 * values from the resource table rather than filling a hole.
	 */
	public static final int lic_btn_learn_more = 0x7f0800b8;
	public static final int lic_btn_next = 0x7f0800b9;
	public static final int lic_btn_upgrade = 0x7f0800ba;
	/**
	 * This field and lic_menu_consume_transactions take 0x7f08026c and 0x7f08026d, just above
	 * iab_key's 0x7f08026a; 0x7f08026b is used by no field.
	 */
	public static final int lic_consume_transactions_dlg = 0x7f08026c;
	public static final int lic_failed_to_connect = 0x7f0800bb;
	/**
	 * 0x7f080248 is one below abc_font_family_body_1_material, the lowest of the font ids.
	 */
	public static final int lic_iab_availability_url = 0x7f080248;
	public static final int lic_lifetime = 0x7f0800bd;
	public static final int lic_log_title = 0x7f0800be;
	public static final int lic_menu_consume_transactions = 0x7f08026d;
	public static final int lic_menu_license = 0x7f0800c0;
	public static final int lic_menu_log = 0x7f0800c1;
	public static final int lic_menu_restore_transactions = 0x7f0800c2;
	public static final int lic_monthly = 0x7f0800c3;
	public static final int lic_no_iab = 0x7f0800c4;
	public static final int lic_no_iab_toast = 0x7f0800c5;
	public static final int lic_no_log = 0x7f0800c6;
	public static final int lic_no_subscription = 0x7f0800c7;
	public static final int lic_one_time_payment = 0x7f0800c8;
	public static final int lic_per_month = 0x7f0800c9;
	public static final int lic_per_quarter = 0x7f0800ca;
	public static final int lic_per_year = 0x7f0800cb;
	public static final int lic_pro_only = 0x7f0800cc;
	public static final int lic_purchased_order_info = 0x7f0800cd;
	public static final int lic_purchased_orders = 0x7f0800ce;
	public static final int lic_quarterly = 0x7f0800cf;
	public static final int lic_restore_trans = 0x7f0800d0;
	public static final int lic_reward_ad_free_desc = 0x7f0800d1;
	public static final int lic_reward_ad_free_title = 0x7f0800d2;
	public static final int lic_reward_video_ad_desc = 0x7f0800d3;
	public static final int lic_save = 0x7f0800d4;
	public static final int lic_subscription = 0x7f0800d5;
	public static final int lic_trans_restored_error = 0x7f0800d6;
	public static final int lic_trans_restored_ok = 0x7f0800d7;
	public static final int lic_was = 0x7f0800d9;
	public static final int lic_watch_video = 0x7f0800da;
	public static final int lic_yearly = 0x7f0800db;

	static {
		// Runs once during class initialisation, which completes before any other class can read
		// iab_key, so no reader sees the default 0.
		iab_key = 0x7f08026a;
	}
}
