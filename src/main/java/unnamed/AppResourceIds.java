/*
 * Holds fixed integer resource IDs as static constants, grouped by prefix: bl_ app labels,
 * design-library behavior and password-toggle strings, abc_ action bar and font family strings,
 * common_ Google Play services strings, and bab_ dialog, folder, ads and rating strings. Most
 * fields are compile-time constants; four are blank finals set in the static initializer. Each
 * number is used as given, so it has to match the resource it names in the packaged app.
 */
package unnamed;

/**
 * String resource IDs.
 */
public final class AppResourceIds {
    /**
     * As constant variables these are inlined at compile time into any class that reads them, so
     * changing a value here takes effect only once those callers are recompiled.
     */
    public final static int bl_menu_refresh = 2131230831;
    public final static int bl_menu_delete = 2131230827;
    public final static int bl_menu_settings = 2131230832;
    public final static int bl_menu_share = 2131230833;
    public final static int bl_menu_open = 2131230829;
    public final static int bl_menu_sort = 2131230834;
    /**
     * A blank final with no initializer is not a constant variable: its value is read from this
     * class at run time, it is set in the static block, and it can't be used as a switch case
     * label.
     */
    public final static int bl_menu_email;
    public final static int bl_menu_privacy_policy = 2131230830;

    /**
     * General labels for dialogs, preferences, menus and notices; the values follow no order of
     * the names, so look them up by name.
     */
    public final static int bl_agree = 2131230812;
    public final static int bl_disagree = 2131230819;
    public final static int bl_help = 2131230824;
    public final static int bl_about = 2131230810;
    public final static int bl_enable = 2131230821;
    public final static int bl_recommend_you = 2131230856;
    public final static int bl_pref_share_app_title = 2131230853;
    public final static int bl_no_sms_app = 2131230839;
    public final static int bl_all = 2131230813;
    public final static int bl_scv_side_menu_desc = 2131230858;
    public final static int bl_scv_side_menu_title = 2131230859;
    public final static int bl_pref_app_log_title = 2131230848;
    public final static int bl_pref_app_log_desc = 2131230847;
    public final static int bl_pref_no_app_log = 2131230850;
    /**
     * Also left blank and assigned in the static block, with the same limits as bl_menu_email.
     */
    public final static int bl_no_email_app;
    public final static int bl_others = 2131230846;
    public final static int bl_notifications = 2131230842;
    public final static int bl_noty_nv_title = 2131230844;
    public final static int bl_noty_nv_desc = 2131230843;
    public final static int bl_pref_sticky_noty_title = 2131230855;
    public final static int bl_pref_sticky_noty_desc = 2131230854;
    public final static int bl_no_usage_permission = 2131230840;
    public final static int bl_pref_more_apps_title = 2131230849;
    public final static int bl_none = 2131230841;
    public final static int bl_yes = 2131230865;
    public final static int bl_no = 2131230836;
    public final static int bl_unknown = 2131230862;
    public final static int bl_waiting = 2131230864;
    public final static int bl_loading = 2131230826;
    public final static int bl_wait = 2131230863;
    public final static int bl_allow = 2131230814;
    public final static int bl_daily = 2131230817;
    public final static int bl_deny = 2131230818;
    public final static int bl_apply = 2131230815;
    /**
     * Blank final, assigned in the static block.
     */
    public final static int bl_close;
    public final static int bl_theme = 2131230860;
    public final static int bl_miscellaneous = 2131230835;
    public final static int bl_addl_settings = 2131230811;
    public final static int bl_error = 2131230822;
    public final static int bl_no_app_found = 2131230837;
    public final static int bl_open_link = 2131230845;
    public final static int bl_running_services = 2131230857;
    public final static int bl_func_guide = 2131230823;
    public final static int bl_during_period = 2131230820;
    /**
     * Blank final, assigned in the static block.
     */
    public final static int bl_install;
    public final static int bl_translate = 2131230861;
    public final static int bl_pref_sel_language_default = 2131230851;
    public final static int bl_pref_sel_language_title = 2131230852;

    /**
     * Design-library strings: the scrolling and bottom sheet behavior names, the password eye path
     * data and toggle description, and the character counter pattern.
     */
    public final static int appbar_scrolling_view_behavior = 2131231325;
    public final static int path_password_eye = 2131231344;
    public final static int path_password_strike_through = 2131231347;
    public final static int path_password_eye_mask_strike_through = 2131231345;
    public final static int path_password_eye_mask_visible = 2131231346;
    public final static int password_toggle_content_description = 2131231343;
    public final static int bottom_sheet_behavior = 2131231330;
    public final static int character_counter_pattern = 2131231331;

