/*
 * Holds the integer resource IDs of the layout XML files the app packages, one public static final
 * int per layout, named after the file without its extension. Each value has the Android resource
 * ID form 0xPPTTEEEE: byte 0x7f for the app's own package, type byte 0x04 for layouts, and a
 * 16-bit entry index. Code hands these IDs to calls such as Activity.setContentView or
 * LayoutInflater.inflate, which look them up in the compiled resource table. The numbers must
 * therefore match that table exactly; an ID that drifts from it loads a different layout or fails
 * the lookup with Resources.NotFoundException.
 */
package com.brironia.ioslauncher;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it;
 * a changed ID reaches those classes only when they are recompiled as well.
 */
public final class R$layout {
  /**
   * Entry index 0 of type 0x04, the lowest layout ID here; no value in this class is 0, which
   * Android uses to mean no resource.
   */
  public static final int about_desktop = 0x7f040000;
  public static final int activity_country_setting = 0x7f040001;
  public static final int activity_mythemes = 0x7f040002;
  public static final int activity_preview_theme = 0x7f040003;
  public static final int activity_theme_search = 0x7f040004;
  public static final int adapter_category = 0x7f040005;
  public static final int adapter_country_item = 0x7f040006;
  public static final int adapter_subject_list = 0x7f040007;
  public static final int adapter_top_list_three = 0x7f040008;
  public static final int adjust_icon_size = 0x7f040009;
  public static final int advanced_list_with_category = 0x7f04000a;
  public static final int all_apps_ad_item = 0x7f04000b;
  public static final int all_apps_bottom_menu = 0x7f04000c;
  public static final int all_apps_widget_layer = 0x7f04000d;
  public static final int app_icon_source = 0x7f04000e;
  /**
   * Worked decoding: 0x7f04000f splits into package 0x7f, type 0x04 and entry 0x0f = 15, and each
   * field gets the next entry index after the one above it.
   */
  public static final int application = 0x7f04000f;
  public static final int application_selectable = 0x7f040010;
  public static final int applist = 0x7f040011;
  public static final int applist_index_bigicon_item = 0x7f040012;
  public static final int applist_index_bigicon_listitem = 0x7f040013;
  public static final int applist_index_content_listitem = 0x7f040014;
  public static final int apply_wallpaper_ad = 0x7f040015;
  public static final int apppage_search_bar = 0x7f040016;
  public static final int apps_customize_application = 0x7f040017;
  public static final int apps_customize_pane = 0x7f040018;
  public static final int apps_search_list_item_local = 0x7f040019;
  public static final int apps_search_list_item_not_found = 0x7f04001a;
  public static final int apps_search_list_item_title = 0x7f04001b;
  public static final int apps_search_list_item_web = 0x7f04001c;
  public static final int apps_search_list_item_web_title = 0x7f04001d;
  public static final int apps_search_result = 0x7f04001e;
  public static final int appwidget_error = 0x7f04001f;
  public static final int base_fragment = 0x7f040020;
  public static final int choose_application_item = 0x7f040021;
  public static final int choose_quick_application = 0x7f040022;
  public static final int classfit_app_item = 0x7f040023;
  public static final int cma_host_view = 0x7f040024;
  public static final int common_download_item_theme = 0x7f040025;
  public static final int common_download_item_wallpaper = 0x7f040026;
  public static final int common_header_layout = 0x7f040027;
  public static final int common_setting_title_bar = 0x7f040028;
  public static final int control_center_guide_cling = 0x7f040029;
  public static final int custom_alert_dialog = 0x7f04002a;
  public static final int custom_progress_dialog = 0x7f04002b;
  public static final int custom_progressbar_layout = 0x7f04002c;
  public static final int desktop_icon_dialog = 0x7f04002d;
  public static final int desktop_setting_arrow = 0x7f04002e;
  public static final int desktop_setting_circle = 0x7f04002f;
  public static final int desktop_setting_layout = 0x7f040030;
  public static final int desktop_setting_list = 0x7f040031;
  /**
   * The type byte keeps IDs of different resource kinds apart: this layout is 0x7f040032 while the
   * style Dialog is 0x7f090017, differing in 0x04 against 0x09.
   */
  public static final int dialog = 0x7f040032;
  public static final int drop_target_bar = 0x7f040033;
  public static final int edit_shortcut_layout = 0x7f040034;
  public static final int effect_item = 0x7f040035;
  public static final int elegant_load_more_bar = 0x7f040036;
  public static final int evenlope_ad_layout = 0x7f040037;
  public static final int external_widget_drop_list_item = 0x7f040038;
  public static final int flashlight_backlight = 0x7f040039;
  public static final int folder_icon = 0x7f04003a;
  public static final int fragment_base = 0x7f04003b;
  public static final int fragment_picks_header = 0x7f04003c;
  public static final int fragment_search_header = 0x7f04003d;
  public static final int fragment_subject_footer = 0x7f04003e;
  public static final int fragment_subject_head = 0x7f04003f;
  public static final int fragment_tabs_pager = 0x7f040040;
  public static final int fragment_top_tab = 0x7f040041;
  public static final int google_search_widget = 0x7f040042;
  public static final int grade_activity = 0x7f040043;
  public static final int grade_feedback_activity = 0x7f040044;
  public static final int hide_apps_guide_cling = 0x7f040045;
  public static final int hotseat = 0x7f040046;
  public static final int indicator_cling = 0x7f040047;
  public static final int ios_alert_dialog = 0x7f040048;
  public static final int ios_menu = 0x7f040049;
  public static final int item_download_cake = 0x7f04004a;
  public static final int item_search_history_word = 0x7f04004b;
  public static final int item_search_prompt_word = 0x7f04004c;
  /**
   * 0x7f04004d gives entry 0x4d = 77; the entry part is 16 bits wide, so one type could hold up to
   * 65536 entries, and layouts here use only 0x00 to 0xb5.
   */
  public static final int launcher = 0x7f04004d;
  public static final int launcher_privacy = 0x7f04004e;
  public static final int layout_drop_target = 0x7f04004f;
  public static final int layout_walk_notify_view = 0x7f040050;
  public static final int left_screen_ad_layout = 0x7f040051;
  public static final int left_screen_layout = 0x7f040052;
  public static final int left_screen_time_layer = 0x7f040053;
  public static final int left_screen_weather_forecast_item_layout = 0x7f040054;
  public static final int left_screen_weather_layer = 0x7f040055;
  public static final int mediation_ads_container = 0x7f040056;
  public static final int mediation_ads_layout = 0x7f040057;
  public static final int menu = 0x7f040058;
  public static final int menu_item = 0x7f040059;
  public static final int mobo_flashlight_layer = 0x7f04005a;
  public static final int mobo_flashlight_torch = 0x7f04005b;
  public static final int new_install_flag = 0x7f04005c;
  public static final int new_weather_activity = 0x7f04005d;
  public static final int new_weather_citylist = 0x7f04005e;
  public static final int new_weather_detail_list_item = 0x7f04005f;
  public static final int new_weather_select_city_list_item = 0x7f040060;
  public static final int new_weather_widget = 0x7f040061;
  public static final int notification_download = 0x7f040062;
  public static final int page_tip_layout = 0x7f040063;
  public static final int popup_apply_wallpaper_view = 0x7f040064;
  /**
   * preference and preference2 are separate resource names with separate IDs, 0x65 and 0x66.
   * Alternate copies of one layout for other configurations, such as a landscape folder, would
   * share a single ID and be picked at run time, so a digit suffix does not mark such a variant.
   */
  public static final int preference = 0x7f040065;
  public static final int preference2 = 0x7f040066;
  public static final int preference_category = 0x7f040067;
  public static final int preference_checkbox = 0x7f040068;
  public static final int preference_layout = 0x7f040069;
  public static final int preference_list_fragment = 0x7f04006a;
  public static final int privacy_applist = 0x7f04006b;
  public static final int privacy_applist2 = 0x7f04006c;
  public static final int privacy_content = 0x7f04006d;
  public static final int privacy_password = 0x7f04006e;
  public static final int privacy_welcome = 0x7f04006f;
  public static final int privacy_welcome_tip = 0x7f040070;
  public static final int rename_folder = 0x7f040071;
  public static final int rename_shortcut = 0x7f040072;
  public static final int screen_manager = 0x7f040073;
  public static final int search_bar = 0x7f040074;
  public static final int search_menu_uninstall_toggle = 0x7f040075;
  public static final int select_app_item = 0x7f040076;
  public static final int select_app_layout = 0x7f040077;
  public static final int select_dialog = 0x7f040078;
  public static final int select_dialog_img_item = 0x7f040079;
  public static final int select_dialog_item = 0x7f04007a;
  public static final int select_dialog_multichoice = 0x7f04007b;
  public static final int select_dialog_singlechoice = 0x7f04007c;
  public static final int shortcutmenu = 0x7f04007d;
  public static final int shortcutmenu_item = 0x7f04007e;
  public static final int shortcutmenu_page = 0x7f04007f;
  public static final int switches_settings = 0x7f040080;
  public static final int switches_settings_grid_item = 0x7f040081;
  public static final int tab = 0x7f040082;
  public static final int tab_indicator = 0x7f040083;
  public static final int text_color_mode_item = 0x7f040084;
  public static final int theme_activity_main = 0x7f040085;
  public static final int theme_detail_ad = 0x7f040086;
  public static final int theme_network_error = 0x7f040087;
  public static final int theme_share_dialog_layout = 0x7f040088;
  public static final int theme_share_list_item = 0x7f040089;
  public static final int theme_single_item = 0x7f04008a;
  public static final int timeweather_change_skin = 0x7f04008b;
  public static final int timeweather_change_skin_item = 0x7f04008c;
  public static final int timeweather_city_autocomplete_item = 0x7f04008d;
  public static final int timeweather_citylist = 0x7f04008e;
  /**
   * The timeweather_skin_ fields form one run, 0x7f04008f through 0x7f04009d, 15 entries. IDs can
   * shift when the set of resources changes, so refer to each layout by its field and never by
   * offset from a neighbour.
   */
  public static final int timeweather_skin_4x1_old = 0x7f04008f;
  public static final int timeweather_skin_4x1_old_back = 0x7f040090;
  public static final int timeweather_skin_4x1_old_front_time = 0x7f040091;
  public static final int timeweather_skin_4x1_old_front_weather = 0x7f040092;
  public static final int timeweather_skin_4x1_slice = 0x7f040093;
  public static final int timeweather_skin_4x1_slice_back = 0x7f040094;
  public static final int timeweather_skin_4x1_slice_front = 0x7f040095;
  public static final int timeweather_skin_4x2_old = 0x7f040096;
  public static final int timeweather_skin_4x2_old_back = 0x7f040097;
  public static final int timeweather_skin_4x2_old_front = 0x7f040098;
  public static final int timeweather_skin_4x2_old_front_time = 0x7f040099;
  public static final int timeweather_skin_4x2_old_front_weather = 0x7f04009a;
  public static final int timeweather_skin_4x2_slice = 0x7f04009b;
  public static final int timeweather_skin_4x2_slice_back = 0x7f04009c;
  public static final int timeweather_skin_4x2_slice_front = 0x7f04009d;
  public static final int timeweather_timeimage_view = 0x7f04009e;
  public static final int timeweather_widget_4x2 = 0x7f04009f;
  public static final int user_folder = 0x7f0400a0;
  public static final int userfeedback = 0x7f0400a1;
  public static final int view_search_titlebar = 0x7f0400a2;
  public static final int view_titlebar = 0x7f0400a3;
  public static final int view_titlebar_main = 0x7f0400a4;
  public static final int wallpaper_browse = 0x7f0400a5;
  public static final int wallpaper_browse_movebar = 0x7f0400a6;
  public static final int wallpaper_category_item = 0x7f0400a7;
  public static final int wallpaper_listview_item_normal = 0x7f0400a8;
  public static final int wallpaper_native = 0x7f0400a9;
  public static final int wallpaper_native_headview = 0x7f0400aa;
  public static final int wallpaper_native_item = 0x7f0400ab;
  public static final int wallpaper_preview_bubble_textview = 0x7f0400ac;
  public static final int wallpaper_preview_desktop = 0x7f0400ad;
  public static final int weather_ad_layout = 0x7f0400ae;
  public static final int whats_news_privacy_policy = 0x7f0400af;
  public static final int white_list_dialog = 0x7f0400b0;
  public static final int widget_time_layer = 0x7f0400b1;
  public static final int workspace_add_screen = 0x7f0400b2;
  public static final int workspace_screen = 0x7f0400b3;
  public static final int zoom_item_add = 0x7f0400b4;
  /**
   * Highest layout entry, 0xb5 = 181, so the file declares 182 layout IDs covering indices 0
   * through 181 with none skipped.
   */
  public static final int zoom_item_new = 0x7f0400b5;
}
