/*
 * Holds named int constants, most of them in runs that rise by one per line, for use by name
 * elsewhere in the program. Every field is public static final. All but three get their value in
 * the declaration, and those three are assigned in the static block at the end. Since these are
 * public static int fields, ReflectionUtils.getStaticInt can read any of them by name and yields 0
 * for a name not declared here. Values set in a declaration are copied into calling classes at
 * compile time, so changing one means recompiling the classes that use it.
 */
package unnamed;

/**
 * Final, with no instance members. Only the static values matter.
 */
public final class ResourceIds5 {
    /**
     * The abc_ fields are not one run. The selector, highlight, hint, text and tint fields take
     * 2131624355 through 2131624374. The navigation guard and the three search_url_text_ state
     * fields sit far lower, at 2131623939 to 2131623942.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131624355;
    public static final int abc_background_cache_hint_selector_material_light = 2131624356;
    public static final int abc_btn_colored_borderless_text_material = 2131624357;
    public static final int abc_btn_colored_text_material = 2131624358;
    public static final int abc_color_highlight_material = 2131624359;
    public static final int abc_hint_foreground_material_dark = 2131624360;
    public static final int abc_hint_foreground_material_light = 2131624361;
    /**
     * This field is declared between fields valued 2131624361 and 2131624362, yet it holds
     * 2131623939, so line order here does not follow value order.
     */
    public static final int abc_input_method_navigation_guard = 2131623939;
    /**
     * The disable_only pair below holds 2131624362 and 2131624363, which is lower than this pair's
     * 2131624364 and 2131624365. Sorting by value would put that pair first.
     */
    public static final int abc_primary_text_material_dark = 2131624364;
    public static final int abc_primary_text_material_light = 2131624365;
    public static final int abc_primary_text_disable_only_material_dark = 2131624362;
    public static final int abc_primary_text_disable_only_material_light = 2131624363;
    public static final int abc_search_url_text = 2131624366;
    /**
     * These three follow 2131623939 in steps of one. The accent_material_ pair then continues that
     * low run at 2131623943.
     */
    public static final int abc_search_url_text_normal = 2131623940;
    public static final int abc_search_url_text_pressed = 2131623941;
    public static final int abc_search_url_text_selected = 2131623942;
    public static final int abc_secondary_text_material_dark = 2131624367;
    public static final int abc_secondary_text_material_light = 2131624368;
    /**
     * The six abc_tint_ fields run from 2131624369 to 2131624374 in listing order, closing the
     * abc_ block's high run.
     */
    public static final int abc_tint_btn_checkable = 2131624369;
    public static final int abc_tint_default = 2131624370;
    public static final int abc_tint_edittext = 2131624371;
    public static final int abc_tint_seek_thumb = 2131624372;
    public static final int abc_tint_spinner = 2131624373;
    public static final int abc_tint_switch_track = 2131624374;
    /**
     * 2131623945 is skipped between accent_material_light and background_floating_material_dark,
     * and no field in this table holds it.
     */
    public static final int accent_material_dark = 2131623943;
    public static final int accent_material_light = 2131623944;
    public static final int background_floating_material_dark = 2131623946;
    public static final int background_floating_material_light = 2131623947;
    public static final int background_material_dark = 2131623948;
    public static final int background_material_light = 2131623949;
    /**
     * The bl_material_ fields form one unbroken run from 2131623957 to 2131624212, one higher per
     * line, and 2131623950 to 2131623956 are unused. Within a colour the names go 100 to 400, then
     * 50, then 500 to 900, and the values follow that listing rather than numeric shade order. For
     * example, amber_50 is 2131623961, which is above amber_400 at 2131623960.
     */
    public static final int bl_material_amber_100 = 2131623957;
    public static final int bl_material_amber_200 = 2131623958;
    public static final int bl_material_amber_300 = 2131623959;
    public static final int bl_material_amber_400 = 2131623960;
    public static final int bl_material_amber_50 = 2131623961;
    public static final int bl_material_amber_500 = 2131623962;
    public static final int bl_material_amber_600 = 2131623963;
    public static final int bl_material_amber_700 = 2131623964;
    public static final int bl_material_amber_800 = 2131623965;
    public static final int bl_material_amber_900 = 2131623966;
    public static final int bl_material_amber_a100 = 2131623967;
    public static final int bl_material_amber_a200 = 2131623968;
    public static final int bl_material_amber_a400 = 2131623969;
    public static final int bl_material_amber_a700 = 2131623970;
    /**
     * Colours are in alphabetical order of their names. That is why the single black_1000 entry
     * falls between amber and blue, and white_1000 between teal and yellow. Each single entry
     * takes one value like any other line.
     */
    public static final int bl_material_black_1000 = 2131623971;
    public static final int bl_material_blue_100 = 2131623972;
    public static final int bl_material_blue_200 = 2131623973;
    public static final int bl_material_blue_300 = 2131623974;
    public static final int bl_material_blue_400 = 2131623975;
    public static final int bl_material_blue_50 = 2131623976;
    /**
     * In a fourteen-entry colour the 500 shade is the sixth line, so blue_500 is blue_100 plus 5:
     * 2131623972 + 5 = 2131623977.
     */
    public static final int bl_material_blue_500 = 2131623977;
    public static final int bl_material_blue_600 = 2131623978;
    public static final int bl_material_blue_700 = 2131623979;
    public static final int bl_material_blue_800 = 2131623980;
    public static final int bl_material_blue_900 = 2131623981;
    /**
     * The a100, a200, a400 and a700 entries follow 900 in each colour that has them. blue_grey,
     * brown and grey have none, so their groups are ten lines long instead of fourteen.
     */
    public static final int bl_material_blue_a100 = 2131623982;
    public static final int bl_material_blue_a200 = 2131623983;
    public static final int bl_material_blue_a400 = 2131623984;
    public static final int bl_material_blue_a700 = 2131623985;
    public static final int bl_material_blue_grey_100 = 2131623986;
    public static final int bl_material_blue_grey_200 = 2131623987;
    public static final int bl_material_blue_grey_300 = 2131623988;
    public static final int bl_material_blue_grey_400 = 2131623989;
    public static final int bl_material_blue_grey_50 = 2131623990;
    public static final int bl_material_blue_grey_500 = 2131623991;
    public static final int bl_material_blue_grey_600 = 2131623992;
    public static final int bl_material_blue_grey_700 = 2131623993;
    public static final int bl_material_blue_grey_800 = 2131623994;
    public static final int bl_material_blue_grey_900 = 2131623995;
    public static final int bl_material_brown_100 = 2131623996;
    public static final int bl_material_brown_200 = 2131623997;
    public static final int bl_material_brown_300 = 2131623998;
    public static final int bl_material_brown_400 = 2131623999;
    public static final int bl_material_brown_50 = 2131624000;
    public static final int bl_material_brown_500 = 2131624001;
    public static final int bl_material_brown_600 = 2131624002;
    public static final int bl_material_brown_700 = 2131624003;
    public static final int bl_material_brown_800 = 2131624004;
    public static final int bl_material_brown_900 = 2131624005;
    public static final int bl_material_cyan_100 = 2131624006;
    public static final int bl_material_cyan_200 = 2131624007;
    public static final int bl_material_cyan_300 = 2131624008;
    public static final int bl_material_cyan_400 = 2131624009;
    public static final int bl_material_cyan_50 = 2131624010;
    public static final int bl_material_cyan_500 = 2131624011;
    public static final int bl_material_cyan_600 = 2131624012;
    public static final int bl_material_cyan_700 = 2131624013;
    public static final int bl_material_cyan_800 = 2131624014;
    public static final int bl_material_cyan_900 = 2131624015;
    public static final int bl_material_cyan_a100 = 2131624016;
    public static final int bl_material_cyan_a200 = 2131624017;
    public static final int bl_material_cyan_a400 = 2131624018;
    public static final int bl_material_cyan_a700 = 2131624019;
    /**
     * A fourteen-entry colour moves the next colour's start up by 14. cyan_100 is 2131624006 and
     * deep_orange_100 is 2131624020.
     */
    public static final int bl_material_deep_orange_100 = 2131624020;
    public static final int bl_material_deep_orange_200 = 2131624021;
    public static final int bl_material_deep_orange_300 = 2131624022;
    public static final int bl_material_deep_orange_400 = 2131624023;
    public static final int bl_material_deep_orange_50 = 2131624024;
    public static final int bl_material_deep_orange_500 = 2131624025;
    public static final int bl_material_deep_orange_600 = 2131624026;
    public static final int bl_material_deep_orange_700 = 2131624027;
    public static final int bl_material_deep_orange_800 = 2131624028;
    public static final int bl_material_deep_orange_900 = 2131624029;
    public static final int bl_material_deep_orange_a100 = 2131624030;
    public static final int bl_material_deep_orange_a200 = 2131624031;
    public static final int bl_material_deep_orange_a400 = 2131624032;
    public static final int bl_material_deep_orange_a700 = 2131624033;
    public static final int bl_material_deep_purple_100 = 2131624034;
    public static final int bl_material_deep_purple_200 = 2131624035;
    public static final int bl_material_deep_purple_300 = 2131624036;
    public static final int bl_material_deep_purple_400 = 2131624037;
    public static final int bl_material_deep_purple_50 = 2131624038;
    public static final int bl_material_deep_purple_500 = 2131624039;
    public static final int bl_material_deep_purple_600 = 2131624040;
    public static final int bl_material_deep_purple_700 = 2131624041;
    public static final int bl_material_deep_purple_800 = 2131624042;
    public static final int bl_material_deep_purple_900 = 2131624043;
    public static final int bl_material_deep_purple_a100 = 2131624044;
    public static final int bl_material_deep_purple_a200 = 2131624045;
    public static final int bl_material_deep_purple_a400 = 2131624046;
    public static final int bl_material_deep_purple_a700 = 2131624047;
    public static final int bl_material_green_100 = 2131624048;
    public static final int bl_material_green_200 = 2131624049;
    public static final int bl_material_green_300 = 2131624050;
    public static final int bl_material_green_400 = 2131624051;
    public static final int bl_material_green_50 = 2131624052;
    public static final int bl_material_green_500 = 2131624053;
    public static final int bl_material_green_600 = 2131624054;
    public static final int bl_material_green_700 = 2131624055;
    public static final int bl_material_green_800 = 2131624056;
    public static final int bl_material_green_900 = 2131624057;
    public static final int bl_material_green_a100 = 2131624058;
    public static final int bl_material_green_a200 = 2131624059;
    public static final int bl_material_green_a400 = 2131624060;
    public static final int bl_material_green_a700 = 2131624061;
    /**
     * grey has only ten entries, so indigo_100 at 2131624072 is ten above grey_100 at 2131624062.
     */
    public static final int bl_material_grey_100 = 2131624062;
    public static final int bl_material_grey_200 = 2131624063;
    public static final int bl_material_grey_300 = 2131624064;
    public static final int bl_material_grey_400 = 2131624065;
    public static final int bl_material_grey_50 = 2131624066;
    public static final int bl_material_grey_500 = 2131624067;
    public static final int bl_material_grey_600 = 2131624068;
    public static final int bl_material_grey_700 = 2131624069;
    public static final int bl_material_grey_800 = 2131624070;
    public static final int bl_material_grey_900 = 2131624071;
    public static final int bl_material_indigo_100 = 2131624072;
    public static final int bl_material_indigo_200 = 2131624073;
    public static final int bl_material_indigo_300 = 2131624074;
    public static final int bl_material_indigo_400 = 2131624075;
    public static final int bl_material_indigo_50 = 2131624076;
    public static final int bl_material_indigo_500 = 2131624077;
    public static final int bl_material_indigo_600 = 2131624078;
    public static final int bl_material_indigo_700 = 2131624079;
    public static final int bl_material_indigo_800 = 2131624080;
    public static final int bl_material_indigo_900 = 2131624081;
    public static final int bl_material_indigo_a100 = 2131624082;
    public static final int bl_material_indigo_a200 = 2131624083;
    public static final int bl_material_indigo_a400 = 2131624084;
    public static final int bl_material_indigo_a700 = 2131624085;
    public static final int bl_material_light_blue_100 = 2131624086;
    public static final int bl_material_light_blue_200 = 2131624087;
    public static final int bl_material_light_blue_300 = 2131624088;
    public static final int bl_material_light_blue_400 = 2131624089;
    public static final int bl_material_light_blue_50 = 2131624090;
    public static final int bl_material_light_blue_500 = 2131624091;
    public static final int bl_material_light_blue_600 = 2131624092;
    public static final int bl_material_light_blue_700 = 2131624093;
    public static final int bl_material_light_blue_800 = 2131624094;
    public static final int bl_material_light_blue_900 = 2131624095;
    public static final int bl_material_light_blue_a100 = 2131624096;
    public static final int bl_material_light_blue_a200 = 2131624097;
    public static final int bl_material_light_blue_a400 = 2131624098;
    public static final int bl_material_light_blue_a700 = 2131624099;
    public static final int bl_material_light_green_100 = 2131624100;
    public static final int bl_material_light_green_200 = 2131624101;
    public static final int bl_material_light_green_300 = 2131624102;
    public static final int bl_material_light_green_400 = 2131624103;
    public static final int bl_material_light_green_50 = 2131624104;
    public static final int bl_material_light_green_500 = 2131624105;
    public static final int bl_material_light_green_600 = 2131624106;
    public static final int bl_material_light_green_700 = 2131624107;
    public static final int bl_material_light_green_800 = 2131624108;
    public static final int bl_material_light_green_900 = 2131624109;
    public static final int bl_material_light_green_a100 = 2131624110;
    public static final int bl_material_light_green_a200 = 2131624111;
    public static final int bl_material_light_green_a400 = 2131624112;
    public static final int bl_material_light_green_a700 = 2131624113;
    public static final int bl_material_lime_100 = 2131624114;
    public static final int bl_material_lime_200 = 2131624115;
    public static final int bl_material_lime_300 = 2131624116;
    public static final int bl_material_lime_400 = 2131624117;
    public static final int bl_material_lime_50 = 2131624118;
    public static final int bl_material_lime_500 = 2131624119;
    public static final int bl_material_lime_600 = 2131624120;
    public static final int bl_material_lime_700 = 2131624121;
    public static final int bl_material_lime_800 = 2131624122;
    public static final int bl_material_lime_900 = 2131624123;
    public static final int bl_material_lime_a100 = 2131624124;
    public static final int bl_material_lime_a200 = 2131624125;
    public static final int bl_material_lime_a400 = 2131624126;
    public static final int bl_material_lime_a700 = 2131624127;
    public static final int bl_material_orange_100 = 2131624128;
    public static final int bl_material_orange_200 = 2131624129;
    public static final int bl_material_orange_300 = 2131624130;
    public static final int bl_material_orange_400 = 2131624131;
    public static final int bl_material_orange_50 = 2131624132;
    public static final int bl_material_orange_500 = 2131624133;
    public static final int bl_material_orange_600 = 2131624134;
    public static final int bl_material_orange_700 = 2131624135;
    public static final int bl_material_orange_800 = 2131624136;
    public static final int bl_material_orange_900 = 2131624137;
    public static final int bl_material_orange_a100 = 2131624138;
    public static final int bl_material_orange_a200 = 2131624139;
    public static final int bl_material_orange_a400 = 2131624140;
    public static final int bl_material_orange_a700 = 2131624141;
    /**
     * pink_100 at 2131624142 is 14 above orange_100 at 2131624128, matching orange's fourteen
     * entries.
     */
    public static final int bl_material_pink_100 = 2131624142;
    public static final int bl_material_pink_200 = 2131624143;
    public static final int bl_material_pink_300 = 2131624144;
    public static final int bl_material_pink_400 = 2131624145;
    public static final int bl_material_pink_50 = 2131624146;
    public static final int bl_material_pink_500 = 2131624147;
    public static final int bl_material_pink_600 = 2131624148;
    public static final int bl_material_pink_700 = 2131624149;
    public static final int bl_material_pink_800 = 2131624150;
    public static final int bl_material_pink_900 = 2131624151;
    public static final int bl_material_pink_a100 = 2131624152;
    public static final int bl_material_pink_a200 = 2131624153;
    public static final int bl_material_pink_a400 = 2131624154;
    public static final int bl_material_pink_a700 = 2131624155;
    public static final int bl_material_purple_100 = 2131624156;
    public static final int bl_material_purple_200 = 2131624157;
    public static final int bl_material_purple_300 = 2131624158;
    public static final int bl_material_purple_400 = 2131624159;
    public static final int bl_material_purple_50 = 2131624160;
    public static final int bl_material_purple_500 = 2131624161;
    public static final int bl_material_purple_600 = 2131624162;
    public static final int bl_material_purple_700 = 2131624163;
    public static final int bl_material_purple_800 = 2131624164;
    public static final int bl_material_purple_900 = 2131624165;
    public static final int bl_material_purple_a100 = 2131624166;
    public static final int bl_material_purple_a200 = 2131624167;
    public static final int bl_material_purple_a400 = 2131624168;
    public static final int bl_material_purple_a700 = 2131624169;
    public static final int bl_material_red_100 = 2131624170;
    public static final int bl_material_red_200 = 2131624171;
    public static final int bl_material_red_300 = 2131624172;
    public static final int bl_material_red_400 = 2131624173;
    public static final int bl_material_red_50 = 2131624174;
    public static final int bl_material_red_500 = 2131624175;
    public static final int bl_material_red_600 = 2131624176;
    public static final int bl_material_red_700 = 2131624177;
    public static final int bl_material_red_800 = 2131624178;
    public static final int bl_material_red_900 = 2131624179;
    public static final int bl_material_red_a100 = 2131624180;
    public static final int bl_material_red_a200 = 2131624181;
    public static final int bl_material_red_a400 = 2131624182;
    public static final int bl_material_red_a700 = 2131624183;
    /**
     * teal_a700 at 2131624197 is followed by white_1000 at 2131624198 and yellow from 2131624199.
     */
    public static final int bl_material_teal_100 = 2131624184;
    public static final int bl_material_teal_200 = 2131624185;
    public static final int bl_material_teal_300 = 2131624186;
    public static final int bl_material_teal_400 = 2131624187;
    public static final int bl_material_teal_50 = 2131624188;
    public static final int bl_material_teal_500 = 2131624189;
    public static final int bl_material_teal_600 = 2131624190;
    public static final int bl_material_teal_700 = 2131624191;
    public static final int bl_material_teal_800 = 2131624192;
    public static final int bl_material_teal_900 = 2131624193;
    public static final int bl_material_teal_a100 = 2131624194;
    public static final int bl_material_teal_a200 = 2131624195;
    public static final int bl_material_teal_a400 = 2131624196;
    public static final int bl_material_teal_a700 = 2131624197;
    /**
     * The run ends with yellow_a700 at 2131624212.
     */
    public static final int bl_material_white_1000 = 2131624198;
    public static final int bl_material_yellow_100 = 2131624199;
    public static final int bl_material_yellow_200 = 2131624200;
    public static final int bl_material_yellow_300 = 2131624201;
    public static final int bl_material_yellow_400 = 2131624202;
    public static final int bl_material_yellow_50 = 2131624203;
    public static final int bl_material_yellow_500 = 2131624204;
    public static final int bl_material_yellow_600 = 2131624205;
    public static final int bl_material_yellow_700 = 2131624206;
    public static final int bl_material_yellow_800 = 2131624207;
    public static final int bl_material_yellow_900 = 2131624208;
    public static final int bl_material_yellow_a100 = 2131624209;
    public static final int bl_material_yellow_a200 = 2131624210;
    public static final int bl_material_yellow_a400 = 2131624211;
    public static final int bl_material_yellow_a700 = 2131624212;
    /**
     * The bright_foreground_ lines are not in value order. The inverse pair takes 2131624215 and
     * 2131624216, while the disabled pair below takes 2131624213 and 2131624214, directly after
     * the bl_material_ run.
     */
    public static final int bright_foreground_inverse_material_dark = 2131624215;
    public static final int bright_foreground_inverse_material_light = 2131624216;
    public static final int bright_foreground_disabled_material_dark = 2131624213;
    public static final int bright_foreground_disabled_material_light = 2131624214;
    public static final int bright_foreground_material_dark = 2131624217;
    public static final int bright_foreground_material_light = 2131624218;
    /**
     * 2131624219 to 2131624222 are skipped before button_material_dark.
     */
    public static final int button_material_dark = 2131624223;
    public static final int button_material_light = 2131624224;
    /**
     * The unsuffixed dark and light text fields and the tint field sit in the high run at
     * 2131624375 to 2131624377, just after the abc_ fields' 2131624374. Their eight state variants
     * take 2131624231 to 2131624238.
     */
    public static final int common_google_signin_btn_text_dark = 2131624375;
    public static final int common_google_signin_btn_text_dark_default = 2131624231;
    public static final int common_google_signin_btn_text_dark_disabled = 2131624232;
    public static final int common_google_signin_btn_text_dark_focused = 2131624233;
    public static final int common_google_signin_btn_text_dark_pressed = 2131624234;
    public static final int common_google_signin_btn_text_light = 2131624376;
    public static final int common_google_signin_btn_text_light_default = 2131624235;
    public static final int common_google_signin_btn_text_light_disabled = 2131624236;
    public static final int common_google_signin_btn_text_light_focused = 2131624237;
    public static final int common_google_signin_btn_text_light_pressed = 2131624238;
    public static final int common_google_signin_btn_tint = 2131624377;
    /**
     * These three are declared without a value and assigned in the static block. As blank finals
     * they are not compile-time constants. Classes using them read the field at run time instead
     * of holding a copied number, and they cannot appear as switch case labels.
     */
    public static final int default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color;
    public static final int default_circle_indicator_stroke_color;
    /**
     * The line, title and underline indicator fields take 2131624264 to 2131624269 in listing
     * order, right after the three circle indicator values.
     */
    public static final int default_line_indicator_selected_color = 2131624264;
    public static final int default_line_indicator_unselected_color = 2131624265;
    public static final int default_title_indicator_footer_color = 2131624266;
    public static final int default_title_indicator_selected_color = 2131624267;
    public static final int default_title_indicator_text_color = 2131624268;
    public static final int default_underline_indicator_selected_color = 2131624269;
    /**
     * 2131624270 to 2131624278 are unused here. The dim_, error and foreground fields resume at
     * 2131624279 and go to 2131624285.
     */
    public static final int dim_foreground_disabled_material_dark = 2131624279;
    public static final int dim_foreground_disabled_material_light = 2131624280;
    public static final int dim_foreground_material_dark = 2131624281;
    public static final int dim_foreground_material_light = 2131624282;
    public static final int error_color_material = 2131624283;
    public static final int foreground_material_dark = 2131624284;
    public static final int foreground_material_light = 2131624285;
    /**
     * The highlighted_text_ pair holds 2131624293 and 2131624294, with 2131624286 to 2131624292
     * unused before it.
     */
    public static final int highlighted_text_material_dark = 2131624293;
    public static final int highlighted_text_material_light = 2131624294;
    /**
     * The material_ fields run from 2131624299 to 2131624310. The grey names go 100, 300, 50, 600,
     * sorted as text, and the values follow that order, so material_grey_50 at 2131624306 is above
     * material_grey_300 at 2131624305.
     */
    public static final int material_blue_grey_800 = 2131624299;
    public static final int material_blue_grey_900 = 2131624300;
    public static final int material_blue_grey_950 = 2131624301;
    public static final int material_deep_teal_200 = 2131624302;
    public static final int material_deep_teal_500 = 2131624303;
    public static final int material_grey_100 = 2131624304;
    public static final int material_grey_300 = 2131624305;
    public static final int material_grey_50 = 2131624306;
    public static final int material_grey_600 = 2131624307;
    public static final int material_grey_800 = 2131624308;
    public static final int material_grey_850 = 2131624309;
    public static final int material_grey_900 = 2131624310;
    /**
     * notification_action_color_filter holds 2131623936, the smallest value in the table. The icon
     * background field after it continues the material_ run at 2131624311.
     */
    public static final int notification_action_color_filter = 2131623936;
    public static final int notification_icon_bg_color = 2131624311;
    /**
     * After 2131624312 and 2131624313 are skipped, the primary_ fields take 2131624314 to
     * 2131624321 in listing order, and the ripple pair follows at 2131624322 and 2131624323.
     */
    public static final int primary_dark_material_dark = 2131624314;
    public static final int primary_dark_material_light = 2131624315;
    public static final int primary_material_dark = 2131624316;
    public static final int primary_material_light = 2131624317;
    public static final int primary_text_default_material_dark = 2131624318;
    public static final int primary_text_default_material_light = 2131624319;
    public static final int primary_text_disabled_material_dark = 2131624320;
    public static final int primary_text_disabled_material_light = 2131624321;
    public static final int ripple_material_dark = 2131624322;
    public static final int ripple_material_light = 2131624323;
    /**
     * The secondary_text_ fields take 2131624327 to 2131624330, with 2131624324 to 2131624326
     * unused.
     */
    public static final int secondary_text_default_material_dark = 2131624327;
    public static final int secondary_text_default_material_light = 2131624328;
    public static final int secondary_text_disabled_material_dark = 2131624329;
    public static final int secondary_text_disabled_material_light = 2131624330;
    /**
     * switch_thumb_material_dark and switch_thumb_material_light jump to 2131624381 and
     * 2131624382. The disabled and normal pairs around them stay at 2131624337 to 2131624340.
     */
    public static final int switch_thumb_disabled_material_dark = 2131624337;
    public static final int switch_thumb_disabled_material_light = 2131624338;
    public static final int switch_thumb_material_dark = 2131624381;
    public static final int switch_thumb_material_light = 2131624382;
    public static final int switch_thumb_normal_material_dark = 2131624339;
    public static final int switch_thumb_normal_material_light = 2131624340;
    /**
     * The tooltip pair continues from the normal switch thumb pair at 2131624341 and 2131624342.
     */
    public static final int tooltip_background_dark = 2131624341;
    public static final int tooltip_background_light = 2131624342;
    /**
     * The eight vpi__ holo fields take 2131624343 to 2131624350, directly after the tooltip pair.
     */
    public static final int vpi__background_holo_dark = 2131624343;
    public static final int vpi__background_holo_light = 2131624344;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131624345;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131624346;
    public static final int vpi__bright_foreground_holo_dark = 2131624347;
    public static final int vpi__bright_foreground_holo_light = 2131624348;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131624349;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131624350;
    /**
     * The two theme fields hold 2131624384 and 2131624385, the largest values in the table.
     * 2131624383 and 2131624378 to 2131624380 are held by no field.
     */
    public static final int vpi__dark_theme = 2131624384;
    public static final int vpi__light_theme = 2131624385;

    static {
        // Runs once when the class is initialised, before any of these fields can be read. The
        // three values, 2131624261 to 2131624263, sit directly below
        // default_line_indicator_selected_color's 2131624264.
        default_circle_indicator_fill_color = 2131624261;
        default_circle_indicator_page_color = 2131624262;
        // Reading any one of the three blank finals starts class initialisation, so all three are
        // set together.
        default_circle_indicator_stroke_color = 2131624263;
    }
}
