/*
 * Groups named int constants into three static nested classes, one each for drawables, layouts and
 * views, so other code can refer to a number by a qualified name such as
 * ResourceIds.LayoutIds.loading_layout_empty. Each field is a static final int with a literal
 * initializer, so it is a compile-time constant that javac copies into every class that reads it;
 * a changed value reaches callers only after they are recompiled. The three groups use separate
 * numeric ranges, and within each group the values rise in declaration order, so no value appears
 * twice anywhere. There are no methods and no mutable state, so nothing has to be called or
 * initialized first.
 */
package com.galrezo.thrid;

/**
 * Resource identifiers used by this module.
 */

public final class ResourceIds {

    /**
     * Holds the drawable constants, from 2131165190 to 2131165356. That whole range lies below the
     * smallest value in ViewIds, which is 2131230727, and below LayoutIds as well, so a drawable
     * value never equals a view or layout value. Because every field is a constant, any of these
     * can be a case label in a switch alongside labels from the other two groups without a
     * duplicate-label error.
     */
    public static final class DrawableIds{
        /**
         * The lowest drawable value. Entries are listed alphabetically by name, and each value is
         * larger than the one above it.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
        public static final int abc_action_bar_item_background_material = 2131165191;
        public static final int abc_btn_borderless_material = 2131165192;
        public static final int abc_btn_check_material = 2131165193;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
        public static final int abc_btn_colored_material = 2131165196;
        public static final int abc_btn_default_mtrl_shape = 2131165197;
        public static final int abc_btn_radio_material = 2131165198;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
        /**
         * The digits at the end belong to the identifier itself. Callers must spell the name
         * exactly, because Java matches field names literally.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
        public static final int abc_cab_background_internal_bg = 2131165203;
        public static final int abc_cab_background_top_material = 2131165204;
        public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
        public static final int abc_control_background_material = 2131165206;
        public static final int abc_dialog_material_background = 2131165207;
        public static final int abc_edit_text_material = 2131165208;
        public static final int abc_ic_ab_back_material = 2131165209;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
        public static final int abc_ic_clear_material = 2131165211;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
        public static final int abc_ic_go_search_api_material = 2131165213;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
        public static final int abc_ic_menu_overflow_material = 2131165216;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
        public static final int abc_ic_search_api_material = 2131165220;
        public static final int abc_ic_star_black_16dp = 2131165221;
        public static final int abc_ic_star_black_36dp = 2131165222;
        public static final int abc_ic_star_black_48dp = 2131165223;
        public static final int abc_ic_star_half_black_16dp = 2131165224;
        public static final int abc_ic_star_half_black_36dp = 2131165225;
        public static final int abc_ic_star_half_black_48dp = 2131165226;
        public static final int abc_ic_voice_search_api_material = 2131165227;
        public static final int abc_item_background_holo_dark = 2131165228;
        public static final int abc_item_background_holo_light = 2131165229;
        public static final int abc_list_divider_mtrl_alpha = 2131165230;
        public static final int abc_list_focused_holo = 2131165231;
        public static final int abc_list_longpressed_holo = 2131165232;
        public static final int abc_list_pressed_holo_dark = 2131165233;
        public static final int abc_list_pressed_holo_light = 2131165234;
        public static final int abc_list_selector_background_transition_holo_dark = 2131165235;
        public static final int abc_list_selector_background_transition_holo_light = 2131165236;
        public static final int abc_list_selector_disabled_holo_dark = 2131165237;
        public static final int abc_list_selector_disabled_holo_light = 2131165238;
        public static final int abc_list_selector_holo_dark = 2131165239;
        public static final int abc_list_selector_holo_light = 2131165240;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;
        public static final int abc_popup_background_mtrl_mult = 2131165242;
        public static final int abc_ratingbar_indicator_material = 2131165243;
        public static final int abc_ratingbar_material = 2131165244;
        public static final int abc_ratingbar_small_material = 2131165245;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165246;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165247;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165248;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131165249;
        public static final int abc_scrubber_track_mtrl_alpha = 2131165250;
        public static final int abc_seekbar_thumb_material = 2131165251;
        public static final int abc_seekbar_tick_mark_material = 2131165252;
        public static final int abc_seekbar_track_material = 2131165253;
        public static final int abc_spinner_mtrl_am_alpha = 2131165254;
        public static final int abc_spinner_textfield_background_material = 2131165255;
        public static final int abc_switch_thumb_material = 2131165256;
        public static final int abc_switch_track_mtrl_alpha = 2131165257;
        public static final int abc_tab_indicator_material = 2131165258;
        public static final int abc_tab_indicator_mtrl_alpha = 2131165259;
        public static final int abc_text_cursor_material = 2131165260;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131165261;
        public static final int abc_text_select_handle_left_mtrl_light = 2131165262;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165263;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131165264;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131165265;
        public static final int abc_text_select_handle_right_mtrl_light = 2131165266;
        public static final int abc_textfield_activated_mtrl_alpha = 2131165267;
        public static final int abc_textfield_default_mtrl_alpha = 2131165268;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;
        public static final int abc_textfield_search_material = 2131165271;
        /**
         * Like every entry, this one is only a number under a name. Nothing in this class checks
         * that a value is used, so removing a field fails only at the call sites that name it,
         * when they are compiled.
         */
        public static final int abc_vector_test = 2131165272;
        public static final int avd_hide_password = 2131165273;
        public static final int avd_show_password = 2131165274;
        /**
         * The values are not contiguous. avd_show_password above is 2131165274, and this one is
         * 2131165277, skipping 2131165275 and 2131165276. A value therefore cannot be derived from
         * its neighbour by adding one; each must be read from its own field.
         */
        public static final int design_bottom_navigation_item_background = 2131165277;
        public static final int design_fab_background = 2131165278;
        public static final int design_ic_visibility = 2131165279;
        public static final int design_ic_visibility_off = 2131165280;
        public static final int design_password_eye = 2131165281;
        public static final int design_snackbar_background = 2131165282;
        /**
         * Another step larger than one: 2131165282 above is followed by 2131165284 here. Ascending
         * order holds across every gap, which is what keeps the ranges of the three groups apart.
         */
        public static final int icon_back = 2131165284;
        public static final int icon_copy_link = 2131165287;
        public static final int icon_default_avator = 2131165290;
        public static final int icon_default_news_pic = 2131165291;
        public static final int icon_finance = 2131165292;
        /**
         * These three values, 2131165298 to 2131165300, are consecutive, but nothing in the class
         * ties them together. Code that loops from one to the next relies on their current
         * numbering, which a regenerated list could change.
         */
        public static final int icon_loading_empty = 2131165298;
        /**
         * The identifier is used exactly as spelled. Renaming it is a source change for every
         * caller but leaves the value 2131165299 the same, so callers that are already compiled
         * keep working with the inlined number.
         */
        public static final int icon_loading_faild = 2131165299;
        public static final int icon_loading_no_net = 2131165300;
        public static final int icon_qq = 2131165308;
        public static final int icon_refresh = 2131165309;
        public static final int icon_weibo = 2131165315;
        public static final int icon_weixin = 2131165316;
        public static final int icon_weixin_circle = 2131165317;
        public static final int navigation_empty_icon = 2131165323;
        public static final int notification_action_background = 2131165324;
        public static final int notification_bg = 2131165325;
        public static final int notification_bg_low = 2131165326;
        public static final int notification_bg_low_normal = 2131165327;
        public static final int notification_bg_low_pressed = 2131165328;
        public static final int notification_bg_normal = 2131165329;
        public static final int notification_bg_normal_pressed = 2131165330;
        public static final int notification_icon_background = 2131165331;
        public static final int notification_template_icon_bg = 2131165332;
        public static final int notification_template_icon_low_bg = 2131165333;
        public static final int notification_tile_bg = 2131165334;
        public static final int notify_panel_notification_icon_bg = 2131165335;
        public static final int tooltip_frame_dark = 2131165344;
        public static final int tooltip_frame_light = 2131165345;
        public static final int umeng_socialize_back_icon = 2131165346;
        public static final int umeng_socialize_btn_bg = 2131165347;
        public static final int umeng_socialize_copy = 2131165348;
        public static final int umeng_socialize_copyurl = 2131165349;
        public static final int umeng_socialize_delete = 2131165350;
        public static final int umeng_socialize_edit_bg = 2131165351;
        public static final int umeng_socialize_menu_default = 2131165352;
        public static final int umeng_socialize_more = 2131165353;
        public static final int umeng_socialize_share_music = 2131165354;
        public static final int umeng_socialize_share_video = 2131165355;
        /**
         * The highest drawable value, 2131165356. Any new drawable constant placed in this range
         * must stay below 2131230727, the smallest ViewIds value, so that no value is shared
         * across groups.
         */
        public static final int umeng_socialize_share_web = 2131165356;
    }

