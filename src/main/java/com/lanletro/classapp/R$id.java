/*
 * Maps 1,172 names to int constants, one per line, with values that rise by exactly one from
 * 2131230720 on the first line to 2131231891 on the last. Because the values strictly increase, no
 * two names share a number, and ordering the constants by value gives the same order as the
 * listing. The class holds no state and no methods; other code only reads these fields. Each field
 * is a static final int with a literal initializer, which makes it a compile-time constant: javac
 * copies the number into every class that reads it, so a changed value here reaches those classes
 * only once they are recompiled as well.
 */
package com.lanletro.classapp;

/**
 * Final, with constants as its only members. It is a top-level class whose name contains a dollar
 * sign, so Java source reaches its fields as R$id.name. The dollar sign here is an ordinary
 * identifier character, not a nested-class separator.
 */
public final class R$id {
    /**
     * Upper-case names sort before lower-case ones, so the 21 upper-case constants open the table
     * and fill values 2131230720 through 2131230740. ALL is not the same constant as the
     * lower-case all further down: Java names are case-sensitive, and the values differ,
     * 2131230720 against 2131230798, 78 apart.
     */
    public static final int ALL = 2131230720;
    /**
     * Every value is a positive int well below Integer.MAX_VALUE (2147483647), so none can equal
     * View.NO_ID, which is -1. As compile-time constants with distinct values, any of these fields
     * can serve as a case label in the same switch without a duplicate-label error.
     */
    public static final int ALT = 2131230721;
    /**
     * BOTTOM and the lower-case bottom are separate ids, 2131230722 and 2131230816. Both are plain
     * ints, so the compiler cannot tell a caller that it picked the wrong case; the only symptom
     * is a lookup that targets a different id.
     */
    public static final int BOTTOM = 2131230722;
    public static final int BOTTOM_END = 2131230723;
    public static final int BOTTOM_START = 2131230724;
    /**
     * The four BaseQuickAdapter_ names come after BOTTOM_START because the lower-case 'a' in "Ba"
     * has a higher character code (97) than the 'O' in "BO" (79). They still precede CTRL, and
     * they hold the consecutive values 2131230725 to 2131230728.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230725;
    public static final int BaseQuickAdapter_dragging_support = 2131230726;
    public static final int BaseQuickAdapter_swiping_support = 2131230727;
    public static final int BaseQuickAdapter_viewholder_support = 2131230728;
    /**
     * CTRL, FUNCTION, META, SHIFT, SYM and ALT sit among the position names only through
     * alphabetical order. Nothing in the values groups them apart: CTRL is 2131230729, one above
     * the last BaseQuickAdapter_ entry.
     */
    public static final int CTRL = 2131230729;
    public static final int FUNCTION = 2131230730;
    /**
     * LEFT (2131230731) and the lower-case left (2131231268) are 537 apart. Code that builds a
     * name by changing its case, for example through reflection, lands on a different constant,
     * not an alias.
     */
    public static final int LEFT = 2131230731;
    public static final int META = 2131230732;
    /**
     * N_monthCalendar and N_weekCalendar are distinct from month_calendar (2131231371) and
     * week_calendar (2131231883). The shared words in the names do not make the values related.
     */
    public static final int N_monthCalendar = 2131230733;
    public static final int N_weekCalendar = 2131230734;
    /**
     * RIGHT is 2131230735, while the lower-case right is 2131231506. As with the other upper-case
     * position names, the two spellings never resolve to the same number.
     */
    public static final int RIGHT = 2131230735;
    public static final int SHIFT = 2131230736;
    public static final int SYM = 2131230737;
    /**
     * TOP (2131230738) differs from the lower-case top (2131231655). TOP_END and TOP_START have no
     * lower-case counterparts with the same suffixes; the lower-case set uses top_left and
     * top_right instead.
     */
    public static final int TOP = 2131230738;
    public static final int TOP_END = 2131230739;
    public static final int TOP_START = 2131230740;
    /**
     * The lower-case section starts here at 2131230741, exactly 21 above the first value. That
     * matches the 21 upper-case names before it and shows that the values advance one per constant
     * across the case boundary.
     */
    public static final int accessibility_action_clickable_span = 2131230741;
    /**
     * The 32 accessibility_custom_action_ constants run in text order: _0, _1, _10 to _19, _2, _20
     * to _29, _3, _30, _31, then _4 to _9. The suffix therefore cannot be added to the _0 value to
     * get an id. _2 is 2131230754, twelve above _0 (2131230742), not two. Code that needs them in
     * numeric order must name each field or keep its own array.
     */
    public static final int accessibility_custom_action_0 = 2131230742;
    public static final int accessibility_custom_action_1 = 2131230743;
    public static final int accessibility_custom_action_10 = 2131230744;
    public static final int accessibility_custom_action_11 = 2131230745;
    public static final int accessibility_custom_action_12 = 2131230746;
    public static final int accessibility_custom_action_13 = 2131230747;
    public static final int accessibility_custom_action_14 = 2131230748;
    public static final int accessibility_custom_action_15 = 2131230749;
    public static final int accessibility_custom_action_16 = 2131230750;
    public static final int accessibility_custom_action_17 = 2131230751;
    public static final int accessibility_custom_action_18 = 2131230752;
    public static final int accessibility_custom_action_19 = 2131230753;
    /**
     * _2 sits directly after _19 because the character '2' follows '1' regardless of what comes
     * after it. This puts all ten two-digit "1x" names between _1 and _2.
     */
    public static final int accessibility_custom_action_2 = 2131230754;
    public static final int accessibility_custom_action_20 = 2131230755;
    public static final int accessibility_custom_action_21 = 2131230756;
    public static final int accessibility_custom_action_22 = 2131230757;
    public static final int accessibility_custom_action_23 = 2131230758;
    public static final int accessibility_custom_action_24 = 2131230759;
    public static final int accessibility_custom_action_25 = 2131230760;
    public static final int accessibility_custom_action_26 = 2131230761;
    public static final int accessibility_custom_action_27 = 2131230762;
    public static final int accessibility_custom_action_28 = 2131230763;
    public static final int accessibility_custom_action_29 = 2131230764;
    public static final int accessibility_custom_action_3 = 2131230765;
    public static final int accessibility_custom_action_30 = 2131230766;
    public static final int accessibility_custom_action_31 = 2131230767;
    /**
     * _4 (2131230768) comes directly after _31 (2131230767). The entries _4 through _9 close the
     * group with consecutive values up to 2131230773.
     */
    public static final int accessibility_custom_action_4 = 2131230768;
    public static final int accessibility_custom_action_5 = 2131230769;
    public static final int accessibility_custom_action_6 = 2131230770;
    public static final int accessibility_custom_action_7 = 2131230771;
    public static final int accessibility_custom_action_8 = 2131230772;
    public static final int accessibility_custom_action_9 = 2131230773;
    /**
     * From here the lower-case names proceed alphabetically. A constant's value is therefore set
     * by its position among all 1,172 names, not by any grouping its name suggests.
     */
    public static final int achievement_layout = 2131230774;
    public static final int action_bar = 2131230775;
    public static final int action_bar_activity_content = 2131230776;
    public static final int action_bar_container = 2131230777;
    public static final int action_bar_root = 2131230778;
    public static final int action_bar_spinner = 2131230779;
    public static final int action_bar_subtitle = 2131230780;
    public static final int action_bar_title = 2131230781;
    public static final int action_container = 2131230782;
    public static final int action_context_bar = 2131230783;
    public static final int action_divider = 2131230784;
    public static final int action_image = 2131230785;
    public static final int action_menu_divider = 2131230786;
    public static final int action_menu_presenter = 2131230787;
    public static final int action_mode_bar = 2131230788;
    public static final int action_mode_bar_stub = 2131230789;
    public static final int action_mode_close_button = 2131230790;
    public static final int action_text = 2131230791;
    public static final int actions = 2131230792;
    public static final int actived_rl = 2131230793;
    public static final int activity_chooser_view_content = 2131230794;
    public static final int add = 2131230795;
    public static final int alertTitle = 2131230796;
    /**
     * alipay_selector (2131230797) and wxpay_selector (2131231891, the last and largest value)
     * share a suffix but sit at opposite ends of the table. Their values are 1,094 apart and not
     * otherwise related.
     */
    public static final int alipay_selector = 2131230797;
    /**
     * The lower-case all (2131230798) is separate from the upper-case ALL at the top of the table.
     * Referring to one when the other is meant compiles without complaint.
     */
    public static final int all = 2131230798;
    public static final int always = 2131230799;
    public static final int app_bar = 2131230800;
    public static final int app_icon = 2131230801;
    public static final int app_name = 2131230802;
    public static final int async = 2131230803;
    public static final int auto = 2131230804;
    public static final int background_style_default = 2131230805;
    public static final int background_style_ripple = 2131230806;
    public static final int background_style_static = 2131230807;
    public static final int bannerIndicator = 2131230808;
    public static final int bannerView = 2131230809;
    public static final int barrier = 2131230810;
    public static final int baseline = 2131230811;
    public static final int beginning = 2131230812;
    /**
     * bl_refresh_layout and iv_bl_loading (2131231222) share the bl text but are not adjacent.
     * Ordering by first character splits them, so their values are unrelated.
     */
    public static final int bl_refresh_layout = 2131230813;
    public static final int blocking = 2131230814;
    public static final int border_rl = 2131230815;
    /**
     * bottom is 2131230816, distinct from BOTTOM (2131230722). bottom_left and bottom_right belong
     * to the lower-case spelling only.
     */
    public static final int bottom = 2131230816;
    public static final int bottom_left = 2131230817;
    public static final int bottom_line_iv = 2131230818;
    public static final int bottom_ly = 2131230819;
    public static final int bottom_navigation_bar_container = 2131230820;
    public static final int bottom_navigation_bar_item_container = 2131230821;
    public static final int bottom_navigation_bar_overLay = 2131230822;
    public static final int bottom_right = 2131230823;
    public static final int boutique_loading_view = 2131230824;
    public static final int bright_iv = 2131230825;
    public static final int bright_ly = 2131230826;
    public static final int bright_tv = 2131230827;
    /**
     * btm_imgReward is distinct from imgReward (2131231178). The prefix places it among the b
     * names, far from the img entries.
     */
    public static final int btm_imgReward = 2131230828;
    /**
     * btnCancel is one of four separate ids with cancel in the name, along with cancel_button
     * (2131230844), tvCancel (2131231671) and tv_cancel (2131231707). They do not stand in for one
     * another.
     */
    public static final int btnCancel = 2131230829;
    public static final int btnLogout = 2131230830;
    /**
     * btnSure (2131230831) and btn_sure (2131230840) are nine apart. The camel-case form sorts
     * first because 'S' (83) precedes '_' (95); the underscore in turn precedes every lower-case
     * letter, which is why btn_code follows btnTab5.
     */
    public static final int btnSure = 2131230831;
    /**
     * btnTab1 to btnTab5 have consecutive values, and the single-digit suffixes keep text order
     * equal to numeric order. So btnTabN equals btnTab1 plus N minus 1: btnTab3 = 2131230832 + 2 =
     * 2131230834. The parallel sets lyTab1 to 5 and ivUnderLineTab1 to 5 follow the same rule from
     * their own first values.
     */
    public static final int btnTab1 = 2131230832;
    public static final int btnTab2 = 2131230833;
    public static final int btnTab3 = 2131230834;
    public static final int btnTab4 = 2131230835;
    public static final int btnTab5 = 2131230836;
    /**
     * The btn_ entries come after all the btn camel-case names because '_' sorts after upper-case
     * letters. btn_code is 2131230837, one above btnTab5.
     */
    public static final int btn_code = 2131230837;
    public static final int btn_login = 2131230838;
    public static final int btn_register = 2131230839;
    public static final int btn_sure = 2131230840;
    public static final int buttonPanel = 2131230841;
    /**
     * button_pay sits after buttonPanel, since 'P' (80) sorts before '_' (95), even though both
     * start with "button".
     */
    public static final int button_pay = 2131230842;
    public static final int calendar_loading_view = 2131230843;
    public static final int cancel_button = 2131230844;
    /**
     * The card_ constants run consecutively from card_expand_tv (2131230845) to card_title_tv
     * (2131230873), 29 values in all. Within this run the inner words (judgment, page, publish,
     * result, title) sort among themselves, so card_result_publish_* fall between card_result_pb
     * and card_result_success_iv.
     */
    public static final int card_expand_tv = 2131230845;
    public static final int card_judgment_error_tv = 2131230846;
    public static final int card_judgment_sure_tv = 2131230847;
    public static final int card_ly = 2131230848;
    public static final int card_page_close_iv = 2131230849;
    public static final int card_page_suojin_iv = 2131230850;
    public static final int card_publish_commit_btn = 2131230851;
    public static final int card_publish_ly = 2131230852;
    public static final int card_publish_option_ly = 2131230853;
    public static final int card_result_count_tv = 2131230854;
    public static final int card_result_item_ly = 2131230855;
    public static final int card_result_options_iv = 2131230856;
    public static final int card_result_options_tv = 2131230857;
    public static final int card_result_pb = 2131230858;
    /**
     * The card_result_publish_ names interleave bottom, my, options, teach, tip and total by text
     * order. This is why card_result_publish_teach_iv (2131230866) sits between the options and
     * tip entries.
     */
    public static final int card_result_publish_bottom_iv = 2131230859;
    public static final int card_result_publish_bottom_tip_ly = 2131230860;
    public static final int card_result_publish_bottom_tv = 2131230861;
    public static final int card_result_publish_ly = 2131230862;
    public static final int card_result_publish_my_iv = 2131230863;
    public static final int card_result_publish_my_tv = 2131230864;
    public static final int card_result_publish_options_ly = 2131230865;
    public static final int card_result_publish_teach_iv = 2131230866;
    public static final int card_result_publish_teach_ly = 2131230867;
    public static final int card_result_publish_teach_tv = 2131230868;
    public static final int card_result_publish_tip_ly = 2131230869;
    public static final int card_result_publish_total_tv = 2131230870;
    public static final int card_result_success_iv = 2131230871;
    public static final int card_title_ly = 2131230872;
    public static final int card_title_tv = 2131230873;
    /**
     * center, center_horizontal and center_vertical take consecutive values 2131230874 to
     * 2131230876, because a name always sorts before any longer name that begins with it.
     */
    public static final int center = 2131230874;
    public static final int center_horizontal = 2131230875;
    public static final int center_vertical = 2131230876;
    public static final int chains = 2131230877;
    /**
     * chapt_list_ly sorts before every chapter_ name because '_' (95) is lower than 'e' (101). It
     * is therefore 2131230878, one below chapter_index.
     */
    public static final int chapt_list_ly = 2131230878;
    public static final int chapter_index = 2131230879;
    public static final int chapter_ly = 2131230880;
    public static final int chapter_no_ly = 2131230881;
    public static final int chapter_time = 2131230882;
    public static final int chapter_title = 2131230883;
    public static final int chapter_title_ly = 2131230884;
    /**
     * chat_bottom_ll and the other chat_ names are separate from gs_chat_*, private_chat_* and
     * public_chat_*. The prefixes scatter those groups across the table.
     */
    public static final int chat_bottom_ll = 2131230885;
    public static final int chat_bottom_self_iv = 2131230886;
    public static final int chat_bottom_top_line = 2131230887;
    public static final int chat_my_lv = 2131230888;
    public static final int checkbox = 2131230889;
    public static final int checked = 2131230890;
    public static final int chip = 2131230891;
    /**
     * chip1 to chip3 follow chip directly and come before chip_group. Digits sort below '_', which
     * gives chip (2131230891), chip1 (892), chip2 (893), chip3 (894), chip_group (895).
     */
    public static final int chip1 = 2131230892;
    public static final int chip2 = 2131230893;
    public static final int chip3 = 2131230894;
    public static final int chip_group = 2131230895;
    public static final int chronometer = 2131230896;
    public static final int clear_text = 2131230897;
    public static final int clip_horizontal = 2131230898;
    public static final int clip_vertical = 2131230899;
    /**
     * coinAppBar to coinToolBar and learnAppBar to learnToolBar share the same five suffixes in
     * the same order, and each set is consecutive. Every learn entry is therefore exactly 362
     * above its coin counterpart: coinRankTabLayout 2131230902 + 362 = 2131231264, which is
     * learnRankTabLayout.
     */
    public static final int coinAppBar = 2131230900;
    public static final int coinCollapsingToolbar = 2131230901;
    public static final int coinRankTabLayout = 2131230902;
    public static final int coinRankViewPager = 2131230903;
    public static final int coinToolBar = 2131230904;
    public static final int collapseActionView = 2131230905;
    public static final int confirm_button = 2131230906;
    public static final int container = 2131230907;
    public static final int content = 2131230908;
    public static final int contentPanel = 2131230909;
    public static final int content_tv = 2131230910;
    public static final int coordinator = 2131230911;
    public static final int coupon_tab_layout = 2131230912;
    public static final int course_top = 2131230913;
    public static final int custom = 2131230914;
    public static final int customPanel = 2131230915;
    public static final int cut = 2131230916;
    public static final int date_picker_actions = 2131230917;
    public static final int decor_content_parent = 2131230918;
    /**
     * default_activity_button is distinct from the other button ids. Shared words like button,
     * cancel or sure across names never make two constants equal.
     */
    public static final int default_activity_button = 2131230919;
    public static final int design_bottom_sheet = 2131230920;
    public static final int design_menu_item_action_area = 2131230921;
    public static final int design_menu_item_action_area_stub = 2131230922;
    public static final int design_menu_item_text = 2131230923;
    public static final int design_navigation_view = 2131230924;
    public static final int dialog_button = 2131230925;
    public static final int dimensions = 2131230926;
    public static final int direct = 2131230927;
    public static final int disableHome = 2131230928;
    public static final int docLayout = 2131230929;
    public static final int docView = 2131230930;
    /**
     * doc_full_screen_small_rl (2131230931) differs from full_screen_small_rl (2131230978). The
     * doc_ prefix is part of the name, not a qualifier that maps onto the other constant.
     */
    public static final int doc_full_screen_small_rl = 2131230931;
    public static final int down = 2131230932;
    public static final int dropdown_menu = 2131230933;
    public static final int edit_query = 2131230934;
    public static final int emptyView = 2131230935;
    public static final int end = 2131230936;
    public static final int enterAlways = 2131230937;
    public static final int enterAlwaysCollapsed = 2131230938;
    /**
     * et opens the et group. etInputCoupon follows because 'I' sorts before '_', and the et_ names
     * (code, evaluate, password, phone, refund, search, username) take the consecutive values
     * 2131230941 to 2131230947.
     */
    public static final int et = 2131230939;
    public static final int etInputCoupon = 2131230940;
    public static final int et_code = 2131230941;
    public static final int et_evaluate = 2131230942;
    public static final int et_password = 2131230943;
    public static final int et_phone = 2131230944;
    public static final int et_refund = 2131230945;
    public static final int et_search = 2131230946;
    public static final int et_username = 2131230947;
    public static final int evaluate_rating_bar = 2131230948;
    public static final int examDate = 2131230949;
    public static final int exitUntilCollapsed = 2131230950;
    /**
     * exit_rel (2131230951), gs_exit_rel (2131231005) and gs_gs_iv_exit (2131231006) are three
     * separate ids.
     */
    public static final int exit_rel = 2131230951;
    public static final int expand_activities_button = 2131230952;
    public static final int expanded_menu = 2131230953;
    public static final int experience_loading_view = 2131230954;
    public static final int fade = 2131230955;
    public static final int fill = 2131230956;
    public static final int fill_horizontal = 2131230957;
    public static final int fill_vertical = 2131230958;
    public static final int filled = 2131230959;
    public static final int fitToContents = 2131230960;
    public static final int fixed = 2131230961;
    /**
     * The five fixed_bottom_navigation_ names and the five shifting_bottom_navigation_ names (from
     * 2131231563) share suffixes in the same order. Each shifting entry is 601 above its fixed
     * counterpart: fixed title 2131230966 + 601 = 2131231567.
     */
    public static final int fixed_bottom_navigation_badge = 2131230962;
    public static final int fixed_bottom_navigation_container = 2131230963;
    public static final int fixed_bottom_navigation_icon = 2131230964;
    public static final int fixed_bottom_navigation_icon_container = 2131230965;
    public static final int fixed_bottom_navigation_title = 2131230966;
    /**
     * flWebContainer precedes the fl_ names because 'W' (87) sorts before '_'. fl_container and
     * fl_video_container are separate from container (2131230907).
     */
    public static final int flWebContainer = 2131230967;
    public static final int fl_bubble = 2131230968;
    public static final int fl_container = 2131230969;
    public static final int fl_main_right = 2131230970;
    public static final int fl_progress = 2131230971;
    public static final int fl_title = 2131230972;
    public static final int fl_title_bar_container = 2131230973;
    public static final int fl_video_container = 2131230974;
    public static final int forever = 2131230975;
    public static final int frameLayout = 2131230976;
    /**
     * The full_screen_ names and fullscreen_small_ names differ only by the underscore. fullscreen
     * sorts after full_screen because '_' (95) is below 's' (115).
     */
    public static final int full_screen_play_iv = 2131230977;
    public static final int full_screen_small_rl = 2131230978;
    public static final int full_screen_tmp_iv = 2131230979;
    public static final int fullscreen_small_close = 2131230980;
    public static final int fullscreen_small_switch = 2131230981;
    public static final int ghost_view = 2131230982;
    public static final int ghost_view_holder = 2131230983;
    /**
     * glide_custom_view_target_tag is an id like the others in the table; its value, 2131230984,
     * does not differ in form from any view id here.
     */
    public static final int glide_custom_view_target_tag = 2131230984;
    public static final int goToStudy = 2131230985;
    public static final int gone = 2131230986;
    public static final int group_divider = 2131230987;
    public static final int groups = 2131230988;
    /**
     * gsHardDecodeViewEx comes before every gs_ entry because 'H' sorts before '_'. The gs_ block
     * then runs without interruption from 2131230990 to 2131231156, 167 constants.
     */
    public static final int gsHardDecodeViewEx = 2131230989;
    public static final int gs_allexpressionGrid = 2131230990;
    public static final int gs_bgbgbg = 2131230991;
    public static final int gs_black_idc_ly = 2131230992;
    public static final int gs_bottom_input_ly = 2131230993;
    public static final int gs_bottom_ly = 2131230994;
    public static final int gs_btn_start_live = 2131230995;
    public static final int gs_chat_avatar_iv = 2131230996;
    public static final int gs_chat_content_edt = 2131230997;
    public static final int gs_chat_lv = 2131230998;
    public static final int gs_chat_ly = 2131230999;
    public static final int gs_chat_send_tv = 2131231000;
    public static final int gs_chat_tip_tv = 2131231001;
    public static final int gs_content = 2131231002;
    public static final int gs_danmukuView = 2131231003;
    public static final int gs_et_sponsor_sum = 2131231004;
    public static final int gs_exit_rel = 2131231005;
    /**
     * gs_gs_iv_exit keeps the repeated gs_ exactly as written. Code must spell it with both
     * prefixes, because no gs_iv_exit exists in this table.
     */
    public static final int gs_gs_iv_exit = 2131231006;
    public static final int gs_idc_all_content = 2131231007;
    public static final int gs_idc_blank_area = 2131231008;
    public static final int gs_idc_close_iv = 2131231009;
    public static final int gs_idc_content_ly = 2131231010;
    public static final int gs_idc_ly = 2131231011;
    /**
     * gs_idc_no_data_ly (2131231012) differs from the unprefixed idc_no_data_ly (2131231168).
     * Likewise, gs_ly_idc and gs_idc_ly are two distinct names with distinct values.
     */
    public static final int gs_idc_no_data_ly = 2131231012;
    public static final int gs_idc_sure_btn = 2131231013;
    public static final int gs_image = 2131231014;
    public static final int gs_imgMic = 2131231015;
    public static final int gs_imgToast = 2131231016;
    public static final int gs_iv_audio = 2131231017;
    public static final int gs_iv_audioView = 2131231018;
    public static final int gs_iv_beauty = 2131231019;
    public static final int gs_iv_bottom = 2131231020;
    public static final int gs_iv_bottom_center = 2131231021;
    public static final int gs_iv_bugReport = 2131231022;
    public static final int gs_iv_change_line = 2131231023;
    public static final int gs_iv_change_line_land = 2131231024;
    public static final int gs_iv_chat = 2131231025;
    public static final int gs_iv_close_chat = 2131231026;
    public static final int gs_iv_close_dialog = 2131231027;
    public static final int gs_iv_custom_sum_back = 2131231028;
    public static final int gs_iv_less = 2131231029;
    public static final int gs_iv_medal = 2131231030;
    public static final int gs_iv_mic = 2131231031;
    public static final int gs_iv_more = 2131231032;
    public static final int gs_iv_net = 2131231033;
    public static final int gs_iv_report_bug = 2131231034;
    public static final int gs_iv_room_user = 2131231035;
    public static final int gs_iv_sponsor = 2131231036;
    public static final int gs_iv_switch = 2131231037;
    public static final int gs_iv_top = 2131231038;
    public static final int gs_ivivivi = 2131231039;
    /**
     * The gs_linLoad trio and the unprefixed linLoad trio (2131231270 to 2131231272) are separate
     * ids. gs_linLoadPro is 2131231041 and linLoadPro is 2131231271, 230 apart.
     */
    public static final int gs_linLoadNetDisconnected = 2131231040;
    public static final int gs_linLoadPro = 2131231041;
    public static final int gs_linLoadView = 2131231042;
    public static final int gs_linMicBar = 2131231043;
    public static final int gs_live_started_time = 2131231044;
    public static final int gs_ll_sponsor = 2131231045;
    public static final int gs_ll_sponsor_all = 2131231046;
    public static final int gs_ll_sponsor_custom = 2131231047;
    public static final int gs_ll_sponsor_line1 = 2131231048;
    public static final int gs_ll_sponsor_line2 = 2131231049;
    public static final int gs_ll_sponsor_line_land = 2131231050;
    public static final int gs_ll_tip_content = 2131231051;
    public static final int gs_loadText = 2131231052;
    public static final int gs_localvideoview = 2131231053;
    public static final int gs_localvideoview_rl = 2131231054;
    public static final int gs_lv_tip_board = 2131231055;
    public static final int gs_lyLoadText = 2131231056;
    public static final int gs_ly_btns_first_page = 2131231057;
    public static final int gs_ly_btns_second_page = 2131231058;
    public static final int gs_ly_counter_down = 2131231059;
    public static final int gs_ly_danmakuView = 2131231060;
    public static final int gs_ly_have_an_as_on = 2131231061;
    public static final int gs_ly_idc = 2131231062;
    public static final int gs_ly_msg_item = 2131231063;
    public static final int gs_ly_reward_danmakuView = 2131231064;
    public static final int gs_ly_simple_live_root = 2131231065;
    public static final int gs_ly_tip_mount = 2131231066;
    public static final int gs_ly_user_operate = 2131231067;
    public static final int gs_main_content_ly = 2131231068;
    public static final int gs_message = 2131231069;
    public static final int gs_message_2 = 2131231070;
    public static final int gs_msg_bottom_ly = 2131231071;
    public static final int gs_msg_bottom_tv = 2131231072;
    public static final int gs_negativeButton = 2131231073;
    public static final int gs_no_content = 2131231074;
    public static final int gs_positiveButton = 2131231075;
    public static final int gs_progress_bar = 2131231076;
    public static final int gs_pure_video_bottom_input_ly = 2131231077;
    /**
     * gs_relAudioDef and gs_relDef have unprefixed twins relAudioDef and relDef (2131231502,
     * 2131231503). gs_txtVideoDef similarly has txtVideoDef, and in every case the values differ.
     */
    public static final int gs_relAudioDef = 2131231078;
    public static final int gs_relDef = 2131231079;
    public static final int gs_reward_danmukuView = 2131231080;
    public static final int gs_reward_root_view = 2131231081;
    public static final int gs_rlVideoLayout = 2131231082;
    public static final int gs_rl_audio = 2131231083;
    public static final int gs_rl_audio_container = 2131231084;
    public static final int gs_rl_chat = 2131231085;
    public static final int gs_rl_control = 2131231086;
    public static final int gs_rl_idc_content = 2131231087;
    /**
     * The twelve gs_rl_sum names cover suffixes 1, 5, 10, 20, 50 and 100, each with and without
     * _1, but text order interleaves them: sum1, sum10, sum100, sum100_1, sum10_1, sum1_1, sum20
     * and so on. gs_rl_sum1_1 is 2131231093, five above gs_rl_sum1 (2131231088), not one.
     */
    public static final int gs_rl_sum1 = 2131231088;
    public static final int gs_rl_sum10 = 2131231089;
    public static final int gs_rl_sum100 = 2131231090;
    /**
     * gs_rl_sum100_1 sorts before gs_rl_sum10_1 because after "sum10" the next characters compare
     * as '0' (48) against '_' (95).
     */
    public static final int gs_rl_sum100_1 = 2131231091;
    public static final int gs_rl_sum10_1 = 2131231092;
    public static final int gs_rl_sum1_1 = 2131231093;
    public static final int gs_rl_sum20 = 2131231094;
    public static final int gs_rl_sum20_1 = 2131231095;
    public static final int gs_rl_sum5 = 2131231096;
    public static final int gs_rl_sum50 = 2131231097;
    public static final int gs_rl_sum50_1 = 2131231098;
    public static final int gs_rl_sum5_1 = 2131231099;
    public static final int gs_tip_borad_back = 2131231100;
    public static final int gs_tip_total_money = 2131231101;
    public static final int gs_tipboard_view = 2131231102;
    public static final int gs_title = 2131231103;
    public static final int gs_toast_tv = 2131231104;
    public static final int gs_tv_alipay_commit = 2131231105;
    public static final int gs_tv_audio = 2131231106;
    public static final int gs_tv_bar1 = 2131231107;
    public static final int gs_tv_cancel_btm_view = 2131231108;
    public static final int gs_tv_counter_down = 2131231109;
    public static final int gs_tv_custom_commit = 2131231110;
    public static final int gs_tv_custom_sum = 2131231111;
    public static final int gs_tv_custom_sum_title = 2131231112;
    public static final int gs_tv_money_mark = 2131231113;
    public static final int gs_tv_msg_content = 2131231114;
    public static final int gs_tv_out_total = 2131231115;
    public static final int gs_tv_rank = 2131231116;
    public static final int gs_tv_room_title = 2131231117;
    public static final int gs_tv_room_users = 2131231118;
    public static final int gs_tv_sponsor_nickname = 2131231119;
    public static final int gs_tv_stop_as = 2131231120;
    /**
     * gs_tv_sum1 to gs_tv_sum5_1 repeat the gs_rl_sum suffixes in the same order. Each is
     * therefore 33 above its gs_rl counterpart: gs_rl_sum1 2131231088 + 33 = 2131231121. Two
     * twelve-entry lists built from these suffixes stay aligned by position.
     */
    public static final int gs_tv_sum1 = 2131231121;
    public static final int gs_tv_sum10 = 2131231122;
    public static final int gs_tv_sum100 = 2131231123;
    public static final int gs_tv_sum100_1 = 2131231124;
    public static final int gs_tv_sum10_1 = 2131231125;
    public static final int gs_tv_sum1_1 = 2131231126;
    public static final int gs_tv_sum20 = 2131231127;
    public static final int gs_tv_sum20_1 = 2131231128;
    public static final int gs_tv_sum5 = 2131231129;
    public static final int gs_tv_sum50 = 2131231130;
    public static final int gs_tv_sum50_1 = 2131231131;
    public static final int gs_tv_sum5_1 = 2131231132;
    public static final int gs_tv_tip = 2131231133;
    public static final int gs_tv_tip_mount = 2131231134;
    public static final int gs_tv_tip_name = 2131231135;
    public static final int gs_tv_title = 2131231136;
    public static final int gs_tv_topState = 2131231137;
    public static final int gs_tv_user_chat = 2131231138;
    public static final int gs_tv_user_chat_line = 2131231139;
    public static final int gs_tv_user_eject = 2131231140;
    public static final int gs_tv_user_name = 2131231141;
    public static final int gs_txtVideoDef = 2131231142;
    public static final int gs_user_blank_area = 2131231143;
    public static final int gs_videoView = 2131231144;
    public static final int gs_view_cover = 2131231145;
    public static final int gs_viewpageexpressionlinear = 2131231146;
    public static final int gs_volumeView = 2131231147;
    /**
     * The three gs_xlistview_footer_ names (2131231148 to 2131231150) come before the six header_
     * names (2131231151 to 2131231156). The gs_ block ends at gs_xlistview_header_time.
     */
    public static final int gs_xlistview_footer_content = 2131231148;
    public static final int gs_xlistview_footer_hint_textview = 2131231149;
    public static final int gs_xlistview_footer_progressbar = 2131231150;
    public static final int gs_xlistview_header_arrow = 2131231151;
    public static final int gs_xlistview_header_content = 2131231152;
    public static final int gs_xlistview_header_hint_textview = 2131231153;
    public static final int gs_xlistview_header_progressbar = 2131231154;
    public static final int gs_xlistview_header_text = 2131231155;
    public static final int gs_xlistview_header_time = 2131231156;
    /**
     * hb_msg_tv and hb_msg_tv_tip are adjacent. item_hb_line and item_hb_line_tip, and
     * item_tip_hb_iv and item_tip_hb_iv_tip, also come as adjacent pairs where the _tip form is
     * exactly one higher.
     */
    public static final int hb_msg_tv = 2131231157;
    public static final int hb_msg_tv_tip = 2131231158;
    public static final int hideable = 2131231159;
    public static final int history_tag_layout = 2131231160;
    public static final int home = 2131231161;
    public static final int homeAsUp = 2131231162;
    public static final int hot_tag_layout = 2131231163;
    public static final int icon = 2131231164;
    public static final int icon_back = 2131231165;
    public static final int icon_group = 2131231166;
    public static final int icon_weixin = 2131231167;
    /**
     * idc_no_data_ly lies outside the gs_ block, so code using the unprefixed name reaches
     * 2131231168 and not gs_idc_no_data_ly.
     */
    public static final int idc_no_data_ly = 2131231168;
    public static final int ifRoom = 2131231169;
    public static final int image = 2131231170;
    public static final int imageView = 2131231171;
    /**
     * imgBack is one of several back ids, along with icon_back (2131231165), ivBack (2131231212)
     * and iv_back (2131231221). Each is a separate value.
     */
    public static final int imgBack = 2131231172;
    public static final int imgDanmaku = 2131231173;
    public static final int imgHand = 2131231174;
    public static final int imgMore = 2131231175;
    public static final int imgPower = 2131231176;
    public static final int imgQuality = 2131231177;
    public static final int imgReward = 2131231178;
    public static final int imgStartChat = 2131231179;
    public static final int imgSwitchFull = 2131231180;
    public static final int imgSwitchScreen = 2131231181;
    public static final int include = 2131231182;
    public static final int info = 2131231183;
    public static final int input_amount_resize = 2131231184;
    public static final int input_bottom_ly = 2131231185;
    public static final int input_bottom_resize = 2131231186;
    public static final int input_bottom_top_ly = 2131231187;
    public static final int introLayout = 2131231188;
    public static final int invisible = 2131231189;
    public static final int italic = 2131231190;
    /**
     * The eleven item camel-case names come first, running from itemAboutUs (2131231191) to
     * itemThirdBind (2131231201), because upper-case letters sort before '_'. The item_ entries
     * start at 2131231202.
     */
    public static final int itemAboutUs = 2131231191;
    public static final int itemAdvice = 2131231192;
    public static final int itemChangePwd = 2131231193;
    public static final int itemCleanCache = 2131231194;
    public static final int itemCountdown = 2131231195;
    public static final int itemCoupon = 2131231196;
    public static final int itemOrder = 2131231197;
    public static final int itemService = 2131231198;
    public static final int itemSetting = 2131231199;
    public static final int itemTel = 2131231200;
    public static final int itemThirdBind = 2131231201;
    public static final int item_hb_line = 2131231202;
    public static final int item_hb_line_tip = 2131231203;
    public static final int item_layout = 2131231204;
    public static final int item_ly = 2131231205;
    public static final int item_tip_hb_iv = 2131231206;
    public static final int item_tip_hb_iv_tip = 2131231207;
    public static final int item_tip_iv = 2131231208;
    public static final int item_touch_helper_previous_elevation = 2131231209;
    /**
     * ivAudioDef and the other iv camel-case names precede iv_avatar for the same case rule.
     * ivBack (2131231212) and iv_back (2131231221) end up nine apart.
     */
    public static final int ivAudioDef = 2131231210;
    public static final int ivAvatar = 2131231211;
    public static final int ivBack = 2131231212;
    public static final int ivRankImageBg = 2131231213;
    public static final int ivRefreshLogo = 2131231214;
    public static final int ivUnderLineTab1 = 2131231215;
    public static final int ivUnderLineTab2 = 2131231216;
    public static final int ivUnderLineTab3 = 2131231217;
    public static final int ivUnderLineTab4 = 2131231218;
    public static final int ivUnderLineTab5 = 2131231219;
    /**
     * iv_avatar is distinct from ivAvatar (2131231211), iv_user_avatar (2131231256), userAvatar
     * (2131231824) and gs_chat_avatar_iv (2131230996).
     */
    public static final int iv_avatar = 2131231220;
    public static final int iv_back = 2131231221;
    public static final int iv_bl_loading = 2131231222;
    public static final int iv_calendar_no_task = 2131231223;
    public static final int iv_close_dialog = 2131231224;
    public static final int iv_course_bg = 2131231225;
    public static final int iv_course_pic = 2131231226;
    public static final int iv_delete_history = 2131231227;
    public static final int iv_detail = 2131231228;
    /**
     * iv_detail_position, iv_directory_position and iv_evaluate_position are not adjacent:
     * iv_detail is 2131231228, iv_detail_position 2131231229, iv_directory_position 2131231230,
     * but iv_error (2131231231) comes before iv_evaluate_position (2131231232).
     */
    public static final int iv_detail_position = 2131231229;
    public static final int iv_directory_position = 2131231230;
    public static final int iv_error = 2131231231;
    public static final int iv_evaluate_position = 2131231232;
    public static final int iv_goods_pic = 2131231233;
    public static final int iv_last_page = 2131231234;
    public static final int iv_level_icon = 2131231235;
    public static final int iv_logo_ask = 2131231236;
    public static final int iv_main_back = 2131231237;
    public static final int iv_msg_tip_line = 2131231238;
    public static final int iv_next_page = 2131231239;
    public static final int iv_payment = 2131231240;
    public static final int iv_pip_switch = 2131231241;
    public static final int iv_rank_num = 2131231242;
    public static final int iv_reselect = 2131231243;
    public static final int iv_right_arrow = 2131231244;
    public static final int iv_rule = 2131231245;
    public static final int iv_search = 2131231246;
    public static final int iv_see_password = 2131231247;
    public static final int iv_selector = 2131231248;
    public static final int iv_service = 2131231249;
    public static final int iv_share = 2131231250;
    public static final int iv_splash = 2131231251;
    public static final int iv_sys_msg_tip_line = 2131231252;
    public static final int iv_task_type = 2131231253;
    public static final int iv_title_icon = 2131231254;
    public static final int iv_type = 2131231255;
    public static final int iv_user_avatar = 2131231256;
    public static final int iv_wechat_pic = 2131231257;
    public static final int labeled = 2131231258;
    public static final int largeLabel = 2131231259;
    public static final int layout_search_list = 2131231260;
    public static final int layout_search_tag = 2131231261;
    /**
     * The learn entries mirror the coin entries, as noted where the coin set begins. learnAppBar
     * at 2131231262 is 362 above coinAppBar at 2131230900.
     */
    public static final int learnAppBar = 2131231262;
    public static final int learnCollapsingToolbar = 2131231263;
    public static final int learnRankTabLayout = 2131231264;
    public static final int learnRankViewPager = 2131231265;
    public static final int learnToolBar = 2131231266;
    public static final int learning_calendar = 2131231267;
    public static final int left = 2131231268;
    public static final int linHand = 2131231269;
    /**
     * The unprefixed linLoad trio is separate from gs_linLoadNetDisconnected, gs_linLoadPro and
     * gs_linLoadView. The two sets keep their own values.
     */
    public static final int linLoadNetDisconnected = 2131231270;
    public static final int linLoadPro = 2131231271;
    public static final int linLoadView = 2131231272;
    public static final int linPower = 2131231273;
    public static final int line = 2131231274;
    public static final int line1 = 2131231275;
    public static final int line3 = 2131231276;
    public static final int linearLayout1 = 2131231277;
    public static final int linearLayout2 = 2131231278;
    public static final int listMode = 2131231279;
    public static final int list_item = 2131231280;
    public static final int live_pause_ly = 2131231281;
    public static final int live_pause_tv = 2131231282;
    /**
     * The ll camel-case names (llAsk to llUser, 2131231283 to 2131231291) precede the ll_ names.
     * llCourseDirectory, ll_directory and rv_directory are three different ids.
     */
    public static final int llAsk = 2131231283;
    public static final int llBottom = 2131231284;
    public static final int llChooseCoupon = 2131231285;
    public static final int llContainer = 2131231286;
    public static final int llCoupon = 2131231287;
    public static final int llCourseDirectory = 2131231288;
    public static final int llCourseEvaluate = 2131231289;
    public static final int llIconRank = 2131231290;
    public static final int llUser = 2131231291;
    public static final int ll_boutique = 2131231292;
    public static final int ll_boutique_top = 2131231293;
    public static final int ll_choice_evaluate = 2131231294;
    public static final int ll_choice_kuaifu = 2131231295;
    public static final int ll_choice_share = 2131231296;
    public static final int ll_code = 2131231297;
    public static final int ll_coin_rank = 2131231298;
    public static final int ll_coupon_left = 2131231299;
    public static final int ll_coupon_right = 2131231300;
    public static final int ll_description = 2131231301;
    public static final int ll_detail = 2131231302;
    public static final int ll_directory = 2131231303;
    public static final int ll_discount_top = 2131231304;
    public static final int ll_education_tag = 2131231305;
    public static final int ll_evaluate = 2131231306;
    public static final int ll_experience = 2131231307;
    public static final int ll_extra_item = 2131231308;
    public static final int ll_float_bottom_bar = 2131231309;
    public static final int ll_float_right_bar = 2131231310;
    public static final int ll_have_no_video = 2131231311;
    /**
     * ll_hd and ll_sd are not adjacent, because ll_learn_rank, ll_password and ll_plan sort
     * between h and s. The same holds for tv_hd (2131231734) and tv_sd (2131231786).
     */
    public static final int ll_hd = 2131231312;
    public static final int ll_learn_rank = 2131231313;
    public static final int ll_password = 2131231314;
    public static final int ll_plan = 2131231315;
    public static final int ll_sd = 2131231316;
    public static final int ll_share_friends = 2131231317;
    public static final int ll_share_qq = 2131231318;
    public static final int ll_share_qq_zone = 2131231319;
    public static final int ll_share_weixin = 2131231320;
    public static final int ll_speaker = 2131231321;
    public static final int ll_teacher = 2131231322;
    public static final int ll_time = 2131231323;
    /**
     * The three load_more_ names come in the order end, fail, loading, which is text order, and
     * take 2131231324 to 2131231326.
     */
    public static final int load_more_load_end_view = 2131231324;
    public static final int load_more_load_fail_view = 2131231325;
    public static final int load_more_loading_view = 2131231326;
    public static final int loading_dot = 2131231327;
    public static final int loading_progress = 2131231328;
    public static final int loading_text = 2131231329;
    /**
     * The ten lottery_ constants are consecutive, 2131231330 to 2131231339. lottery_finish_lv and
     * lottery_finish_ly differ only in their last letter.
     */
    public static final int lottery_abort_ly = 2131231330;
    public static final int lottery_abort_tv = 2131231331;
    public static final int lottery_close_iv = 2131231332;
    public static final int lottery_finish_lv = 2131231333;
    public static final int lottery_finish_ly = 2131231334;
    public static final int lottery_going_ly = 2131231335;
    public static final int lottery_going_pb = 2131231336;
    public static final int lottery_ly = 2131231337;
    public static final int lottery_title_ly = 2131231338;
    public static final int lottery_title_tv = 2131231339;
    /**
     * lyNetSwitch and lyProgressBar come before lyTab1 because 'N' and 'P' sort below 'T'. lyTab1
     * to lyTab5 are 2131231342 to 2131231346, and lyTabN equals lyTab1 plus N minus 1.
     */
    public static final int lyNetSwitch = 2131231340;
    public static final int lyProgressBar = 2131231341;
    public static final int lyTab1 = 2131231342;
    public static final int lyTab2 = 2131231343;
    public static final int lyTab3 = 2131231344;
    public static final int lyTab4 = 2131231345;
    public static final int lyTab5 = 2131231346;
    public static final int ly_chat_input = 2131231347;
    public static final int ly_loadingBar = 2131231348;
    public static final int ly_my_qa_empty = 2131231349;
    public static final int ly_qa_empty = 2131231350;
    /**
     * mBottomNavBar, the five mBtn names and mStatusView precede masked because upper-case letters
     * sort before lower-case ones. mStatusView (2131231357) is distinct from status_view
     * (2131231595).
     */
    public static final int mBottomNavBar = 2131231351;
    public static final int mBtnEmpty = 2131231352;
    public static final int mBtnError = 2131231353;
    public static final int mBtnLoading = 2131231354;
    public static final int mBtnNoNetwork = 2131231355;
    public static final int mBtnSuccess = 2131231356;
    public static final int mStatusView = 2131231357;
    public static final int masked = 2131231358;
    public static final int message = 2131231359;
    public static final int midTabs = 2131231360;
    public static final int midTabsTmp = 2131231361;
    public static final int middle = 2131231362;
    public static final int mini = 2131231363;
    /**
     * The mode_ five run default, fixed, fixed_no_title, shifting, shifting_no_title at 2131231364
     * to 2131231368. A name is always followed directly by its longer _no_title form.
     */
    public static final int mode_default = 2131231364;
    public static final int mode_fixed = 2131231365;
    public static final int mode_fixed_no_title = 2131231366;
    public static final int mode_shifting = 2131231367;
    public static final int mode_shifting_no_title = 2131231368;
    public static final int monday = 2131231369;
    public static final int month = 2131231370;
    /**
     * month_calendar (2131231371) is separate from N_monthCalendar (2131230733) and stub_month
     * (2131231599).
     */
    public static final int month_calendar = 2131231371;
    public static final int month_grid = 2131231372;
    public static final int month_navigation_bar = 2131231373;
    public static final int month_navigation_fragment_toggle = 2131231374;
    public static final int month_navigation_next = 2131231375;
    public static final int month_navigation_previous = 2131231376;
    public static final int month_title = 2131231377;
    public static final int msg_top_tip_rel = 2131231378;
    public static final int msg_top_tip_tv = 2131231379;
    /**
     * The mtrl_ names run from 2131231380 to 2131231399. The eight mtrl_calendar_ entries come
     * first, followed by card, child, internal and the ten picker entries.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131231380;
    public static final int mtrl_calendar_days_of_week = 2131231381;
    public static final int mtrl_calendar_frame = 2131231382;
    public static final int mtrl_calendar_main_pane = 2131231383;
    public static final int mtrl_calendar_months = 2131231384;
    public static final int mtrl_calendar_selection_frame = 2131231385;
    public static final int mtrl_calendar_text_input_frame = 2131231386;
    public static final int mtrl_calendar_year_selector_frame = 2131231387;
    public static final int mtrl_card_checked_layer_id = 2131231388;
    public static final int mtrl_child_content_container = 2131231389;
    public static final int mtrl_internal_children_alpha_tag = 2131231390;
    public static final int mtrl_picker_fullscreen = 2131231391;
    public static final int mtrl_picker_header = 2131231392;
    public static final int mtrl_picker_header_selection_text = 2131231393;
    public static final int mtrl_picker_header_title_and_selection = 2131231394;
    public static final int mtrl_picker_header_toggle = 2131231395;
    public static final int mtrl_picker_text_input_date = 2131231396;
    public static final int mtrl_picker_text_input_range_end = 2131231397;
    public static final int mtrl_picker_text_input_range_start = 2131231398;
    public static final int mtrl_picker_title_text = 2131231399;
    public static final int multiply = 2131231400;
    public static final int navigation_header_container = 2131231401;
    public static final int never = 2131231402;
    public static final int new_msg_ly = 2131231403;
    public static final int new_msg_tv = 2131231404;
    public static final int noScroll = 2131231405;
    public static final int none = 2131231406;
    public static final int normal = 2131231407;
    public static final int notice_true_name = 2131231408;
    public static final int notification_background = 2131231409;
    public static final int notification_main_column = 2131231410;
    public static final int notification_main_column_container = 2131231411;
    /**
     * off and on are adjacent ids, 2131231412 and 2131231413. Their values are ids like every
     * other, not flags.
     */
    public static final int off = 2131231412;
    public static final int on = 2131231413;
    public static final int openSmall = 2131231414;
    public static final int order_tab_layout = 2131231415;
    public static final int order_view_pager = 2131231416;
    public static final int outline = 2131231417;
    public static final int packed = 2131231418;
    public static final int parallax = 2131231419;
    public static final int param = 2131231420;
    public static final int parent = 2131231421;
    public static final int parentPanel = 2131231422;
    public static final int parent_matrix = 2131231423;
    public static final int password_toggle = 2131231424;
    public static final int pause_play_iv = 2131231425;
    /**
     * pb, progress_bar, gs_progress_bar and card_result_pb are four different ids.
     * progress_bar_express, progress_circular and progress_horizontal follow progress_bar with
     * values up to 2131231451.
     */
    public static final int pb = 2131231426;
    public static final int peekHeight = 2131231427;
    public static final int percent = 2131231428;
    public static final int pin = 2131231429;
    public static final int play_bar_ly = 2131231430;
    public static final int player_all_time_tv = 2131231431;
    public static final int player_have_time_tv = 2131231432;
    public static final int player_seekbar_sk = 2131231433;
    /**
     * The privat_chat_ names sort before the private_chat_ names because '_' (95) precedes 'e'
     * (101). Code must spell privat_chat_me_name_tv and privat_chat_to_name_tv exactly as written.
     */
    public static final int privat_chat_me_name_tv = 2131231434;
    public static final int privat_chat_to_name_tv = 2131231435;
    public static final int private_chat_close = 2131231436;
    public static final int private_chat_line = 2131231437;
    public static final int private_chat_ly = 2131231438;
    public static final int private_chat_me_content_tv = 2131231439;
    public static final int private_chat_me_lay = 2131231440;
    public static final int private_chat_me_time_tv = 2131231441;
    public static final int private_chat_to_content_ly = 2131231442;
    public static final int private_chat_to_content_tv = 2131231443;
    public static final int private_chat_to_lay = 2131231444;
    public static final int private_chat_to_time_tv = 2131231445;
    public static final int private_chat_to_title_tv = 2131231446;
    public static final int private_item_title_iv = 2131231447;
    public static final int progress_bar = 2131231448;
    public static final int progress_bar_express = 2131231449;
    public static final int progress_circular = 2131231450;
    public static final int progress_horizontal = 2131231451;
    /**
     * The five ptr_classic_header_rotate_view entries are consecutive. The bare name comes first
     * at 2131231452, and its four longer forms follow.
     */
    public static final int ptr_classic_header_rotate_view = 2131231452;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131231453;
    public static final int ptr_classic_header_rotate_view_header_text = 2131231454;
    public static final int ptr_classic_header_rotate_view_header_title = 2131231455;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131231456;
    /**
     * The three public_chat_item_ names precede public_chat_ly, since "public_chat_i" sorts before
     * "public_chat_l". public_qa_my_ly follows the public_chat group.
     */
    public static final int public_chat_item_hongbao = 2131231457;
    public static final int public_chat_item_normal = 2131231458;
    public static final int public_chat_item_tip = 2131231459;
    public static final int public_chat_ly = 2131231460;
    public static final int public_chat_my_ly = 2131231461;
    public static final int public_chat_view_root = 2131231462;
    public static final int public_qa_my_ly = 2131231463;
    public static final int publish_as_receiver_countdown_ly = 2131231464;
    /**
     * The 17 qa_ constants run from qa_answer1_ly (2131231465) to qa_view_layout_root
     * (2131231481). qa_answer1_ly and qa_answer2_ly come before qa_answer_content_tv because
     * digits sort below '_'.
     */
    public static final int qa_answer1_ly = 2131231465;
    public static final int qa_answer2_ly = 2131231466;
    public static final int qa_answer_content_tv = 2131231467;
    public static final int qa_answer_ly = 2131231468;
    public static final int qa_answer_question_content_tv = 2131231469;
    public static final int qa_answer_question_expand_iv = 2131231470;
    public static final int qa_answer_time_tv = 2131231471;
    public static final int qa_answer_tip_tv = 2131231472;
    public static final int qa_ly = 2131231473;
    public static final int qa_msg_content_tv = 2131231474;
    public static final int qa_msg_tip_iv = 2131231475;
    public static final int qa_msg_tip_ly = 2131231476;
    public static final int qa_only_question_content_tv = 2131231477;
    public static final int qa_only_question_ly = 2131231478;
    public static final int qa_only_question_time_tv = 2131231479;
    public static final int qa_only_question_tip_tv = 2131231480;
    public static final int qa_view_layout_root = 2131231481;
    public static final int radio = 2131231482;
    public static final int radioGroup = 2131231483;
    public static final int rankRecyclerView = 2131231484;
    public static final int ratingBar = 2131231485;
    public static final int rb_code = 2131231486;
    public static final int rb_password = 2131231487;
    /**
     * The five reason_ names take 2131231488 to 2131231492. reason_group sorts between
     * reason_change_course and reason_not_friendly, so a container id sits in the middle of the
     * option ids.
     */
    public static final int reason_change_course = 2131231488;
    public static final int reason_group = 2131231489;
    public static final int reason_not_friendly = 2131231490;
    public static final int reason_others = 2131231491;
    public static final int reason_quit_course = 2131231492;
    /**
     * receiverLocalVideoCloseIv and receiverLocalVideoSwitchIv come first, then
     * receiver_mode_localvideo_rl, then the all-lower receiverlocalvideoview pair. This is because
     * 'L' < '_' < 'l' in character codes.
     */
    public static final int receiverLocalVideoCloseIv = 2131231493;
    public static final int receiverLocalVideoSwitchIv = 2131231494;
    public static final int receiver_mode_localvideo_rl = 2131231495;
    public static final int receiverlocalvideoview = 2131231496;
    public static final int receiverlocalvideoview_rl = 2131231497;
    /**
     * recyclerView (2131231498) and recycler_view (2131231501) are three apart and not
     * interchangeable. rankRecyclerView is a third id.
     */
    public static final int recyclerView = 2131231498;
    public static final int recycler_boutique = 2131231499;
    public static final int recycler_experience = 2131231500;
    public static final int recycler_view = 2131231501;
    public static final int relAudioDef = 2131231502;
    public static final int relDef = 2131231503;
    public static final int relRoot = 2131231504;
    public static final int result = 2131231505;
    public static final int right = 2131231506;
    public static final int rightBar = 2131231507;
    public static final int rightRl = 2131231508;
    public static final int right_icon = 2131231509;
    public static final int right_side = 2131231510;
    public static final int rlVideoView = 2131231511;
    public static final int rl_btn = 2131231512;
    public static final int rl_price = 2131231513;
    public static final int rl_tip = 2131231514;
    public static final int rl_tip_loading = 2131231515;
    public static final int rl_title = 2131231516;
    public static final int rlopenSmall = 2131231517;
    /**
     * The nine rollcall_ constants, 2131231518 to 2131231526, keep their spellings as written,
     * including rollcall_goint_time_tv and rollcall_poging_roll_btn.
     */
    public static final int rollcall_close_iv = 2131231518;
    public static final int rollcall_finish_ly = 2131231519;
    public static final int rollcall_finish_tv = 2131231520;
    public static final int rollcall_going_rl = 2131231521;
    public static final int rollcall_goint_time_tv = 2131231522;
    public static final int rollcall_ly = 2131231523;
    public static final int rollcall_poging_roll_btn = 2131231524;
    public static final int rollcall_title_ly = 2131231525;
    public static final int rollcall_title_tv = 2131231526;
    public static final int rounded = 2131231527;
    /**
     * The rv camel-case names precede the rv_ names. rvCoinDetail, rvCoinGoods and rvCoinRule are
     * consecutive at 2131231529 to 2131231531.
     */
    public static final int rvClassCourse = 2131231528;
    public static final int rvCoinDetail = 2131231529;
    public static final int rvCoinGoods = 2131231530;
    public static final int rvCoinRule = 2131231531;
    public static final int rvMyCourse = 2131231532;
    public static final int rv_calendar_task = 2131231533;
    public static final int rv_coupon = 2131231534;
    public static final int rv_directory = 2131231535;
    public static final int rv_evaluate = 2131231536;
    public static final int rv_lesson = 2131231537;
    public static final int save_non_transition_alpha = 2131231538;
    public static final int save_overlay_view = 2131231539;
    public static final int scale = 2131231540;
    public static final int screen = 2131231541;
    public static final int scroll = 2131231542;
    public static final int scrollIndicatorDown = 2131231543;
    public static final int scrollIndicatorUp = 2131231544;
    public static final int scrollView = 2131231545;
    public static final int scrollable = 2131231546;
    /**
     * The ten search_ constants are consecutive, 2131231547 to 2131231556. et_search, iv_search
     * and layout_search_* are separate.
     */
    public static final int search_badge = 2131231547;
    public static final int search_bar = 2131231548;
    public static final int search_button = 2131231549;
    public static final int search_close_btn = 2131231550;
    public static final int search_edit_frame = 2131231551;
    public static final int search_go_btn = 2131231552;
    public static final int search_mag_icon = 2131231553;
    public static final int search_plate = 2131231554;
    public static final int search_src_text = 2131231555;
    public static final int search_voice_btn = 2131231556;
    public static final int seek_all_time_pop_tv = 2131231557;
    public static final int seek_have_time_pop_tv = 2131231558;
    public static final int seek_pop_iv = 2131231559;
    public static final int seek_pop_ly = 2131231560;
    public static final int select_dialog_listview = 2131231561;
    public static final int selected = 2131231562;
    public static final int shifting_bottom_navigation_badge = 2131231563;
    public static final int shifting_bottom_navigation_container = 2131231564;
    public static final int shifting_bottom_navigation_icon = 2131231565;
    public static final int shifting_bottom_navigation_icon_container = 2131231566;
    public static final int shifting_bottom_navigation_title = 2131231567;
    public static final int shortcut = 2131231568;
    public static final int showCustom = 2131231569;
    public static final int showHome = 2131231570;
    public static final int showTitle = 2131231571;
    public static final int skipCollapsed = 2131231572;
    public static final int slide = 2131231573;
    public static final int smallLabel = 2131231574;
    public static final int snackbar_action = 2131231575;
    public static final int snackbar_text = 2131231576;
    public static final int snap = 2131231577;
    public static final int snapMargins = 2131231578;
    public static final int spacer = 2131231579;
    /**
     * speed_rate10, 15 and 20 each have an _iv and an _ly entry, in that order. speed_rate_iv
     * comes last at 2131231586 because '_' sorts above every digit.
     */
    public static final int speed_rate10_iv = 2131231580;
    public static final int speed_rate10_ly = 2131231581;
    public static final int speed_rate15_iv = 2131231582;
    public static final int speed_rate15_ly = 2131231583;
    public static final int speed_rate20_iv = 2131231584;
    public static final int speed_rate20_ly = 2131231585;
    public static final int speed_rate_iv = 2131231586;
    public static final int split_action_bar = 2131231587;
    public static final int spread = 2131231588;
    public static final int spread_inside = 2131231589;
    public static final int src_atop = 2131231590;
    public static final int src_in = 2131231591;
    public static final int src_over = 2131231592;
    public static final int standard = 2131231593;
    public static final int start = 2131231594;
    public static final int status_view = 2131231595;
    public static final int stretch = 2131231596;
    /**
     * The five stub_ names are 2131231597 to 2131231601. stub_month and stub_week are separate
     * from month_calendar, week_calendar and the N_ calendar names.
     */
    public static final int stub_experience = 2131231597;
    public static final int stub_kf53_video = 2131231598;
    public static final int stub_month = 2131231599;
    public static final int stub_quality = 2131231600;
    public static final int stub_week = 2131231601;
    public static final int submenuarrow = 2131231602;
    public static final int submit_area = 2131231603;
    public static final int sunday = 2131231604;
    public static final int sys_msg_content_tv = 2131231605;
    public static final int sys_msg_tip_iv = 2131231606;
    public static final int sys_msg_tip_ly = 2131231607;
    /**
     * tabCoin, tabLayout and tabMode precede tab_all because of the upper-case rule. The four tab_
     * entries all, learned, learning, not_learn take 2131231611 to 2131231614.
     */
    public static final int tabCoin = 2131231608;
    public static final int tabLayout = 2131231609;
    public static final int tabMode = 2131231610;
    public static final int tab_all = 2131231611;
    public static final int tab_learned = 2131231612;
    public static final int tab_learning = 2131231613;
    public static final int tab_not_learn = 2131231614;
    /**
     * The eight tag_ names are 2131231615 to 2131231622. tag_screen_reader_focusable and
     * tag_transition_group sort after the tag_accessibility_ ones.
     */
    public static final int tag_accessibility_actions = 2131231615;
    public static final int tag_accessibility_clickable_spans = 2131231616;
    public static final int tag_accessibility_heading = 2131231617;
    public static final int tag_accessibility_pane_title = 2131231618;
    public static final int tag_screen_reader_focusable = 2131231619;
    public static final int tag_transition_group = 2131231620;
    public static final int tag_unhandled_key_event_manager = 2131231621;
    public static final int tag_unhandled_key_listeners = 2131231622;
    public static final int testSubjects = 2131231623;
    public static final int test_checkbox_android_button_tint = 2131231624;
    public static final int test_checkbox_app_button_tint = 2131231625;
    /**
     * text, text1 and text2 precede the camel-case text names, which precede text_input_. The
     * order is digits, then upper-case, then '_'.
     */
    public static final int text = 2131231626;
    public static final int text1 = 2131231627;
    public static final int text2 = 2131231628;
    public static final int textEnd = 2131231629;
    public static final int textSpacerNoButtons = 2131231630;
    public static final int textSpacerNoTitle = 2131231631;
    public static final int textStart = 2131231632;
    public static final int textView = 2131231633;
    public static final int textView2 = 2131231634;
    public static final int textView3 = 2131231635;
    public static final int textView5 = 2131231636;
    public static final int text_input_end_icon = 2131231637;
    public static final int text_input_start_icon = 2131231638;
    public static final int textinput_counter = 2131231639;
    public static final int textinput_error = 2131231640;
    public static final int textinput_helper_text = 2131231641;
    public static final int textinput_prefix_text = 2131231642;
    public static final int textinput_suffix_text = 2131231643;
    public static final int time = 2131231644;
    public static final int time_tv = 2131231645;
    public static final int tip_empty_view = 2131231646;
    /**
     * title (2131231647), titleBar (2131231648) and title_bar (2131231651) are three separate ids.
     * The camel-case titleBar, titleDividerNoCustom and titleLayout sort ahead of every title_
     * name.
     */
    public static final int title = 2131231647;
    public static final int titleBar = 2131231648;
    public static final int titleDividerNoCustom = 2131231649;
    public static final int titleLayout = 2131231650;
    public static final int title_bar = 2131231651;
    public static final int title_ly = 2131231652;
    public static final int title_template = 2131231653;
    public static final int title_tv = 2131231654;
    public static final int top = 2131231655;
    public static final int topFloatView = 2131231656;
    public static final int topPanel = 2131231657;
    public static final int top_iv = 2131231658;
    public static final int top_iv_ref = 2131231659;
    public static final int top_iv_ref_tip = 2131231660;
    public static final int top_left = 2131231661;
    public static final int top_right = 2131231662;
    public static final int touch_outside = 2131231663;
    public static final int touch_rl = 2131231664;
    /**
     * The five transition_ names are consecutive, 2131231665 to 2131231669.
     */
    public static final int transition_current_scene = 2131231665;
    public static final int transition_layout_save = 2131231666;
    public static final int transition_position = 2131231667;
    public static final int transition_scene_layoutid_cache = 2131231668;
    public static final int transition_transform = 2131231669;
    /**
     * The tv camel-case names (tvAction to tvSourcePrice, 2131231670 to 2131231700) all precede
     * the tv_ names. Parallel pairs such as tvOrderCreateTime (2131231688) and
     * tv_order_create_time (2131231764) are 76 apart, so the two spellings never share a value.
     */
    public static final int tvAction = 2131231670;
    public static final int tvCancel = 2131231671;
    public static final int tvCancelCoupon = 2131231672;
    public static final int tvCheckCoupon = 2131231673;
    public static final int tvCoinNoText = 2131231674;
    public static final int tvCoinNum = 2131231675;
    public static final int tvCoinRank = 2131231676;
    public static final int tvCoinTest = 2131231677;
    public static final int tvCommitOrder = 2131231678;
    public static final int tvCouponPrice = 2131231679;
    public static final int tvCourseName = 2131231680;
    public static final int tvDef = 2131231681;
    public static final int tvDiscountPrice = 2131231682;
    public static final int tvLookMoreBoutique = 2131231683;
    public static final int tvLookMoreExperience = 2131231684;
    public static final int tvName = 2131231685;
    public static final int tvNetSwitch = 2131231686;
    public static final int tvNowPrice = 2131231687;
    public static final int tvOrderCreateTime = 2131231688;
    public static final int tvOrderDesc = 2131231689;
    public static final int tvOrderNumber = 2131231690;
    public static final int tvOrderStatus = 2131231691;
    public static final int tvOrderTitle = 2131231692;
    public static final int tvOriginPrice = 2131231693;
    public static final int tvPayPrice = 2131231694;
    public static final int tvPayment = 2131231695;
    public static final int tvPaymentAgreement = 2131231696;
    public static final int tvRankCondition = 2131231697;
    public static final int tvRefundTime = 2131231698;
    public static final int tvReload = 2131231699;
    public static final int tvSourcePrice = 2131231700;
    /**
     * The tv_ block, from tv_all_task to tv_wechat_name, holds 111 consecutive values, 2131231701
     * to 2131231811. It is the longest run here that shares one prefix.
     */
    public static final int tv_all_task = 2131231701;
    public static final int tv_already_buy = 2131231702;
    public static final int tv_answer = 2131231703;
    public static final int tv_badge = 2131231704;
    public static final int tv_buy_count = 2131231705;
    public static final int tv_calendar_reload = 2131231706;
    public static final int tv_cancel = 2131231707;
    public static final int tv_choice_cancel = 2131231708;
    public static final int tv_close_video = 2131231709;
    public static final int tv_code = 2131231710;
    public static final int tv_coin_desc = 2131231711;
    public static final int tv_coin_num = 2131231712;
    public static final int tv_coin_rank = 2131231713;
    public static final int tv_copy_name = 2131231714;
    public static final int tv_coupon_duration = 2131231715;
    public static final int tv_coupon_price = 2131231716;
    public static final int tv_coupon_target = 2131231717;
    public static final int tv_course_detail = 2131231718;
    public static final int tv_course_mall = 2131231719;
    public static final int tv_course_teacher = 2131231720;
    public static final int tv_course_title = 2131231721;
    public static final int tv_course_total = 2131231722;
    public static final int tv_data = 2131231723;
    public static final int tv_date_title = 2131231724;
    public static final int tv_desc = 2131231725;
    public static final int tv_duration = 2131231726;
    public static final int tv_end_time = 2131231727;
    public static final int tv_evaluate = 2131231728;
    public static final int tv_evaluate_detail = 2131231729;
    public static final int tv_evaluate_total = 2131231730;
    public static final int tv_exam_name = 2131231731;
    public static final int tv_forget_password = 2131231732;
    public static final int tv_free_join = 2131231733;
    public static final int tv_hd = 2131231734;
    public static final int tv_history_search = 2131231735;
    public static final int tv_homework_notice = 2131231736;
    public static final int tv_hot_search = 2131231737;
    public static final int tv_introdution = 2131231738;
    public static final int tv_introdution_line1 = 2131231739;
    public static final int tv_introdution_line2 = 2131231740;
    public static final int tv_introdution_title = 2131231741;
    public static final int tv_item_course_title = 2131231742;
    public static final int tv_item_num = 2131231743;
    public static final int tv_join = 2131231744;
    public static final int tv_jump_login = 2131231745;
    public static final int tv_learn_rank = 2131231746;
    public static final int tv_left_days = 2131231747;
    public static final int tv_lesson_index = 2131231748;
    public static final int tv_lesson_title = 2131231749;
    public static final int tv_level_count = 2131231750;
    public static final int tv_level_name = 2131231751;
    public static final int tv_login = 2131231752;
    public static final int tv_main_title = 2131231753;
    public static final int tv_message = 2131231754;
    public static final int tv_more_course = 2131231755;
    public static final int tv_more_evaluate = 2131231756;
    public static final int tv_msg = 2131231757;
    public static final int tv_my_course_tab = 2131231758;
    public static final int tv_name = 2131231759;
    public static final int tv_nickname = 2131231760;
    public static final int tv_old_price = 2131231761;
    public static final int tv_old_price_with_btn = 2131231762;
    public static final int tv_order_action = 2131231763;
    public static final int tv_order_create_time = 2131231764;
    public static final int tv_order_desc = 2131231765;
    public static final int tv_order_detail = 2131231766;
    public static final int tv_order_number = 2131231767;
    public static final int tv_order_price = 2131231768;
    public static final int tv_order_status = 2131231769;
    public static final int tv_order_title = 2131231770;
    public static final int tv_pay = 2131231771;
    public static final int tv_payment = 2131231772;
    public static final int tv_phonenum_outofservice = 2131231773;
    public static final int tv_plan = 2131231774;
    public static final int tv_plan_title = 2131231775;
    public static final int tv_price = 2131231776;
    public static final int tv_progress = 2131231777;
    /**
     * tv_prompt, tv_question and tv_rank_num continue the same strict alphabetical run. Inserting
     * a name here by hand would require moving every following value to keep the one-step
     * progression.
     */
    public static final int tv_prompt = 2131231778;
    public static final int tv_question = 2131231779;
    public static final int tv_rank_num = 2131231780;
    public static final int tv_register = 2131231781;
    public static final int tv_retry = 2131231782;
    public static final int tv_retry_check = 2131231783;
    public static final int tv_reward_name = 2131231784;
    public static final int tv_right_text = 2131231785;
    public static final int tv_sd = 2131231786;
    public static final int tv_select_date = 2131231787;
    public static final int tv_share_cancel = 2131231788;
    public static final int tv_speaker = 2131231789;
    public static final int tv_speaker_title = 2131231790;
    public static final int tv_start_time = 2131231791;
    public static final int tv_submit = 2131231792;
    public static final int tv_tag_name = 2131231793;
    public static final int tv_task_count = 2131231794;
    public static final int tv_task_time = 2131231795;
    public static final int tv_task_title = 2131231796;
    public static final int tv_teacher1 = 2131231797;
    public static final int tv_teacher_name = 2131231798;
    public static final int tv_third_line = 2131231799;
    public static final int tv_tip = 2131231800;
    public static final int tv_title = 2131231801;
    public static final int tv_title_text = 2131231802;
    public static final int tv_to_month = 2131231803;
    public static final int tv_total_price = 2131231804;
    public static final int tv_type = 2131231805;
    public static final int tv_unused = 2131231806;
    public static final int tv_user_argument = 2131231807;
    public static final int tv_user_name = 2131231808;
    public static final int tv_username_length = 2131231809;
    public static final int tv_version_code = 2131231810;
    public static final int tv_wechat_name = 2131231811;
    /**
     * The seven txt names are 2131231812 to 2131231818. txtVideoDef is separate from
     * gs_txtVideoDef (2131231142).
     */
    public static final int txtCloseVideo = 2131231812;
    public static final int txtDiagnose = 2131231813;
    public static final int txtHandTime = 2131231814;
    public static final int txtPowerPercent = 2131231815;
    public static final int txtShare = 2131231816;
    public static final int txtTitle = 2131231817;
    public static final int txtVideoDef = 2131231818;
    public static final int unchecked = 2131231819;
    public static final int uniform = 2131231820;
    public static final int unlabeled = 2131231821;
    public static final int up = 2131231822;
    public static final int useLogo = 2131231823;
    /**
     * The six user camel-case names precede user_agreement because upper-case letters sort before
     * '_'. userAvatar (2131231824) is not the same id as iv_user_avatar or gs_tv_user_name.
     */
    public static final int userAvatar = 2131231824;
    public static final int userGender = 2131231825;
    public static final int userGrade = 2131231826;
    public static final int userName = 2131231827;
    public static final int userPhone = 2131231828;
    public static final int userTrueName = 2131231829;
    public static final int user_agreement = 2131231830;
    public static final int videoLayout = 2131231831;
    public static final int videoView = 2131231832;
    public static final int video_have_close_iv = 2131231833;
    public static final int video_have_rl = 2131231834;
    public static final int video_have_tv = 2131231835;
    public static final int view_divider = 2131231836;
    public static final int view_line = 2131231837;
    public static final int view_line_left = 2131231838;
    public static final int view_line_right = 2131231839;
    public static final int view_offset_helper = 2131231840;
    public static final int view_ring = 2131231841;
    public static final int view_status_bar_fix = 2131231842;
    public static final int viewpager = 2131231843;
    public static final int visible = 2131231844;
    /**
     * The four vod_ entries are 2131231845 to 2131231848, ending with vod_qa_ly.
     * vod_video_playe_bar_ly is spelled as written, and its value of 2131231849 places it directly
     * after them.
     */
    public static final int vod_chapter_ly = 2131231845;
    public static final int vod_chapter_xlv = 2131231846;
    public static final int vod_chat_ly = 2131231847;
    public static final int vod_qa_ly = 2131231848;
    public static final int vod_video_playe_bar_ly = 2131231849;
    /**
     * volume_bright_ly (2131231850) is distinct from bright_ly (2131230826). The four volume_
     * names are consecutive up to 2131231853.
     */
    public static final int volume_bright_ly = 2131231850;
    public static final int volume_iv = 2131231851;
    public static final int volume_ly = 2131231852;
    public static final int volume_tv = 2131231853;
    /**
     * The 24 vote_ constants run from vote_answer_multi_iv (2131231854) to vote_text_tv
     * (2131231877). vote_progree_count_tv keeps its spelling and sorts before
     * vote_progress_bar_pb.
     */
    public static final int vote_answer_multi_iv = 2131231854;
    public static final int vote_answer_single_iv = 2131231855;
    public static final int vote_answer_success_iv = 2131231856;
    public static final int vote_answer_tv = 2131231857;
    public static final int vote_bottom_commit_ly = 2131231858;
    public static final int vote_bottom_count_ly = 2131231859;
    public static final int vote_close_iv = 2131231860;
    public static final int vote_commit_btn = 2131231861;
    public static final int vote_count_iv = 2131231862;
    public static final int vote_count_tv = 2131231863;
    public static final int vote_force_ly = 2131231864;
    public static final int vote_force_tv = 2131231865;
    public static final int vote_ly = 2131231866;
    public static final int vote_name_tv = 2131231867;
    public static final int vote_not_text_ly = 2131231868;
    public static final int vote_options_ly = 2131231869;
    public static final int vote_progree_count_tv = 2131231870;
    public static final int vote_progress_bar_pb = 2131231871;
    public static final int vote_progress_ly = 2131231872;
    public static final int vote_question_name_tv = 2131231873;
    public static final int vote_scrollview_sc = 2131231874;
    public static final int vote_text_edt = 2131231875;
    public static final int vote_text_ly = 2131231876;
    public static final int vote_text_tv = 2131231877;
    /**
     * vpCoin precedes the vp_ names under the upper-case rule. vp_coupon, vp_lesson and
     * vp_my_course follow at 2131231879 to 2131231881.
     */
    public static final int vpCoin = 2131231878;
    public static final int vp_coupon = 2131231879;
    public static final int vp_lesson = 2131231880;
    public static final int vp_my_course = 2131231881;
    public static final int week = 2131231882;
    public static final int week_calendar = 2131231883;
    /**
     * wheelDay, wheelMonth and wheelYear precede wheelview because every upper-case letter sorts
     * below 'v'. They take 2131231884 to 2131231886, with wheelview at 2131231887.
     */
    public static final int wheelDay = 2131231884;
    public static final int wheelMonth = 2131231885;
    public static final int wheelYear = 2131231886;
    public static final int wheelview = 2131231887;
    public static final int withText = 2131231888;
    public static final int wrap = 2131231889;
    public static final int wrap_content = 2131231890;
    /**
     * The highest value in the table, 2131231891, is 1,171 above the first, 2131230720, which
     * matches 1,172 constants stepping by one.
     */
    public static final int wxpay_selector = 2131231891;
}
