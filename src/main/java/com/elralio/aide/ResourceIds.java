/*
 * Holds named int values as public static fields of an abstract class, read by name elsewhere; the
 * class itself carries no behavior.
 */
package com.elralio.aide;

/**
 * The fields are not final, so they are not compile-time constants: readers see the current value,
 * any code may reassign it, and they cannot serve as switch case labels.
 */
public abstract class ResourceIds
{
  /**
   * Values rise in the order the fields are listed and none repeats; b_amber through b_track take
   * the 24 consecutive values 2131034141 to 2131034164 for 24 fields.
   */
  public static int b_amber = 2131034141;
  public static int b_bg = 2131034142;
  public static int b_bg_top = 2131034143;
  public static int b_card = 2131034144;
  public static int b_check_text = 2131034145;
  public static int b_checkbox_tint = 2131034146;
  public static int b_coral = 2131034147;
  public static int b_cyan = 2131034148;
  public static int b_cyan_deep = 2131034149;
  public static int b_dropdown_text = 2131034150;
  public static int b_inset = 2131034151;
  public static int b_lime = 2131034152;
  public static int b_lime_btn_text = 2131034153;
  public static int b_line = 2131034154;
  public static int b_seg_text = 2131034155;
  public static int b_send_text = 2131034156;
  public static int b_slate = 2131034157;
  public static int b_stroke = 2131034158;
  public static int b_tab_item = 2131034159;
  public static int b_text = 2131034160;
  public static int b_text_body = 2131034161;
  public static int b_text_faint = 2131034162;
  public static int b_text_muted = 2131034163;
  public static int b_track = 2131034164;
  /**
   * After b_track the sequence jumps from 2131034164 to 2131034169, so the values are not
   * contiguous across groups and a neighbour cannot be found by adding one.
   */
  public static int bg_dark = 2131034169;
  public static int button_text_color_selector = 2131034178;
  public static int button_tint_selector = 2131034179;
  public static int cardAiBg = 2131034182;
  public static int cardExpenseBg = 2131034183;
  public static int cardIncomeBg = 2131034184;
  public static int cardMileageBg = 2131034185;
  /**
   * colorAccent through colorTextSecondary again run without gaps, 18 fields over 2131034190 to
   * 2131034207.
   */
  public static int colorAccent = 2131034190;
  public static int colorCapsuleSelectedBg = 2131034191;
  public static int colorCapsuleSelectedText = 2131034192;
  public static int colorCapsuleUnselectedBg = 2131034193;
  public static int colorCapsuleUnselectedText = 2131034194;
  public static int colorDivider = 2131034195;
  public static int colorError = 2131034196;
  public static int colorPlatformDidi = 2131034197;
  public static int colorPlatformShouqi = 2131034198;
  public static int colorPlatformT3 = 2131034199;
  public static int colorPrimary = 2131034200;
  public static int colorPrimaryDark = 2131034201;
  public static int colorSuccess = 2131034202;
  public static int colorSurface = 2131034203;
  public static int colorTextHint = 2131034204;
  public static int colorTextOnPrimary = 2131034205;
  public static int colorTextPrimary = 2131034206;
  public static int colorTextSecondary = 2131034207;
  public static int global_background = 2131034254;
  public static int selector_capsule_bg = 2131034924;
  public static int selector_capsule_text = 2131034925;
  public static int sinan_brand_blue = 2131034926;
  /**
   * tab_icon_selector through time_toggle_text_selector form another unbroken run, 2131034933 to
   * 2131034938.
   */
  public static int tab_icon_selector = 2131034933;
  public static int tab_normal_dark = 2131034934;
  public static int tab_normal_light = 2131034935;
  public static int tab_text_selector = 2131034936;
  public static int time_toggle_bg_selector = 2131034937;
  public static int time_toggle_text_selector = 2131034938;
  public static int white = 2131034941;
}
