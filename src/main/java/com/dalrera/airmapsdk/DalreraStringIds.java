/*
 * Holds a flat set of named int constants that other code reads by field name instead of writing
 * the literal number. Each initializer is a constant expression, so javac copies the value into
 * every class that reads the field. A changed value therefore takes effect in a caller only after
 * that caller is recompiled. There are no methods and no mutable state, so there is no call order
 * to keep. Declaration order has no effect on any value, and no value appears twice across the
 * fields.
 */
package com.dalrera.airmapsdk;

/**
 * The unused suppression tells the compiler and IDE not to flag fields that no code reads. Most
 * callers use only a handful of these constants. The annotation is kept only in source, so it has
 * no effect at run time.
 */
@SuppressWarnings("unused")
public final class DalreraStringIds {
    // Common IDs
    public static final int common_google_play_services_enable_button = 2131886810;
    public static final int common_google_play_services_enable_text = 2131886811;
    public static final int common_google_play_services_enable_title = 2131886812;
    public static final int common_google_play_services_install_button = 2131886813;
    public static final int common_google_play_services_install_text = 2131886814;
    public static final int common_google_play_services_install_title = 2131886815;
    /**
     * The values here follow name order inside the run, but nothing in the class depends on that.
     * A caller compares or passes these ints only as opaque identifiers.
     */
    public static final int common_google_play_services_notification_channel_name = 2131886816;
    public static final int common_google_play_services_notification_ticker = 2131886817;
    public static final int common_google_play_services_unknown_issue = 2131886818;
    public static final int common_google_play_services_unsupported_text = 2131886819;
    public static final int common_google_play_services_update_button = 2131886820;
    public static final int common_google_play_services_update_text = 2131886821;
    public static final int common_google_play_services_update_title = 2131886822;
    public static final int common_google_play_services_updating_text = 2131886823;
    public static final int common_google_play_services_wear_update_text = 2131886824;
    public static final int common_open_on_phone = 2131886825;
    public static final int common_signin_button_text = 2131886826;
    public static final int common_signin_button_text_long = 2131886827;
    /**
     * The numbering drops back here. abc_action_bar_home_description is 2131886090, which is 720
     * below common_google_play_services_enable_button at 2131886810. The file is therefore not
     * sorted by value across groups, and a reader cannot find a field by scanning for its number.
     */
    public static final int abc_action_bar_home_description = 2131886090;
    public static final int abc_action_bar_up_description = 2131886091;
    public static final int abc_action_menu_overflow_description = 2131886092;
    public static final int abc_action_mode_done = 2131886093;
    public static final int abc_activity_chooser_view_see_all = 2131886094;
    public static final int abc_activitychooserview_choose_application = 2131886095;
    public static final int abc_capital_off = 2131886096;
    public static final int abc_capital_on = 2131886097;
    public static final int abc_menu_alt_shortcut_label = 2131886098;
    public static final int abc_menu_ctrl_shortcut_label = 2131886099;
    public static final int abc_menu_delete_shortcut_label = 2131886100;
    public static final int abc_menu_enter_shortcut_label = 2131886101;
    public static final int abc_menu_function_shortcut_label = 2131886102;
    public static final int abc_menu_meta_shortcut_label = 2131886103;
    public static final int abc_menu_shift_shortcut_label = 2131886104;
    public static final int abc_menu_space_shortcut_label = 2131886105;
    public static final int abc_menu_sym_shortcut_label = 2131886106;
    public static final int abc_prepend_shortcut_label = 2131886107;
    public static final int abc_search_hint = 2131886108;
    public static final int abc_searchview_description_clear = 2131886109;
    public static final int abc_searchview_description_query = 2131886110;
    public static final int abc_searchview_description_search = 2131886111;
    public static final int abc_searchview_description_submit = 2131886112;
    public static final int abc_searchview_description_voice = 2131886113;
    public static final int abc_shareactionprovider_share_with = 2131886114;
    public static final int abc_shareactionprovider_share_with_application = 2131886115;
    public static final int abc_toolbar_collapse_description = 2131886116;
    /**
     * accepts_digital_notice at 2131886117 directly follows abc_toolbar_collapse_description at
     * 2131886116. The next field, advisories, jumps to 2131886132, leaving the fourteen numbers
     * 2131886118 to 2131886131 unused by this class. The numbering has gaps, so a field's value
     * cannot be computed from its neighbour's by adding one.
     */
    public static final int accepts_digital_notice = 2131886117;
    public static final int advisories = 2131886132;
    public static final int advisory_tfr_ends_format = 2131886137;
    public static final int advisory_tfr_permanent = 2131886138;
    public static final int advisory_type_quantity = 2131886139;
    public static final int advisory_wildfire_size_format_acres = 2131886140;
    public static final int advisory_wildfire_size_format_hectares = 2131886141;
    public static final int aircraft_select_aircraft = 2131886150;
    /**
     * The dalrera_ run goes from 2131886153 to 2131886192. It skips 2131886156 and 2131886157
     * between dalrera_buffer and dalrera_circle, then rises by one per field through
     * dalrera_width.
     */
    public static final int dalrera_aircraft_stats = 2131886153;
    public static final int dalrera_airspace_advisories = 2131886154;
    public static final int dalrera_buffer = 2131886155;
    public static final int dalrera_circle = 2131886158;
    public static final int dalrera_delete_tip = 2131886159;
    public static final int dalrera_digital_notice_accepted = 2131886160;
    public static final int dalrera_done_drawing_tip = 2131886161;
    public static final int dalrera_draw_freehand_area = 2131886162;
    public static final int dalrera_draw_freehand_path = 2131886163;
    public static final int dalrera_duration = 2131886164;
    public static final int dalrera_edit_aircraft = 2131886165;
    public static final int dalrera_error_overlap = 2131886166;
    public static final int dalrera_flight_area_overlap_permit_conflict = 2131886167;
    public static final int dalrera_flight_notice = 2131886168;
    public static final int dalrera_flights = 2131886169;
    public static final int dalrera_freehand_tip_area = 2131886170;
    public static final int dalrera_freehand_tip_path = 2131886171;
    public static final int dalrera_max_altitude = 2131886172;
    public static final int dalrera_next = 2131886173;
    public static final int dalrera_nickname = 2131886174;
    public static final int dalrera_not_accept_notice = 2131886175;
    public static final int dalrera_path = 2131886176;
    public static final int dalrera_personal_information = 2131886177;
    public static final int dalrera_phone_number_disclaimer = 2131886178;
    public static final int dalrera_pilot_information = 2131886179;
    public static final int dalrera_polygon = 2131886180;
    public static final int dalrera_review = 2131886181;
    public static final int dalrera_save = 2131886182;
    public static final int dalrera_select_a_permit = 2131886183;
    public static final int dalrera_select_different_permit = 2131886184;
    public static final int dalrera_select_permit = 2131886185;
    public static final int dalrera_share_my_flight = 2131886186;
    public static final int dalrera_starts = 2131886187;
    public static final int dalrera_title_activity_create_aircraft = 2131886188;
    public static final int dalrera_title_activity_create_flight = 2131886189;
    public static final int dalrera_title_activity_custom_properties = 2131886190;
    public static final int dalrera_title_activity_profile = 2131886191;
    public static final int dalrera_width = 2131886192;
    /**
     * This first airspace_type_ run leaves holes that the second airspace_type_ run near the end
     * of the class fills. For example, 2131886197, 2131886198 and 2131886199 belong to
     * airspace_type_aerial_rec_area, airspace_type_airport and airspace_type_ama further down. The
     * two runs interleave by value but never share one.
     */
    public static final int airspace_laanc_authorization_automated = 2131886195;
    public static final int airspace_type_ama_field = 2131886200;
    public static final int airspace_type_country = 2131886203;
    public static final int airspace_type_county = 2131886204;
    public static final int airspace_type_embassy = 2131886206;
    public static final int airspace_type_federal_building = 2131886208;
    public static final int airspace_type_fir = 2131886209;
    public static final int airspace_type_gliderport = 2131886211;
    public static final int airspace_type_highway = 2131886214;
    public static final int airspace_type_industrial_property = 2131886216;
    public static final int airspace_type_japan_base = 2131886217;
    public static final int airspace_type_military_property = 2131886219;
    public static final int airspace_type_police_station = 2131886225;
    public static final int airspace_type_powerline = 2131886227;
    public static final int airspace_type_railway = 2131886229;
    public static final int airspace_type_residential_property = 2131886230;
    public static final int airspace_type_stadium = 2131886234;
    public static final int airspace_type_state = 2131886235;
    public static final int airspace_type_subprefecture = 2131886236;
    public static final int airspace_type_supercity = 2131886237;
    public static final int airspace_type_ulm_field = 2131886240;
    public static final int airspace_type_unclassified = 2131886241;
    public static final int airspace_type_waterway = 2131886244;
    /**
     * amas, app_name and appbar_scrolling_view_behavior sit far apart in value (2131886261,
     * 2131886275, 2131886287), even though their names are adjacent alphabetically.
     */
    public static final int amas = 2131886261;
    public static final int app_name = 2131886275;
    public static final int appbar_scrolling_view_behavior = 2131886287;
    /**
     * auth_error_unauthorized and auth_failed_login_title are consecutive (2131886297,
     * 2131886298). Their values are unrelated to the com_auth0_ group below and to
     * error_unauthorized at 2131887397.
     */
    public static final int auth_error_unauthorized = 2131886297;
    public static final int auth_failed_login_title = 2131886298;

