/*
 * Integer IDs for string resources, one public static final int per name. Because these are
 * compile-time constants, Java copies each value into every class that reads it. Changing a number
 * here therefore only takes effect in code recompiled against this class.
 */
package unnamed;

/**
 * No two constants share a value. Declaration order is alphabetical by name, not numeric, so the
 * numbers jump between groups.
 */
public final class ResourceStrings {

    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_up_description = 0x7f080001;
    public static final int abc_action_menu_overflow_description = 0x7f080002;
    public static final int abc_action_mode_done = 0x7f080003;
    public static final int abc_activity_chooser_view_see_all = 0x7f080004;
    public static final int abc_activitychooserview_choose_application = 0x7f080005;
    public static final int abc_capital_off = 0x7f080006;
    public static final int abc_capital_on = 0x7f080007;
    /**
     * The font-family names form their own consecutive block, 0x7f080249 through 0x7f080254, far
     * above their abc_ neighbours.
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
     * The values here are not adjacent: 0x7f08025a, then 0x7f08025d.
     */
    public static final int app_name = 0x7f08025a;
    public static final int appbar_scrolling_view_behavior = 0x7f08025d;
    /**
     * The bab_ entries run consecutively from 0x7f080038 to 0x7f08004a in the order declared.
     */
    public static final int bab_app_permissions = 0x7f080038;
    public static final int bab_app_permissions_not_grant = 0x7f080039;
    public static final int bab_create_folder_error = 0x7f08003a;
    public static final int bab_create_folder_error_already_exists = 0x7f08003b;
    public static final int bab_create_folder_error_no_write_access = 0x7f08003c;
    public static final int bab_create_folder_label = 0x7f08003d;
    public static final int bab_create_folder_name = 0x7f08003e;
    public static final int bab_dont_ask_again = 0x7f08003f;
    public static final int bab_dont_back_key = 0x7f080040;
    public static final int bab_dont_show_again = 0x7f080041;
    public static final int bab_folder = 0x7f080042;
    public static final int bab_person_ads_no_msg = 0x7f080043;
    public static final int bab_person_ads_title = 0x7f080044;
    public static final int bab_person_ads_yes_msg = 0x7f080045;
    public static final int bab_rate_desc = 0x7f080046;
    public static final int bab_rate_no = 0x7f080047;
    public static final int bab_rate_title = 0x7f080048;
    public static final int bab_rate_yes = 0x7f080049;
    public static final int bab_select_folder = 0x7f08004a;
    /**
     * The bl_ entries run consecutively from 0x7f08005a to 0x7f080091. Each entry's value is one
     * more than the entry above it.
     */
    public static final int bl_about = 0x7f08005a;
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
    /**
     * These two are adjacent values, 0x7f080262 and 0x7f080263, in the high range with app_name
     * and the font family block.
     */
    public static final int bottom_sheet_behavior = 0x7f080262;
    public static final int character_counter_pattern = 0x7f080263;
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
    /**
     * The password and path entries are consecutive, from 0x7f08026f to 0x7f080273.
     */
    public static final int password_toggle_content_description = 0x7f08026f;
    public static final int path_password_eye = 0x7f080270;
    public static final int path_password_eye_mask_strike_through = 0x7f080271;
    public static final int path_password_eye_mask_visible = 0x7f080272;
    public static final int path_password_strike_through = 0x7f080273;
    /**
     * These two close the low contiguous run at 0x7f080022 and 0x7f080023.
     */
    public static final int search_menu_title = 0x7f080022;
    public static final int status_bar_notification_info_overflow = 0x7f080023;

}
