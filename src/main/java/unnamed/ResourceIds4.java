/*
 * Integer resource ids held as constants and grouped by name prefix: abc_, common_ and bl_.
 * Because they are static final ints, their values are inlined into any class that reads them, so
 * an edited value reaches those classes only when they are recompiled. Each value has to equal the
 * id the build gave that resource; otherwise a lookup resolves to a different resource or throws
 * Resources.NotFoundException.
 */
package unnamed;

public final class ResourceIds4 {
    /**
     * The abc_ ids begin a consecutive run at 2131230720. That run continues through
     * abc_capital_on at 2131230727, then resumes after the font-family block.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_capital_off = 2131230726;
    public static final int abc_capital_on = 2131230727;
    /**
     * These twelve font-family ids, 2131231305 through 2131231316, follow one another but lie far
     * above their neighbours by name. The class is ordered by name, not by value.
     */
    public static final int abc_font_family_body_1_material = 2131231305;
    public static final int abc_font_family_body_2_material = 2131231306;
    public static final int abc_font_family_button_material = 2131231307;
    public static final int abc_font_family_caption_material = 2131231308;
    public static final int abc_font_family_display_1_material = 2131231309;
    public static final int abc_font_family_display_2_material = 2131231310;
    public static final int abc_font_family_display_3_material = 2131231311;
    public static final int abc_font_family_display_4_material = 2131231312;
    public static final int abc_font_family_headline_material = 2131231313;
    public static final int abc_font_family_menu_material = 2131231314;
    public static final int abc_font_family_subhead_material = 2131231315;
    public static final int abc_font_family_title_material = 2131231316;
    /**
     * This resumes the low run where abc_capital_on stopped: 2131230727 plus one gives 2131230728,
     * and the run climbs to 2131230736 at abc_toolbar_collapse_description.
     */
    public static final int abc_search_hint = 2131230728;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_query = 2131230730;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_toolbar_collapse_description = 2131230736;
    /**
     * app_name stands apart at 2131231322, six above the last font-family id, 2131231316, so its
     * value cannot be worked out from its neighbours.
     */
    public static final int app_name = 2131231322;

    /**
     * The common_ ids continue the low run at 2131230737, one after 2131230736, and rise by one
     * each up to common_signin_button_text_long at 2131230753.
     */
    public static final int common_google_play_services_enable_button = 2131230737;

    public static final int common_google_play_services_enable_text = 2131230738;

    public static final int common_google_play_services_enable_title = 2131230739;

    public static final int common_google_play_services_install_button = 2131230740;

    public static final int common_google_play_services_install_text = 2131230741;

    public static final int common_google_play_services_install_title = 2131230742;

    public static final int common_google_play_services_notification_ticker = 2131230743;

    public static final int common_google_play_services_unknown_issue = 2131230744;

    public static final int common_google_play_services_unsupported_text = 2131230745;

    public static final int common_google_play_services_update_button = 2131230746;

    public static final int common_google_play_services_update_text = 2131230747;

    public static final int common_google_play_services_update_title = 2131230748;

    public static final int common_google_play_services_updating_text = 2131230749;

    public static final int common_google_play_services_wear_update_text = 2131230750;

    public static final int common_open_on_phone = 2131230751;

    public static final int common_signin_button_text = 2131230752;

    public static final int common_signin_button_text_long = 2131230753;

    /**
     * These two ids, 2131230754 and 2131230755, close the low run. The next id in this class jumps
     * to 2131230810, so 54 values in between have no name here.
     */
    public static final int search_menu_title = 2131230754;
    public static final int status_bar_notification_info_overflow = 2131230755;

    /**
     * The bl_ ids run from 2131230810 to 2131230865 without a gap, 56 constants in name order.
     */
    public static final int bl_about = 2131230810;
    public static final int bl_addl_settings = 2131230811;
    public static final int bl_agree = 2131230812;
    public static final int bl_all = 2131230813;
    public static final int bl_allow = 2131230814;
    public static final int bl_apply = 2131230815;
    public static final int bl_close = 2131230816;
    public static final int bl_daily = 2131230817;
    public static final int bl_deny = 2131230818;
    public static final int bl_disagree = 2131230819;
    public static final int bl_during_period = 2131230820;
    public static final int bl_enable = 2131230821;
    public static final int bl_error = 2131230822;
    public static final int bl_func_guide = 2131230823;
    public static final int bl_help = 2131230824;
    public static final int bl_install = 2131230825;
    public static final int bl_loading = 2131230826;
    public static final int bl_menu_delete = 2131230827;
    public static final int bl_menu_email = 2131230828;
    public static final int bl_menu_open = 2131230829;
    public static final int bl_menu_privacy_policy = 2131230830;
    public static final int bl_menu_refresh = 2131230831;
    public static final int bl_menu_settings = 2131230832;
    public static final int bl_menu_share = 2131230833;
    public static final int bl_menu_sort = 2131230834;
    public static final int bl_miscellaneous = 2131230835;
    public static final int bl_no = 2131230836;
    public static final int bl_no_app_found = 2131230837;
    public static final int bl_no_email_app = 2131230838;
    public static final int bl_no_sms_app = 2131230839;
    /**
     * Each bl_ value is the one before plus one; for example, bl_no_sms_app at 2131230839 is
     * followed by this entry at 2131230840.
     */
    public static final int bl_no_usage_permission = 2131230840;
    public static final int bl_none = 2131230841;
    public static final int bl_notifications = 2131230842;
    public static final int bl_noty_nv_desc = 2131230843;
    public static final int bl_noty_nv_title = 2131230844;
    public static final int bl_open_link = 2131230845;
    public static final int bl_others = 2131230846;
    public static final int bl_pref_app_log_desc = 2131230847;
    public static final int bl_pref_app_log_title = 2131230848;
    public static final int bl_pref_more_apps_title = 2131230849;
    public static final int bl_pref_no_app_log = 2131230850;
    public static final int bl_pref_sel_language_default = 2131230851;
    public static final int bl_pref_sel_language_title = 2131230852;
    public static final int bl_pref_share_app_title = 2131230853;
    public static final int bl_pref_sticky_noty_desc = 2131230854;
    public static final int bl_pref_sticky_noty_title = 2131230855;
    public static final int bl_recommend_you = 2131230856;
    public static final int bl_running_services = 2131230857;
    public static final int bl_scv_side_menu_desc = 2131230858;
    public static final int bl_scv_side_menu_title = 2131230859;
    public static final int bl_theme = 2131230860;
    public static final int bl_translate = 2131230861;
    public static final int bl_unknown = 2131230862;
    public static final int bl_wait = 2131230863;
    public static final int bl_waiting = 2131230864;
    /**
     * At 2131230865, bl_yes is the highest bl_ id and the last constant in the class.
     */
    public static final int bl_yes = 2131230865;
}
