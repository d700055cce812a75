/*
 * Gives 1860 int constants, one per name, whose values climb by exactly one per declaration, from
 * 2131361792 for ALT to 2131363651 for zxing_viewfinder_view, so every value is distinct and none
 * is skipped. Of these, 1815 carry their value inline and are compile-time constants. The other 45
 * are blank finals declared at their slot in the run and given their value by the static
 * initializer at the bottom. There are no methods and every field is final, so callers only read
 * values. The one ordering fact is that the blank finals are filled when the class is first
 * initialised.
 */
package com.velladex.groundcontrol;

/**
 * Final, with only static final int members, so it is used through the class name, as in
 * ViewIds.action_bar. Every value is a hand-written literal, not computed. A field's value equals
 * 2131361792 plus its zero-based place in declaration order: action_bar is 69th after ALT, so
 * 2131361792 + 69 = 2131361861. Inserting or moving a declaration changes no other value by
 * itself. Keeping the run unbroken means renumbering every later literal, including those in the
 * static initializer.
 */
public final class ViewIds {

    /**
     * Base of the run and, like every inline field, a constant variable. javac copies 2131361792
     * into each class that reads ViewIds.ALT, so an edit to this literal reaches those readers
     * only once they are recompiled. ALT + 1 is itself a constant expression and folds to
     * 2131361793, the value of AMap.
     */
    public static final int ALT = 2131361792;
    public static final int AMap = 2131361793;
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    public static final int CTRL = 2131361796;
    /**
     * The declarations largely follow the code-point order of the names, so capitalised names come
     * before lowercase ones (C is 67, a is 97). Within them CTRL precedes CameraCapturePanel
     * because T (84) is below a (97).
     */
    public static final int CameraCapturePanel = 2131361797;
    public static final int ESCStatus = 2131361798;
    public static final int FUNCTION = 2131361799;
    public static final int GoogleMap = 2131361800;
    public static final int IMUStatus = 2131361801;
    public static final int ImageView_card_type = 2131361802;
    public static final int META = 2131361803;
    public static final int Mapbox = 2131361804;
    public static final int NO_DEBUG = 2131361805;
    public static final int SHIFT = 2131361806;
    public static final int SHOW_ALL = 2131361807;
    public static final int SHOW_PATH = 2131361808;
    public static final int SHOW_PROGRESS = 2131361809;
    public static final int SYM = 2131361810;
    public static final int TOP_END = 2131361811;
    public static final int TOP_START = 2131361812;
    /**
     * TextView_ names follow TOP_START because at the second character e (101) is above O (79).
     * They close the capitalised block, which ends with TextView_image_format_value at 2131361817.
     */
    public static final int TextView_camera_info_title = 2131361813;
    public static final int TextView_camera_info_value = 2131361814;
    public static final int TextView_card_info_title = 2131361815;
    public static final int TextView_card_info_value = 2131361816;
    public static final int TextView_image_format_value = 2131361817;
    /**
     * First lowercase name, at place 26 after ALT: 2131361792 + 26 = 2131361818.
     */
    public static final int accelerate = 2131361818;
    /**
     * access_locker_ and accessibility_ names split at their seventh character, where _ (95) comes
     * before i (105). That is why the four access_locker_ fields, 2131361819 to 2131361822, come
     * first.
     */
    public static final int access_locker_cancel = 2131361819;
    public static final int access_locker_format_aircraft = 2131361820;
    public static final int access_locker_remove_password = 2131361821;
    public static final int access_locker_save_password = 2131361822;
    public static final int accessibility_action_clickable_span = 2131361823;
    /**
     * The 32 numbered actions, _0 to _31, fill 2131361824 to 2131361855, but their suffixes sort
     * as text, not as numbers: _1 is followed by _10 through _19 before _2 appears. A value
     * therefore cannot be found as 2131361824 plus the suffix. _2 is 2131361836, while 2131361826
     * belongs to _10.
     */
    public static final int accessibility_custom_action_0 = 2131361824;
    public static final int accessibility_custom_action_1 = 2131361825;
    public static final int accessibility_custom_action_10 = 2131361826;
    public static final int accessibility_custom_action_11 = 2131361827;
    public static final int accessibility_custom_action_12 = 2131361828;
    public static final int accessibility_custom_action_13 = 2131361829;
    public static final int accessibility_custom_action_14 = 2131361830;
    public static final int accessibility_custom_action_15 = 2131361831;
    public static final int accessibility_custom_action_16 = 2131361832;
    public static final int accessibility_custom_action_17 = 2131361833;
    public static final int accessibility_custom_action_18 = 2131361834;
    public static final int accessibility_custom_action_19 = 2131361835;
    /**
     * Eleven above _1 (2131361825 + 11 = 2131361836), because the ten names _10 to _19 occupy the
     * slots between them.
     */
    public static final int accessibility_custom_action_2 = 2131361836;
    public static final int accessibility_custom_action_20 = 2131361837;
    public static final int accessibility_custom_action_21 = 2131361838;
    public static final int accessibility_custom_action_22 = 2131361839;
    public static final int accessibility_custom_action_23 = 2131361840;
    public static final int accessibility_custom_action_24 = 2131361841;
    public static final int accessibility_custom_action_25 = 2131361842;
    public static final int accessibility_custom_action_26 = 2131361843;
    public static final int accessibility_custom_action_27 = 2131361844;
    public static final int accessibility_custom_action_28 = 2131361845;
    public static final int accessibility_custom_action_29 = 2131361846;
    /**
     * After _2 come the ten names _20 to _29, so _3 lands at 2131361836 + 11 = 2131361847.
     */
    public static final int accessibility_custom_action_3 = 2131361847;
    public static final int accessibility_custom_action_30 = 2131361848;
    public static final int accessibility_custom_action_31 = 2131361849;
    /**
     * Only _30 and _31 sit between _3 and _4, since no suffix goes past 31, so the step here is 3:
     * 2131361847 + 3 = 2131361850. From _4 to _9 the step is one.
     */
    public static final int accessibility_custom_action_4 = 2131361850;
    public static final int accessibility_custom_action_5 = 2131361851;
    public static final int accessibility_custom_action_6 = 2131361852;
    public static final int accessibility_custom_action_7 = 2131361853;
    public static final int accessibility_custom_action_8 = 2131361854;
    /**
     * Last numbered action, at 2131361855. Thirty-two names starting at 2131361824 end at
     * 2131361824 + 31, and this value matches that.
     */
    public static final int accessibility_custom_action_9 = 2131361855;
    /**
     * Sorts before actionAirspaceMap because 0 (48) is below A (65). Its value, 2131361856, is the
     * last inline one before four blank finals take 2131361857 to 2131361860.
     */
    public static final int action0 = 2131361856;
    /**
     * Blank final with no initializer; the static initializer gives it 2131361857, the value its
     * slot (65th after ALT) would have had inline. It is not a constant variable, so it cannot be
     * a case label in a switch. Every read goes through the field at run time instead of being
     * copied into the reading class.
     */
    public static final int actionAirspaceMap;
    /**
     * Receives 2131361858 in the static initializer. A read from another class makes the JVM
     * initialise ViewIds first if it has not already done so, so callers see 2131361858 and not
     * the default 0.
     */
    public static final int actionFlightPlan;
    /**
     * Gets 2131361859 at class initialisation. It cannot serve as an annotation element value,
     * since those must be constant expressions, while inline neighbours such as action0 can.
     */
    public static final int actionFly;
    /**
     * Last of the four blank action fields, at 2131361860. actionSettings + 1 is evaluated at run
     * time, whereas action0 + 1 folds at compile time to 2131361857.
     */
    public static final int actionSettings;
    /**
     * Inline again, at 2131361861, which shows that the four blank fields above fill the gap
     * exactly. action_ names follow actionSettings because _ (95) is above S (83).
     */
    public static final int action_bar = 2131361861;
    public static final int action_bar_activity_content = 2131361862;
    public static final int action_bar_container = 2131361863;
    public static final int action_bar_root = 2131361864;
    public static final int action_bar_spinner = 2131361865;
    public static final int action_bar_subtitle = 2131361866;
    public static final int action_bar_title = 2131361867;
    public static final int action_button = 2131361868;
    public static final int action_cancel = 2131361869;
    public static final int action_close = 2131361870;
    public static final int action_container = 2131361871;
    public static final int action_context_bar = 2131361872;
    public static final int action_description = 2131361873;
    public static final int action_description_text_view = 2131361874;
    public static final int action_divider = 2131361875;
    public static final int action_image = 2131361876;
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_move_to_current_location = 2131361882;
    public static final int action_ok = 2131361883;
    public static final int action_seekbar = 2131361884;
    public static final int action_switch_map_mode = 2131361885;
    public static final int action_switch_visibility_current_location = 2131361886;
    public static final int action_text = 2131361887;
    public static final int action_title = 2131361888;
    public static final int action_title_text_view = 2131361889;
    public static final int action_value = 2131361890;
    /**
     * actions follows action_value because, after the shared prefix, s (115) is above _ (95).
     * actions_list and actions_title_text_view then follow at 2131361892 and 2131361893.
     */
    public static final int actions = 2131361891;
    public static final int actions_list = 2131361892;
    public static final int actions_title_text_view = 2131361893;
    public static final int activity_chooser_view_content = 2131361894;
    public static final int add = 2131361895;
    public static final int add_action_button = 2131361896;
    public static final int add_action_text_view = 2131361897;
    public static final int adjust_height = 2131361898;
    public static final int adjust_width = 2131361899;
    public static final int adsb_icon = 2131361900;
    public static final int advanced_camera_settings_container = 2131361901;
    public static final int advanced_camera_settings_pager = 2131361902;
    public static final int advanced_camera_settings_tabs = 2131361903;
    public static final int advisories_done = 2131361904;
    public static final int advisories_info = 2131361905;
    public static final int advisories_list = 2131361906;
    /**
     * The four advisory_ fields take 2131361907 to 2131361910. The suffix beginning with digits
     * comes first only because digits sort below letters, not because of what the digits say.
     */
    public static final int advisory_333_exemption = 2131361907;
    public static final int advisory_hobby = 2131361908;
    public static final int advisory_part_107 = 2131361909;
    public static final int advisory_recommended = 2131361910;
    /**
     * Its value, 2131361911, comes from its slot between advisory_recommended (2131361910) and
     * air_space_back (2131361912), not from its spelling. Every value is fixed by where the field
     * is declared. Moving a declaration without editing its literal would leave the literals out
     * of step with the order.
     */
    public static final int dalreRa = 2131361911;
    public static final int air_space_back = 2131361912;
    public static final int aircraft = 2131361913;
    public static final int aircraftBattery = 2131361914;
    public static final int aircraftBatteryTemperature = 2131361915;
    /**
     * First of four check quartets: aircraft, airspace, battery and camera. Each takes four
     * consecutive values in the order green, grey, red, row. That is code-point order of the
     * suffixes: e (101) is below y (121) in green versus grey, and e is below o (111) in red
     * versus row. Here the quartet runs 2131361916 to 2131361919.
     */
    public static final int aircraft_check_image_view_green = 2131361916;
    public static final int aircraft_check_image_view_grey = 2131361917;
    public static final int aircraft_check_image_view_red = 2131361918;
    public static final int aircraft_check_row = 2131361919;
    public static final int aircraft_label = 2131361920;
    /**
     * The four dalrera_ fields hold 2131361921 to 2131361924, between aircraft_label (2131361920)
     * and airspace_check_image_view_green (2131361925). As with dalreRa, their values follow their
     * slots.
     */
    public static final int dalrera_advisories = 2131361921;
    public static final int dalrera_bottom_panel = 2131361922;
    public static final int dalrera_legend = 2131361923;
    public static final int dalrera_legend_details_container = 2131361924;
    /**
     * Second quartet, 2131361925 to 2131361928, in the same green, grey, red, row order as the
     * aircraft one.
     */
    public static final int airspace_check_image_view_green = 2131361925;
    public static final int airspace_check_image_view_grey = 2131361926;
    public static final int airspace_check_image_view_red = 2131361927;
    public static final int airspace_check_row = 2131361928;
    public static final int alertTitle = 2131361929;
    public static final int aligned = 2131361930;
    public static final int all = 2131361931;
    public static final int always = 2131361932;
    public static final int amu_text = 2131361933;
    public static final int anchor_point_image_view = 2131361934;
    public static final int animateToEnd = 2131361935;
    public static final int animateToStart = 2131361936;
    public static final int app_map_widget_click_view = 2131361937;
    /**
     * Blank final set to 2131361938 in the static initializer, between app_map_widget_click_view
     * (2131361937) and asConfigured (2131361939). Its value is looked up at run time. A change to
     * its literal in the static initializer therefore reaches readers without recompiling them,
     * unlike the inline fields around it.
     */
    public static final int apple_sign_in_button;
    public static final int asConfigured = 2131361939;
    public static final int associated_mission_id = 2131361940;
    public static final int associated_mission_id_label = 2131361941;
    public static final int async = 2131361942;
    public static final int attitude_section_header_text = 2131361943;
    public static final int audio_file_delete_image_view = 2131361944;
    public static final int audio_file_listview = 2131361945;
    public static final int audio_file_name_text_view = 2131361946;
    public static final int audio_file_play_image_view = 2131361947;
    public static final int audio_file_row_linear_layout = 2131361948;
    public static final int audio_record_status_text_view = 2131361949;
    public static final int audio_temporary_switch = 2131361950;
    public static final int auto = 2131361951;
    /**
     * auto precedes autoComplete because a prefix sorts first. autoComplete precedes
     * auto_calibrate_gimbal because C (67) is below _ (95). So 2131361951 to 2131361954 go to
     * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart.
     */
    public static final int autoComplete = 2131361952;
    public static final int autoCompleteToEnd = 2131361953;
    public static final int autoCompleteToStart = 2131361954;
    public static final int auto_calibrate_gimbal = 2131361955;
    public static final int auto_capture_done_button = 2131361956;
    public static final int auto_capture_title = 2131361957;
    public static final int auto_upload_low_resolution_photos = 2131361958;
    public static final int automatic_quickspin = 2131361959;
    public static final int automatic_quickspin_description = 2131361960;
    public static final int avoid_up = 2131361961;
    public static final int back = 2131361962;
    public static final int background_exposure_setting = 2131361963;
    public static final int background_imageview = 2131361964;
    public static final int background_view = 2131361965;
    public static final int backward_arrow = 2131361966;
    public static final int backward_distance = 2131361967;
    public static final int barrier = 2131361968;
    public static final int baseline = 2131361969;
    public static final int batteryIcon = 2131361970;
    /**
     * Third quartet, 2131361971 to 2131361974. battery_check_image_view_gren still sorts ahead of
     * battery_check_image_view_grey because n (110) is below y (121).
     */
    public static final int battery_check_image_view_gren = 2131361971;
    public static final int battery_check_image_view_grey = 2131361972;
    public static final int battery_check_image_view_red = 2131361973;
    public static final int battery_check_row = 2131361974;
    public static final int beginOnFirstDraw = 2131361975;
    public static final int beginning = 2131361976;
    public static final int blocking = 2131361977;
    public static final int bot_line_camera_panel = 2131361978;
    /**
     * Blank final, 2131361979 once the static initializer runs. Inside the class's own static
     * initializer, a read by simple name before the assignment would not compile. A read written
     * as ViewIds.bot_panel_container at that point would yield 0, so any new statement that uses
     * it belongs after its assignment.
     */
    public static final int bot_panel_container;
    public static final int bottom = 2131361980;
    public static final int bottom_sheet_header = 2131361981;
    public static final int bounce = 2131361982;
    public static final int browser_actions_header_text = 2131361983;
    public static final int browser_actions_menu_item_icon = 2131361984;
    public static final int browser_actions_menu_item_text = 2131361985;
    public static final int browser_actions_menu_items = 2131361986;
    public static final int browser_actions_menu_view = 2131361987;
    public static final int buttonPanel = 2131361988;
    public static final int button_container = 2131361989;
    public static final int button_iso_auto = 2131361990;
    public static final int button_search_back = 2131361991;
    public static final int button_search_clear = 2131361992;
    public static final int button_use_csv_action_container = 2131361993;
    public static final int button_use_csv_action_icon = 2131361994;
    public static final int button_use_csv_action_text = 2131361995;
    public static final int button_use_kml_action_container = 2131361996;
    public static final int button_use_kml_action_icon = 2131361997;
    public static final int button_use_kml_action_text = 2131361998;
    public static final int button_user_log_in = 2131361999;
    public static final int buttons_container = 2131362000;
    public static final int c1_left = 2131362001;
    public static final int c2_right = 2131362002;
    public static final int cache_measures = 2131362003;
    public static final int calibrating_progress_value = 2131362004;
    public static final int camera_advsetting_tab = 2131362005;
    /**
     * Fourth quartet, 2131362006 to 2131362009, again in the order green, grey, red, row.
     */
    public static final int camera_check_image_view_green = 2131362006;
    public static final int camera_check_image_view_grey = 2131362007;
    public static final int camera_check_image_view_red = 2131362008;
    public static final int camera_check_row = 2131362009;
    public static final int camera_config_view = 2131362010;
    public static final int camera_contrast_icon = 2131362011;
    public static final int camera_label = 2131362012;
    public static final int camera_other_setting_content = 2131362013;
    public static final int camera_photo_setting_content = 2131362014;
    public static final int camera_photo_setting_photo_format = 2131362015;
    public static final int camera_photo_setting_photo_mode = 2131362016;
    public static final int camera_saturation_icon = 2131362017;
    public static final int camera_setting_content = 2131362018;
    public static final int camera_setting_content_other = 2131362019;
    public static final int camera_setting_content_photo = 2131362020;
    public static final int camera_setting_content_video = 2131362021;
    public static final int camera_setting_title_bar = 2131362022;
    public static final int camera_settings_advanced_panel = 2131362023;
    public static final int camera_settings_exposure_panel = 2131362024;
    public static final int camera_settings_wheel_text = 2131362025;
    public static final int camera_sharpness_icon = 2131362026;
    /**
     * The camera_style_ fields group by style name (custom, landscape, soft, standard) in
     * code-point order. Each bare style name comes just before its own fields: camera_style_soft
     * is 2131362041, and its four _item_ fields follow at 2131362042 to 2131362045.
     */
    public static final int camera_style_custom = 2131362027;
    public static final int camera_style_custom_contrast = 2131362028;
    public static final int camera_style_custom_item_contrast = 2131362029;
    public static final int camera_style_custom_item_desc = 2131362030;
    public static final int camera_style_custom_item_saturation = 2131362031;
    public static final int camera_style_custom_item_sharpness = 2131362032;
    public static final int camera_style_custom_layout = 2131362033;
    public static final int camera_style_custom_saturation = 2131362034;
    public static final int camera_style_custom_sharpness = 2131362035;
    public static final int camera_style_landscape = 2131362036;
    public static final int camera_style_landscape_item_contrast = 2131362037;
    public static final int camera_style_landscape_item_desc = 2131362038;
    public static final int camera_style_landscape_item_saturation = 2131362039;
    public static final int camera_style_landscape_item_sharpness = 2131362040;
    public static final int camera_style_soft = 2131362041;
    public static final int camera_style_soft_item_contrast = 2131362042;
    public static final int camera_style_soft_item_desc = 2131362043;
    public static final int camera_style_soft_item_saturation = 2131362044;
    public static final int camera_style_soft_item_sharpness = 2131362045;
    public static final int camera_style_standard = 2131362046;
    public static final int camera_style_standard_item_contrast = 2131362047;
    public static final int camera_style_standard_item_desc = 2131362048;
    public static final int camera_style_standard_item_saturation = 2131362049;
    public static final int camera_style_standard_item_sharpness = 2131362050;
    public static final int camera_tab_indicator = 2131362051;
    public static final int camera_tab_other = 2131362052;
    public static final int camera_tab_photo = 2131362053;
    public static final int camera_tab_video = 2131362054;
    public static final int camera_video_setting_content = 2131362055;
    public static final int camera_video_setting_standard = 2131362056;
    public static final int camera_zoom_speed_picker = 2131362057;
    public static final int camera_zoom_view = 2131362058;
    public static final int cancel_action = 2131362059;
    public static final int cancel_button = 2131362060;
    /**
     * Blank final receiving 2131362061. cancel_action and cancel_button just above are constant
     * variables at 2131362059 and 2131362060, so a switch may use those two as case labels but not
     * this one.
     */
    public static final int cancel_text_view;
    public static final int capture_360_photo_item = 2131362062;
    public static final int capture_360_video_item = 2131362063;
    public static final int cardView = 2131362064;
    public static final int center = 2131362065;
    public static final int centerCrop = 2131362066;
    public static final int center_horizontal = 2131362067;
    public static final int center_point = 2131362068;
    public static final int center_vertical = 2131362069;
    public static final int chain = 2131362070;
    public static final int chains = 2131362071;
    public static final int change_password_header = 2131362072;
    public static final int change_password_item = 2131362073;
    public static final int change_password_message = 2131362074;
    public static final int checkbox = 2131362075;
    public static final int checked = 2131362076;
    public static final int checklist_add_new_flight = 2131362077;
    public static final int checklist_add_note = 2131362078;
    public static final int checklist_add_note_cancel = 2131362079;
    public static final int checklist_add_note_title = 2131362080;
    public static final int checklist_check = 2131362081;
    public static final int checklist_check_container = 2131362082;
    public static final int checklist_check_subtitle = 2131362083;
    public static final int checklist_check_title = 2131362084;
    public static final int checklist_checks_after_flight = 2131362085;
    public static final int checklist_checks_flight = 2131362086;
    public static final int checklist_checks_pre_flight = 2131362087;
    public static final int checklist_content = 2131362088;
    public static final int checklist_field_name = 2131362089;
    public static final int checklist_fields_group_name = 2131362090;
    public static final int checklist_fileds_group_arrow = 2131362091;
    public static final int checklist_group_arrow = 2131362092;
    public static final int checklist_group_name = 2131362093;
    public static final int checklist_note = 2131362094;
    public static final int checklist_save_and_close = 2131362095;
    public static final int checklist_submit = 2131362096;
    public static final int checklists = 2131362097;
    /**
     * Twelve child_ fields (button, image, tag and value, each with suffixes 1 to 3) run
     * 2131362098 to 2131362109. The suffixes are single digits, so here text order matches numeric
     * order, unlike the accessibility actions. child_buttonN is 2131362097 + N.
     */
    public static final int child_button1 = 2131362098;
    public static final int child_button2 = 2131362099;
    public static final int child_button3 = 2131362100;
    public static final int child_image1 = 2131362101;
    public static final int child_image2 = 2131362102;
    public static final int child_image3 = 2131362103;
    public static final int child_tag1 = 2131362104;
    public static final int child_tag2 = 2131362105;
    public static final int child_tag3 = 2131362106;
    public static final int child_value1 = 2131362107;
    public static final int child_value2 = 2131362108;
    public static final int child_value3 = 2131362109;
    /**
     * chip sorts before chip1 because it is a prefix of it, and chip_group comes after chip3
     * because _ (95) is above 3 (51). The five fields run 2131362110 to 2131362114.
     */
    public static final int chip = 2131362110;
    public static final int chip1 = 2131362111;
    public static final int chip2 = 2131362112;
    public static final int chip3 = 2131362113;
    public static final int chip_group = 2131362114;
    public static final int choose_grid = 2131362115;
    public static final int choose_label = 2131362116;
    public static final int choose_waypoint = 2131362117;
    public static final int chronometer = 2131362118;
    public static final int clear_text = 2131362119;
    public static final int clip_horizontal = 2131362120;
    public static final int clip_vertical = 2131362121;
    public static final int close_btn = 2131362122;
    public static final int collapseActionView = 2131362123;
    public static final int color_palette_container = 2131362124;
    public static final int color_palette_name = 2131362125;
    public static final int color_palette_picker = 2131362126;
    public static final int color_waveform_background = 2131362127;
    public static final int color_waveform_close_btn = 2131362128;
    public static final int color_waveform_p_switch = 2131362129;
    public static final int color_waveform_view = 2131362130;
    public static final int color_waveform_w_switch = 2131362131;
    public static final int compass = 2131362132;
    public static final int compass_calibration_description = 2131362133;
    public static final int compass_calibration_start = 2131362134;
    public static final int compass_calibration_start_section = 2131362135;
    public static final int compass_calibration_title = 2131362136;
    public static final int compass_drone_image = 2131362137;
    public static final int compass_home_img = 2131362138;
    public static final int compass_image_view = 2131362139;
    public static final int compass_widget = 2131362140;
    public static final int confirm_account_button = 2131362141;
    public static final int confirm_account_message1 = 2131362142;
    public static final int confirm_account_message2 = 2131362143;
    public static final int confirm_account_title = 2131362144;
    public static final int confirm_button = 2131362145;
    public static final int confirm_new_password = 2131362146;
    public static final int confirm_password = 2131362147;
    public static final int confirmation_message = 2131362148;
    public static final int container = 2131362149;
    public static final int containerButtons = 2131362150;
    public static final int containerSupportWebsite = 2131362151;
    public static final int containerTermAndConditions = 2131362152;
    public static final int content = 2131362153;
    public static final int contentPanel = 2131362154;
    public static final int continue_button = 2131362155;
    public static final int coordinator = 2131362156;
    public static final int cos = 2131362157;
    public static final int create_checklist = 2131362158;
    public static final int create_mission = 2131362159;
    public static final int create_mission_button = 2131362160;
    public static final int create_mission_button_container = 2131362161;
    public static final int create_mission_cancel_button = 2131362162;
    public static final int create_mission_close = 2131362163;
    public static final int create_mission_progress = 2131362164;
    public static final int create_mission_title = 2131362165;
    public static final int custom = 2131362166;
    public static final int customPanel = 2131362167;
    public static final int custom_max_img = 2131362168;
    public static final int custom_min_img = 2131362169;
    public static final int custom_row_separator = 2131362170;
    public static final int cut = 2131362171;
    public static final int dark = 2131362172;
    public static final int date_and_time = 2131362173;
    public static final int date_and_time_label = 2131362174;
    public static final int date_picker_actions = 2131362175;
    public static final int dbg_region = 2131362176;
    public static final int decelerate = 2131362177;
    public static final int decelerateAndComplete = 2131362178;
    public static final int decor_content_parent = 2131362179;
    public static final int default_activity_button = 2131362180;
    public static final int deleteButton = 2131362181;
    public static final int delete_selected_button = 2131362182;
    public static final int deltaRelative = 2131362183;
    public static final int dependency_ordering = 2131362184;
    public static final int desc_below_image = 2131362185;
    /**
     * Assigned 2131362186 by the static initializer, between desc_below_image (2131362185) and
     * design_bottom_sheet (2131362187). A read from another class can start class initialisation.
     * A read of an inline constant such as desc_below_image cannot, because its value is already
     * compiled into the reader.
     */
    public static final int description_text_view;
    public static final int design_bottom_sheet = 2131362187;
    public static final int design_menu_item_action_area = 2131362188;
    public static final int design_menu_item_action_area_stub = 2131362189;
    public static final int design_menu_item_text = 2131362190;
    public static final int design_navigation_view = 2131362191;
    public static final int detailed_file_info_back = 2131362192;
    public static final int detailed_file_info_delete = 2131362193;
    public static final int detailed_file_info_download = 2131362194;
    public static final int detailed_file_info_name = 2131362195;
    public static final int detailed_file_info_pager = 2131362196;
    public static final int detailed_file_info_root_view = 2131362197;
    public static final int detailed_file_info_toolbar = 2131362198;
    public static final int detailed_image_info_image = 2131362199;
    public static final int dialogAction1 = 2131362200;
    public static final int dialogAction2 = 2131362201;
    public static final int dialogText = 2131362202;
    public static final int dialogTextTitle = 2131362203;
    public static final int dialog_button = 2131362204;
    /**
     * The six dialog_env_switch__ fields, 2131362205 to 2131362210, show how doubled underscores
     * sort. __radio__development and __radio__production come before __radio_group because, at the
     * character after __radio_, _ (95) is below g (103).
     */
    public static final int dialog_env_switch__apply = 2131362205;
    public static final int dialog_env_switch__close = 2131362206;
    public static final int dialog_env_switch__radio__development = 2131362207;
    public static final int dialog_env_switch__radio__production = 2131362208;
    public static final int dialog_env_switch__radio_group = 2131362209;
    public static final int dialog_env_switch__title = 2131362210;
    public static final int dialog_option_list = 2131362211;
    public static final int dialog_options_title = 2131362212;
    public static final int dialog_progress_horizontal_cancel = 2131362213;
    public static final int dialog_progress_horizontal_progress = 2131362214;
    public static final int dialog_progress_horizontal_text = 2131362215;
    public static final int dimensions = 2131362216;
    public static final int direct = 2131362217;
    public static final int directory_empty_view = 2131362218;
    public static final int directory_recycler_view = 2131362219;
    public static final int disableHome = 2131362220;
    public static final int disablePostScroll = 2131362221;
    public static final int disableScroll = 2131362222;
    public static final int display_exposure = 2131362223;
    public static final int display_mode = 2131362224;
    public static final int display_mode_container = 2131362225;
    public static final int display_mode_msx_container = 2131362226;
    public static final int display_mode_name = 2131362227;
    public static final int display_mode_option_if = 2131362228;
    public static final int display_mode_option_msx = 2131362229;
    public static final int display_mode_option_pip = 2131362230;
    public static final int display_mode_option_rgb = 2131362231;
    public static final int display_mode_options = 2131362232;
    public static final int display_mode_pip_container = 2131362233;
    public static final int distance_auto_capture_radio_button = 2131362234;
    public static final int distance_container = 2131362235;
    public static final int divider = 2131362236;
    public static final int divider_title = 2131362237;
    public static final int do_checklist_back = 2131362238;
    public static final int do_checklist_name = 2131362239;
    public static final int do_checklist_scroll_view = 2131362240;
    public static final int do_checklist_section = 2131362241;
    public static final int doubleVoltage = 2131362242;
    public static final int dragDown = 2131362243;
    public static final int dragEnd = 2131362244;
    public static final int dragLeft = 2131362245;
    public static final int dragRight = 2131362246;
    public static final int dragStart = 2131362247;
    public static final int dragUp = 2131362248;
    public static final int dragging_view = 2131362249;
    public static final int dron_preflight_check_2 = 2131362250;
    public static final int drone_dual_battery_1_value = 2131362251;
    public static final int drone_dual_battery_2_value = 2131362252;
    public static final int drone_dual_battery_section = 2131362253;
    public static final int drone_overall_battery_section = 2131362254;
    public static final int drone_overall_battery_value = 2131362255;
    public static final int drone_speed_horizontal = 2131362256;
    public static final int drone_speed_horizontal_and_vertical_section = 2131362257;
    public static final int drone_speed_horizontal_notation = 2131362258;
    public static final int drone_speed_overall = 2131362259;
    public static final int drone_speed_overall_notation = 2131362260;
    public static final int drone_speed_overall_section = 2131362261;
    public static final int drone_speed_vertical = 2131362262;
    public static final int drone_speed_vertical_notation = 2131362263;
    public static final int drone_state = 2131362264;
    public static final int drone_video_pattern_view = 2131362265;
    public static final int dropdown_menu = 2131362266;
    public static final int dual_feed_alignment_h_level = 2131362267;
    public static final int dual_feed_alignment_v_level = 2131362268;
    public static final int duration = 2131362269;
    public static final int duration_label = 2131362270;
    public static final int easeIn = 2131362271;
    public static final int easeInOut = 2131362272;
    public static final int easeOut = 2131362273;
    public static final int edit_query = 2131362274;
    public static final int edit_selected_button = 2131362275;
    public static final int edit_text_frequency = 2131362276;
    public static final int edit_text_satellite_count = 2131362277;
    public static final int edit_text_simulator_lat = 2131362278;
    public static final int edit_text_simulator_lng = 2131362279;
    public static final int edittext_search = 2131362280;
    public static final int edittext_value = 2131362281;
    /**
     * Blank final set to 2131362282 when the static initializer runs. Under the JVM's
     * class-initialisation lock, any other thread that reads it while initialisation is in
     * progress waits until the block finishes, so it observes 2131362282.
     */
    public static final int email_edit_text;
    public static final int enable_max_distance = 2131362283;
    public static final int enable_max_distance_description = 2131362284;
    public static final int enable_meters_per_second = 2131362285;
    public static final int enable_rtk = 2131362286;
    public static final int enable_rtk_description = 2131362287;
    public static final int end = 2131362288;
    public static final int end_padder = 2131362289;
    public static final int enterAlways = 2131362290;
    public static final int enterAlwaysCollapsed = 2131362291;
    public static final int enter_aircraft_password = 2131362292;
    public static final int enter_current_password = 2131362293;
    public static final int enter_new_password = 2131362294;
    public static final int enter_password = 2131362295;
    /**
     * Blank final at 2131362296, directly followed by the inline error_text_view at 2131362297.
     * Blank and inline fields interleave freely; only how they are initialised differs, not their
     * place in the numbering.
     */
    public static final int error_message_text_view;
    public static final int error_text_view = 2131362297;
    public static final int exitUntilCollapsed = 2131362298;
    public static final int expand_activities_button = 2131362299;
    public static final int expand_image_view = 2131362300;
    public static final int expandable_child_button_layout = 2131362301;
    public static final int expandable_child_image_layout = 2131362302;
    public static final int expandable_child_layout = 2131362303;
    public static final int expandable_child_sb = 2131362304;
    public static final int expandable_group_icon = 2131362305;
    public static final int expandable_group_name = 2131362306;
    public static final int expandable_group_switch_button = 2131362307;
    public static final int expandable_group_value = 2131362308;
    public static final int expandable_group_value_bg = 2131362309;
    public static final int expandable_list_view_content = 2131362310;
    public static final int expanded_menu = 2131362311;
    public static final int expendable_group_layout = 2131362312;
    public static final int extra_padding = 2131362313;
    public static final int fade = 2131362314;
    public static final int favoriteResultView = 2131362315;
    /**
     * Gets 2131362316 in the static initializer, between favoriteResultView (2131362315) and
     * file_content_view (2131362317). In an if-else chain, an == test or a map lookup it behaves
     * the same as an inline field. Only switch labels, annotation values and constant folding
     * treat it differently.
     */
    public static final int fb_sign_in_button;
    public static final int file_content_view = 2131362317;
    public static final int file_selected_border = 2131362318;
    public static final int file_thumbnail = 2131362319;
    public static final int file_type = 2131362320;
    public static final int fill = 2131362321;
    public static final int fill_horizontal = 2131362322;
    public static final int fill_vertical = 2131362323;
    public static final int filled = 2131362324;
    public static final int fitCenter = 2131362325;
    public static final int fitToContents = 2131362326;
    public static final int fitXY = 2131362327;
    public static final int fixed = 2131362328;
    public static final int flightMode = 2131362329;
    public static final int flight_altitude = 2131362330;
    public static final int flight_authority = 2131362331;
    public static final int flight_authorization_info = 2131362332;
    public static final int flight_coverage = 2131362333;
    public static final int flight_coverage_container = 2131362334;
    public static final int flight_description = 2131362335;
    public static final int flight_details_arrow_expand = 2131362336;
    public static final int flight_details_camera_list = 2131362337;
    public static final int flight_details_camera_name = 2131362338;
    public static final int flight_details_name = 2131362339;
    public static final int flight_details_next = 2131362340;
    public static final int flight_details_select_drone_camera_container = 2131362341;
    public static final int flight_details_title = 2131362342;
    public static final int flight_elapsed_time = 2131362343;
    public static final int flight_imagery = 2131362344;
    public static final int flight_imagery_imagery_container = 2131362345;
    public static final int flight_info_view = 2131362346;
    public static final int flight_location = 2131362347;
    public static final int flight_location_label = 2131362348;
    public static final int flight_message = 2131362349;
    public static final int flight_name = 2131362350;
    public static final int flight_name_label = 2131362351;
    public static final int flight_pause = 2131362352;
    public static final int flight_plan_cluster_bg = 2131362353;
    public static final int flight_plan_cluster_text = 2131362354;
    public static final int flight_plan_divider = 2131362355;
    public static final int flight_plan_last_edited_time = 2131362356;
    public static final int flight_plan_mission_type = 2131362357;
    public static final int flight_plan_name = 2131362358;
    public static final int flight_plan_new_flight = 2131362359;
    public static final int flight_plan_saved_divider = 2131362360;
    public static final int flight_plan_saved_icon = 2131362361;
    public static final int flight_plan_saved_name = 2131362362;
    public static final int flight_plan_saved_open = 2131362363;
    public static final int flight_plan_tab_layout = 2131362364;
    public static final int flight_plan_title = 2131362365;
    public static final int flight_plan_view_pager = 2131362366;
    public static final int flight_resume = 2131362367;
    public static final int flight_rth = 2131362368;
    public static final int flight_rth_distance = 2131362369;
    public static final int flight_status = 2131362370;
    public static final int flight_stop = 2131362371;
    public static final int flight_switch_elapsed_time = 2131362372;
    public static final int flip = 2131362373;
    public static final int floating = 2131362374;
    public static final int fly_button = 2131362375;
    public static final int fly_compass_widget = 2131362376;
    public static final int fly_fragment = 2131362377;
    public static final int fly_fragment_container = 2131362378;
    public static final int fly_info_container = 2131362379;
    public static final int fly_status_bar = 2131362380;
    public static final int fly_zone_check = 2131362381;
    public static final int fly_zone_limitation_switch = 2131362382;
    public static final int fly_zone_padlock = 2131362383;
    public static final int fly_zone_subtitle = 2131362384;
    public static final int fly_zone_subtitle_2 = 2131362385;
    public static final int fly_zone_title = 2131362386;
    public static final int fly_zones_action_button = 2131362387;
    public static final int fly_zones_action_button_container = 2131362388;
    public static final int fly_zones_list = 2131362389;
    public static final int fly_zones_pager = 2131362390;
    public static final int fly_zones_panel = 2131362391;
    public static final int fly_zones_tab_layout = 2131362392;
    public static final int focus_auto = 2131362393;
    public static final int focus_cont_auto = 2131362394;
    public static final int focus_manual = 2131362395;
    public static final int focus_manual_value = 2131362396;
    public static final int focus_manual_widget = 2131362397;
    public static final int forever = 2131362398;
    public static final int forgot_password_button = 2131362399;
    public static final int forgot_password_form = 2131362400;
    public static final int forgot_password_message = 2131362401;
    public static final int forgot_password_title = 2131362402;
    public static final int forgot_password_view = 2131362403;
    public static final int format_aircraft = 2131362404;
    public static final int format_aircraft_header = 2131362405;
    public static final int forward_arrow = 2131362406;
    public static final int forward_distance = 2131362407;
    public static final int fpv_camera_chart_line_alpha = 2131362408;
    public static final int fpv_camera_chart_line_blue = 2131362409;
    public static final int fpv_camera_chart_line_green = 2131362410;
    public static final int fpv_camera_chart_line_light = 2131362411;
    public static final int fpv_camera_chart_line_red = 2131362412;
    public static final int fpv_overlay_widget = 2131362413;
    public static final int fpv_rtk_antenna_angle = 2131362414;
    public static final int fpv_rtk_base_station_height = 2131362415;
    public static final int fpv_rtk_base_station_lat = 2131362416;
    public static final int fpv_rtk_base_station_lng = 2131362417;
    public static final int fpv_rtk_fusion_altitude = 2131362418;
    public static final int fpv_rtk_gps_num_antenna_m = 2131362419;
    public static final int fpv_rtk_gps_num_antenna_s = 2131362420;
    public static final int fpv_rtk_gps_num_base_station = 2131362421;
    public static final int fpv_rtk_north_num_antenna_m = 2131362422;
    public static final int fpv_rtk_north_num_antenna_s = 2131362423;
    public static final int fpv_rtk_north_num_base_station = 2131362424;
    public static final int fpv_rtk_pilot_height = 2131362425;
    public static final int fpv_rtk_pilot_lat = 2131362426;
    public static final int fpv_rtk_pilot_lng = 2131362427;
    public static final int fpv_widget = 2131362428;
    public static final int fragment_container = 2131362429;
    public static final int fragment_container_view_tag = 2131362430;
    /**
     * The three frequency_ fields run 2131362431 to 2131362433. Their two-digit suffixes sort the
     * same way as text and as numbers.
     */
    public static final int frequency_24 = 2131362431;
    public static final int frequency_57 = 2131362432;
    public static final int frequency_58 = 2131362433;
    public static final int gain_mode_option_auto = 2131362434;
    public static final int gain_mode_option_high = 2131362435;
    public static final int gain_mode_option_low = 2131362436;
    public static final int gain_mode_options = 2131362437;
    public static final int ghost_view = 2131362438;
    public static final int ghost_view_holder = 2131362439;
    public static final int gimbalStatus = 2131362440;
    public static final int gimbal_adjust_left = 2131362441;
    public static final int gimbal_adjust_right = 2131362442;
    public static final int gimbal_attitude = 2131362443;
    public static final int gimbal_attitude_value = 2131362444;
    public static final int gimbal_attitude_view = 2131362445;
    public static final int gimbal_calibration_progress = 2131362446;
    public static final int gimbal_calibration_progress_label = 2131362447;
    public static final int gimbal_calibration_progress_section = 2131362448;
    public static final int gimbal_calibration_start_section = 2131362449;
    public static final int gimbal_control_arrow = 2131362450;
    public static final int gimbal_control_move = 2131362451;
    public static final int gimbal_control_point = 2131362452;
    public static final int gimbal_mode_follow = 2131362453;
    public static final int gimbal_mode_fpv = 2131362454;
    public static final int gimbal_mode_free = 2131362455;
    public static final int gimbal_offset_label = 2131362456;
    public static final int gimbal_reset = 2131362457;
    public static final int gimbalyawview_compass = 2131362458;
    public static final int go_back_to_planing = 2131362459;
    public static final int go_lets_fly = 2131362460;
    public static final int gone = 2131362461;
    /**
     * Blank final assigned 2131362462, between gone (2131362461) and got_it (2131362463). Like
     * apple_sign_in_button and fb_sign_in_button, it holds its value only from the moment ViewIds
     * is initialised.
     */
    public static final int google_sign_in_button;
    public static final int got_it = 2131362463;
    public static final int graph = 2131362464;
    public static final int graph_wrap = 2131362465;
    public static final int grid_flight_advanced_course_alighed = 2131362466;
    public static final int grid_flight_advanced_crosshatch = 2131362467;
    public static final int grid_flight_advanced_gimbal_angle = 2131362468;
    public static final int grid_flight_advanced_gimbal_angle_value = 2131362469;
    public static final int grid_flight_advanced_hover = 2131362470;
    public static final int grid_flight_advanced_options = 2131362471;
    public static final int grid_flight_advanced_parallel = 2131362472;
    public static final int grid_flight_advanced_perpendicular = 2131362473;
    public static final int grid_flight_advanced_return_home = 2131362474;
    public static final int grid_flight_advanced_switch_starting_wp = 2131362475;
    public static final int grid_flight_altitude = 2131362476;
    public static final int grid_flight_altitude_value = 2131362477;
    public static final int grid_flight_coverage_buffer = 2131362478;
    public static final int grid_flight_coverage_buffer_value = 2131362479;
    public static final int grid_flight_direction = 2131362480;
    public static final int grid_flight_direction_value = 2131362481;
    public static final int grid_flight_frontlap = 2131362482;
    public static final int grid_flight_frontlap_value = 2131362483;
    public static final int grid_flight_margin = 2131362484;
    public static final int grid_flight_margin_value = 2131362485;
    public static final int grid_flight_recommended_speed = 2131362486;
    public static final int grid_flight_resolution_value = 2131362487;
    public static final int grid_flight_sidelap = 2131362488;
    public static final int grid_flight_sidelap_value = 2131362489;
    public static final int grid_flight_speed = 2131362490;
    public static final int grid_flight_speed_value = 2131362491;
    public static final int grid_flight_starting_end_row_left = 2131362492;
    public static final int grid_flight_starting_end_row_right = 2131362493;
    public static final int grid_flight_starting_end_row_value = 2131362494;
    public static final int grid_flight_starting_start_row_left = 2131362495;
    public static final int grid_flight_starting_start_row_right = 2131362496;
    public static final int grid_flight_starting_start_row_value = 2131362497;
    public static final int grid_flight_train_follow = 2131362498;
    public static final int grid_image = 2131362499;
    public static final int group_divider = 2131362500;
    public static final int grouping = 2131362501;
    public static final int groups = 2131362502;
    public static final int hdmi_option = 2131362503;
    public static final int head_leds_auto_off = 2131362504;
    public static final int head_leds_off = 2131362505;
    public static final int head_leds_on = 2131362506;
    public static final int header_separator = 2131362507;
    public static final int hideable = 2131362508;
    public static final int histogram = 2131362509;
    public static final int histogram_alpha = 2131362510;
    public static final int histogram_light = 2131362511;
    public static final int histogram_rgb = 2131362512;
    public static final int home = 2131362513;
    public static final int homeAsUp = 2131362514;
    public static final int honorRequest = 2131362515;
    public static final int horizontal_calibration_section = 2131362516;
    public static final int horizontal_calibration_state = 2131362517;
    public static final int hover_item = 2131362518;
    public static final int hybrid = 2131362519;
    public static final int icDronLogo = 2131362520;
    public static final int icon = 2131362521;
    public static final int icon_group = 2131362522;
    public static final int icon_only = 2131362523;
    public static final int id_appbar = 2131362524;
    public static final int ifRoom = 2131362525;
    public static final int ignore = 2131362526;
    public static final int ignoreRequest = 2131362527;
    public static final int image = 2131362528;
    public static final int imageView = 2131362529;
    public static final int image_button_background = 2131362530;
    public static final int image_button_close = 2131362531;
    public static final int image_button_foreground = 2131362532;
    public static final int image_button_foreground_top = 2131362533;
    public static final int image_legend_authorized_zone = 2131362534;
    public static final int image_legend_custom_unlock_aircraft_zone = 2131362535;
    public static final int image_legend_custom_unlock_enabled_zone = 2131362536;
    public static final int image_legend_custom_unlock_zone = 2131362537;
    public static final int image_legend_enhanced_warning_zone = 2131362538;
    public static final int image_legend_restricted_zone = 2131362539;
    public static final int image_legend_self_unlock_zone = 2131362540;
    public static final int image_legend_warning_zone = 2131362541;
    public static final int image_preset_delete = 2131362542;
    public static final int imagebutton_ev_setting_minus = 2131362543;
    public static final int imagebutton_ev_setting_plus = 2131362544;
    public static final int imageview_apas_state = 2131362545;
    public static final int imageview_aperture_wheel_position = 2131362546;
    public static final int imageview_back = 2131362547;
    public static final int imageview_battery_icon = 2131362548;
    /**
     * The six imageview_btn_ fields put minus before plus, and x, y, z within each, giving
     * 2131362549 to 2131362554.
     */
    public static final int imageview_btn_minus_x = 2131362549;
    public static final int imageview_btn_minus_y = 2131362550;
    public static final int imageview_btn_minus_z = 2131362551;
    public static final int imageview_btn_plus_x = 2131362552;
    public static final int imageview_btn_plus_y = 2131362553;
    public static final int imageview_btn_plus_z = 2131362554;
    public static final int imageview_button_left = 2131362555;
    public static final int imageview_button_right = 2131362556;
    public static final int imageview_camera_settings_aperture_background = 2131362557;
    public static final int imageview_camera_settings_ev_background = 2131362558;
    public static final int imageview_camera_settings_shutter_background = 2131362559;
    public static final int imageview_compass_aircraft = 2131362560;
    public static final int imageview_compass_rc = 2131362561;
    public static final int imageview_connection_icon = 2131362562;
    public static final int imageview_divider = 2131362563;
    public static final int imageview_dlg_btn_ly = 2131362564;
    public static final int imageview_dlg_desc = 2131362565;
    public static final int imageview_dlg_divider_img = 2131362566;
    public static final int imageview_dlg_img = 2131362567;
    public static final int imageview_dlg_title = 2131362568;
    public static final int imageview_dlg_title_icon = 2131362569;
    public static final int imageview_exposure_automode_icon = 2131362570;
    public static final int imageview_flight_mode_icon = 2131362571;
    public static final int imageview_gimbal_heading = 2131362572;
    public static final int imageview_gps_icon = 2131362573;
    public static final int imageview_gps_signal = 2131362574;
    public static final int imageview_info_bar_background = 2131362575;
    public static final int imageview_inner_circles = 2131362576;
    public static final int imageview_left = 2131362577;
    public static final int imageview_lock = 2131362578;
    public static final int imageview_metrics_icon = 2131362579;
    public static final int imageview_minus = 2131362580;
    public static final int imageview_multi_battery_icon = 2131362581;
    public static final int imageview_picture_icon = 2131362582;
    public static final int imageview_plus = 2131362583;
    public static final int imageview_preflight_color_indicator = 2131362584;
    public static final int imageview_rc_video_icon = 2131362585;
    public static final int imageview_rc_video_signal = 2131362586;
    public static final int imageview_recommended_bar = 2131362587;
    public static final int imageview_shutter_wheel_position = 2131362588;
    public static final int imageview_signal_icon = 2131362589;
    public static final int imageview_simulator_icon = 2131362590;
    public static final int imageview_speaker_icon = 2131362591;
    public static final int imageview_thumb = 2131362592;
    public static final int imageview_thumb_disable = 2131362593;
    public static final int imageview_title_bar = 2131362594;
    public static final int imageview_track = 2131362595;
    public static final int imageview_video_icon = 2131362596;
    public static final int imu_calibrate_start = 2131362597;
    public static final int imu_calibration_description = 2131362598;
    public static final int imu_calibration_drone_image = 2131362599;
    public static final int imu_calibration_drone_image_profile = 2131362600;
    public static final int imu_calibration_info = 2131362601;
    public static final int imu_calibration_info_section = 2131362602;
    public static final int imu_calibration_progress = 2131362603;
    public static final int imu_calibration_progress_label = 2131362604;
    public static final int imu_calibration_progress_section = 2131362605;
    public static final int imu_calibration_progress_value = 2131362606;
    public static final int imu_calibration_start_section = 2131362607;
    public static final int imu_calibration_title = 2131362608;
    public static final int info = 2131362609;
    public static final int info_image = 2131362610;
    public static final int info_text_view = 2131362611;
    public static final int infowindow_description = 2131362612;
    public static final int infowindow_title = 2131362613;
    public static final int instant_play_switch = 2131362614;
    public static final int instant_play_text_view = 2131362615;
    public static final int internalStorage = 2131362616;
    public static final int interval_seek_bar = 2131362617;
    public static final int interval_value = 2131362618;
    public static final int invisible = 2131362619;
    public static final int italic = 2131362620;
    public static final int item_file_image = 2131362621;
    public static final int item_file_subtitle = 2131362622;
    public static final int item_file_title = 2131362623;
    public static final int item_image = 2131362624;
    public static final int item_separator = 2131362625;
    public static final int item_touch_helper_previous_elevation = 2131362626;
    public static final int jumpToEnd = 2131362627;
    public static final int jumpToStart = 2131362628;
    public static final int kml_flight_plan_camera = 2131362629;
    public static final int kml_flight_plan_delete = 2131362630;
    public static final int kml_flight_plane_name = 2131362631;
    /**
     * Starts a stretch where blank and inline label fields alternate. labelAccount (2131362632) is
     * blank; labelFlightName and labelGridFlight (2131362633, 2131362634) are inline;
     * labelSupportWebsite to labelVersionAndBuild (2131362635 to 2131362637) are blank;
     * labelWelcome (2131362638) is inline.
     */
    public static final int labelAccount;
    public static final int labelFlightName = 2131362633;
    public static final int labelGridFlight = 2131362634;
    /**
     * Receives 2131362635. This field and the two blank label fields after it are assigned one
     * after another in the static initializer, in the same order as declared here.
     */
    public static final int labelSupportWebsite;
    /**
     * Gets 2131362636 at initialisation. A blank static final must be assigned exactly once.
     * Leaving its assignment out, or adding a second one anywhere, is a compile error.
     */
    public static final int labelTermsAndConditions;
    /**
     * Gets 2131362637 at initialisation. labelWelcome, at 2131362638, resumes the inline values.
     */
    public static final int labelVersionAndBuild;
    public static final int labelWelcome = 2131362638;
    /**
     * Follows labelWelcome because _ (95) is above every capital letter, so all labelX fields come
     * before the label_ ones.
     */
    public static final int label_rules_and_advisories = 2131362639;
    public static final int labeled = 2131362640;
    public static final int landscape_row_separator = 2131362641;
    public static final int large = 2131362642;
    public static final int largeLabel = 2131362643;
    public static final int latitude_error = 2131362644;
    public static final int latitude_label = 2131362645;
    public static final int layout = 2131362646;
    public static final int layout_camera_mode_a = 2131362647;
    public static final int layout_camera_mode_m = 2131362648;
    public static final int layout_camera_mode_p = 2131362649;
    public static final int layout_camera_mode_s = 2131362650;
    public static final int layout_parent_dialog = 2131362651;
    public static final int layout_track = 2131362652;
    public static final int lbl_simulator_aircraft_flying = 2131362653;
    public static final int lbl_simulator_frequency = 2131362654;
    public static final int lbl_simulator_lat = 2131362655;
    public static final int lbl_simulator_lng = 2131362656;
    public static final int lbl_simulator_motors = 2131362657;
    public static final int lbl_simulator_pitch = 2131362658;
    public static final int lbl_simulator_roll = 2131362659;
    public static final int lbl_simulator_sat = 2131362660;
    public static final int lbl_simulator_world_X = 2131362661;
    public static final int lbl_simulator_world_Y = 2131362662;
    public static final int lbl_simulator_world_Z = 2131362663;
    public static final int lbl_simulator_yaw = 2131362664;
    public static final int left = 2131362665;
    public static final int left_arrow = 2131362666;
    public static final int left_distance = 2131362667;
    public static final int legend_left = 2131362668;
    public static final int legend_relativeLayout = 2131362669;
    public static final int legend_right = 2131362670;
    public static final int light = 2131362671;
    public static final int line1 = 2131362672;
    public static final int line3 = 2131362673;
    public static final int linear = 2131362674;
    public static final int linearLayout = 2131362675;
    public static final int linear_layout_local_file = 2131362676;
    public static final int linearlayout_dlg_edit_text = 2131362677;
    public static final int link_button = 2131362678;
    public static final int listMode = 2131362679;
    public static final int list_item = 2131362680;
    public static final int list_item_arrow = 2131362681;
    public static final int list_item_black = 2131362682;
    public static final int list_item_blue = 2131362683;
    public static final int list_item_divider = 2131362684;
    public static final int list_item_edittext = 2131362685;
    public static final int list_item_full_button = 2131362686;
    public static final int list_item_green = 2131362687;
    public static final int list_item_layout = 2131362688;
    public static final int list_item_range = 2131362689;
    public static final int list_item_range_big = 2131362690;
    public static final int list_item_red = 2131362691;
    public static final int list_item_seek_bar = 2131362692;
    public static final int list_item_segmented = 2131362693;
    public static final int list_item_text = 2131362694;
    public static final int list_item_title = 2131362695;
    public static final int list_item_title_icon = 2131362696;
    public static final int list_item_unit = 2131362697;
    public static final int list_item_value = 2131362698;
    public static final int list_item_value_editable = 2131362699;
    public static final int list_item_value_icon = 2131362700;
    public static final int list_item_value_switch_button = 2131362701;
    public static final int list_item_white = 2131362702;
    public static final int list_item_yellow = 2131362703;
    public static final int listview_camera_other = 2131362704;
    public static final int listview_camera_photo = 2131362705;
    public static final int listview_camera_video = 2131362706;
    public static final int local_data_mode = 2131362707;
    public static final int location_coordinates = 2131362708;
    public static final int location_name = 2131362709;
    public static final int location_section_footer = 2131362710;
    public static final int location_section_header_text = 2131362711;
    public static final int log_dlg_content = 2131362712;
    public static final int log_dlg_control = 2131362713;
    public static final int log_dlg_lock = 2131362714;
    public static final int log_dlg_rg = 2131362715;
    public static final int log_dlg_scroll = 2131362716;
    /**
     * Blank final at 2131362717. login_field_container_relative_layout, in between, stays inline
     * at 2131362718, and logo_image_view below is blank again at 2131362719. log_in sorts before
     * login because _ (95) is below i (105).
     */
    public static final int log_in_button;
    public static final int login_field_container_relative_layout = 2131362718;
    /**
     * Receives 2131362719 in the static initializer. longitude_error, at 2131362720, resumes the
     * inline run.
     */
    public static final int logo_image_view;
    public static final int longitude_error = 2131362720;
    public static final int longitude_label = 2131362721;
    public static final int loop_mode_text = 2131362722;
    public static final int loop_play_switch = 2131362723;
    public static final int low_battery_warning_threshold_description = 2131362724;
    public static final int low_battery_warning_threshold_percent = 2131362725;
    public static final int low_battery_warning_threshold_value = 2131362726;
    public static final int manage_flight_panel = 2131362727;
    public static final int manage_poi_mission_container = 2131362728;
    public static final int manual_flight_bottom_section = 2131362729;
    public static final int manual_flight_log_cancel = 2131362730;
    public static final int manual_flight_log_latitude = 2131362731;
    public static final int manual_flight_log_longitude = 2131362732;
    public static final int manual_flight_log_save_log = 2131362733;
    public static final int manual_flight_log_title = 2131362734;
    public static final int mapParent = 2131362735;
    public static final int map_action_buttons = 2131362736;
    public static final int map_container = 2131362737;
    public static final int map_view = 2131362738;
    public static final int map_widget = 2131362739;
    public static final int map_widget_action_buttons = 2131362740;
    public static final int map_widget_clear_map = 2131362741;
    public static final int map_widget_container = 2131362742;
    public static final int map_widget_location = 2131362743;
    public static final int map_widget_root_view_container = 2131362744;
    public static final int map_widget_show_compass = 2131362745;
    public static final int mapbox_place_picker_toolbar_back_button = 2131362746;
    public static final int mapbox_plugins_image_view_marker = 2131362747;
    public static final int mapbox_plugins_image_view_shadow = 2131362748;
    public static final int mapbox_plugins_picker_bottom_sheet = 2131362749;
    public static final int maps_action_buttons = 2131362750;
    public static final int masked = 2131362751;
    public static final int maxAltitude = 2131362752;
    public static final int maxFlightDistance = 2131362753;
    public static final int max_altitude_description = 2131362754;
    public static final int max_altitude_notation = 2131362755;
    public static final int max_altitude_value = 2131362756;
    public static final int max_distance_description = 2131362757;
    public static final int max_distance_nocation = 2131362758;
    public static final int max_distance_value = 2131362759;
    public static final int measurement_mode = 2131362760;
    public static final int measurement_mode_option_disabled = 2131362761;
    public static final int measurement_mode_option_spot = 2131362762;
    public static final int measurement_mode_options = 2131362763;
    public static final int media_actions = 2131362764;
    public static final int media_button_cancel = 2131362765;
    public static final int media_button_close = 2131362766;
    public static final int media_button_delete = 2131362767;
    public static final int media_button_select = 2131362768;
    public static final int media_controls_container = 2131362769;
    public static final int media_files = 2131362770;
    public static final int media_loading = 2131362771;
    public static final int media_no_files = 2131362772;
    public static final int media_option_all = 2131362773;
    public static final int media_option_internal_storage = 2131362774;
    public static final int media_option_photos = 2131362775;
    public static final int media_option_sd_card = 2131362776;
    public static final int media_option_videos = 2131362777;
    public static final int media_toolbar = 2131362778;
    public static final int message = 2131362779;
    public static final int message_separator = 2131362780;
    public static final int mfa_button = 2131362781;
    public static final int mfa_form = 2131362782;
    public static final int mfa_message = 2131362783;
    public static final int mfa_title = 2131362784;
    public static final int mfa_view = 2131362785;
    public static final int middle = 2131362786;
    public static final int mini = 2131362787;
    public static final int mission_check = 2131362788;
    public static final int mission_comments = 2131362789;
    public static final int mission_comments_container = 2131362790;
    public static final int mission_comments_label = 2131362791;
    public static final int mission_date_section = 2131362792;
    public static final int mission_end_date = 2131362793;
    public static final int mission_end_date_label = 2131362794;
    public static final int mission_flight_info = 2131362795;
    public static final int mission_flight_plan_divider = 2131362796;
    public static final int mission_flight_plan_download_progress = 2131362797;
    public static final int mission_flight_plan_download_state = 2131362798;
    public static final int mission_flight_plan_last_edited_time = 2131362799;
    public static final int mission_flight_plan_name = 2131362800;
    public static final int mission_flight_plan_root_view = 2131362801;
    public static final int mission_flight_plan_state_icon = 2131362802;
    public static final int mission_flight_plan_type_icon = 2131362803;
    public static final int mission_flight_plans_container = 2131362804;
    public static final int mission_flight_plans_list = 2131362805;
    public static final int mission_flight_plans_title = 2131362806;
    public static final int mission_flight_restart = 2131362807;
    public static final int mission_in_progress_end = 2131362808;
    public static final int mission_in_progress_info = 2131362809;
    public static final int mission_in_progress_name = 2131362810;
    public static final int mission_in_progress_pause_or_resume = 2131362811;
    public static final int mission_in_progress_period = 2131362812;
    public static final int mission_in_progress_plans = 2131362813;
    public static final int mission_in_progress_root_view = 2131362814;
    public static final int mission_in_progress_time = 2131362815;
    public static final int mission_input_address = 2131362816;
    public static final int mission_location_address = 2131362817;
    public static final int mission_location_address_container = 2131362818;
    public static final int mission_location_detail_container = 2131362819;
    public static final int mission_location_label = 2131362820;
    public static final int mission_location_lat_long_1 = 2131362821;
    public static final int mission_location_lat_long_2 = 2131362822;
    public static final int mission_location_lat_long_container = 2131362823;
    public static final int mission_location_latitude = 2131362824;
    public static final int mission_location_longitude = 2131362825;
    public static final int mission_location_next = 2131362826;
    public static final int mission_location_option_choose_site = 2131362827;
    public static final int mission_location_option_current = 2131362828;
    public static final int mission_location_option_input_address = 2131362829;
    public static final int mission_location_options = 2131362830;
    public static final int mission_location_search = 2131362831;
    public static final int mission_location_searching = 2131362832;
    public static final int mission_location_title = 2131362833;
    public static final int mission_map_widget = 2131362834;
    public static final int mission_map_widget_holder = 2131362835;
    public static final int mission_name = 2131362836;
    public static final int mission_name_label = 2131362837;
    public static final int mission_option_label = 2131362838;
    public static final int mission_option_label_mark = 2131362839;
    public static final int mission_period = 2131362840;
    public static final int mission_root_view = 2131362841;
    public static final int mission_settings_save_button = 2131362842;
    public static final int mission_settings_title = 2131362843;
    public static final int mission_site = 2131362844;
    public static final int mission_site_choose_label = 2131362845;
    public static final int mission_start_date = 2131362846;
    public static final int mission_start_date_label = 2131362847;
    public static final int mission_started_info = 2131362848;
    public static final int mission_started_name = 2131362849;
    public static final int mission_started_period = 2131362850;
    public static final int mission_started_root_view = 2131362851;
    public static final int mission_syncing_progress = 2131362852;
    public static final int mission_syncing_status = 2131362853;
    public static final int mission_type = 2131362854;
    public static final int mission_type_container = 2131362855;
    public static final int mission_type_label = 2131362856;
    public static final int missions = 2131362857;
    public static final int missions_root_view = 2131362858;
    public static final int missions_touch_interceptor = 2131362859;
    /**
     * Begins an alternating stretch. mode_image_view (2131362860) and mode_instruction
     * (2131362861) are blank; modes (2131362862) is inline; modes_button_container (2131362863) is
     * blank; modes_grid_view (2131362864) is inline; modes_linear (2131362865) is blank.
     */
    public static final int mode_image_view;
    /**
     * Gets 2131362861 once the class is initialised. mode_ names come before modes because _ (95)
     * is below s (115).
     */
    public static final int mode_instruction;
    public static final int modes = 2131362862;
    /**
     * Gets 2131362863. It can be compared with == against any int, but it cannot sit in a switch
     * case beside modes or modes_grid_view.
     */
    public static final int modes_button_container;
    public static final int modes_grid_view = 2131362864;
    /**
     * 2131362865, the last of the alternating mode fields; month_grid, at 2131362866, is inline.
     */
    public static final int modes_linear;
    public static final int month_grid = 2131362866;
    public static final int month_navigation_bar = 2131362867;
    public static final int month_navigation_fragment_toggle = 2131362868;
    public static final int month_navigation_next = 2131362869;
    public static final int month_navigation_previous = 2131362870;
    public static final int month_title = 2131362871;
    public static final int motion_base = 2131362872;
    public static final int msx_label = 2131362873;
    public static final int msx_level = 2131362874;
    public static final int msx_level_container = 2131362875;
    public static final int msx_level_label = 2131362876;
    public static final int mtrl_calendar_day_selector_frame = 2131362877;
    public static final int mtrl_calendar_days_of_week = 2131362878;
    public static final int mtrl_calendar_frame = 2131362879;
    public static final int mtrl_calendar_main_pane = 2131362880;
    public static final int mtrl_calendar_months = 2131362881;
    public static final int mtrl_calendar_selection_frame = 2131362882;
    public static final int mtrl_calendar_text_input_frame = 2131362883;
    public static final int mtrl_calendar_year_selector_frame = 2131362884;
    public static final int mtrl_card_checked_layer_id = 2131362885;
    public static final int mtrl_child_content_container = 2131362886;
    public static final int mtrl_internal_children_alpha_tag = 2131362887;
    public static final int mtrl_motion_snapshot_view = 2131362888;
    public static final int mtrl_picker_fullscreen = 2131362889;
    public static final int mtrl_picker_header = 2131362890;
    public static final int mtrl_picker_header_selection_text = 2131362891;
    public static final int mtrl_picker_header_title_and_selection = 2131362892;
    public static final int mtrl_picker_header_toggle = 2131362893;
    public static final int mtrl_picker_text_input_date = 2131362894;
    public static final int mtrl_picker_text_input_range_end = 2131362895;
    public static final int mtrl_picker_text_input_range_start = 2131362896;
    public static final int mtrl_picker_title_text = 2131362897;
    public static final int multiply = 2131362898;
    public static final int nav_panel_close = 2131362899;
    public static final int nav_panel_content = 2131362900;
    public static final int navigation_header_container = 2131362901;
    public static final int navigation_panel = 2131362902;
    public static final int nearby_flight_plan_content = 2131362903;
    public static final int nearby_flight_plan_divider = 2131362904;
    public static final int nearby_flight_plan_download_button = 2131362905;
    public static final int nearby_flight_plan_download_progress = 2131362906;
    public static final int nearby_flight_plan_last_edited_time = 2131362907;
    public static final int nearby_flight_plan_name = 2131362908;
    public static final int nearby_flight_plans = 2131362909;
    public static final int nearby_flight_plans_progress = 2131362910;
    public static final int neat_flight_plans_text = 2131362911;
    public static final int never = 2131362912;
    public static final int never_show_box = 2131362913;
    public static final int new_checklist_back = 2131362914;
    public static final int new_checklist_drones = 2131362915;
    public static final int new_checklist_fields = 2131362916;
    public static final int new_checklist_name = 2131362917;
    public static final int new_checklist_payload = 2131362918;
    public static final int new_checklist_role_types = 2131362919;
    public static final int new_checklist_section = 2131362920;
    public static final int new_checklist_start = 2131362921;
    public static final int new_mission_root_view = 2131362922;
    public static final int noScroll = 2131362923;
    public static final int no_mission_plans_label = 2131362924;
    public static final int no_nearby_plans_label = 2131362925;
    public static final int no_zones = 2131362926;
    public static final int non_schedule_view = 2131362927;
    public static final int none = 2131362928;
    public static final int none_auto_capture_radio_button = 2131362929;
    public static final int normal = 2131362930;
    public static final int north_imageview = 2131362931;
    public static final int not_items_container = 2131362932;
    public static final int notification_background = 2131362933;
    public static final int notification_main_column = 2131362934;
    public static final int notification_main_column_container = 2131362935;
    public static final int numberPicker1 = 2131362936;
    public static final int number_of_added_actions = 2131362937;
    public static final int obstacle_avoidance = 2131362938;
    public static final int obstacle_avoidance_display = 2131362939;
    public static final int obstacle_avoidance_not_display = 2131362940;
    public static final int off = 2131362941;
    public static final int offlineResultView = 2131362942;
    public static final int on = 2131362943;
    public static final int option_all_missions = 2131362944;
    public static final int option_check = 2131362945;
    public static final int option_click_interceptor = 2131362946;
    public static final int option_my_missions = 2131362947;
    public static final int option_name = 2131362948;
    public static final int option_value = 2131362949;
    public static final int option_value_metrics = 2131362950;
    public static final int outline = 2131362951;
    public static final int overall = 2131362952;
    public static final int packed = 2131362953;
    public static final int padlock = 2131362954;
    public static final int parallax = 2131362955;
    public static final int parent = 2131362956;
    public static final int parentPanel = 2131362957;
    public static final int parentRelative = 2131362958;
    public static final int parent_matrix = 2131362959;
    /**
     * Blank final receiving 2131362960, between parent_matrix (2131362959) and password_toggle
     * (2131362961). During class initialisation the JVM sets every field with a constant
     * initialiser first and then runs the static initializer. So its inline neighbours already
     * hold their values before this one is assigned.
     */
    public static final int password_edit_text;
    public static final int password_toggle = 2131362961;
    public static final int path = 2131362962;
    public static final int pathRelative = 2131362963;
    public static final int pause_text = 2131362964;
    public static final int payload = 2131362965;
    public static final int payload_label = 2131362966;
    public static final int payload_operator = 2131362967;
    public static final int payload_operator_label = 2131362968;
    public static final int peekHeight = 2131362969;
    public static final int percent = 2131362970;
    public static final int percentage = 2131362971;
    public static final int persist_text_view = 2131362972;
    public static final int photo_file_format_container = 2131362973;
    public static final int photo_file_format_name = 2131362974;
    public static final int photo_file_format_picker = 2131362975;
    public static final int photo_loading_progress = 2131362976;
    public static final int pilot = 2131362977;
    public static final int pilot_label = 2131362978;
    public static final int pin = 2131362979;
    /**
     * The nine pip_ fields, 2131362980 to 2131362988, are ordered by row word (bottom, center,
     * top) and then by column word (center, left, right), both alphabetical. This puts
     * pip_center_center at 2131362983.
     */
    public static final int pip_bottom_center = 2131362980;
    public static final int pip_bottom_left = 2131362981;
    public static final int pip_bottom_right = 2131362982;
    public static final int pip_center_center = 2131362983;
    public static final int pip_center_left = 2131362984;
    public static final int pip_center_right = 2131362985;
    public static final int pip_top_center = 2131362986;
    public static final int pip_top_left = 2131362987;
    public static final int pip_top_right = 2131362988;
    public static final int place_autocomplete_clear_button = 2131362989;
    public static final int place_autocomplete_powered_by_google = 2131362990;
    public static final int place_autocomplete_prediction_primary_text = 2131362991;
    public static final int place_autocomplete_prediction_secondary_text = 2131362992;
    public static final int place_autocomplete_progress = 2131362993;
    public static final int place_autocomplete_search_button = 2131362994;
    public static final int place_autocomplete_search_input = 2131362995;
    public static final int place_autocomplete_separator = 2131362996;
    public static final int place_chosen_button = 2131362997;
    public static final int place_picker_app_bar_layout = 2131362998;
    public static final int place_picker_toolbar = 2131362999;
    public static final int place_picker_toolbar_primary_text_view = 2131363000;
    public static final int place_picker_toolbar_secondary_text_view = 2131363001;
    public static final int plan_mode_icon = 2131363002;
    public static final int plan_name_label = 2131363003;
    public static final int poi_altitude = 2131363004;
    public static final int poi_altitude_value = 2131363005;
    public static final int poi_altiude_text_view = 2131363006;
    public static final int poi_delete = 2131363007;
    public static final int poi_done = 2131363008;
    public static final int poi_favorite_button = 2131363009;
    /**
     * poi_layout and poi_layout_bottom are both blank, taking 2131363010 and 2131363011, while
     * poi_favorite_button stays inline at 2131363009. Pole, profile, spotlight, spotlight_pro,
     * trace and tripod follow the same scheme: an inline favorite button field and a blank _layout
     * pair.
     */
    public static final int poi_layout;
    /**
     * 2131363011. A _bottom name follows its plain _layout name because the shorter name is a
     * prefix of the longer one.
     */
    public static final int poi_layout_bottom;
    public static final int poi_mission_altitude = 2131363012;
    public static final int poi_mission_pause = 2131363013;
    public static final int poi_mission_radius = 2131363014;
    public static final int poi_mission_resume = 2131363015;
    public static final int poi_mission_speed = 2131363016;
    public static final int poi_mission_speed_value = 2131363017;
    public static final int poi_mission_stop = 2131363018;
    public static final int poi_mission_values_container = 2131363019;
    public static final int poi_mission_view = 2131363020;
    public static final int poi_title = 2131363021;
    public static final int point_cloud_view = 2131363022;
    public static final int pole_favorite_button = 2131363023;
    public static final int pole_id = 2131363024;
    /**
     * Blank, at 2131363025. pole_id, at 2131363024, sits between pole_favorite_button and this
     * pair.
     */
    public static final int pole_layout;
    /**
     * 2131363026 once the static initializer runs. Being final, it cannot be reassigned
     * afterwards, so the value stays fixed while the class stays loaded.
     */
    public static final int pole_layout_bottom;
    public static final int pole_mission_view = 2131363027;
    public static final int position = 2131363028;
    public static final int postLayout = 2131363029;
    public static final int pre_flight_check_title = 2131363030;
    public static final int pre_flight_section = 2131363031;
    public static final int preflight_checks_flight_info_view = 2131363032;
    public static final int preset_header_separator = 2131363033;
    public static final int preset_list_empty = 2131363034;
    public static final int preset_list_header = 2131363035;
    public static final int primary = 2131363036;
    public static final int profile_favorite_button = 2131363037;
    /**
     * Blank pair, 2131363038 and 2131363039, right after the inline profile_favorite_button at
     * 2131363037.
     */
    public static final int profile_layout;
    public static final int profile_layout_bottom;
    public static final int progress_bar_place = 2131363040;
    public static final int progress_circular = 2131363041;
    public static final int progress_dialog_text = 2131363042;
    public static final int progress_horizontal = 2131363043;
    public static final int progressbar_compass_sea = 2131363044;
    /**
     * radar comes before the radar_backward_ fields, which list 0 to 3 and then disabled (digits
     * sort below letters), at 2131363046 to 2131363050. radar_forward_ repeats the pattern at
     * 2131363051 to 2131363055.
     */
    public static final int radar = 2131363045;
    public static final int radar_backward_0 = 2131363046;
    public static final int radar_backward_1 = 2131363047;
    public static final int radar_backward_2 = 2131363048;
    public static final int radar_backward_3 = 2131363049;
    public static final int radar_backward_disabled = 2131363050;
    public static final int radar_forward_0 = 2131363051;
    public static final int radar_forward_1 = 2131363052;
    public static final int radar_forward_2 = 2131363053;
    public static final int radar_forward_3 = 2131363054;
    public static final int radar_forward_disabled = 2131363055;
    public static final int radar_left = 2131363056;
    public static final int radar_right = 2131363057;
    public static final int radio = 2131363058;
    public static final int radioChannelQuality = 2131363059;
    public static final int radio_signal_state = 2131363060;
    public static final int ratio = 2131363061;
    public static final int rc_battery_value = 2131363062;
    public static final int rc_connection_lost_behavior = 2131363063;
    public static final int rc_connection_lost_behavior_description = 2131363064;
    public static final int rc_connection_lost_behavior_sub_description = 2131363065;
    public static final int rc_hdmi_link = 2131363066;
    public static final int rc_hdmi_link_description = 2131363067;
    public static final int real_world_position_container = 2131363068;
    public static final int recenter_gimbal = 2131363069;
    public static final int record_button_container = 2131363070;
    public static final int rectangles = 2131363071;
    public static final int recycle_list_view_content = 2131363072;
    public static final int region_item_delete = 2131363073;
    public static final int region_item_rename = 2131363074;
    public static final int relativelayout_slidebar = 2131363075;
    public static final int remainingStorageCapacity = 2131363076;
    public static final int remoteControllerBattery = 2131363077;
    public static final int remoteControllerMode = 2131363078;
    public static final int remove_password_header = 2131363079;
    public static final int remove_password_item = 2131363080;
    public static final int remove_password_warning = 2131363081;
    public static final int request_flight_authorization = 2131363082;
    /**
     * Blank final assigned 2131363083, between request_flight_authorization (2131363082) and
     * resume_text (2131363084).
     */
    public static final int request_gc_accout_text_view;
    public static final int resume_text = 2131363084;
    public static final int reverseSawtooth = 2131363085;
    public static final int right = 2131363086;
    public static final int right_arrow = 2131363087;
    public static final int right_distance = 2131363088;
    public static final int right_icon = 2131363089;
    public static final int right_side = 2131363090;
    public static final int ring_wheel = 2131363091;
    public static final int rl_aircraft_state_container = 2131363092;
    public static final int rl_position_container = 2131363093;
    public static final int rl_simulator_attitude_container = 2131363094;
    public static final int rl_simulator_wind_container = 2131363095;
    public static final int root_bottom_sheet = 2131363096;
    public static final int root_layout = 2131363097;
    public static final int root_view = 2131363098;
    public static final int rotate_gp_item = 2131363099;
    public static final int rotate_item = 2131363100;
    public static final int rounded = 2131363101;
    public static final int row_index_key = 2131363102;
    public static final int rth_altitude_description = 2131363103;
    public static final int rth_altitude_notation = 2131363104;
    public static final int rth_altitude_value = 2131363105;
    public static final int rtk_content_ly = 2131363106;
    public static final int rtk_desc_ly = 2131363107;
    public static final int rtk_dialog_ok = 2131363108;
    public static final int rtk_dialog_separator = 2131363109;
    public static final int rtk_direction_status_img = 2131363110;
    public static final int rtk_error = 2131363111;
    public static final int rtk_location_status_img = 2131363112;
    public static final int rtk_open_switch = 2131363113;
    public static final int rtk_second_satellite_title = 2131363114;
    public static final int rtk_title = 2131363115;
    public static final int rv_search_results = 2131363116;
    public static final int satellite = 2131363117;
    public static final int satellite_count = 2131363118;
    public static final int save_non_transition_alpha = 2131363119;
    public static final int save_overlay_view = 2131363120;
    public static final int saved_flight_plans = 2131363121;
    public static final int sawtooth = 2131363122;
    public static final int scale = 2131363123;
    public static final int schedule_airspace_inactive = 2131363124;
    public static final int schedule_airspace_name = 2131363125;
    public static final int schedule_airspace_type = 2131363126;
    public static final int schedule_image_schedule_activity = 2131363127;
    public static final int schedule_launch_button = 2131363128;
    public static final int schedule_tag_holder = 2131363129;
    public static final int schedule_tag_schedule_activity = 2131363130;
    public static final int schedule_text_schedule_activity = 2131363131;
    public static final int schedule_view = 2131363132;
    public static final int screen = 2131363133;
    public static final int scroll = 2131363134;
    public static final int scrollIndicatorDown = 2131363135;
    public static final int scrollIndicatorUp = 2131363136;
    public static final int scrollView = 2131363137;
    /**
     * Receives 2131363138; scroll_drop_shadow, at 2131363139, is inline. scroll_container comes
     * after scrollView because V (86) is below _ (95).
     */
    public static final int scroll_container;
    public static final int scroll_drop_shadow = 2131363139;
    public static final int scroll_view_results = 2131363140;
    public static final int scrollable = 2131363141;
    public static final int sdi_option = 2131363142;
    public static final int search = 2131363143;
    public static final int searchHistoryResultsView = 2131363144;
    public static final int searchResultView = 2131363145;
    public static final int searchView = 2131363146;
    public static final int search_badge = 2131363147;
    public static final int search_bar = 2131363148;
    public static final int search_button = 2131363149;
    public static final int search_close_btn = 2131363150;
    public static final int search_edit_frame = 2131363151;
    public static final int search_go_btn = 2131363152;
    public static final int search_mag_icon = 2131363153;
    public static final int search_plate = 2131363154;
    public static final int search_src_text = 2131363155;
    public static final int search_voice_btn = 2131363156;
    public static final int secondary = 2131363157;
    public static final int seekbar_background = 2131363158;
    public static final int seekbar_ei = 2131363159;
    public static final int seekbar_iso = 2131363160;
    public static final int seekbar_layout = 2131363161;
    public static final int seekbar_slider = 2131363162;
    public static final int select_action_header = 2131363163;
    public static final int select_action_message = 2131363164;
    public static final int select_dialog_listview = 2131363165;
    public static final int selected = 2131363166;
    public static final int serious_low_battery_warning_threshold_description = 2131363167;
    public static final int serious_low_battery_warning_threshold_percent = 2131363168;
    public static final int serious_low_battery_warning_threshold_sub_description = 2131363169;
    public static final int serious_low_battery_warning_threshold_value = 2131363170;
    public static final int set_password_header = 2131363171;
    public static final int set_password_warning = 2131363172;
    public static final int set_poi = 2131363173;
    public static final int set_poi_cancel = 2131363174;
    public static final int set_poi_container = 2131363175;
    public static final int set_pole = 2131363176;
    public static final int set_pole_cancel = 2131363177;
    public static final int set_pole_container = 2131363178;
    public static final int set_sre_button = 2131363179;
    public static final int settings_hover = 2131363180;
    public static final int settings_imperial = 2131363181;
    public static final int settings_info = 2131363182;
    public static final int settings_land = 2131363183;
    /**
     * Blank final at 2131363184, between settings_land (2131363183) and settings_list_item
     * (2131363185). After settings_l, a, e and i sort in that order.
     */
    public static final int settings_left_panel;
    public static final int settings_list_item = 2131363185;
    public static final int settings_metric = 2131363186;
    public static final int settings_rht = 2131363187;
    public static final int shadow = 2131363188;
    public static final int shortcut = 2131363189;
    public static final int showCustom = 2131363190;
    public static final int showHome = 2131363191;
    public static final int showTitle = 2131363192;
    public static final int show_advanced_camera_settings = 2131363193;
    public static final int side_panel = 2131363194;
    public static final int side_panel_container = 2131363195;
    public static final int side_panel_content = 2131363196;
    public static final int side_panel_dragging_view = 2131363197;
    public static final int side_panel_root_view = 2131363198;
    public static final int side_panel_shadow = 2131363199;
    public static final int side_panel_sliding_layout = 2131363200;
    public static final int side_panel_tab_layout = 2131363201;
    public static final int side_panel_view_pager = 2131363202;
    public static final int signup_button = 2131363203;
    public static final int signup_confirm_form = 2131363204;
    public static final int signup_confirm_view = 2131363205;
    public static final int signup_form = 2131363206;
    public static final int signup_layout = 2131363207;
    public static final int signup_message = 2131363208;
    public static final int signup_view = 2131363209;
    public static final int simulation_latitude = 2131363210;
    public static final int simulation_longitude = 2131363211;
    public static final int simulator_background = 2131363212;
    public static final int simulator_content = 2131363213;
    public static final int simulator_preset_container = 2131363214;
    public static final int simulator_preset_list = 2131363215;
    public static final int simulator_switch = 2131363216;
    public static final int simulator_title = 2131363217;
    public static final int sin = 2131363218;
    public static final int singleVoltage = 2131363219;
    public static final int skipCollapsed = 2131363220;
    public static final int slide = 2131363221;
    public static final int small = 2131363222;
    public static final int smallLabel = 2131363223;
    public static final int snackbar_action = 2131363224;
    public static final int snackbar_text = 2131363225;
    public static final int snap = 2131363226;
    public static final int snapMargins = 2131363227;
    public static final int soft_row_separator = 2131363228;
    public static final int sorting_option_last_edited = 2131363229;
    public static final int sorting_option_name = 2131363230;
    public static final int sorting_option_proximity = 2131363231;
    public static final int sorting_options = 2131363232;
    public static final int spacer = 2131363233;
    public static final int splash_view = 2131363234;
    public static final int spline = 2131363235;
    public static final int split_action_bar = 2131363236;
    public static final int spotlight_brightness_container = 2131363237;
    public static final int spotlight_brightness_seekbar = 2131363238;
    public static final int spotlight_brightness_title = 2131363239;
    public static final int spotlight_brightness_value = 2131363240;
    public static final int spotlight_brightness_warning = 2131363241;
    /**
     * Blank final at 2131363242, opening the spotlight block. The block is the composition switch
     * (blank), the favorite button at 2131363243 (inline) and the layout pair at 2131363244 and
     * 2131363245 (blank). spotlight_pro_ repeats the pattern at 2131363246 to 2131363249, and
     * trace_ at 2131363450 to 2131363453.
     */
    public static final int spotlight_composition_switch;
    public static final int spotlight_favorite_button = 2131363243;
    /**
     * 2131363244 from the static initializer; spotlight_layout_bottom takes the next value,
     * 2131363245.
     */
    public static final int spotlight_layout;
    public static final int spotlight_layout_bottom;
    /**
     * spotlight_pro_ names come after spotlight_layout_bottom because, after spotlight_, p (112)
     * is above l (108). The block takes 2131363246 to 2131363249.
     */
    public static final int spotlight_pro_composition_switch;
    public static final int spotlight_pro_favorite_button = 2131363247;
    /**
     * Blank pair, 2131363248 and 2131363249, both assigned near the end of the static initializer.
     */
    public static final int spotlight_pro_layout;
    public static final int spotlight_pro_layout_bottom;
    /**
     * Inline again, at 2131363250. s (115) is above p, which puts the spotlight_switch names after
     * the pro block.
     */
    public static final int spotlight_switch = 2131363250;
    public static final int spotlight_switch_container = 2131363251;
    public static final int spotlight_switch_title = 2131363252;
    public static final int spotlight_temperature_container = 2131363253;
    public static final int spotlight_temperature_title = 2131363254;
    public static final int spotlight_temperature_value = 2131363255;
    public static final int spotlight_title = 2131363256;
    public static final int spread = 2131363257;
    public static final int spread_inside = 2131363258;
    public static final int square = 2131363259;
    public static final int src_atop = 2131363260;
    public static final int src_in = 2131363261;
    public static final int src_over = 2131363262;
    public static final int ssd_capacity_title = 2131363263;
    public static final int ssd_capacity_value = 2131363264;
    public static final int ssd_clip_info_tv = 2131363265;
    public static final int ssd_format_info = 2131363266;
    public static final int ssd_icon = 2131363267;
    public static final int ssd_status_icon = 2131363268;
    public static final int ssd_status_info = 2131363269;
    public static final int sso_buttons = 2131363270;
    /**
     * Blank final at 2131363271. It and sso_web_view below it (2131363272) are assigned next to
     * each other in the static initializer. sso_buttons, just above, is inline at 2131363270.
     */
    public static final int sso_check_button;
    public static final int sso_web_view;
    public static final int standard = 2131363273;
    public static final int standard_row_separator = 2131363274;
    public static final int start = 2131363275;
    public static final int startHorizontal = 2131363276;
    public static final int startVertical = 2131363277;
    public static final int start_broadcast_button = 2131363278;
    public static final int start_checklist = 2131363279;
    public static final int start_checklist_section = 2131363280;
    public static final int start_mission = 2131363281;
    public static final int start_poi_mission = 2131363282;
    public static final int start_poi_mission_cancel = 2131363283;
    public static final int start_poi_mission_title = 2131363284;
    public static final int start_video_item = 2131363285;
    public static final int staticLayout = 2131363286;
    public static final int staticPostLayout = 2131363287;
    public static final int status_badge_image_view = 2131363288;
    public static final int status_bar = 2131363289;
    public static final int status_bar_drone_info_section = 2131363290;
    public static final int status_bar_latest_event_content = 2131363291;
    public static final int status_bar_title = 2131363292;
    public static final int status_bar_title_section = 2131363293;
    public static final int status_bar_title_section_back = 2131363294;
    public static final int status_section_footer = 2131363295;
    public static final int status_section_header_text = 2131363296;
    public static final int stop = 2131363297;
    public static final int stop_video_item = 2131363298;
    public static final int storage_button = 2131363299;
    public static final int stretch = 2131363300;
    public static final int stripeview_setting_ev_status = 2131363301;
    public static final int submenuarrow = 2131363302;
    public static final int submit_area = 2131363303;
    public static final int switch_button = 2131363304;
    public static final int tabMode = 2131363305;
    public static final int tab_instant_broadcast = 2131363306;
    public static final int tab_local_file = 2131363307;
    public static final int tab_title = 2131363308;
    public static final int tag_accessibility_actions = 2131363309;
    public static final int tag_accessibility_clickable_spans = 2131363310;
    public static final int tag_accessibility_heading = 2131363311;
    public static final int tag_accessibility_pane_title = 2131363312;
    public static final int tag_screen_reader_focusable = 2131363313;
    public static final int tag_transition_group = 2131363314;
    public static final int tag_unhandled_key_event_manager = 2131363315;
    public static final int tag_unhandled_key_listeners = 2131363316;
    public static final int take_off_widget = 2131363317;
    public static final int take_photo_item = 2131363318;
    public static final int terrain = 2131363319;
    public static final int terrain_follow_close = 2131363320;
    public static final int terrain_follow_elevation_layout = 2131363321;
    public static final int terrain_follow_switch = 2131363322;
    public static final int terrain_follow_title = 2131363323;
    public static final int terrain_follow_tolerance_radio_button_high = 2131363324;
    public static final int terrain_follow_tolerance_radio_button_low = 2131363325;
    public static final int terrain_follow_tolerance_radio_button_mid = 2131363326;
    public static final int terrain_follow_tolerance_radio_group = 2131363327;
    public static final int test_checkbox_android_button_tint = 2131363328;
    public static final int test_checkbox_app_button_tint = 2131363329;
    public static final int test_radiobutton_android_button_tint = 2131363330;
    public static final int test_radiobutton_app_button_tint = 2131363331;
    public static final int text = 2131363332;
    public static final int text2 = 2131363333;
    public static final int textEnd = 2131363334;
    public static final int textSpacerNoButtons = 2131363335;
    public static final int textSpacerNoTitle = 2131363336;
    public static final int textStart = 2131363337;
    public static final int textView = 2131363338;
    public static final int textView2 = 2131363339;
    public static final int text_custom_unlock_enabled_zone = 2131363340;
    public static final int text_flight_plans_saved = 2131363341;
    public static final int text_input_end_icon = 2131363342;
    public static final int text_input_start_icon = 2131363343;
    public static final int text_legend_authorized_zone = 2131363344;
    public static final int text_legend_custom_unlock_aircraft_zone = 2131363345;
    public static final int text_legend_custom_unlock_zone = 2131363346;
    public static final int text_legend_enhanced_warning_zone = 2131363347;
    public static final int text_legend_restricted_zone = 2131363348;
    public static final int text_legend_self_unlock_zone = 2131363349;
    public static final int text_legend_warning_zone = 2131363350;
    public static final int text_view_place_address = 2131363351;
    public static final int text_view_place_name = 2131363352;
    public static final int text_view_speaker_title = 2131363353;
    public static final int text_view_speaker_volume = 2131363354;
    public static final int textinput_counter = 2131363355;
    public static final int textinput_error = 2131363356;
    public static final int textinput_helper_text = 2131363357;
    public static final int textinput_placeholder = 2131363358;
    public static final int textinput_prefix_text = 2131363359;
    public static final int textinput_suffix_text = 2131363360;
    public static final int textview_ace_title = 2131363361;
    public static final int textview_ace_value = 2131363362;
    public static final int textview_aperture_title = 2131363363;
    /**
     * textview_battery1_ and textview_battery2_ come before textview_battery_value because the
     * digits 1 (49) and 2 (50) are below _ (95). The six fields run 2131363364 to 2131363369.
     */
    public static final int textview_battery1_value = 2131363364;
    public static final int textview_battery1_voltage = 2131363365;
    public static final int textview_battery2_value = 2131363366;
    public static final int textview_battery2_voltage = 2131363367;
    public static final int textview_battery_value = 2131363368;
    public static final int textview_battery_voltage = 2131363369;
    public static final int textview_brightness_title = 2131363370;
    public static final int textview_brightness_value = 2131363371;
    public static final int textview_button_cancel = 2131363372;
    public static final int textview_button_negative = 2131363373;
    public static final int textview_button_ok = 2131363374;
    public static final int textview_button_positive = 2131363375;
    public static final int textview_camera_control_af = 2131363376;
    public static final int textview_camera_control_mf = 2131363377;
    public static final int textview_camera_control_separator = 2131363378;
    public static final int textview_camera_controll_videotime = 2131363379;
    public static final int textview_camera_mode_a = 2131363380;
    public static final int textview_camera_mode_m = 2131363381;
    public static final int textview_camera_mode_p = 2131363382;
    public static final int textview_camera_mode_s = 2131363383;
    public static final int textview_contrast_title = 2131363384;
    public static final int textview_contrast_value = 2131363385;
    public static final int textview_dde_title = 2131363386;
    public static final int textview_dde_value = 2131363387;
    public static final int textview_dlg_desc = 2131363388;
    public static final int textview_dlg_little_title = 2131363389;
    public static final int textview_dlg_title = 2131363390;
    public static final int textview_ev_title = 2131363391;
    public static final int textview_flight_mode_string = 2131363392;
    public static final int textview_gps_type = 2131363393;
    public static final int textview_iso_title = 2131363394;
    public static final int textview_lock_title = 2131363395;
    public static final int textview_max_value = 2131363396;
    public static final int textview_metrics_title = 2131363397;
    public static final int textview_metrics_unit = 2131363398;
    public static final int textview_metrics_value = 2131363399;
    public static final int textview_min_value = 2131363400;
    public static final int textview_preflight_status = 2131363401;
    public static final int textview_rc_type = 2131363402;
    public static final int textview_satellite_number = 2131363403;
    public static final int textview_setting_ev_status_value = 2131363404;
    public static final int textview_setting_ev_value = 2131363405;
    public static final int textview_shutter_title = 2131363406;
    public static final int textview_slidertitle = 2131363407;
    public static final int textview_sso_title = 2131363408;
    public static final int textview_sso_value = 2131363409;
    public static final int textview_title = 2131363410;
    public static final int textview_value = 2131363411;
    public static final int textview_value_unit = 2131363412;
    public static final int textview_wind_x = 2131363413;
    public static final int textview_wind_y = 2131363414;
    public static final int textview_wind_z = 2131363415;
    public static final int thermal_camera_ffc_mode = 2131363416;
    public static final int thermal_camera_gain_mode = 2131363417;
    public static final int thermal_camera_palette = 2131363418;
    public static final int thermal_camera_roi = 2131363419;
    public static final int thermal_camera_scene = 2131363420;
    public static final int thermal_palette_description = 2131363421;
    public static final int thermal_palette_picker = 2131363422;
    public static final int thermal_photo_format_description = 2131363423;
    public static final int thermal_photo_format_picker = 2131363424;
    public static final int thermal_roi_option_full = 2131363425;
    public static final int thermal_roi_option_percent_33 = 2131363426;
    public static final int thermal_roi_option_percent_50 = 2131363427;
    public static final int thermal_roi_options = 2131363428;
    public static final int thermal_settings_close = 2131363429;
    public static final int thermal_settings_label = 2131363430;
    public static final int thermal_settings_panel_container = 2131363431;
    public static final int thermal_settings_title = 2131363432;
    public static final int thermal_settings_view = 2131363433;
    public static final int time = 2131363434;
    public static final int time_auto_capture_radio_button = 2131363435;
    public static final int time_zone = 2131363436;
    public static final int time_zone_label = 2131363437;
    public static final int title = 2131363438;
    public static final int titleDividerNoCustom = 2131363439;
    public static final int title_divider = 2131363440;
    public static final int title_template = 2131363441;
    public static final int title_text_view = 2131363442;
    public static final int toggle = 2131363443;
    public static final int tomorrow_label = 2131363444;
    public static final int toolbar = 2131363445;
    public static final int top = 2131363446;
    public static final int topPanel = 2131363447;
    public static final int top_line_camera_panel = 2131363448;
    public static final int touch_outside = 2131363449;
    /**
     * Blank final at 2131363450. With trace_favorite_button (2131363451, inline) and the blank
     * trace_layout pair (2131363452, 2131363453) it repeats the spotlight block's pattern.
     */
    public static final int trace_composition_switch;
    public static final int trace_favorite_button = 2131363451;
    /**
     * 2131363452 at class initialisation, with trace_layout_bottom at 2131363453.
     */
    public static final int trace_layout;
    public static final int trace_layout_bottom;
    public static final int tracking_view = 2131363454;
    public static final int transitionToEnd = 2131363455;
    public static final int transitionToStart = 2131363456;
    public static final int transition_current_scene = 2131363457;
    public static final int transition_layout_save = 2131363458;
    public static final int transition_position = 2131363459;
    public static final int transition_scene_layoutid_cache = 2131363460;
    public static final int transition_transform = 2131363461;
    public static final int triangle = 2131363462;
    public static final int tripod_favorite_button = 2131363463;
    /**
     * Blank pair, 2131363464 and 2131363465, the last two blank finals in declaration order. They
     * come right after the inline tripod_favorite_button at 2131363463.
     */
    public static final int tripod_layout;
    public static final int tripod_layout_bottom;
    public static final int tv_address = 2131363466;
    public static final int tv_load_Preset = 2131363467;
    public static final int tv_place_name = 2131363468;
    public static final int tv_preset_name = 2131363469;
    public static final int tv_save_Preset = 2131363470;
    public static final int unchecked = 2131363471;
    public static final int uniform = 2131363472;
    public static final int unlabeled = 2131363473;
    public static final int unlock_aircraft = 2131363474;
    public static final int unlock_aircraft_header = 2131363475;
    public static final int unlock_aircraft_warning = 2131363476;
    public static final int up = 2131363477;
    public static final int useLogo = 2131363478;
    public static final int use_csv = 2131363479;
    public static final int use_csv_close = 2131363480;
    public static final int use_csv_flight_plans = 2131363481;
    public static final int use_csv_flight_plans_no_items = 2131363482;
    public static final int use_csv_image = 2131363483;
    public static final int use_csv_title = 2131363484;
    public static final int use_kml = 2131363485;
    public static final int use_kml_close = 2131363486;
    public static final int use_kml_flight_plans = 2131363487;
    public static final int use_kml_flight_plans_no_items = 2131363488;
    public static final int use_kml_image = 2131363489;
    public static final int use_kml_title = 2131363490;
    public static final int user_menu = 2131363491;
    public static final int user_menu_container = 2131363492;
    public static final int user_menu_item = 2131363493;
    public static final int user_menu_panel = 2131363494;
    public static final int user_menu_panel_list = 2131363495;
    public static final int user_menu_panel_log_out = 2131363496;
    public static final int user_menu_section = 2131363497;
    public static final int user_pool_sign_in_view_id = 2131363498;
    public static final int val_simulator_aircraft_flying = 2131363499;
    public static final int val_simulator_aircraft_pitch = 2131363500;
    public static final int val_simulator_aircraft_roll = 2131363501;
    public static final int val_simulator_aircraft_yaw = 2131363502;
    public static final int val_simulator_frequency = 2131363503;
    public static final int val_simulator_lat = 2131363504;
    public static final int val_simulator_lng = 2131363505;
    public static final int val_simulator_motors = 2131363506;
    public static final int val_simulator_sat = 2131363507;
    public static final int val_simulator_world_X = 2131363508;
    public static final int val_simulator_world_Y = 2131363509;
    public static final int val_simulator_world_Z = 2131363510;
    public static final int vertical_calibration_section = 2131363511;
    public static final int vertical_calibration_state = 2131363512;
    public static final int vertical_wheel_max = 2131363513;
    public static final int vertical_wheel_min = 2131363514;
    public static final int video_feed_container = 2131363515;
    public static final int video_output_port = 2131363516;
    public static final int video_player_feed_progress = 2131363517;
    public static final int video_player_pause = 2131363518;
    public static final int video_player_play = 2131363519;
    public static final int video_player_preview = 2131363520;
    public static final int video_port_output_settings_description = 2131363521;
    public static final int video_port_picker = 2131363522;
    public static final int view = 2131363523;
    public static final int view_back_background = 2131363524;
    public static final int view_header_divider = 2131363525;
    public static final int view_offset_helper = 2131363526;
    public static final int view_show_map = 2131363527;
    public static final int visible = 2131363528;
    public static final int visible_removing_fragment_view_tag = 2131363529;
    public static final int visionSensors = 2131363530;
    public static final int visual_compass_view = 2131363531;
    public static final int volume_seek_bar = 2131363532;
    public static final int w_section_footer = 2131363533;
    public static final int warning_icon = 2131363534;
    public static final int warning_text = 2131363535;
    public static final int warning_view = 2131363536;
    public static final int warnings_list = 2131363537;
    public static final int warnings_section = 2131363538;
    public static final int way_point_list_button = 2131363539;
    public static final int way_point_list_button_container = 2131363540;
    public static final int waypointNumber = 2131363541;
    public static final int waypoint_image = 2131363542;
    public static final int weather = 2131363543;
    public static final int weather_dew_pt = 2131363544;
    public static final int weather_forecast = 2131363545;
    public static final int weather_precip = 2131363546;
    public static final int weather_pressure = 2131363547;
    public static final int weather_section = 2131363548;
    public static final int weather_temp = 2131363549;
    public static final int weather_temperature = 2131363550;
    public static final int weather_time = 2131363551;
    public static final int weather_updates = 2131363552;
    public static final int weather_visibility = 2131363553;
    public static final int weather_wind = 2131363554;
    public static final int webview = 2131363555;
    /**
     * Each of day, month and year is followed by its _tv field, giving six consecutive values,
     * 2131363556 to 2131363561. A plain name comes before its _tv variant because it is a prefix
     * of it.
     */
    public static final int wheel_date_picker_day = 2131363556;
    public static final int wheel_date_picker_day_tv = 2131363557;
    public static final int wheel_date_picker_month = 2131363558;
    public static final int wheel_date_picker_month_tv = 2131363559;
    public static final int wheel_date_picker_year = 2131363560;
    public static final int wheel_date_picker_year_tv = 2131363561;
    public static final int wheelview_camera_settings_aperture = 2131363562;
    public static final int wheelview_camera_settings_shutter = 2131363563;
    public static final int wide = 2131363564;
    public static final int widget_altitude = 2131363565;
    public static final int widget_camera_aperture_setting = 2131363566;
    public static final int widget_camera_capture = 2131363567;
    public static final int widget_camera_capture_switch = 2131363568;
    public static final int widget_camera_ev_setting = 2131363569;
    public static final int widget_camera_exposure_mode = 2131363570;
    public static final int widget_camera_exposure_status = 2131363571;
    public static final int widget_camera_exposure_status_background = 2131363572;
    public static final int widget_camera_iso_ei_setting = 2131363573;
    public static final int widget_camera_menu = 2131363574;
    public static final int widget_camera_menu_background = 2131363575;
    public static final int widget_camera_shutter_setting = 2131363576;
    public static final int widget_compass = 2131363577;
    public static final int widget_distance = 2131363578;
    public static final int widget_h_speed = 2131363579;
    public static final int widget_thermal_camera_scene_ace = 2131363580;
    public static final int widget_thermal_camera_scene_brightness = 2131363581;
    public static final int widget_thermal_camera_scene_contrast = 2131363582;
    public static final int widget_thermal_camera_scene_dde = 2131363583;
    public static final int widget_thermal_camera_scene_sso = 2131363584;
    public static final int widget_v_speed = 2131363585;
    public static final int widget_vision_positioning_system = 2131363586;
    public static final int wifi_band = 2131363587;
    public static final int wind_section_header_text = 2131363588;
    public static final int window = 2131363589;
    public static final int withText = 2131363590;
    public static final int withinBounds = 2131363591;
    public static final int wp_action_bottom_line = 2131363592;
    public static final int wp_action_img = 2131363593;
    public static final int wp_action_top_line = 2131363594;
    public static final int wp_actions = 2131363595;
    public static final int wp_altitude = 2131363596;
    public static final int wp_altitude_value = 2131363597;
    public static final int wp_arrow = 2131363598;
    public static final int wp_arrow_expand = 2131363599;
    public static final int wp_auto_capture = 2131363600;
    public static final int wp_checkbox = 2131363601;
    public static final int wp_corner_radius = 2131363602;
    public static final int wp_corner_radius_value = 2131363603;
    public static final int wp_delete = 2131363604;
    public static final int wp_done = 2131363605;
    public static final int wp_flight_creation_auto = 2131363606;
    public static final int wp_flight_creation_auto_gimbal_control = 2131363607;
    public static final int wp_flight_creation_curved_waypoints = 2131363608;
    public static final int wp_flight_creation_hover = 2131363609;
    public static final int wp_flight_creation_poi = 2131363610;
    public static final int wp_flight_creation_record = 2131363611;
    public static final int wp_flight_creation_return_home = 2131363612;
    public static final int wp_flight_creation_signal_loss_continue_flight = 2131363613;
    public static final int wp_flight_creation_signal_loss_return_home = 2131363614;
    public static final int wp_flight_creation_use_rc = 2131363615;
    public static final int wp_flight_creation_waypoints = 2131363616;
    public static final int wp_heading = 2131363617;
    public static final int wp_heading_value = 2131363618;
    public static final int wp_list = 2131363619;
    public static final int wp_list_title = 2131363620;
    public static final int wp_mission_speed = 2131363621;
    public static final int wp_mission_speed_value = 2131363622;
    public static final int wp_no_pois = 2131363623;
    public static final int wp_poi_img = 2131363624;
    public static final int wp_poi_list = 2131363625;
    public static final int wp_poi_list_container = 2131363626;
    public static final int wp_poi_list_section = 2131363627;
    public static final int wp_poi_name = 2131363628;
    public static final int wp_select_all = 2131363629;
    public static final int wp_settings_title = 2131363630;
    public static final int wp_speed = 2131363631;
    public static final int wp_speed_value = 2131363632;
    public static final int wrap = 2131363633;
    public static final int wrap_content = 2131363634;
    public static final int zero_corner_chip = 2131363635;
    public static final int zoom_factor = 2131363636;
    public static final int zoom_in = 2131363637;
    public static final int zoom_out = 2131363638;
    /**
     * The thirteen zxing_ fields close the run at 2131363639 to 2131363651.
     */
    public static final int zxing_back_button = 2131363639;
    public static final int zxing_barcode_scanner = 2131363640;
    public static final int zxing_barcode_surface = 2131363641;
    public static final int zxing_camera_closed = 2131363642;
    public static final int zxing_camera_error = 2131363643;
    public static final int zxing_decode = 2131363644;
    public static final int zxing_decode_failed = 2131363645;
    public static final int zxing_decode_succeeded = 2131363646;
    public static final int zxing_possible_result_points = 2131363647;
    public static final int zxing_preview_failed = 2131363648;
    public static final int zxing_prewiew_size_ready = 2131363649;
    public static final int zxing_status_view = 2131363650;
    /**
     * Highest value, 2131363651, placed 1859 after ALT (2131361792 + 1859). It leaves 2147483647 −
     * 2131363651 = 16119996 before int overflow, so further values continuing the run still fit in
     * an int.
     */
    public static final int zxing_viewfinder_view = 2131363651;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // Runs once, during class initialisation, after the JVM has set every field with a
        // constant initialiser. Statements run top to bottom, so actionAirspaceMap gets 2131361857
        // first and tripod_layout_bottom gets 2131363465 last. The 45 assignments follow
        // declaration order. Each literal equals 2131361792 plus the field's place among all
        // declarations, e.g. 65 for actionAirspaceMap.
        actionAirspaceMap = 2131361857;
        actionFlightPlan = 2131361858;
        actionFly = 2131361859;
        actionSettings = 2131361860;
        // Place 146 after ALT: 2131361792 + 146 = 2131361938.
        apple_sign_in_button = 2131361938;
        // Place 187 after ALT: 2131361792 + 187 = 2131361979.
        bot_panel_container = 2131361979;
        cancel_text_view = 2131362061;
        description_text_view = 2131362186;
        // Place 490 after ALT: 2131361792 + 490 = 2131362282.
        email_edit_text = 2131362282;
        error_message_text_view = 2131362296;
        fb_sign_in_button = 2131362316;
        google_sign_in_button = 2131362462;
        // Place 840 after ALT: 2131361792 + 840 = 2131362632. The next three label assignments
        // skip 2131362633 and 2131362634, which the inline labelFlightName and labelGridFlight
        // hold.
        labelAccount = 2131362632;
        labelSupportWebsite = 2131362635;
        labelTermsAndConditions = 2131362636;
        labelVersionAndBuild = 2131362637;
        // Place 925 after ALT: 2131361792 + 925 = 2131362717. logo_image_view below skips one
        // value, 2131362718, which belongs to the inline login_field_container_relative_layout.
        log_in_button = 2131362717;
        logo_image_view = 2131362719;
        // Place 1068 after ALT: 2131361792 + 1068 = 2131362860. The four mode assignments skip
        // 2131362862 and 2131362864, the inline modes and modes_grid_view.
        mode_image_view = 2131362860;
        mode_instruction = 2131362861;
        modes_button_container = 2131362863;
        modes_linear = 2131362865;
        password_edit_text = 2131362960;
        // Place 1218 after ALT: 2131361792 + 1218 = 2131363010.
        poi_layout = 2131363010;
        poi_layout_bottom = 2131363011;
        pole_layout = 2131363025;
        pole_layout_bottom = 2131363026;
        profile_layout = 2131363038;
        profile_layout_bottom = 2131363039;
        request_gc_accout_text_view = 2131363083;
        // Place 1346 after ALT: 2131361792 + 1346 = 2131363138.
        scroll_container = 2131363138;
        settings_left_panel = 2131363184;
        // Place 1450 after ALT: 2131361792 + 1450 = 2131363242. The next value, 2131363243, is
        // skipped here because the inline spotlight_favorite_button holds it.
        spotlight_composition_switch = 2131363242;
        spotlight_layout = 2131363244;
        spotlight_layout_bottom = 2131363245;
        spotlight_pro_composition_switch = 2131363246;
        spotlight_pro_layout = 2131363248;
        spotlight_pro_layout_bottom = 2131363249;
        // Place 1479 after ALT: 2131361792 + 1479 = 2131363271.
        sso_check_button = 2131363271;
        sso_web_view = 2131363272;
        // Place 1658 after ALT: 2131361792 + 1658 = 2131363450. 2131363451 is skipped because the
        // inline trace_favorite_button holds it.
        trace_composition_switch = 2131363450;
        trace_layout = 2131363452;
        trace_layout_bottom = 2131363453;
        tripod_layout = 2131363464;
        // Last assignment, at place 1673 after ALT: 2131361792 + 1673 = 2131363465. Each statement
        // in the block only stores an int literal, so none of them can throw an exception.
        tripod_layout_bottom = 2131363465;
    }

}