    /**
     * Holds the layout constants, from 2131361792 to 2131361888. This is the highest range in the
     * file even though the class is declared before ViewIds, so source order does not match
     * numeric order between groups.
     */
    public static final class LayoutIds{
        /**
         * The lowest layout value. Its distance from the highest drawable value, 2131361792 minus
         * 2131165356, is 196436, so the two ranges are far from touching.
         */
        public static final int abc_action_bar_title_item = 2131361792;
        public static final int abc_action_bar_up_container = 2131361793;
        public static final int abc_action_menu_item_layout = 2131361794;
        public static final int abc_action_menu_layout = 2131361795;
        public static final int abc_action_mode_bar = 2131361796;
        public static final int abc_action_mode_close_item_material = 2131361797;
        public static final int abc_activity_chooser_view = 2131361798;
        public static final int abc_activity_chooser_view_list_item = 2131361799;
        public static final int abc_alert_dialog_button_bar_material = 2131361800;
        public static final int abc_alert_dialog_material = 2131361801;
        public static final int abc_alert_dialog_title_material = 2131361802;
        public static final int abc_dialog_title_material = 2131361803;
        public static final int abc_expanded_menu_layout = 2131361804;
        public static final int abc_list_menu_item_checkbox = 2131361805;
        public static final int abc_list_menu_item_icon = 2131361806;
        public static final int abc_list_menu_item_layout = 2131361807;
        public static final int abc_list_menu_item_radio = 2131361808;
        public static final int abc_popup_menu_header_item_layout = 2131361809;
        public static final int abc_popup_menu_item_layout = 2131361810;
        public static final int abc_screen_content_include = 2131361811;
        public static final int abc_screen_simple = 2131361812;
        public static final int abc_screen_simple_overlay_action_mode = 2131361813;
        public static final int abc_screen_toolbar = 2131361814;
        public static final int abc_search_dropdown_item_icons_2line = 2131361815;
        public static final int abc_search_view = 2131361816;
        public static final int abc_select_dialog_material = 2131361817;
        public static final int abc_tooltip = 2131361818;
        /**
         * A step of ten from the previous entry, 2131361818 to 2131361828. As elsewhere, only the
         * ascending order is kept, not a fixed step.
         */
        public static final int design_bottom_navigation_item = 2131361828;
        public static final int design_bottom_sheet_dialog = 2131361829;
        public static final int design_layout_snackbar = 2131361830;
        public static final int design_layout_snackbar_include = 2131361831;
        public static final int design_layout_tab_icon = 2131361832;
        public static final int design_layout_tab_text = 2131361833;
        /**
         * The same simple name, design_menu_item_action_area, also appears in ViewIds with the
         * value 2131230798, while this one is 2131361834. Only the nested-class qualifier tells
         * them apart. If both classes are static-imported on demand, using the bare name is a
         * compile error because it is ambiguous.
         */
        public static final int design_menu_item_action_area = 2131361834;
        public static final int design_navigation_item = 2131361835;
        public static final int design_navigation_item_header = 2131361836;
        public static final int design_navigation_item_separator = 2131361837;
        public static final int design_navigation_item_subheader = 2131361838;
        public static final int design_navigation_menu = 2131361839;
        public static final int design_navigation_menu_item = 2131361840;
        public static final int design_text_input_password_icon = 2131361841;
        public static final int grid_view_item_share = 2131361848;
        public static final int layout_share_popup_window = 2131361852;
        public static final int layout_title_text = 2131361853;
        /**
         * The four loading layouts, 2131361857 to 2131361860, sit in a run of consecutive values.
         * The numbers carry no meaning beyond identity, so callers should name each field rather
         * than compute one from another.
         */
        public static final int loading_layout_empty = 2131361857;
        public static final int loading_layout_failed = 2131361858;
        public static final int loading_layout_loading = 2131361859;
        public static final int loading_layout_no_net = 2131361860;
        public static final int notification_action = 2131361861;
        public static final int notification_action_tombstone = 2131361862;
        public static final int notification_media_action = 2131361863;
        public static final int notification_media_cancel_action = 2131361864;
        public static final int notification_template_big_media = 2131361865;
        public static final int notification_template_big_media_custom = 2131361866;
        public static final int notification_template_big_media_narrow = 2131361867;
        public static final int notification_template_big_media_narrow_custom = 2131361868;
        public static final int notification_template_custom_big = 2131361869;
        public static final int notification_template_icon_group = 2131361870;
        public static final int notification_template_lines_media = 2131361871;
        public static final int notification_template_media = 2131361872;
        public static final int notification_template_media_custom = 2131361873;
        public static final int notification_template_part_chronometer = 2131361874;
        public static final int notification_template_part_time = 2131361875;
        public static final int select_dialog_item_material = 2131361882;
        public static final int select_dialog_multichoice_material = 2131361883;
        public static final int select_dialog_singlechoice_material = 2131361884;
        public static final int socialize_share_menu_item = 2131361885;
        public static final int support_simple_spinner_dropdown_item = 2131361886;
        public static final int umeng_socialize_oauth_dialog = 2131361887;
        /**
         * The highest value in the file, 2131361888. It is 16121759 below Integer.MAX_VALUE
         * (2147483647), so every constant fits in a positive int. Arithmetic that adds large
         * offsets to these values could still overflow.
         */
        public static final int umeng_socialize_share = 2131361888;
    }