    // Auth0 IDs
    public static final int com_auth0_domain = 2131886771;
    public static final int com_auth0_lock_description_change_password = 2131886784;
    public static final int com_auth0_lock_password_strength_title_at_least = 2131886798;
    public static final int com_auth0_lock_sign_up_terms_dialog_message = 2131886802;
    public static final int com_auth0_lock_sign_up_terms_dialog_title = 2131886803;
    /**
     * com_auth0_scheme and com_auth0_domain are ints like every other field here. Code that needs
     * the text itself has to resolve the id elsewhere; this class holds no strings.
     */
    public static final int com_auth0_scheme = 2131886808;

    // Mapbox IDs
    public static final int mapbox_attributionErrorNoBrowser = 2131887889;

    public static final int mapbox_attributionTelemetryMessage = 2131887890;

    public static final int mapbox_attributionTelemetryNegative = 2131887891;

    public static final int mapbox_attributionTelemetryNeutral = 2131887892;

    public static final int mapbox_attributionTelemetryPositive = 2131887893;

    public static final int mapbox_attributionTelemetryTitle = 2131887894;

    public static final int mapbox_attributionsDialogTitle = 2131887895;

    public static final int mapbox_attributionsIconContentDescription = 2131887896;

    public static final int mapbox_compassContentDescription = 2131887897;