    /**
     * AppCompat strings for action bar descriptions, activity chooser, search view and share
     * provider labels.
     */
    public final static int abc_action_bar_home_description = 2131230720;
    public final static int abc_action_bar_up_description = 2131230721;
    public final static int abc_action_menu_overflow_description = 2131230722;
    public final static int abc_action_mode_done = 2131230723;
    public final static int abc_activity_chooser_view_see_all = 2131230724;
    public final static int abc_activitychooserview_choose_application = 2131230725;
    public final static int abc_capital_off = 2131230726;
    public final static int abc_capital_on = 2131230727;
    /**
     * Font family names for the material text appearances, one per text style.
     */
    public final static int abc_font_family_body_1_material = 2131231305;
    public final static int abc_font_family_body_2_material = 2131231306;
    public final static int abc_font_family_button_material = 2131231307;
    public final static int abc_font_family_caption_material = 2131231308;
    public final static int abc_font_family_display_1_material = 2131231309;
    public final static int abc_font_family_display_2_material = 2131231310;
    public final static int abc_font_family_display_3_material = 2131231311;
    public final static int abc_font_family_display_4_material = 2131231312;
    public final static int abc_font_family_headline_material = 2131231313;
    public final static int abc_font_family_menu_material = 2131231314;
    public final static int abc_font_family_subhead_material = 2131231315;
    public final static int abc_font_family_title_material = 2131231316;
    public final static int abc_search_hint = 2131230728;
    public final static int abc_searchview_description_clear = 2131230729;
    public final static int abc_searchview_description_query = 2131230730;
    public final static int abc_searchview_description_search = 2131230731;
    public final static int abc_searchview_description_submit = 2131230732;
    public final static int abc_searchview_description_voice = 2131230733;
    public final static int abc_shareactionprovider_share_with = 2131230734;
    public final static int abc_shareactionprovider_share_with_application = 2131230735;
    public final static int abc_toolbar_collapse_description = 2131230736;

    /**
     * Play services prompts for enabling, installing and updating, plus notification, wear and
     * sign-in button texts.
     */
    public final static int common_google_play_services_enable_button = 2131230737;

    public final static int common_google_play_services_enable_text = 2131230738;

    public final static int common_google_play_services_enable_title = 2131230739;

    public final static int common_google_play_services_install_button = 2131230740;

    public final static int common_google_play_services_install_text = 2131230741;

    public final static int common_google_play_services_install_title = 2131230742;

    public final static int common_google_play_services_notification_ticker = 2131230743;

    public final static int common_google_play_services_unknown_issue = 2131230744;

    public final static int common_google_play_services_unsupported_text = 2131230745;

    public final static int common_google_play_services_update_button = 2131230746;

    public final static int common_google_play_services_update_text = 2131230747;

    public final static int common_google_play_services_update_title = 2131230748;

    public final static int common_google_play_services_updating_text = 2131230749;

    public final static int common_google_play_services_wear_update_text = 2131230750;

    public final static int common_open_on_phone = 2131230751;

    public final static int common_signin_button_text = 2131230752;

    public final static int common_signin_button_text_long = 2131230753;

    /**
     * Search menu title and the notification info overflow text.
     */
    public final static int search_menu_title = 2131230754;

    public final static int status_bar_notification_info_overflow = 2131230755;

    /**
     * A literal value; nothing in this class ties it to the R.string.app_name that AppLogReporter
     * reads.
     */
    public final static int app_name = 2131231322;
    /**
     * Permission prompts, "don't ask again" and folder picker labels, including the folder
     * creation errors.
     */
    public final static int bab_app_permissions = 2131230776;
    public final static int bab_app_permissions_not_grant = 2131230777;
    public final static int bab_dont_ask_again = 2131230783;
    public final static int bab_select_folder = 2131230794;
    public final static int bab_folder = 2131230786;
    public final static int bab_create_folder_label = 2131230781;
    public final static int bab_create_folder_name = 2131230782;
    public final static int bab_create_folder_error = 2131230778;
    public final static int bab_create_folder_error_already_exists = 2131230779;
    public final static int bab_create_folder_error_no_write_access = 2131230780;
    /**
     * Ads consent title and yes/no messages; AdConsentBase.updateAdsSummary reads fields with the
     * same names from ResourceStrings, not from this class.
     */
    public final static int bab_person_ads_title = 2131230788;
    public final static int bab_person_ads_yes_msg = 2131230789;
    public final static int bab_person_ads_no_msg = 2131230787;
    public final static int bab_dont_back_key = 2131230784;
    public final static int bab_dont_show_again = 2131230785;
    /**
     * Title, description and button labels for the rating prompt.
     */
    public final static int bab_rate_title = 2131230792;
    public final static int bab_rate_desc = 2131230790;
    public final static int bab_rate_no = 2131230791;
    public final static int bab_rate_yes = 2131230793;

    static {
        // Java requires each blank static final to be assigned exactly once by the end of class
        // initialization, so dropping or repeating a line here fails to compile; reading any field
        // of the class first runs this block.
        bl_close = 2131230816;
        bl_install = 2131230825;
        bl_menu_email = 2131230828;
        bl_no_email_app = 2131230838;
    }
}