    /**
     * Holds the view constants, from 2131230727 to 2131231062. The range sits strictly between
     * DrawableIds and LayoutIds, and it is the largest of the three groups. The values rise in the
     * same order as the names: uppercase names come first because uppercase letters sort before
     * lowercase in ASCII.
     */
    public static final class ViewIds{
        /**
         * Names that begin with a capital letter are still plain static fields, not types. Writing
         * ResourceIds.ViewIds.FixedBehind reads the int 2131230727.
         */
        public static final int FixedBehind = 2131230727;
        public static final int FixedFront = 2131230728;
        public static final int MatchLayout = 2131230730;
        public static final int Scale = 2131230733;
        public static final int Translate = 2131230734;
        public static final int action0 = 2131230735;
        public static final int action_bar = 2131230736;
        public static final int action_bar_activity_content = 2131230737;
        public static final int action_bar_container = 2131230738;
        public static final int action_bar_root = 2131230739;
        public static final int action_bar_spinner = 2131230740;
        public static final int action_bar_subtitle = 2131230741;
        public static final int action_bar_title = 2131230742;
        public static final int action_container = 2131230743;
        public static final int action_context_bar = 2131230744;
        public static final int action_divider = 2131230745;
        public static final int action_image = 2131230746;
        public static final int action_menu_divider = 2131230747;
        public static final int action_menu_presenter = 2131230748;
        public static final int action_mode_bar = 2131230749;
        public static final int action_mode_bar_stub = 2131230750;
        public static final int action_mode_close_button = 2131230751;
        public static final int action_text = 2131230752;
        public static final int actions = 2131230754;
        public static final int activity_chooser_view_content = 2131230755;
        /**
         * Very short names such as add, center, top or end can be shadowed by a caller's local
         * variable or field of the same name when they are statically imported. Writing the
         * qualified form ResourceIds.ViewIds.add always reaches this constant.
         */
        public static final int add = 2131230756;
        public static final int alertTitle = 2131230757;
        public static final int async = 2131230761;
        public static final int auto = 2131230762;
        public static final int barrier = 2131230763;
        public static final int blocking = 2131230765;
        public static final int bottom = 2131230766;
        public static final int bottom_layout = 2131230767;
        public static final int buttonPanel = 2131230768;
        public static final int cancel_action = 2131230769;
        public static final int center = 2131230770;
        public static final int chains = 2131230773;
        public static final int checkbox = 2131230774;
        public static final int chronometer = 2131230775;
        public static final int clamp = 2131230786;
        public static final int container = 2131230790;
        public static final int contentPanel = 2131230791;
        public static final int coordinator = 2131230792;
        public static final int custom = 2131230793;
        public static final int customPanel = 2131230794;
        public static final int decor_content_parent = 2131230795;
        public static final int default_activity_button = 2131230796;
        public static final int design_bottom_sheet = 2131230797;
        /**
         * Shares its name with LayoutIds.design_menu_item_action_area but holds a different value,
         * 2131230798 against 2131361834. Passing one where the other is expected compiles
         * silently, because both are plain ints.
         */
        public static final int design_menu_item_action_area = 2131230798;
        public static final int design_menu_item_action_area_stub = 2131230799;
        public static final int design_menu_item_text = 2131230800;
        public static final int design_navigation_view = 2131230801;
        public static final int dimensions = 2131230802;
        public static final int direct = 2131230803;
        public static final int edit_query = 2131230805;
        public static final int end = 2131230806;
        public static final int end_padder = 2131230807;
        public static final int expand_activities_button = 2131230811;
        public static final int expanded_menu = 2131230812;
        public static final int fill = 2131230813;
        public static final int fixed = 2131230816;
        public static final int fl_title = 2131230823;
        public static final int forever = 2131230824;
        public static final int ghost_view = 2131230826;
        public static final int gone = 2131230827;
        public static final int gv_share = 2131230828;
        public static final int home = 2131230829;
        public static final int icon = 2131230832;
        public static final int icon_group = 2131230833;
        public static final int image = 2131230835;
        public static final int info = 2131230838;
        public static final int invisible = 2131230839;
        public static final int italic = 2131230840;
        public static final int item_touch_helper_previous_elevation = 2131230841;
        public static final int iv_back = 2131230843;
        public static final int iv_loading = 2131230852;
        public static final int iv_share = 2131230858;
        public static final int largeLabel = 2131230863;
        public static final int left = 2131230864;
        public static final int line1 = 2131230865;
        public static final int line3 = 2131230866;
        public static final int listMode = 2131230868;
        public static final int list_item = 2131230869;
        public static final int ll_retry = 2131230875;
        public static final int masked = 2131230883;
        public static final int media_actions = 2131230884;
        public static final int message = 2131230885;
        public static final int mini = 2131230887;
        public static final int mirror = 2131230888;
        public static final int multiply = 2131230889;
        public static final int navigation_header_container = 2131230890;
        /**
         * A field named none is only an int constant, 2131230893, and says nothing about absence.
         * Callers that need a "no value" marker must choose one outside all three ranges; zero is
         * one such number.
         */
        public static final int none = 2131230893;
        public static final int normal = 2131230894;
        public static final int notification_background = 2131230895;
        public static final int notification_main_column = 2131230896;
        public static final int notification_main_column_container = 2131230897;
        public static final int packed = 2131230898;
        public static final int parallax = 2131230899;
        public static final int parent = 2131230900;
        public static final int parentPanel = 2131230901;
        public static final int parent_matrix = 2131230902;
        public static final int percent = 2131230904;
        public static final int pin = 2131230906;
        public static final int progress_bar_parent = 2131230908;
        public static final int progress_circular = 2131230909;
        public static final int progress_horizontal = 2131230910;
        public static final int radio = 2131230912;
        public static final int repeat = 2131230918;
        public static final int right = 2131230919;
        public static final int right_icon = 2131230920;
        public static final int right_side = 2131230921;
        public static final int root = 2131230923;
        public static final int save_image_matrix = 2131230924;
        public static final int save_non_transition_alpha = 2131230925;
        public static final int save_scale_type = 2131230926;
        public static final int screen = 2131230927;
        public static final int scrollIndicatorDown = 2131230929;
        public static final int scrollIndicatorUp = 2131230930;
        public static final int scrollView = 2131230931;
        public static final int scrollable = 2131230932;
        public static final int search_badge = 2131230933;
        public static final int search_bar = 2131230934;
        public static final int search_button = 2131230935;
        public static final int search_close_btn = 2131230936;
        public static final int search_edit_frame = 2131230937;
        public static final int search_go_btn = 2131230938;
        public static final int search_mag_icon = 2131230939;
        public static final int search_plate = 2131230940;
        public static final int search_src_text = 2131230941;
        public static final int search_voice_btn = 2131230942;
        public static final int select_dialog_listview = 2131230943;
        public static final int shortcut = 2131230944;
        public static final int smallLabel = 2131230948;
        public static final int snackbar_action = 2131230950;
        public static final int snackbar_text = 2131230951;
        public static final int socialize_image_view = 2131230953;
        public static final int socialize_text_view = 2131230954;
        public static final int spacer = 2131230955;
        public static final int split_action_bar = 2131230956;
        public static final int spread = 2131230957;
        public static final int spread_inside = 2131230958;
        public static final int src_atop = 2131230959;
        public static final int src_in = 2131230960;
        public static final int src_over = 2131230961;
        public static final int standard = 2131230962;
        public static final int start = 2131230963;
        public static final int status_bar_latest_event_content = 2131230964;
        public static final int submenuarrow = 2131230965;
        public static final int submit_area = 2131230966;
        public static final int tabMode = 2131230968;
        public static final int tag_transition_group = 2131230970;
        /**
         * Simple names like text, title and time are reused widely. Qualifying them with ViewIds
         * keeps them apart from similarly named members in a caller's own classes.
         */
        public static final int text = 2131230971;
        public static final int text2 = 2131230972;
        public static final int textSpacerNoButtons = 2131230973;
        public static final int textSpacerNoTitle = 2131230974;
        public static final int text_input_password_toggle = 2131230975;
        public static final int textinput_counter = 2131230976;
        public static final int textinput_error = 2131230977;
        public static final int time = 2131230978;
        public static final int title = 2131230979;
        public static final int titleDividerNoCustom = 2131230980;
        public static final int title_template = 2131230981;
        public static final int top = 2131230982;
        public static final int topPanel = 2131230983;
        public static final int touch_outside = 2131230984;
        public static final int transition_current_scene = 2131230985;
        public static final int transition_layout_save = 2131230986;
        public static final int transition_position = 2131230987;
        public static final int transition_scene_layoutid_cache = 2131230988;
        public static final int transition_transform = 2131230989;
        public static final int tv_cancel = 2131230997;
        /**
         * The step from tv_cancel at 2131230997 to this value, 2131231027, is thirty. Ordering,
         * not spacing, is the only pattern the values follow.
         */
        public static final int tv_share = 2131231027;
        public static final int tv_title = 2131231028;
        public static final int umeng_back = 2131231037;
        public static final int umeng_del = 2131231038;
        public static final int umeng_image_edge = 2131231039;
        public static final int umeng_share_btn = 2131231040;
        public static final int umeng_share_icon = 2131231041;
        public static final int umeng_socialize_follow = 2131231042;
        public static final int umeng_socialize_follow_check = 2131231043;
        public static final int umeng_socialize_share_bottom_area = 2131231044;
        public static final int umeng_socialize_share_edittext = 2131231045;
        public static final int umeng_socialize_share_titlebar = 2131231046;
        public static final int umeng_socialize_share_word_num = 2131231047;
        public static final int umeng_socialize_titlebar = 2131231048;
        public static final int umeng_title = 2131231049;
        public static final int umeng_web_title = 2131231050;
        public static final int uniform = 2131231051;
        public static final int up = 2131231052;
        public static final int view_offset_helper = 2131231055;
        public static final int visible = 2131231057;
        public static final int webView = 2131231058;
        public static final int wrap = 2131231061;
        /**
         * The highest view value, 2131231062, still far below the lowest layout value, 2131361792.
         * That keeps every value across the three nested classes distinct, so a single switch or
         * map keyed by int can hold constants from all of them without clashes.
         */
        public static final int wrap_content = 2131231062;

    }


}