    public static final int mapbox_mapActionDescription = 2131887898;

    public static final int mapbox_myLocationViewContentDescription = 2131887899;

    public static final int mapbox_offline_error_region_definition_invalid = 2131887900;

    /**
     * The mapbox_plugins_ fields continue the same run without a break.
     * mapbox_plugins_autocomplete_search_hint is 2131887901, one above
     * mapbox_offline_error_region_definition_invalid.
     */
    public static final int mapbox_plugins_autocomplete_search_hint = 2131887901;

    public static final int mapbox_plugins_cd_exit_place_picker = 2131887902;
    public static final int mapbox_plugins_cd_offline_icon = 2131887903;
    public static final int mapbox_plugins_cd_search_back_button = 2131887904;
    public static final int mapbox_plugins_cd_search_clear_button = 2131887905;
    public static final int mapbox_plugins_offline_message = 2131887906;
    public static final int mapbox_plugins_place_picker_not_valid_selection = 2131887907;
    public static final int mapbox_plugins_place_picker_toolbar_primary_text = 2131887908;
    public static final int mapbox_plugins_place_picker_toolbar_secondary_text = 2131887909;
    public static final int mapbox_snackbar_offline_message = 2131887910;
    /**
     * The eight mapbox_style_ fields are consecutive, from 2131887911 to 2131887918. A caller can
     * test membership with a range check only as long as no field is added or renumbered inside
     * that span.
     */
    public static final int mapbox_style_dark = 2131887911;
    public static final int mapbox_style_light = 2131887912;
    public static final int mapbox_style_mapbox_streets = 2131887913;
    public static final int mapbox_style_outdoors = 2131887914;
    public static final int mapbox_style_satellite = 2131887915;
    public static final int mapbox_style_satellite_streets = 2131887916;
    public static final int mapbox_style_traffic_day = 2131887917;
    public static final int mapbox_style_traffic_night = 2131887918;
    public static final int mapbox_telemetryImproveMap = 2131887919;
    public static final int mapbox_telemetryLink = 2131887920;
    public static final int mapbox_telemetrySettings = 2131887921;

