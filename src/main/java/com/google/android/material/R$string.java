/*
 * Holds integer identifiers for string resources as named constants, so code can pass a field such
 * as abc_search_hint to an Android lookup like Resources.getString instead of a raw number. The
 * class has only static final int fields, no methods and no mutable state, so no call order
 * matters.
 */
package com.google.android.material;

/**
 * Declared final, so it cannot be subclassed; every member is a constant reached through the class
 * name.
 */
public final class R$string {
    /**
     * Each field is a compile-time constant, so the Java compiler copies its value into any class
     * that reads it; changing a value here does not reach code already compiled against the old
     * one until that code is rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    /**
     * Declaration order does not follow numeric order: this field is 2131623941 and the next is
     * 2131623940, so nothing should assume values ascend down the list.
     */
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    /**
     * Another out-of-order run: these searchview fields hold 2131623955 to 2131623959, while
     * abc_search_hint below them has the smaller 2131623954.
     */
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * Values are not contiguous: the previous field is 2131623962 and this one 2131623974, a gap
     * of 12, so no identifier can be derived from a neighbour by adding an offset.
     */
    public static final int appbar_scrolling_view_behavior = 2131623974;
    public static final int bottom_sheet_behavior = 2131623975;
    /**
     * Another gap, 2131623975 to 2131624016, 41 apart; only the exact value stored in each field
     * is meaningful.
     */
    public static final int character_counter_content_description = 2131624016;
    public static final int character_counter_overflowed_content_description = 2131624017;
    public static final int character_counter_pattern = 2131624018;
    public static final int chip_text = 2131624021;
    public static final int clear_text_end_icon_content_description = 2131624022;
    public static final int error_icon_content_description = 2131624070;
    public static final int exposed_dropdown_menu_content_description = 2131624072;
    public static final int fab_transformation_scrim_behavior = 2131624073;
    public static final int fab_transformation_sheet_behavior = 2131624074;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624309;
    public static final int icon_content_description = 2131624311;
    /**
     * From here through mtrl_picker_toggle_to_year_selection the values rise by exactly one per
     * line, 2131624312 to 2131624345.
     */
    public static final int mtrl_badge_numberless_content_description = 2131624312;
    public static final int mtrl_chip_close_icon_content_description = 2131624313;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131624314;
    public static final int mtrl_picker_a11y_next_month = 2131624315;
    public static final int mtrl_picker_a11y_prev_month = 2131624316;
    public static final int mtrl_picker_announce_current_selection = 2131624317;
    public static final int mtrl_picker_cancel = 2131624318;
    public static final int mtrl_picker_confirm = 2131624319;
    public static final int mtrl_picker_date_header_selected = 2131624320;
    public static final int mtrl_picker_date_header_title = 2131624321;
    public static final int mtrl_picker_date_header_unselected = 2131624322;
    public static final int mtrl_picker_day_of_week_column_header = 2131624323;
    public static final int mtrl_picker_invalid_format = 2131624324;
    public static final int mtrl_picker_invalid_format_example = 2131624325;
    public static final int mtrl_picker_invalid_format_use = 2131624326;
    public static final int mtrl_picker_invalid_range = 2131624327;
    public static final int mtrl_picker_navigate_to_year_description = 2131624328;
    public static final int mtrl_picker_out_of_range = 2131624329;
    public static final int mtrl_picker_range_header_only_end_selected = 2131624330;
    public static final int mtrl_picker_range_header_only_start_selected = 2131624331;
    public static final int mtrl_picker_range_header_selected = 2131624332;
    public static final int mtrl_picker_range_header_title = 2131624333;
    public static final int mtrl_picker_range_header_unselected = 2131624334;
    public static final int mtrl_picker_save = 2131624335;
    public static final int mtrl_picker_text_input_date_hint = 2131624336;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131624337;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131624338;
    public static final int mtrl_picker_text_input_day_abbr = 2131624339;
    public static final int mtrl_picker_text_input_month_abbr = 2131624340;
    public static final int mtrl_picker_text_input_year_abbr = 2131624341;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624342;
    public static final int mtrl_picker_toggle_to_day_selection = 2131624343;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131624344;
    public static final int mtrl_picker_toggle_to_year_selection = 2131624345;
    /**
     * After 2131624345 this value skips three numbers to 2131624349, then rises by one per line to
     * the end.
     */
    public static final int password_toggle_content_description = 2131624349;
    public static final int path_password_eye = 2131624350;
    public static final int path_password_eye_mask_strike_through = 2131624351;
    public static final int path_password_eye_mask_visible = 2131624352;
    public static final int path_password_strike_through = 2131624353;
    public static final int search_menu_title = 2131624354;
    /**
     * Highest value in the class, 2131624355; any added field needs a value not used above, since
     * two names sharing a number would resolve to the same resource.
     */
    public static final int status_bar_notification_info_overflow = 2131624355;
}
