/*
 * Holds the integer resource IDs for the styles and themes the app packages, one constant per
 * style resource. Each value has the form 0xPPTTEEEE, with 0x7f for the app package, type byte
 * 0x09 for styles and a 16-bit entry index, so none can equal a layout (0x04) or mipmap (0x03) ID.
 * The IDs go to calls that take a style or theme resource, such as Context.setTheme, the
 * Dialog(Context, int) constructor or Resources.Theme.applyStyle, which resolve them against the
 * compiled resource table.
 */
package com.brironia.ioslauncher;

/**
 * As compile-time constants, these values are copied into each class that reads them, so
 * rebuilding only this class does not update those copies.
 */
public final class R$style {
  /**
   * The run of IDs in listing order starts at entry 0x07, not 0, so a field's position in this
   * file does not give its ID; refer to a style only by its field.
   */
  public static final int AnimFade = 0x7f090007;
  public static final int Anim_style2 = 0x7f090008;
  public static final int AnimationFade = 0x7f090009;
  public static final int Animations = 0x7f09000a;
  /**
   * A dot in a style's XML name becomes an underscore in the field name, so this field may come
   * from Animations.GrowFromBottom or from a name written with an underscore; the ID is the same
   * either way.
   */
  public static final int Animations_GrowFromBottom = 0x7f09000b;
  public static final int Animations_GrowFromTop = 0x7f09000c;
  public static final int Animations_PopDownMenu = 0x7f09000d;
  public static final int Animations_PopDownMenu_Center = 0x7f09000e;
  public static final int AppBaseTheme = 0x7f09000f;
  public static final int AppList = 0x7f090010;
  public static final int AppTheme = 0x7f090011;
  public static final int BatteryCheckBox = 0x7f090012;
  public static final int BatteryWidgetImage = 0x7f090013;
  public static final int BatteryWidgetText = 0x7f090014;
  public static final int ButtonBar = 0x7f090015;
  public static final int ButtonStyle = 0x7f090016;
  /**
   * Entry 0x00 although it sits mid-list: indices 0x00 to 0x06 go, in order, to this field,
   * SearchButton_Voice, TabIndicator_AppsCustomize, WorkspaceScreen, SearchButton, Theme and
   * act_in_anim_transparent, and the remaining fields take 0x07 onward in listing order.
   */
  public static final int CmaWidget = 0x7f090000;
  public static final int Dialog = 0x7f090017;
  public static final int DropTargetButton = 0x7f090018;
  public static final int DropTargetButtonContainer = 0x7f090019;
  public static final int KeyguardFadeOutAnim = 0x7f09001a;
  public static final int MarketButton = 0x7f09001b;
  public static final int MoboSwitchSettings = 0x7f09001c;
  public static final int ProgressBar_Blue_Horizontal = 0x7f09001d;
  public static final int ProgressBar_Blue_Horizontal_2 = 0x7f09001e;
  public static final int ProgressBar_Blue_Horizontal_rank = 0x7f09001f;
  public static final int ProgressBar_Horizontal_Downloading = 0x7f090020;
  public static final int ProgressBar_OptimizCenter_style = 0x7f090021;
  public static final int QSBBar = 0x7f090022;
  public static final int SearchButton = 0x7f090004;
  public static final int SearchButtonDivider = 0x7f090023;
  public static final int SearchButton_Voice = 0x7f090001;
  public static final int SearchDropTargetBar = 0x7f090024;
  public static final int TabIndicator = 0x7f090025;
  public static final int TabIndicator_AppsCustomize = 0x7f090002;
  /**
   * A theme ID such as this one affects views inflated after it is applied; applying it after
   * setContentView leaves views that were already built with the earlier theme.
   */
  public static final int Theme = 0x7f090005;
  public static final int Theme_IAPTheme = 0x7f090026;
  public static final int Theme_Translucent = 0x7f090027;
  public static final int Theme_Transparent = 0x7f090028;
  public static final int Theme_WallpaperPicker = 0x7f090029;
  public static final int Transparent = 0x7f09002a;
  public static final int WorkspaceIcon = 0x7f09002b;
  public static final int WorkspaceIcon_Folder = 0x7f09002c;
  public static final int WorkspaceIcon_Landscape = 0x7f09002d;
  public static final int WorkspaceIcon_Landscape_AppsCustomize = 0x7f09002e;
  public static final int WorkspaceIcon_Landscape_Folder = 0x7f09002f;
  public static final int WorkspaceIcon_Portrait = 0x7f090030;
  public static final int WorkspaceIcon_Portrait_AppsCustomize = 0x7f090031;
  /**
   * The underscore rule means the field name alone cannot show whether the XML name used a dot
   * here; worked decoding of 0x7f090032 gives package 0x7f, type 0x09, entry 50.
   */
  public static final int WorkspaceIcon_padding = 0x7f090032;
  public static final int WorkspaceScreen = 0x7f090003;
  /**
   * Fields are listed in ASCII order, where every capital letter comes before every lowercase one,
   * which is why this lowercase name follows WorkspaceScreen.
   */
  public static final int act_in_anim_transparent = 0x7f090006;
  public static final int apps_list_dialog_style = 0x7f090033;
  public static final int ativity_to_ativityAnimation = 0x7f090034;
  public static final int b1_text_style = 0x7f090035;
  public static final int b1b_text_style = 0x7f090036;
  public static final int b2_text_style = 0x7f090037;
  public static final int b2a_text_style = 0x7f090038;
  public static final int b2b_text_style = 0x7f090039;
  public static final int b2c_text_style = 0x7f09003a;
  public static final int b2d_text_style = 0x7f09003b;
  public static final int b2e_text_style = 0x7f09003c;
  public static final int b3_text_style = 0x7f09003d;
  public static final int b5a_text_style = 0x7f09003e;
  public static final int battery_optimization_mode_subtitle = 0x7f09003f;
  public static final int battery_optimization_mode_summary = 0x7f090040;
  public static final int battery_optimization_textsize_large = 0x7f090041;
  public static final int battery_optimization_textsize_small = 0x7f090042;
  public static final int blue1_text_style = 0x7f090043;
  public static final int blue1a_text_style = 0x7f090044;
  public static final int blue1b_text_style = 0x7f090045;
  public static final int blue1c_text_style = 0x7f090046;
  public static final int blue1d_text_style = 0x7f090047;
  public static final int blue2a_text_style = 0x7f090048;
  public static final int blue3_text_style = 0x7f090049;
  public static final int blue3a_text_style = 0x7f09004a;
  public static final int blue3b_text_style = 0x7f09004b;
  public static final int blue4c_text_style = 0x7f09004c;
  public static final int btn_G1c = 0x7f09004d;
  public static final int common_cma_dialog = 0x7f09004e;
  public static final int customDialogStyle = 0x7f09004f;
  public static final int customDialogTheme = 0x7f090050;
  public static final int dialog_animation = 0x7f090051;
  public static final int dialog_button = 0x7f090052;
  public static final int dialog_text_B2a = 0x7f090053;
  public static final int dialog_text_style = 0x7f090054;
  public static final int dialog_title_style = 0x7f090055;
  public static final int folder_scrollbar_style = 0x7f090056;
  public static final int green1_text_style = 0x7f090057;
  public static final int green2_text_style = 0x7f090058;
  public static final int grey1_text_style = 0x7f090059;
  public static final int grey1a_text_style = 0x7f09005a;
  public static final int grey1b_text_style = 0x7f09005b;
  public static final int grey1c_text_style = 0x7f09005c;
  public static final int grey1d_text_style = 0x7f09005d;
  public static final int grey2_text_style = 0x7f09005e;
  public static final int grey4_text_style = 0x7f09005f;
  public static final int pop_bottom_menu_animation = 0x7f090060;
  public static final int popdialog = 0x7f090061;
  public static final int privacy_act_in_without_splittouch = 0x7f090062;
  public static final int privacy_dialog = 0x7f090063;
  public static final int privacy_password_edit = 0x7f090064;
  public static final int privacy_password_key = 0x7f090065;
  public static final int quicksettingTheme = 0x7f090066;
  public static final int quicksettingbottom = 0x7f090067;
  public static final int quicksettingleft = 0x7f090068;
  public static final int quicksettingright = 0x7f090069;
  public static final int rabbishclear_item_subtitle_style = 0x7f09006a;
  public static final int rabbishclear_item_title_style = 0x7f09006b;
  public static final int sdw_79351b = 0x7f09006c;
  public static final int sdw_white = 0x7f09006d;
  public static final int seventy_percent_transparent = 0x7f09006e;
  public static final int small_alpha_text = 0x7f09006f;
  public static final int switch_progress_bar_blue = 0x7f090070;
  public static final int text_15_666666_sdw = 0x7f090071;
  public static final int text_15_ffffff_sdw = 0x7f090072;
  public static final int text_16_666666 = 0x7f090073;
  public static final int text_18_black = 0x7f090074;
  public static final int text_18_ffffff = 0x7f090075;
  public static final int text_B1 = 0x7f090076;
  public static final int text_B1a = 0x7f090077;
  public static final int text_B1b = 0x7f090078;
  public static final int text_B2a = 0x7f090079;
  public static final int text_B2b = 0x7f09007a;
  public static final int text_B2b_50 = 0x7f09007b;
  public static final int text_B2b_90 = 0x7f09007c;
  public static final int text_G1 = 0x7f09007d;
  public static final int text_G1a = 0x7f09007e;
  public static final int text_G1c = 0x7f09007f;
  public static final int text_G2 = 0x7f090080;
  public static final int text_G5 = 0x7f090081;
  public static final int text_W1 = 0x7f090082;
  public static final int text_W1a = 0x7f090083;
  public static final int text_W1a30 = 0x7f090084;
  public static final int text_W1c = 0x7f090085;
  public static final int text_W1d = 0x7f090086;
  public static final int text_W3 = 0x7f090087;
  public static final int text_app_info = 0x7f090088;
  public static final int themeDialogTheme = 0x7f090089;
  public static final int timeweather_cityliststyle = 0x7f09008a;
  public static final int transparent_no_titlebar = 0x7f09008b;
  public static final int w1_text_style = 0x7f09008c;
  public static final int w1a_text_style = 0x7f09008d;
  public static final int w1b_text_style = 0x7f09008e;
  public static final int w1c_alpha_text = 0x7f09008f;
  public static final int w1c_text_style = 0x7f090090;
  public static final int w1d_text_style = 0x7f090091;
  public static final int w3_text_style = 0x7f090092;
  public static final int w4c_text_style = 0x7f090093;
  public static final int w6_text_style = 0x7f090094;
  public static final int w6e_text_style = 0x7f090095;
  public static final int w6f_text_style = 0x7f090096;
  public static final int y1_text_style = 0x7f090097;
  /**
   * Highest style entry, 0x98 = 152: seven IDs from 0x00 to 0x06 plus 146 from 0x07 to 0x98 give
   * 153 style IDs in all, none skipped.
   */
  public static final int y3c_text_style = 0x7f090098;
}
