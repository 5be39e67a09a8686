/*
 * Declares named int values as public static fields of an abstract class, so callers read them as
 * DrawableIds.name without creating an object. The fields are not final, so they are not
 * compile-time constants: javac does not copy their values into reading classes, and a
 * reassignment here is seen by later reads through the class. The values climb as the list goes
 * down, and the names follow code-point order. The numbering has gaps, so an id can only be taken
 * from its own named field and never worked out from a neighbour's value.
 */
package com.elralio.aide;

/**
 * Being abstract, the class cannot be instantiated directly, and nothing here needs an instance
 * because every member is static.
 */
public abstract class DrawableIds {
  /**
   * This is the lowest value in the class, 2131165305, and all values sit far below
   * Integer.MAX_VALUE (2147483647), so none overflows an int.
   */
  public static int badge_background = 2131165305;

  public static int bg_add_placeholder = 2131165306;

  /**
   * This field and bg_b_avatar_circle below hold different values (2131165307 and 2131165313), so
   * the two names must not be swapped for each other.
   */
  public static int bg_avatar_circle = 2131165307;

  public static int bg_b_accent_bar_amber = 2131165308;

  public static int bg_b_accent_bar_cyan = 2131165309;

  public static int bg_b_accent_bar_lime = 2131165310;

  public static int bg_b_alipay_icon = 2131165311;

  public static int bg_b_amt_chip = 2131165312;

  public static int bg_b_avatar_circle = 2131165313;

  public static int bg_b_avatar_ring = 2131165314;

  public static int bg_b_band = 2131165315;

  public static int bg_b_banner_amber = 2131165316;

  public static int bg_b_banner_error = 2131165317;

  public static int bg_b_bottom_bar = 2131165318;

  public static int bg_b_btn_amber_solid = 2131165319;

  public static int bg_b_btn_cockpit_secondary = 2131165320;

  public static int bg_b_btn_coral = 2131165321;

  public static int bg_b_btn_danger = 2131165322;

  public static int bg_b_btn_ghost = 2131165323;

  public static int bg_b_btn_ghost_solid = 2131165324;

  public static int bg_b_btn_lime = 2131165325;

  public static int bg_b_btn_lime_ghost = 2131165326;

  /**
   * The lime, lime_ghost and lime_state fields hold three consecutive values (2131165325 to
   * 2131165327), but each one still has to be read by its own name.
   */
  public static int bg_b_btn_lime_state = 2131165327;

  public static int bg_b_btn_send = 2131165328;

  public static int bg_b_card = 2131165329;

  public static int bg_b_card_amber = 2131165330;

  public static int bg_b_check_pill = 2131165331;

  public static int bg_b_chip_amber_outline = 2131165332;

  public static int bg_b_chip_coral_outline = 2131165333;

  public static int bg_b_chip_cyan_outline = 2131165334;

  public static int bg_b_chip_est = 2131165335;

  public static int bg_b_chip_gray_outline = 2131165336;

  public static int bg_b_chip_lime_outline = 2131165337;

  public static int bg_b_chip_muted = 2131165338;

  public static int bg_b_chip_real = 2131165339;

  public static int bg_b_cockpit_card = 2131165340;

  public static int bg_b_cockpit_hero = 2131165341;

  public static int bg_b_cockpit_hero_amber = 2131165342;

  public static int bg_b_cockpit_inset = 2131165343;

  public static int bg_b_cockpit_inset_amber = 2131165344;

  public static int bg_b_cockpit_inset_lime = 2131165345;

  public static int bg_b_cursor = 2131165346;

  public static int bg_b_dash = 2131165347;

  public static int bg_b_day = 2131165348;

  public static int bg_b_dot_cyan = 2131165349;

  public static int bg_b_dot_faint = 2131165350;

  public static int bg_b_dropdown_item = 2131165351;

  public static int bg_b_est_box = 2131165352;

  public static int bg_b_filter_chip = 2131165353;

  public static int bg_b_filter_chip_alert = 2131165354;

  public static int bg_b_gap_amber = 2131165355;

  public static int bg_b_grab = 2131165356;

  public static int bg_b_hero_upload = 2131165357;

  public static int bg_b_icon_amber = 2131165358;

  public static int bg_b_icon_box = 2131165359;

  public static int bg_b_icon_cyan = 2131165360;

  public static int bg_b_icon_lime = 2131165361;

  public static int bg_b_input = 2131165362;

  public static int bg_b_input_error = 2131165363;

  public static int bg_b_inset = 2131165364;

  public static int bg_b_inset_solid = 2131165365;

  public static int bg_b_nav_btn = 2131165366;

