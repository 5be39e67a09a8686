/*
 * Declares named int values as public static, non-final fields of an abstract class, read as
 * LayoutIds.name with no instance needed. The values climb down the list and the names follow
 * code-point order, with two jumps in the numbering. Every value lies between DrawableIds' highest
 * (2131165619) and AnimationIds' value (2131820544), so an int from this class never equals one
 * from the other two. Because the fields are not final, their values are read at run time, and any
 * assignment to them changes what later reads see.
 */
package com.elralio.aide;

/**
 * Abstract, with only static members, so the class is never instantiated to reach its values.
 */
public abstract class LayoutIds {
  /**
   * This is the lowest value in the class, 2131427356, which is 261737 above DrawableIds' highest
   * value.
   */
  public static int activity_change_phone = 2131427356;

  public static int activity_chat = 2131427357;

  public static int activity_city_waiting = 2131427358;

  public static int activity_create_reservation = 2131427359;

  public static int activity_device_manager = 2131427360;

  public static int activity_guide = 2131427361;

  public static int activity_heat_map = 2131427362;

  public static int activity_info_collection = 2131427363;

  public static int activity_login = 2131427364;

  public static int activity_main = 2131427365;

  public static int activity_order_recognition = 2131427366;

  public static int activity_personal_home = 2131427367;

  public static int activity_personal_info_center = 2131427368;

  public static int activity_privacy_policy = 2131427369;

  public static int activity_profit_calculation = 2131427370;

  public static int activity_reservation_list = 2131427371;

  public static int activity_splash = 2131427372;

  public static int activity_subscription = 2131427373;

  public static int activity_subscription_confirm = 2131427374;

  public static int activity_voice_assistant = 2131427375;

  public static int bottom_sheet_checkin = 2131427376;

  public static int bottom_sheet_cost = 2131427377;

  public static int bottom_sheet_function_menu = 2131427378;

  public static int bottom_sheet_order_date = 2131427379;

  public static int bottom_sheet_other_platform = 2131427380;

  public static int bottom_sheet_platform = 2131427381;

  public static int bottom_sheet_screenshot_guide = 2131427382;

  /**
   * Numbering jumps by 17 here, from bottom_sheet_screenshot_guide 2131427382 to 2131427399, so
   * this id cannot be derived from the bottom_sheet_ entries.
   */
  public static int dialog_b_duplicate = 2131427399;

  public static int dialog_b_same_amount = 2131427400;

  public static int dialog_date_range = 2131427401;

  public static int dialog_feeding_success = 2131427402;

  public static int dialog_heat_area = 2131427403;

  public static int dialog_im_terms = 2131427404;

  public static int dialog_image_preview = 2131427405;

  public static int dialog_new_topic = 2131427406;

  public static int dialog_onboarding = 2131427407;

  public static int dialog_privacy = 2131427408;

  public static int dialog_remediation = 2131427409;

  public static int dialog_state_conflict_alert = 2131427410;

  public static int dialog_sync_progress = 2131427411;

  public static int dialog_vl_progress = 2131427412;

  public static int dialog_wheel_date_picker = 2131427413;

  /**
   * This value, 2131427414, follows dialog_wheel_date_picker's 2131427413 with no gap, even though
   * the name prefix changes.
   */
  public static int floating_icon_sinan = 2131427414;

  public static int floating_window_layout = 2131427415;

  public static int fragment_advice = 2131427416;

  public static int fragment_ai_appeal = 2131427417;

  public static int fragment_appeal_material = 2131427418;

  public static int fragment_ask = 2131427419;

  public static int fragment_community = 2131427420;

  public static int fragment_data_export = 2131427421;

  public static int fragment_expense = 2131427422;

  public static int fragment_feedback_detail = 2131427423;

  public static int fragment_feedback_edit = 2131427424;

  public static int fragment_feedback_history = 2131427425;

  public static int fragment_friend_list = 2131427426;

  public static int fragment_growth_board = 2131427427;

  public static int fragment_invite = 2131427428;

  public static int fragment_kol_badge = 2131427429;

  public static int fragment_news_briefing = 2131427430;

  public static int fragment_obd_settings = 2131427431;

  public static int fragment_offline_mode = 2131427432;

  public static int fragment_onboarding_guide = 2131427433;

  public static int fragment_order_detail = 2131427434;

  public static int fragment_order_list = 2131427435;

  public static int fragment_order_recognition = 2131427436;

  public static int fragment_platform_comparison = 2131427437;

  public static int fragment_points_record = 2131427438;

  public static int fragment_profile = 2131427439;

  public static int fragment_profit_calculation = 2131427440;

  public static int fragment_profit_stats = 2131427441;

  public static int fragment_route_map = 2131427442;

  public static int fragment_settings = 2131427443;

  public static int fragment_skill_market = 2131427444;

  public static int fragment_strategy = 2131427445;

  public static int fragment_voice_skill = 2131427446;

  /**
   * Numbering jumps by 3, from fragment_voice_skill 2131427446 to 2131427449. This field and
   * DrawableIds.bg_add_placeholder (2131165306) are unrelated values despite the shared suffix.
   */
  public static int item_add_placeholder = 2131427449;

  public static int item_b_same_amount = 2131427450;

  public static int item_b_spinner = 2131427451;

  public static int item_b_spinner_dropdown = 2131427452;

  public static int item_chat_bubble = 2131427453;

  public static int item_device = 2131427454;

  public static int item_feedback_card = 2131427455;

  public static int item_guide_page = 2131427456;

  public static int item_heat_area = 2131427457;

  public static int item_heat_kpi = 2131427458;

  public static int item_hotspot = 2131427459;

  public static int item_message = 2131427460;

  public static int item_onboarding_page = 2131427461;

  public static int item_order_date_header = 2131427462;

  public static int item_order_detail = 2131427463;

  public static int item_order_image = 2131427464;

  public static int item_order_list_empty = 2131427465;

  public static int item_order_list_summary = 2131427466;

  public static int item_order_row = 2131427467;

  public static int item_points_record = 2131427468;

  public static int item_recognition_card = 2131427469;

  public static int item_reservation = 2131427470;

  /**
   * At 2131427471 this is the highest value in the class, and it still fits in an int well below
   * 2147483647.
   */
  public static int item_skill = 2131427471;
}
