/*
 * Defines a flat table of named int constants used as identifiers, with no methods, no instance
 * state and no required order of calls. Every field is public static final with a literal
 * initializer, which makes it a constant variable: javac copies the number into each class that
 * reads it, so those classes keep the old number until they are rebuilt. The 819 values are
 * distinct and positive, and they span 2131230723 to 2131231890. They are not dense, so no value
 * should be derived from another by adding an offset, except where a comment below shows that the
 * step holds.
 */
package com.lanletro.usercenter;

/**
 * The dollar sign is an ordinary identifier character here, so Java source names this top-level
 * class R$id. A nested class id declared inside a top-level class R in this package would compile
 * to the same class-file name, so the two cannot be built together. The class is final and
 * declares no constructor, so Java supplies a public no-argument one. An instance holds no fields,
 * and every read goes through the static members.
 */
public final class R$id {
    /**
     * The four BaseQuickAdapter_ fields take four consecutive values, 2131230725 to 2131230728,
     * although the two BOTTOM_ fields declared after them hold smaller ones.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230725;
    public static final int BaseQuickAdapter_dragging_support = 2131230726;
    public static final int BaseQuickAdapter_swiping_support = 2131230727;
    public static final int BaseQuickAdapter_viewholder_support = 2131230728;
    /**
     * BOTTOM_END holds the smallest value in the class, 2131230723, two below
     * BaseQuickAdapter_databinding_support, even though it is declared later. The numbers follow
     * the character codes of the names. In "BOTTOM" the second character 'O' is code 79, which is
     * below 'a' at 97 in "BaseQuick", so BOTTOM_END and BOTTOM_START come first numerically.
     */
    public static final int BOTTOM_END = 2131230723;
    public static final int BOTTOM_START = 2131230724;
    /**
     * After BaseQuickAdapter_viewholder_support at 2131230728, the next value held by any field is
     * TOP_END at 2131230739. From here to the end, each field is larger than the one declared
     * before it, so declaration order and numeric order agree for all remaining fields.
     */
    public static final int TOP_END = 2131230739;
    public static final int TOP_START = 2131230740;
    /**
     * Every value here is positive and non-zero. Code that keeps 0 or -1 to mean "no id" therefore
     * never collides with one of these fields when comparing ints.
     */
    public static final int accessibility_action_clickable_span = 2131230741;
    /**
     * The 32 accessibility_custom_action_ fields run without a break from 2131230742 to
     * 2131230773. They follow the character order of their names, not the numeric order of the
     * suffix: _0 is 742, _1 is 743, _10 is 744 and _11 is 745. So 2131230742 + n gives the field
     * for suffix n only when n is 0 or 1. Code that maps an index to one of these must list the
     * fields explicitly.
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
     * accessibility_custom_action_2 holds 2131230754, right after _19 at 2131230753, because the
     * character '2' is compared before the length of the suffix matters. _20 through _29 then
     * follow at 2131230755 to 2131230764.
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
    /**
     * _3 sits at 2131230765, just before _30 and _31 at 2131230766 and 2131230767. _4 to _9 then
     * close the block at 2131230768 to 2131230773.
     */
    public static final int accessibility_custom_action_3 = 2131230765;
    public static final int accessibility_custom_action_30 = 2131230766;
    public static final int accessibility_custom_action_31 = 2131230767;
    public static final int accessibility_custom_action_4 = 2131230768;
    public static final int accessibility_custom_action_5 = 2131230769;
    public static final int accessibility_custom_action_6 = 2131230770;
    public static final int accessibility_custom_action_7 = 2131230771;
    public static final int accessibility_custom_action_8 = 2131230772;
    public static final int accessibility_custom_action_9 = 2131230773;
    /**
     * action_bar holds 2131230775, and no field here holds 2131230774, so numbering across groups
     * skips values. Since every field is a constant expression, switch statements may use these
     * fields as case labels. Java rejects two case labels with equal values, which cannot arise
     * from these fields because all values differ.
     */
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
    /**
     * actived_rl at 2131230793 follows actions at 2131230792 because "actio" and "activ" first
     * differ at 'o' (111) and 'v' (118).
     */
    public static final int actived_rl = 2131230793;
    public static final int activity_chooser_view_content = 2131230794;
    public static final int add = 2131230795;
    public static final int alertTitle = 2131230796;
    public static final int app_icon = 2131230801;
    public static final int app_name = 2131230802;
    public static final int async = 2131230803;
    public static final int auto = 2131230804;
    public static final int bl_refresh_layout = 2131230813;
    public static final int blocking = 2131230814;
    public static final int border_rl = 2131230815;
    public static final int bottom = 2131230816;
    public static final int bottom_line_iv = 2131230818;
    public static final int bottom_ly = 2131230819;
    public static final int bright_iv = 2131230825;
    public static final int bright_ly = 2131230826;
    public static final int bright_tv = 2131230827;
    public static final int btm_imgReward = 2131230828;
    /**
     * btnCancel, btnLogout and btnSure hold 2131230829 to 2131230831, while btn_code and btn_sure
     * further down hold 2131230837 and 2131230840. btnSure and btn_sure differ only in case and an
     * underscore, yet they are distinct ids, so passing one where the other is expected refers to
     * a different number.
     */
    public static final int btnCancel = 2131230829;
    public static final int btnLogout = 2131230830;
    public static final int btnSure = 2131230831;
    /**
     * For k from 1 to 5, btnTab k equals 2131230831 + k, ivUnderLineTab k equals 2131231214 + k,
     * and lyTab k equals 2131231341 + k. For k = 3 that gives 2131230834, 2131231217 and
     * 2131231344. These sums hold only for the current values and for single-digit suffixes, where
     * character order and numeric order agree.
     */
    public static final int btnTab1 = 2131230832;
    public static final int btnTab2 = 2131230833;
    public static final int btnTab3 = 2131230834;
    public static final int btnTab4 = 2131230835;
    public static final int btnTab5 = 2131230836;
    public static final int btn_code = 2131230837;
    public static final int btn_sure = 2131230840;
    public static final int buttonPanel = 2131230841;
    public static final int cancel_button = 2131230844;
    /**
     * The 29 card_ fields occupy 2131230845 to 2131230873 with no break. Because they are ordered
     * by name, the card_result_publish_ fields sit between card_result_pb at 2131230858 and
     * card_result_success_iv at 2131230871.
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
    public static final int center = 2131230874;
    /**
     * chapt_list_ly at 2131230878 precedes chapter_index at 2131230879 because the names first
     * differ at the sixth character, where '_' (95) sorts below 'e' (101).
     */
    public static final int chapt_list_ly = 2131230878;
    public static final int chapter_index = 2131230879;
    public static final int chapter_ly = 2131230880;
    public static final int chapter_no_ly = 2131230881;
    public static final int chapter_time = 2131230882;
    public static final int chapter_title = 2131230883;
    public static final int chapter_title_ly = 2131230884;
    public static final int chat_bottom_ll = 2131230885;
    public static final int chat_bottom_self_iv = 2131230886;
    public static final int chat_bottom_top_line = 2131230887;
    public static final int chat_my_lv = 2131230888;
    public static final int checkbox = 2131230889;
    public static final int checked = 2131230890;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold 2131230891 to 2131230895. The digit '1' (49)
     * sorts below '_' (95), so the numbered fields come between chip and chip_group.
     */
    public static final int chip = 2131230891;
    public static final int chip1 = 2131230892;
    public static final int chip2 = 2131230893;
    public static final int chip3 = 2131230894;
    public static final int chip_group = 2131230895;
    public static final int chronometer = 2131230896;
    public static final int clear_text = 2131230897;
    public static final int confirm_button = 2131230906;
    public static final int container = 2131230907;
    public static final int content = 2131230908;
    public static final int contentPanel = 2131230909;
    public static final int content_tv = 2131230910;
    public static final int coordinator = 2131230911;
    public static final int custom = 2131230914;
    public static final int customPanel = 2131230915;
    public static final int cut = 2131230916;
    public static final int date_picker_actions = 2131230917;
    public static final int decor_content_parent = 2131230918;
    public static final int default_activity_button = 2131230919;
    public static final int design_bottom_sheet = 2131230920;
    public static final int design_menu_item_action_area = 2131230921;
    public static final int design_menu_item_action_area_stub = 2131230922;
    public static final int design_menu_item_text = 2131230923;
    public static final int design_navigation_view = 2131230924;
    public static final int dialog_button = 2131230925;
    /**
     * docLayout, docView and doc_full_screen_small_rl hold 2131230929 to 2131230931, because
     * uppercase 'L' and 'V' sort below '_'. The same rule puts flWebContainer at 2131230967 ahead
     * of fl_main_right at 2131230970.
     */
    public static final int docLayout = 2131230929;
    public static final int docView = 2131230930;
    public static final int doc_full_screen_small_rl = 2131230931;
    public static final int dropdown_menu = 2131230933;
    public static final int edit_query = 2131230934;
    public static final int end = 2131230936;
    public static final int et_code = 2131230941;
    public static final int et_evaluate = 2131230942;
    public static final int et_phone = 2131230944;
    public static final int et_username = 2131230947;
    public static final int evaluate_rating_bar = 2131230948;
    public static final int examDate = 2131230949;
    public static final int exit_rel = 2131230951;
    public static final int expand_activities_button = 2131230952;
    public static final int expanded_menu = 2131230953;
    public static final int fade = 2131230955;
    public static final int fill = 2131230956;
    public static final int filled = 2131230959;
    public static final int fixed = 2131230961;
    public static final int flWebContainer = 2131230967;
    public static final int fl_main_right = 2131230970;
    public static final int fl_title = 2131230972;
    public static final int fl_title_bar_container = 2131230973;
    public static final int fl_video_container = 2131230974;
    public static final int forever = 2131230975;
    public static final int full_screen_play_iv = 2131230977;
    public static final int full_screen_small_rl = 2131230978;
    public static final int full_screen_tmp_iv = 2131230979;
    public static final int fullscreen_small_close = 2131230980;
    public static final int fullscreen_small_switch = 2131230981;
    public static final int ghost_view = 2131230982;
    public static final int ghost_view_holder = 2131230983;
    public static final int glide_custom_view_target_tag = 2131230984;
    public static final int gone = 2131230986;
    public static final int group_divider = 2131230987;
    /**
     * gsHardDecodeViewEx at 2131230989 comes before every gs_ field, since 'H' (72) sorts below
     * '_' (95). The 167 gs_ fields then run without a break from 2131230990 to 2131231156.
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
    /**
     * gs_danmukuView and gs_reward_danmukuView spell the middle word differently from
     * gs_ly_danmakuView and gs_ly_reward_danmakuView. All four are separate fields with separate
     * values: 2131231003, 2131231080, 2131231060 and 2131231064. A text search for one spelling
     * therefore does not find the other pair.
     */
    public static final int gs_danmukuView = 2131231003;
    public static final int gs_et_sponsor_sum = 2131231004;
    public static final int gs_exit_rel = 2131231005;
    public static final int gs_gs_iv_exit = 2131231006;
    public static final int gs_idc_all_content = 2131231007;
    public static final int gs_idc_blank_area = 2131231008;
    public static final int gs_idc_close_iv = 2131231009;
    public static final int gs_idc_content_ly = 2131231010;
    public static final int gs_idc_ly = 2131231011;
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
     * gs_linLoadNetDisconnected, gs_linLoadPro and gs_linLoadView hold 2131231040 to 2131231042.
     * Their unprefixed twins, linLoadNetDisconnected, linLoadPro and linLoadView, hold 2131231270
     * to 2131231272. Code that picks the twin without the gs_ prefix gets a different number, so
     * such pairs are not interchangeable.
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
     * gs_relAudioDef and gs_relDef hold 2131231078 and 2131231079, while relAudioDef and relDef
     * hold 2131231502 and 2131231503. In the same way, gs_txtVideoDef at 2131231142 differs from
     * txtVideoDef at 2131231818.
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
     * The twelve gs_rl_sum fields fill 2131231088 to 2131231099 in the character order of the
     * suffix: 1, 10, 100, 100_1, 10_1, 1_1, 20, 20_1, 5, 50, 50_1, 5_1. So gs_rl_sum5 is
     * 2131231096, above gs_rl_sum20 at 2131231094. A mapping from an amount to its field must be
     * written out rather than computed.
     */
    public static final int gs_rl_sum1 = 2131231088;
    public static final int gs_rl_sum10 = 2131231089;
    public static final int gs_rl_sum100 = 2131231090;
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
     * The gs_tv_sum fields repeat the same suffix order from 2131231121 to 2131231132, so each
     * gs_tv_sum value is its matching gs_rl_sum value plus 33. For example, gs_rl_sum50 is
     * 2131231097 and gs_tv_sum50 is 2131231130. The constant difference holds for the current
     * values only.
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
     * The nine gs_xlistview_ fields close the gs_ run at 2131231148 to 2131231156. By character
     * order, the footer names come before the header names.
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
     * hb_msg_tv and hb_msg_tv_tip follow directly at 2131231157 and 2131231158. The gs_ block and
     * these two therefore form one unbroken stretch of 170 values starting at 2131230989.
     */
    public static final int hb_msg_tv = 2131231157;
    public static final int hb_msg_tv_tip = 2131231158;
    public static final int home = 2131231161;
    public static final int icon = 2131231164;
    public static final int icon_group = 2131231166;
    /**
     * idc_no_data_ly at 2131231168 and gs_idc_no_data_ly at 2131231012 are distinct ids despite
     * the shared ending. Likewise, exit_rel at 2131230951 differs from gs_exit_rel at 2131231005.
     */
    public static final int idc_no_data_ly = 2131231168;
    public static final int image = 2131231170;
    /**
     * The ten img fields hold 2131231172 to 2131231181 in name order, imgBack first and
     * imgSwitchScreen last. imgReward at 2131231178 is separate from btm_imgReward at 2131230828.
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
    public static final int info = 2131231183;
    public static final int input_amount_resize = 2131231184;
    public static final int input_bottom_ly = 2131231185;
    public static final int input_bottom_resize = 2131231186;
    public static final int input_bottom_top_ly = 2131231187;
    public static final int introLayout = 2131231188;
    public static final int invisible = 2131231189;
    public static final int italic = 2131231190;
    /**
     * The eleven fields with an uppercase letter right after "item" hold 2131231191 to 2131231201.
     * item_hb_line follows at 2131231202 because uppercase letters sort below '_'.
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
    public static final int item_ly = 2131231205;
    public static final int item_tip_hb_iv = 2131231206;
    public static final int item_tip_hb_iv_tip = 2131231207;
    public static final int item_tip_iv = 2131231208;
    public static final int item_touch_helper_previous_elevation = 2131231209;
    public static final int ivAudioDef = 2131231210;
    public static final int ivAvatar = 2131231211;
    public static final int ivRefreshLogo = 2131231214;
    public static final int ivUnderLineTab1 = 2131231215;
    public static final int ivUnderLineTab2 = 2131231216;
    public static final int ivUnderLineTab3 = 2131231217;
    public static final int ivUnderLineTab4 = 2131231218;
    public static final int ivUnderLineTab5 = 2131231219;
    public static final int iv_bl_loading = 2131231222;
    public static final int iv_close_dialog = 2131231224;
    public static final int iv_error = 2131231231;
    public static final int iv_logo_ask = 2131231236;
    public static final int iv_main_back = 2131231237;
    public static final int iv_msg_tip_line = 2131231238;
    public static final int iv_pip_switch = 2131231241;
    public static final int iv_right_arrow = 2131231244;
    public static final int iv_sys_msg_tip_line = 2131231252;
    public static final int iv_title_icon = 2131231254;
    public static final int iv_wechat_pic = 2131231257;
    public static final int labeled = 2131231258;
    public static final int largeLabel = 2131231259;
    public static final int left = 2131231268;
    /**
     * linHand at 2131231269 precedes line at 2131231274 because 'H' (72) sorts below 'e' (101).
     * For the same reason, linPower at 2131231273 follows the three linLoad fields and still comes
     * before line.
     */
    public static final int linHand = 2131231269;
    public static final int linLoadNetDisconnected = 2131231270;
    public static final int linLoadPro = 2131231271;
    public static final int linLoadView = 2131231272;
    public static final int linPower = 2131231273;
    public static final int line = 2131231274;
    public static final int line1 = 2131231275;
    public static final int line3 = 2131231276;
    public static final int linearLayout1 = 2131231277;
    public static final int listMode = 2131231279;
    public static final int list_item = 2131231280;
    public static final int live_pause_ly = 2131231281;
    public static final int live_pause_tv = 2131231282;
    public static final int llUser = 2131231291;
    public static final int ll_choice_evaluate = 2131231294;
    public static final int ll_choice_kuaifu = 2131231295;
    public static final int ll_choice_share = 2131231296;
    public static final int ll_description = 2131231301;
    public static final int ll_extra_item = 2131231308;
    public static final int ll_float_bottom_bar = 2131231309;
    public static final int ll_float_right_bar = 2131231310;
    public static final int ll_have_no_video = 2131231311;
    public static final int ll_hd = 2131231312;
    public static final int ll_plan = 2131231315;
    public static final int ll_sd = 2131231316;
    public static final int ll_share_friends = 2131231317;
    public static final int ll_share_qq = 2131231318;
    public static final int ll_share_qq_zone = 2131231319;
    public static final int ll_share_weixin = 2131231320;
    public static final int ll_speaker = 2131231321;
    /**
     * The three load_more_ fields take 2131231324 to 2131231326. "load_" sorts below "loadi", so
     * the two load_more_load_ names come before load_more_loading_view.
     */
    public static final int load_more_load_end_view = 2131231324;
    public static final int load_more_load_fail_view = 2131231325;
    public static final int load_more_loading_view = 2131231326;
    public static final int loading_dot = 2131231327;
    public static final int loading_progress = 2131231328;
    public static final int loading_text = 2131231329;
    /**
     * The ten lottery_ fields hold 2131231330 to 2131231339 without a break.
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
     * mBtnEmpty to mBtnSuccess hold 2131231352 to 2131231356, and mStatusView holds 2131231357.
     * status_view further down holds 2131231595, so mStatusView and status_view are different ids
     * even though their words match.
     */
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
    public static final int mini = 2131231363;
    /**
     * The month_ fields take 2131231372 to 2131231377. The 20 mtrl_ fields then run unbroken from
     * 2131231380 to 2131231399.
     */
    public static final int month_grid = 2131231372;
    public static final int month_navigation_bar = 2131231373;
    public static final int month_navigation_fragment_toggle = 2131231374;
    public static final int month_navigation_next = 2131231375;
    public static final int month_navigation_previous = 2131231376;
    public static final int month_title = 2131231377;
    public static final int msg_top_tip_rel = 2131231378;
    public static final int msg_top_tip_tv = 2131231379;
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
    public static final int new_msg_ly = 2131231403;
    public static final int new_msg_tv = 2131231404;
    public static final int none = 2131231406;
    public static final int normal = 2131231407;
    public static final int notice_true_name = 2131231408;
    public static final int notification_background = 2131231409;
    public static final int notification_main_column = 2131231410;
    public static final int notification_main_column_container = 2131231411;
    public static final int off = 2131231412;
    public static final int on = 2131231413;
    public static final int openSmall = 2131231414;
    public static final int outline = 2131231417;
    public static final int packed = 2131231418;
    public static final int parallax = 2131231419;
    public static final int parent = 2131231421;
    public static final int parentPanel = 2131231422;
    public static final int parent_matrix = 2131231423;
    public static final int password_toggle = 2131231424;
    public static final int pause_play_iv = 2131231425;
    public static final int pb = 2131231426;
    public static final int percent = 2131231428;
    public static final int pin = 2131231429;
    public static final int play_bar_ly = 2131231430;
    public static final int player_all_time_tv = 2131231431;
    public static final int player_have_time_tv = 2131231432;
    public static final int player_seekbar_sk = 2131231433;
    /**
     * privat_chat_me_name_tv and privat_chat_to_name_tv take 2131231434 and 2131231435, ahead of
     * every private_ field. This is because "privat_" and "private" first differ where '_' (95)
     * sorts below 'e' (101).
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
    public static final int progress_circular = 2131231450;
    public static final int progress_horizontal = 2131231451;
    /**
     * The five ptr_classic_header_rotate_view fields hold 2131231452 to 2131231456. The bare name
     * comes first, because a name that is a prefix of another sorts before it.
     */
    public static final int ptr_classic_header_rotate_view = 2131231452;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131231453;
    public static final int ptr_classic_header_rotate_view_header_text = 2131231454;
    public static final int ptr_classic_header_rotate_view_header_title = 2131231455;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131231456;
    /**
     * The six public_chat_ fields hold 2131231457 to 2131231462. public_qa_my_ly follows at
     * 2131231463, since "public_c" sorts below "public_q".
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
     * The seventeen qa_ fields run from 2131231465 to 2131231481 without a break.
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
    /**
     * The receiver fields show the case rule. receiverLocalVideoCloseIv and
     * receiverLocalVideoSwitchIv (2131231493, 2131231494) come before receiver_mode_localvideo_rl
     * (2131231495), which comes before receiverlocalvideoview (2131231496), because 'L' is 76, '_'
     * is 95 and 'l' is 108. Names that differ only in letter case therefore hold different
     * numbers.
     */
    public static final int receiverLocalVideoCloseIv = 2131231493;
    public static final int receiverLocalVideoSwitchIv = 2131231494;
    public static final int receiver_mode_localvideo_rl = 2131231495;
    public static final int receiverlocalvideoview = 2131231496;
    public static final int receiverlocalvideoview_rl = 2131231497;
    public static final int relAudioDef = 2131231502;
    public static final int relDef = 2131231503;
    public static final int relRoot = 2131231504;
    public static final int right = 2131231506;
    public static final int rightBar = 2131231507;
    public static final int rightRl = 2131231508;
    public static final int right_icon = 2131231509;
    public static final int right_side = 2131231510;
    public static final int rlVideoView = 2131231511;
    public static final int rl_tip = 2131231514;
    public static final int rl_tip_loading = 2131231515;
    public static final int rlopenSmall = 2131231517;
    /**
     * The nine rollcall_ fields hold 2131231518 to 2131231526 without a break.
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
    public static final int save_non_transition_alpha = 2131231538;
    public static final int save_overlay_view = 2131231539;
    public static final int scale = 2131231540;
    public static final int screen = 2131231541;
    public static final int scrollIndicatorDown = 2131231543;
    public static final int scrollIndicatorUp = 2131231544;
    public static final int scrollView = 2131231545;
    public static final int scrollable = 2131231546;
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
    /**
     * The four seek_ fields hold 2131231557 to 2131231560. seek_all_time_pop_tv comes first by
     * name order.
     */
    public static final int seek_all_time_pop_tv = 2131231557;
    public static final int seek_have_time_pop_tv = 2131231558;
    public static final int seek_pop_iv = 2131231559;
    public static final int seek_pop_ly = 2131231560;
    public static final int select_dialog_listview = 2131231561;
    public static final int selected = 2131231562;
    public static final int shortcut = 2131231568;
    public static final int slide = 2131231573;
    public static final int smallLabel = 2131231574;
    public static final int snackbar_action = 2131231575;
    public static final int snackbar_text = 2131231576;
    public static final int spacer = 2131231579;
    /**
     * The speed_rate fields alternate _iv and _ly for each rate, from 2131231580 to 2131231585.
     * speed_rate_iv comes last at 2131231586 because every digit sorts below '_'.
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
    public static final int start = 2131231594;
    public static final int status_view = 2131231595;
    public static final int stretch = 2131231596;
    public static final int stub_kf53_video = 2131231598;
    public static final int submenuarrow = 2131231602;
    public static final int submit_area = 2131231603;
    public static final int sys_msg_content_tv = 2131231605;
    public static final int sys_msg_tip_iv = 2131231606;
    public static final int sys_msg_tip_ly = 2131231607;
    public static final int tabMode = 2131231610;
    /**
     * The eight tag_ fields hold 2131231615 to 2131231622, and testSubjects follows at 2131231623.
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
     * text holds 2131231626 and text2 holds 2131231628, with no field at 2131231627 between them.
     * textView5 holds 2131231636, after textSpacerNoTitle at 2131231631.
     */
    public static final int text = 2131231626;
    public static final int text2 = 2131231628;
    public static final int textSpacerNoButtons = 2131231630;
    public static final int textSpacerNoTitle = 2131231631;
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
    public static final int title = 2131231647;
    public static final int titleDividerNoCustom = 2131231649;
    public static final int titleLayout = 2131231650;
    public static final int title_ly = 2131231652;
    public static final int title_template = 2131231653;
    public static final int title_tv = 2131231654;
    public static final int top = 2131231655;
    public static final int topFloatView = 2131231656;
    public static final int topPanel = 2131231657;
    public static final int top_iv = 2131231658;
    public static final int top_iv_ref = 2131231659;
    public static final int top_iv_ref_tip = 2131231660;
    public static final int touch_outside = 2131231663;
    public static final int touch_rl = 2131231664;
    /**
     * The five transition_ fields hold 2131231665 to 2131231669. tvDef, the next field, jumps to
     * 2131231681.
     */
    public static final int transition_current_scene = 2131231665;
    public static final int transition_layout_save = 2131231666;
    public static final int transition_position = 2131231667;
    public static final int transition_scene_layoutid_cache = 2131231668;
    public static final int transition_transform = 2131231669;
    /**
     * tvDef, tvName, tvNetSwitch and tvReload (2131231681, 2131231685, 2131231686, 2131231699) all
     * precede tv_choice_cancel at 2131231708, because uppercase letters again sort below '_'.
     */
    public static final int tvDef = 2131231681;
    public static final int tvName = 2131231685;
    public static final int tvNetSwitch = 2131231686;
    public static final int tvReload = 2131231699;
    public static final int tv_choice_cancel = 2131231708;
    public static final int tv_close_video = 2131231709;
    public static final int tv_copy_name = 2131231714;
    public static final int tv_evaluate = 2131231728;
    public static final int tv_hd = 2131231734;
    public static final int tv_introdution = 2131231738;
    public static final int tv_introdution_line1 = 2131231739;
    public static final int tv_introdution_line2 = 2131231740;
    public static final int tv_introdution_title = 2131231741;
    public static final int tv_main_title = 2131231753;
    public static final int tv_message = 2131231754;
    public static final int tv_msg = 2131231757;
    public static final int tv_phonenum_outofservice = 2131231773;
    public static final int tv_plan = 2131231774;
    public static final int tv_plan_title = 2131231775;
    public static final int tv_prompt = 2131231778;
    public static final int tv_retry = 2131231782;
    public static final int tv_right_text = 2131231785;
    public static final int tv_sd = 2131231786;
    public static final int tv_share_cancel = 2131231788;
    public static final int tv_speaker = 2131231789;
    public static final int tv_speaker_title = 2131231790;
    public static final int tv_tip = 2131231800;
    public static final int tv_title_text = 2131231802;
    public static final int tv_username_length = 2131231809;
    public static final int tv_version_code = 2131231810;
    public static final int tv_wechat_name = 2131231811;
    /**
     * txtCloseVideo at 2131231812 directly follows tv_wechat_name at 2131231811, since "tv" sorts
     * below "tx".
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
    /**
     * userAvatar through userTrueName hold 2131231824 to 2131231829, and user_agreement follows at
     * 2131231830.
     */
    public static final int userAvatar = 2131231824;
    public static final int userGender = 2131231825;
    public static final int userGrade = 2131231826;
    public static final int userName = 2131231827;
    public static final int userPhone = 2131231828;
    public static final int userTrueName = 2131231829;
    public static final int user_agreement = 2131231830;
    /**
     * videoLayout, videoView and the three video_have_ fields hold 2131231831 to 2131231835,
     * because 'L' and 'V' sort below '_'.
     */
    public static final int videoLayout = 2131231831;
    public static final int videoView = 2131231832;
    public static final int video_have_close_iv = 2131231833;
    public static final int video_have_rl = 2131231834;
    public static final int video_have_tv = 2131231835;
    public static final int view_divider = 2131231836;
    public static final int view_offset_helper = 2131231840;
    public static final int view_status_bar_fix = 2131231842;
    public static final int visible = 2131231844;
    /**
     * The five vod_ fields hold 2131231845 to 2131231849, and volume_bright_ly follows at
     * 2131231850.
     */
    public static final int vod_chapter_ly = 2131231845;
    public static final int vod_chapter_xlv = 2131231846;
    public static final int vod_chat_ly = 2131231847;
    public static final int vod_qa_ly = 2131231848;
    public static final int vod_video_playe_bar_ly = 2131231849;
    public static final int volume_bright_ly = 2131231850;
    public static final int volume_iv = 2131231851;
    public static final int volume_ly = 2131231852;
    public static final int volume_tv = 2131231853;
    /**
     * The 24 vote_ fields hold 2131231854 to 2131231877 with no break.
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
     * wheelDay, wheelMonth and wheelYear take 2131231884 to 2131231886 in name order. wheelYear is
     * therefore the highest of the three, and the field for each unit must be named directly.
     */
    public static final int wheelDay = 2131231884;
    public static final int wheelMonth = 2131231885;
    public static final int wheelYear = 2131231886;
    public static final int wheelview = 2131231887;
    /**
     * wrap_content at 2131231890 is the largest value in the class. Every field fits in an int
     * with 16251757 to spare below Integer.MAX_VALUE (2147483647). The 819 fields share the 1168
     * values from 2131230723 upward, so about three in ten of those values belong to no field
     * here.
     */
    public static final int wrap = 2131231889;
    public static final int wrap_content = 2131231890;
}