    /**
     * The numbering falls back to 2131886301 here. The Mapbox label above covers only the mapbox_
     * fields before this line. This block and everything after it carries no group label.
     */
    public static final int authorization_accepted = 2131886301;
    public static final int authorization_cancelled = 2131886302;
    public static final int authorization_not_requested = 2131886304;
    public static final int authorization_pending = 2131886305;
    public static final int authorization_rejected = 2131886306;
    public static final int authorization_rejected_upon_submission = 2131886307;
    public static final int authorizations_header = 2131886310;
    public static final int authorized_pending_submission = 2131886311;
    /**
     * The available_permit_ fields and available_permits are consecutive, 2131886320 to
     * 2131886324. available_permits follows its own prefix group by one.
     */
    public static final int available_permit_row_title_validity = 2131886320;
    public static final int available_permit_row_value_single_use_false = 2131886321;
    public static final int available_permit_row_value_single_use_true = 2131886322;
    public static final int available_permit_section_header_custom_properties = 2131886323;
    public static final int available_permits = 2131886324;
    public static final int bottom_sheet_behavior = 2131886333;
    public static final int call = 2131886343;
    /**
     * The sixteen cardinal_direction_ fields are consecutive, 2131886613 to 2131886628, and their
     * numeric order follows the alphabetical order of the suffixes, not compass bearing.
     * Subtracting 2131886613 gives e as 0, n as 3 and s as 8. A caller that needs bearing order
     * must map each field explicitly rather than index from the first value.
     */
    public static final int cardinal_direction_e = 2131886613;
    public static final int cardinal_direction_ene = 2131886614;
    public static final int cardinal_direction_ese = 2131886615;
    public static final int cardinal_direction_n = 2131886616;
    public static final int cardinal_direction_ne = 2131886617;
    public static final int cardinal_direction_nnne = 2131886618;
    public static final int cardinal_direction_nnw = 2131886619;
    public static final int cardinal_direction_nw = 2131886620;
    public static final int cardinal_direction_s = 2131886621;
    public static final int cardinal_direction_se = 2131886622;
    public static final int cardinal_direction_sse = 2131886623;
    public static final int cardinal_direction_ssw = 2131886624;
    public static final int cardinal_direction_sw = 2131886625;
    public static final int cardinal_direction_w = 2131886626;
    public static final int cardinal_direction_wnw = 2131886627;
    public static final int cardinal_direction_wsw = 2131886628;
    /**
     * The three character_counter_ fields are consecutive, 2131886643 to 2131886645. chip_text at
     * 2131886659 and clear_text_end_icon_content_description at 2131886670 are not.
     */
    public static final int character_counter_content_description = 2131886643;
    public static final int character_counter_overflowed_content_description = 2131886644;
    public static final int character_counter_pattern = 2131886645;
    public static final int chip_text = 2131886659;
    public static final int clear_text_end_icon_content_description = 2131886670;
    public static final int conflicting_rules = 2131886850;
    public static final int create_aircraft = 2131886863;
    public static final int create_aircraft_make_and_model = 2131886864;
    public static final int create_aircraft_save_button = 2131886865;
    public static final int date_and_time = 2131886899;
    public static final int description = 2131886918;
    public static final int dew_point = 2131886920;
    /**
     * do_you_want_to_call jumps to 2131887318, which is 398 above dew_point at 2131886920. Every
     * value from here onward in this block is higher than any in the common_ and abc_ runs.
     */
    public static final int do_you_want_to_call = 2131887318;
    public static final int done = 2131887319;
    public static final int duration_in_minutes = 2131887338;
    public static final int email = 2131887340;
    public static final int email_verification_required = 2131887342;
    public static final int end_flight = 2131887354;
    public static final int enter_verification_token = 2131887368;
    /**
     * The error_ fields are not contiguous. error_icon_content_description is 2131887382 and
     * error_models_for_mfrs is 2131887390, and the error_loading_map_ fields near the end of the
     * class take 2131887384 to 2131887388 in between.
     */
    public static final int error_creating_flight = 2131887375;
    public static final int error_generic_format = 2131887379;
    public static final int error_getting_mfrs = 2131887380;
    public static final int error_getting_profile = 2131887381;
    public static final int error_icon_content_description = 2131887382;
    public static final int error_models_for_mfrs = 2131887390;
    public static final int error_resending_email = 2131887393;
    public static final int error_serialization = 2131887394;
    public static final int error_server = 2131887395;
    public static final int error_unauthorized = 2131887397;
    public static final int error_updating_profile = 2131887398;
    public static final int error_verifying_number = 2131887399;
    public static final int existing_permits = 2131887406;
    public static final int exposed_dropdown_menu_content_description = 2131887408;
    public static final int fab_transformation_scrim_behavior = 2131887410;
    public static final int fab_transformation_sheet_behavior = 2131887411;
    public static final int faqs = 2131887413;
    public static final int first_name = 2131887421;
    public static final int flight_brief = 2131887427;
    public static final int flight_data_cell_button_done = 2131887429;
    public static final int flight_details = 2131887430;
    public static final int flight_drawing_next_button = 2131887432;
    public static final int flight_drawing_title = 2131887433;
    public static final int flight_drawing_tooltip_cta_postiion_point = 2131887434;
    /**
     * flight_feature_feet through flight_feature_pounds run from 2131887436 to 2131887441.
     * flight_feature_distance (2131887435), flight_feature_speed (2131887442) and
     * flight_feature_weight (2131887443), declared much later, sit directly on either side of this
     * run.
     */
    public static final int flight_feature_feet = 2131887436;
    public static final int flight_feature_kilograms = 2131887437;
    public static final int flight_feature_km_per_hour = 2131887438;
    public static final int flight_feature_meters = 2131887439;
    public static final int flight_feature_miles_per_hour = 2131887440;
    public static final int flight_feature_pounds = 2131887441;
    public static final int flight_plan_row_title_aircraft = 2131887462;
    public static final int flight_strictly_regulated = 2131887477;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887737;
    public static final int icon_content_description = 2131887756;
    public static final int informational = 2131887778;
    public static final int informational_rules = 2131887779;
    public static final int invalid_email_domain = 2131887802;
    public static final int kilometers_short = 2131887812;
    public static final int last_name = 2131887820;
    public static final int learn_more = 2131887826;
    public static final int login = 2131887871;
    public static final int manual_authorization = 2131887883;
    public static final int manufacturers_title = 2131887885;
    public static final int miles_short = 2131887950;
    public static final int missing_info_rules = 2131887952;
    public static final int models_title = 2131887966;
    /**
     * The mtrl_ values skip 2131887984, between mtrl_chip_close_icon_content_description at
     * 2131887983 and mtrl_exceed_max_badge_number_suffix at 2131887985. A range test over mtrl_
     * values would include that unused number.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887982;
    public static final int mtrl_chip_close_icon_content_description = 2131887983;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887985;
    /**
     * The mtrl_picker_ fields are a gap-free run of 31 values, 2131887986 to 2131888016. The run
     * crosses from ...7999 to ...8000, so a prefix check on the decimal digits would split it.
     */
    public static final int mtrl_picker_a11y_next_month = 2131887986;
    public static final int mtrl_picker_a11y_prev_month = 2131887987;
    public static final int mtrl_picker_announce_current_selection = 2131887988;
    public static final int mtrl_picker_cancel = 2131887989;
    public static final int mtrl_picker_confirm = 2131887990;
    public static final int mtrl_picker_date_header_selected = 2131887991;
    public static final int mtrl_picker_date_header_title = 2131887992;
    public static final int mtrl_picker_date_header_unselected = 2131887993;
    public static final int mtrl_picker_day_of_week_column_header = 2131887994;
    public static final int mtrl_picker_invalid_format = 2131887995;
    public static final int mtrl_picker_invalid_format_example = 2131887996;
    public static final int mtrl_picker_invalid_format_use = 2131887997;
    public static final int mtrl_picker_invalid_range = 2131887998;
    public static final int mtrl_picker_navigate_to_year_description = 2131887999;
    public static final int mtrl_picker_out_of_range = 2131888000;
    public static final int mtrl_picker_range_header_only_end_selected = 2131888001;
    public static final int mtrl_picker_range_header_only_start_selected = 2131888002;
    public static final int mtrl_picker_range_header_selected = 2131888003;
    public static final int mtrl_picker_range_header_title = 2131888004;
    public static final int mtrl_picker_range_header_unselected = 2131888005;
    public static final int mtrl_picker_save = 2131888006;
    public static final int mtrl_picker_text_input_date_hint = 2131888007;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131888008;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131888009;
    public static final int mtrl_picker_text_input_day_abbr = 2131888010;
    public static final int mtrl_picker_text_input_month_abbr = 2131888011;
    public static final int mtrl_picker_text_input_year_abbr = 2131888012;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131888013;
    public static final int mtrl_picker_toggle_to_day_selection = 2131888014;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131888015;
    public static final int mtrl_picker_toggle_to_year_selection = 2131888016;
    /**
     * no is 2131888306, a jump of 290 past mtrl_picker_toggle_to_year_selection at 2131888016.
     * Declaration order here follows names, not values.
     */
    public static final int no = 2131888306;
    public static final int no_advisories = 2131888307;
    public static final int no_available_permits_for_flight = 2131888309;
    public static final int no_dialer_found = 2131888311;
    public static final int no_known_number = 2131888315;
    public static final int no_phone_number_provided = 2131888317;
    public static final int no_pilot_name = 2131888318;
    public static final int not_conflicting_rules = 2131888324;
    public static final int notams = 2131888326;
    public static final int now = 2131888328;
    public static final int null_feature_value = 2131888329;
    public static final int only_schedule_present_future = 2131888404;
    public static final int password_toggle_content_description = 2131888418;
    /**
     * The four path_password_ fields are consecutive, 2131888420 to 2131888423, while
     * password_toggle_content_description is 2131888418, two below the first of them.
     */
    public static final int path_password_eye = 2131888420;
    public static final int path_password_eye_mask_strike_through = 2131888421;
    public static final int path_password_eye_mask_visible = 2131888422;
    public static final int path_password_strike_through = 2131888423;
    public static final int permit_details = 2131888434;
    public static final int permit_details_title = 2131888435;
    public static final int permits = 2131888436;
    public static final int phone_country_section_other_country = 2131888438;
    public static final int phone_country_section_selected_country = 2131888439;
    public static final int phone_country_title = 2131888440;
    public static final int phone_number = 2131888441;
    public static final int phone_number_verification = 2131888443;
    /**
     * The phone_verification_ values skip 2131888449, between phone_verification_phone at
     * 2131888448 and phone_verification_save_button at 2131888450.
     */
    public static final int phone_verification_code_header = 2131888444;
    public static final int phone_verification_code_placeholder = 2131888445;
    public static final int phone_verification_code_title = 2131888446;
    public static final int phone_verification_mismatch = 2131888447;
    public static final int phone_verification_phone = 2131888448;
    public static final int phone_verification_save_button = 2131888450;
    public static final int pilot_and_aircraft_header = 2131888459;
    /**
     * pilot_permit_expiration_format and the pilot_profile_ fields run from 2131888461 to
     * 2131888468. pilot_and_aircraft_header is 2131888459, leaving 2131888460 unused here.
     */
    public static final int pilot_permit_expiration_format = 2131888461;
    public static final int pilot_profile_faa_registration = 2131888462;
    public static final int pilot_profile_label_phone = 2131888463;
    public static final int pilot_profile_label_username = 2131888464;
    public static final int pilot_profile_save_button = 2131888465;
    public static final int pilot_profile_section_additional = 2131888466;
    public static final int pilot_profile_statistics_format = 2131888467;
    public static final int pilot_profile_title = 2131888468;
    public static final int pressure = 2131888505;
    public static final int read_full_rules = 2131888549;
    public static final int rejected_upon_submission = 2131888554;
    public static final int required_field = 2131888564;
    public static final int required_field_must_be_complete = 2131888565;
    public static final int required_permits_next_button = 2131888566;
    public static final int requires_permits_from_authorities = 2131888567;
    public static final int resend_email = 2131888568;
    public static final int retry = 2131888582;
    /**
     * review_flight_plan_details_next_button through review_flight_plane_title form a gap-free run
     * of twenty values, 2131888585 to 2131888604.
     */
    public static final int review_flight_plan_details_next_button = 2131888585;
    public static final int review_flight_plan_details_public_flight_value_true = 2131888586;
    public static final int review_flight_plan_details_radius = 2131888587;
    public static final int review_flight_plan_details_row_title_altitude = 2131888588;
    public static final int review_flight_plan_details_row_title_duration = 2131888589;
    public static final int review_flight_plan_details_row_title_ends = 2131888590;
    public static final int review_flight_plan_details_row_title_public = 2131888591;
    public static final int review_flight_plan_details_row_title_starts = 2131888592;
    public static final int review_flight_plan_details_section_header_aircraft = 2131888593;
    public static final int review_flight_plan_details_section_header_details = 2131888594;
    public static final int review_flight_plan_details_section_header_social = 2131888595;
    public static final int review_flight_plan_details_start_time_now = 2131888596;
    public static final int review_flight_plan_notices_tab_accepts_notice = 2131888597;
    public static final int review_flight_plan_notices_tab_does_not_accept_notice = 2131888598;
    public static final int review_flight_plan_notices_tab_section_header_no_notices = 2131888599;
    public static final int review_flight_plan_tab_title_digital_notice = 2131888600;
    public static final int review_flight_plan_tab_title_flight = 2131888601;
    public static final int review_flight_plan_tab_title_permits = 2131888602;
    public static final int review_flight_plan_title = 2131888603;
    /**
     * review_flight_plane_title (2131888604) and review_flight_plan_title (2131888603) are
     * separate fields with different values. Passing one where the other is expected selects a
     * different id.
     */
    public static final int review_flight_plane_title = 2131888604;
    public static final int rules_and_flight_features_header = 2131888633;
    public static final int rules_generic_title = 2131888634;
    public static final int rules_header = 2131888635;
    public static final int rules_hint = 2131888636;
    public static final int schedule = 2131888650;
    public static final int schedule_inactive = 2131888651;
    public static final int search_menu_title = 2131888674;
    public static final int select_a_permit = 2131888680;
    public static final int select_a_permit_description = 2131888681;
    public static final int select_aircraft = 2131888684;
    public static final int select_manufacturer = 2131888690;
    public static final int select_model = 2131888693;
    public static final int select_pilot_profile = 2131888697;
    public static final int sent_email = 2131888702;
    public static final int single_use = 2131888773;
    /**
     * The seven sms_login_ fields are consecutive, 2131888775 to 2131888781.
     */
    public static final int sms_login_code_header = 2131888775;
    public static final int sms_login_code_placeholder = 2131888776;
    public static final int sms_login_code_submit_button = 2131888777;
    public static final int sms_login_code_title = 2131888778;
    public static final int sms_login_phone_number_placeholder = 2131888779;
    public static final int sms_login_save_button = 2131888780;
    public static final int sms_login_title = 2131888781;
    public static final int starts = 2131888827;
    public static final int status_bar_notification_info_overflow = 2131888830;
    public static final int submit = 2131888881;
    public static final int successfully_updated = 2131888885;
    public static final int successfully_verified_number = 2131888886;
    public static final int temperature = 2131888901;
    /**
     * The thirty tile_layer_ fields are a gap-free run from 2131889002 to 2131889031. The next
     * number, 2131889032, already belongs to time, so the run has no free value at its upper end.
     */
    public static final int tile_layer_aerial_rec_areas = 2131889002;
    public static final int tile_layer_airports = 2131889003;
    public static final int tile_layer_cities = 2131889004;
    public static final int tile_layer_class_b = 2131889005;
    public static final int tile_layer_class_c = 2131889006;
    public static final int tile_layer_class_d = 2131889007;
    public static final int tile_layer_class_e = 2131889008;
    public static final int tile_layer_class_f = 2131889009;
    public static final int tile_layer_controlled_airspace = 2131889010;
    public static final int tile_layer_custom = 2131889011;
    public static final int tile_layer_did = 2131889012;
    public static final int tile_layer_emergencies = 2131889013;
    public static final int tile_layer_fires = 2131889014;
    public static final int tile_layer_hazard_areas = 2131889015;
    public static final int tile_layer_heliports = 2131889016;
    public static final int tile_layer_hospitals = 2131889017;
    public static final int tile_layer_national_parks = 2131889018;
    public static final int tile_layer_noaa = 2131889019;
    public static final int tile_layer_other_cautionary_areas = 2131889020;
    public static final int tile_layer_power_plants = 2131889021;
    public static final int tile_layer_prisons = 2131889022;
    public static final int tile_layer_private_airports = 2131889023;
    public static final int tile_layer_prohibited = 2131889024;
    public static final int tile_layer_restricted_airspace = 2131889025;
    public static final int tile_layer_schools = 2131889026;
    public static final int tile_layer_seaplane_base = 2131889027;
    public static final int tile_layer_tfr_faa = 2131889028;
    public static final int tile_layer_universities = 2131889029;
    public static final int tile_layer_unknown = 2131889030;
    public static final int tile_layer_wildfires = 2131889031;
    public static final int time = 2131889032;
    /**
     * The two traffic_alert_ fields are consecutive (2131889052, 2131889053). The one whose name
     * includes distance is the lower value, although it is the longer name.
     */
    public static final int traffic_alert_with_aircraft_id_and_distance_format = 2131889052;
    public static final int traffic_alert_with_aircraft_id_format = 2131889053;
    public static final int unavailable_permits = 2131889071;
    /**
     * The twelve units_ fields are a gap-free run from 2131889072 to 2131889083, and unknown_size
     * follows at 2131889086.
     */
    public static final int units_feet_short = 2131889072;
    public static final int units_imperial = 2131889073;
    public static final int units_meter_short = 2131889074;
    public static final int units_metric = 2131889075;
    public static final int units_nautical_mile_format = 2131889076;
    public static final int units_speed_format_knots = 2131889077;
    public static final int units_speed_format_meters_per_second = 2131889078;
    public static final int units_speed_format_miles_per_hour = 2131889079;
    public static final int units_speed_range_format_meters_per_second = 2131889080;
    public static final int units_speed_range_format_miles_per_hour = 2131889081;
    /**
     * units_temperature_celcius_format and units_temperature_fahrenheit_format are adjacent values
     * (2131889082, 2131889083). The spelling in the name is part of the identifier every caller
     * uses.
     */
    public static final int units_temperature_celcius_format = 2131889082;
    public static final int units_temperature_fahrenheit_format = 2131889083;
    public static final int unknown_size = 2131889086;
    public static final int verify = 2131889149;
    public static final int verify_email_log_in_again = 2131889151;
    public static final int visibility = 2131889164;
    public static final int wind = 2131889188;
    /**
     * yes, at 2131889197, is the largest value in the class. It is 15594450 below
     * Integer.MAX_VALUE (2147483647), so every constant here is a positive int, and no field's
     * value fits in a short.
     */
    public static final int yes = 2131889197;
    /**
     * The numbering drops back from 2131889197 to 2131886197 for this second airspace_type_ run.
     * Its values fill holes in the first run: airspace_type_ama at 2131886199 sits one below
     * airspace_type_ama_field at 2131886200, declared near the top.
     */
    public static final int airspace_type_aerial_rec_area = 2131886197;
    public static final int airspace_type_airport = 2131886198;
    public static final int airspace_type_ama = 2131886199;
    public static final int airspace_type_city = 2131886201;
    public static final int airspace_type_controlled = 2131886202;
    public static final int airspace_type_custom = 2131886205;
    public static final int airspace_type_emergency = 2131886207;
    public static final int airspace_type_fire = 2131886210;
    public static final int airspace_type_hazard_area = 2131886212;
    public static final int airspace_type_heliport = 2131886213;
    public static final int airspace_type_hospital = 2131886215;
    public static final int airspace_type_landing_site = 2131886218;
    public static final int airspace_type_national_park = 2131886220;
    public static final int airspace_type_notam = 2131886221;
    public static final int airspace_type_notification = 2131886222;
    /**
     * airspace_type_nsufr at 2131886223 is followed by airspace_type_power_plant at 2131886226.
     * 2131886224 is used by neither airspace_type_ run, and 2131886225 belongs to
     * airspace_type_police_station in the first run.
     */
    public static final int airspace_type_nsufr = 2131886223;
    public static final int airspace_type_power_plant = 2131886226;
    public static final int airspace_type_prison = 2131886228;
    public static final int airspace_type_school = 2131886231;
    public static final int airspace_type_seaplane_base = 2131886232;
    public static final int airspace_type_special_use = 2131886233;
    public static final int airspace_type_tfr_faa = 2131886238;
    public static final int airspace_type_tma = 2131886239;
    public static final int airspace_type_university = 2131886242;
    public static final int airspace_type_unknown = 2131886243;
    public static final int airspace_type_wildfire = 2131886245;
    /**
     * country (2131886858) and county (2131886859) are separate from airspace_type_country
     * (2131886203) and airspace_type_county (2131886204). The plain and prefixed names are
     * different ids and cannot be swapped for each other.
     */
    public static final int country = 2131886858;
    public static final int county = 2131886859;
    /**
     * embassy is 2131887343, unrelated to airspace_type_embassy at 2131886206. The same holds for
     * federal_building against airspace_type_federal_building.
     */
    public static final int embassy = 2131887343;
    /**
     * The five error_loading_map_ fields are consecutive, 2131887384 to 2131887388. They fill the
     * gap between error_icon_content_description and error_models_for_mfrs in the block above.
     */
    public static final int error_loading_map_button = 2131887384;
    public static final int error_loading_map_message = 2131887385;
    public static final int error_loading_map_network_button = 2131887386;
    public static final int error_loading_map_network_message = 2131887387;
    public static final int error_loading_map_title = 2131887388;
    public static final int federal_building = 2131887415;
    public static final int fir = 2131887419;
    /**
     * flight_feature_distance at 2131887435 sits one below flight_feature_feet, and
     * flight_feature_speed and flight_feature_weight follow flight_feature_pounds at 2131887441.
     * The flight_feature_ names form one unbroken span from 2131887435 to 2131887443, even though
     * they are declared in two places.
     */
    public static final int flight_feature_distance = 2131887435;
    public static final int flight_feature_speed = 2131887442;
    public static final int flight_feature_weight = 2131887443;
    /**
     * glider_port is 2131887704, while airspace_type_gliderport is 2131886211. Although the names
     * differ only by prefix and underscore, callers must pick the one they mean.
     */
    public static final int glider_port = 2131887704;
    public static final int highway = 2131887740;
    public static final int industrial_property = 2131887777;
    /**
     * japan_base_admin (2131887810) has its own value, separate from airspace_type_japan_base
     * (2131886217).
     */
    public static final int japan_base_admin = 2131887810;
    public static final int military_property = 2131887951;
    /**
     * optional (2131888405), pick_one (2131888457) and required (2131888563) are scattered values.
     * required sits one below required_field at 2131888564.
     */
    public static final int optional = 2131888405;
    public static final int pick_one = 2131888457;
    public static final int police_station = 2131888497;
    public static final int powerline = 2131888499;
    public static final int railway = 2131888523;
    public static final int required = 2131888563;
    public static final int residential_property = 2131888570;
    /**
     * setting_location_provider is 2131888714. Its value lies between sent_email (2131888702) and
     * single_use (2131888773), neither of which is related to it by name.
     */
    public static final int setting_location_provider = 2131888714;
    public static final int stadium = 2131888816;
    public static final int state = 2131888828;
    public static final int subprefecture = 2131888883;
    public static final int supercity = 2131888887;
    /**
     * ulm_field at 2131889070 is one below unavailable_permits at 2131889071 and unrelated to
     * airspace_type_ulm_field at 2131886240.
     */
    public static final int ulm_field = 2131889070;
    /**
     * waterway is the last declaration but not the largest value, since yes is higher at
     * 2131889197. Callers must not treat the final field as an upper bound for the ids in this
     * class.
     */
    public static final int waterway = 2131889176;
}