  public static int bg_b_ok_dot = 2131165367;

  public static int bg_b_option = 2131165368;

  public static int bg_b_order_banner = 2131165369;

  public static int bg_b_order_card = 2131165370;

  public static int bg_b_order_card_cancel = 2131165371;

  public static int bg_b_order_card_review = 2131165372;

  public static int bg_b_pay_option = 2131165373;

  public static int bg_b_pill_amber_outline = 2131165374;

  public static int bg_b_pill_amber_soft = 2131165375;

  public static int bg_b_pill_coral = 2131165376;

  public static int bg_b_pill_coral_soft = 2131165377;

  public static int bg_b_pill_cyan_soft = 2131165378;

  public static int bg_b_pill_lime = 2131165379;

  public static int bg_b_pill_lime_soft = 2131165380;

  public static int bg_b_pill_none = 2131165381;

  public static int bg_b_popup = 2131165382;

  public static int bg_b_qi_none = 2131165383;

  public static int bg_b_qi_ok = 2131165384;

  public static int bg_b_qi_warn = 2131165385;

  public static int bg_b_radio_on = 2131165386;

  public static int bg_b_result_ring = 2131165387;

  public static int bg_b_result_ring_coral = 2131165388;

  public static int bg_b_screen = 2131165389;

  public static int bg_b_section_bar = 2131165390;

  public static int bg_b_seg = 2131165391;

  public static int bg_b_seg_item = 2131165392;

  public static int bg_b_sheet = 2131165393;

  public static int bg_b_skeleton = 2131165394;

  public static int bg_b_soon = 2131165395;

  public static int bg_b_spinner = 2131165396;

  public static int bg_b_tab_item = 2131165397;

  public static int bg_b_tabbar = 2131165398;

  public static int bg_b_ticket = 2131165399;

  public static int bg_b_tile = 2131165400;

  public static int bg_b_tile_inset = 2131165401;

  public static int bg_b_tile_press = 2131165402;

  /**
   * bg_badge comes after every bg_b_ name because '_' (95) sorts before 'a' (97), and its value
   * 2131165403 is higher than all of theirs. It is separate from badge_background (2131165305).
   */
  public static int bg_badge = 2131165403;

  public static int bg_blue_dot = 2131165404;

  public static int bg_bubble_ai = 2131165405;

  public static int bg_bubble_user = 2131165406;

  public static int bg_card = 2131165407;

  public static int bg_dialog_privacy = 2131165408;

  public static int bg_dialog_round = 2131165409;

  public static int bg_feedback_card = 2131165410;

  public static int bg_heat_chip = 2131165411;

  public static int bg_heat_chip_on = 2131165412;

  public static int bg_heat_entry = 2131165413;

  public static int bg_heat_label = 2131165414;

  public static int bg_heat_legend_bar = 2131165415;

  public static int bg_heat_mini = 2131165416;

  public static int bg_heat_overlay = 2131165417;

  public static int bg_heat_rec = 2131165418;

  public static int bg_heat_rec_wait = 2131165419;

  public static int bg_heat_seg = 2131165420;

  public static int bg_heat_seg_on = 2131165421;

  public static int bg_heat_sheet = 2131165422;

  public static int bg_red_dot = 2131165423;

  public static int bg_set_row = 2131165424;

  public static int bg_source_toggle = 2131165425;

  public static int bg_tag = 2131165426;

  public static int bg_type_tag = 2131165427;

  public static int bg_vl_progress_dialog = 2131165428;

  /**
   * Numbering jumps by 9 here, from 2131165428 to 2131165437, and by 6 more to edittext_underline
   * (2131165443). Adding 1 to bg_vl_progress_dialog does not give this field.
   */
  public static int btn_send_selector = 2131165437;

  public static int edittext_underline = 2131165443;

  public static int floating_clock_btn_bg = 2131165444;

  public static int floating_close_btn_bg = 2131165445;

  public static int floating_window_bg = 2131165446;

  public static int guide_aggregate = 2131165447;

  public static int guide_commission = 2131165448;

  public static int guide_compare = 2131165449;

  public static int guide_ocr = 2131165450;

  public static int guide_route = 2131165451;

  public static int header_logo = 2131165452;

  /**
   * Another jump of 2, from header_logo 2131165452 to 2131165454.
   */
  public static int ic_arrow_expand = 2131165454;

  public static int ic_b_bolt = 2131165455;

  public static int ic_b_chat = 2131165456;

  public static int ic_b_check = 2131165457;

  public static int ic_b_chev = 2131165458;

  public static int ic_b_chev_left = 2131165459;

  public static int ic_b_chevron_down = 2131165460;

  public static int ic_b_close = 2131165461;

  public static int ic_b_copy = 2131165462;

  public static int ic_b_doc = 2131165463;

  public static int ic_b_flag_end = 2131165464;

  public static int ic_b_flag_start = 2131165465;

  public static int ic_b_info = 2131165466;

  public static int ic_b_moon = 2131165467;

  public static int ic_b_policy = 2131165468;

  public static int ic_b_rows = 2131165469;

  public static int ic_back_white = 2131165470;

  public static int ic_badge_bronze = 2131165471;

  public static int ic_badge_diamond = 2131165472;

  public static int ic_badge_gold = 2131165473;

  public static int ic_badge_none = 2131165474;

  public static int ic_badge_silver = 2131165475;

  /**
   * Numbering jumps by 9 here, from ic_badge_silver 2131165475 to 2131165484.
   */
  public static int ic_dismiss = 2131165484;

  public static int ic_edit = 2131165485;

  public static int ic_image_error = 2131165486;

  public static int ic_image_loading = 2131165487;

  /**
   * A jump of 9 again, from 2131165487 to 2131165496. ic_nav_advice has no _active or _inactive
   * partner in this class, unlike the ask, order, profile, profit and strategy entries that
   * follow.
   */
  public static int ic_nav_advice = 2131165496;

  public static int ic_nav_ask = 2131165497;

  /**
   * The base, _active and _inactive fields of each nav entry are consecutive, for example ask at
   * 2131165497, 2131165498 and 2131165499. Code that switches state should still read the named
   * field and not add 1 or 2 to the base.
   */
  public static int ic_nav_ask_active = 2131165498;

  public static int ic_nav_ask_inactive = 2131165499;

  public static int ic_nav_order = 2131165500;

  public static int ic_nav_order_active = 2131165501;

  public static int ic_nav_order_inactive = 2131165502;

  public static int ic_nav_profile = 2131165503;

  public static int ic_nav_profile_active = 2131165504;

  public static int ic_nav_profile_inactive = 2131165505;

  public static int ic_nav_profit = 2131165506;

  public static int ic_nav_profit_active = 2131165507;

  public static int ic_nav_profit_inactive = 2131165508;

  public static int ic_nav_strategy = 2131165509;

  public static int ic_nav_strategy_active = 2131165510;

  public static int ic_nav_strategy_inactive = 2131165511;

  public static int ic_notification = 2131165512;

  public static int ic_offline = 2131165513;

  public static int ic_onboarding_start = 2131165514;

  public static int ic_onboarding_stats = 2131165515;

  public static int ic_onboarding_upload = 2131165516;

  public static int ic_onboarding_welcome = 2131165517;

  public static int ic_online = 2131165518;

  /**
   * Numbering jumps by 2, from ic_online 2131165518 to 2131165520.
   */
  public static int ic_set_account = 2131165520;

  public static int ic_set_chev = 2131165521;

  public static int ic_set_device = 2131165522;

  public static int ic_set_doc = 2131165523;

  public static int ic_set_lock = 2131165524;

  public static int ic_set_mail = 2131165525;

  public static int ic_set_person = 2131165526;

  public static int ic_set_phone = 2131165527;

  public static int ic_set_refresh = 2131165528;

  public static int ic_set_warn = 2131165529;

  /**
   * ic_settings_gear follows all the ic_set_ names because '_' sorts before 't'. Its value,
   * 2131165530, continues straight on from ic_set_warn.
   */
  public static int ic_settings_gear = 2131165530;

  public static int ic_skill_expense = 2131165531;

  public static int ic_skill_platform = 2131165532;

  public static int ic_skill_route = 2131165533;

  public static int ic_skill_screenshot = 2131165534;

  public static int ic_skill_voice = 2131165535;

  public static int ic_view = 2131165536;

  public static int ic_vl_loading_ring = 2131165537;

  public static int ic_vl_radar_track = 2131165538;

  public static int ic_voice = 2131165539;

  public static int ic_write = 2131165540;

  public static int logo = 2131165541;

  public static int logo_round = 2131165542;

  /**
   * This is the widest jump in the class: 73 values, from logo_round 2131165542 to 2131165615.
   */
  public static int progress_bar_vl_gradient = 2131165615;

  public static int progress_bar_vl_shimmer = 2131165616;

  public static int qr_wechat_official = 2131165617;

  public static int shape_capsule_bg = 2131165618;

  /**
   * At 2131165619 this is the highest value here, still below LayoutIds' lowest (2131427356) and
   * AnimationIds' only value (2131820544), so no int in this class equals one in either of those
   * classes.
   */
  public static int splash_logo = 2131165619;
}
