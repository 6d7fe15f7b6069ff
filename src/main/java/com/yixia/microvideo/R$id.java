/*
 * Maps each view and menu-item name to the int id that Android lookups such as findViewById, or a
 * menu callback comparing item ids, use. The class holds only constants, so there is no state and
 * no call order. All 97 values share the prefix 0x7f0b, and every value from 0x7f0b0000 to
 * 0x7f0b0060 appears exactly once, so each id names one field. Each field is a static final int
 * with a constant initializer, so Java copies the number into every class that reads it, and those
 * classes must be rebuilt when a value here changes.
 */
package com.yixia.microvideo;

public final class R$id {
	/**
	 * Fields are sorted by name, not by value: abs__action_bar is 0x7f0b0022, while the field
	 * after it, abs__action_bar_container, is 0x7f0b0021. Code must refer to an id by its field
	 * name and never by its position or by arithmetic on a neighbouring value.
	 */
	public static final int abs__action_bar = 0x7f0b0022;
	public static final int abs__action_bar_container = 0x7f0b0021;
	public static final int abs__action_bar_subtitle = 0x7f0b0011;
	public static final int abs__action_bar_title = 0x7f0b0010;
	public static final int abs__action_context_bar = 0x7f0b0023;
	public static final int abs__action_menu_divider = 0x7f0b000c;
	public static final int abs__action_menu_presenter = 0x7f0b000d;
	public static final int abs__action_mode_bar = 0x7f0b0026;
	public static final int abs__action_mode_bar_stub = 0x7f0b0025;
	public static final int abs__action_mode_close_button = 0x7f0b0014;
	public static final int abs__activity_chooser_view_content = 0x7f0b0015;
	public static final int abs__checkbox = 0x7f0b001e;
	public static final int abs__content = 0x7f0b001d;
	public static final int abs__default_activity_button = 0x7f0b0018;
	public static final int abs__expand_activities_button = 0x7f0b0016;
	public static final int abs__home = 0x7f0b000a;
	public static final int abs__icon = 0x7f0b001a;
	public static final int abs__image = 0x7f0b0017;
	public static final int abs__imageButton = 0x7f0b0012;
	public static final int abs__list_item = 0x7f0b0019;
	public static final int abs__progress_circular = 0x7f0b000e;
	public static final int abs__progress_horizontal = 0x7f0b000f;
	public static final int abs__radio = 0x7f0b0020;
	public static final int abs__shortcut = 0x7f0b001f;
	public static final int abs__split_action_bar = 0x7f0b0024;
	public static final int abs__textButton = 0x7f0b0013;
	public static final int abs__title = 0x7f0b001b;
	public static final int abs__titleDivider = 0x7f0b001c;
	public static final int abs__up = 0x7f0b000b;
	public static final int arrow_down = 0x7f0b0056;
	public static final int arrow_up = 0x7f0b0055;
	public static final int battery_level = 0x7f0b0046;
	public static final int btn_cancel = 0x7f0b0035;
	public static final int btn_ok = 0x7f0b0036;
	public static final int color_picker_view = 0x7f0b0034;
	public static final int date_time = 0x7f0b0045;
	/**
	 * disableHome, homeAsUp, showHome, showTitle, showCustom and useLogo hold 0x7f0b0004 to
	 * 0x7f0b0009, beside listMode, tabMode, normal and wrap_content at 0x7f0b0000 to 0x7f0b0003.
	 * Here each is only one more distinct id, and their bits overlap (…0004 and …0005 differ only
	 * in the last bit), so OR-ing two of them yields nothing that can be split back apart.
	 */
	public static final int disableHome = 0x7f0b0009;
	public static final int discard = 0x7f0b0039;
	public static final int download_rate = 0x7f0b0044;
	public static final int homeAsUp = 0x7f0b0006;
	public static final int image = 0x7f0b0037;
	public static final int info_panel = 0x7f0b0041;
	public static final int iv_icon = 0x7f0b0057;
	public static final int iv_thumbnail = 0x7f0b003c;
	public static final int line = 0x7f0b0059;
	public static final int listMode = 0x7f0b0002;
	/**
	 * The mediacontroller ids lie between 0x7f0b0040 and 0x7f0b004f, interleaved with info_panel,
	 * download_rate, date_time, battery_level and video_menu. This mediacontroller is a view id;
	 * R$layout has a field of the same name with the value 0x7f040023, and one cannot stand in for
	 * the other.
	 */
	public static final int mediacontroller = 0x7f0b0040;
	public static final int mediacontroller_controls = 0x7f0b0048;
	public static final int mediacontroller_controls_buttons = 0x7f0b004c;
	public static final int mediacontroller_file_name = 0x7f0b0043;
	public static final int mediacontroller_lock = 0x7f0b0042;
	public static final int mediacontroller_play_pause = 0x7f0b004d;
	public static final int mediacontroller_screen_size = 0x7f0b004f;
	public static final int mediacontroller_seekbar = 0x7f0b004a;
	public static final int mediacontroller_snapshot = 0x7f0b004e;
	public static final int mediacontroller_time_current = 0x7f0b0049;
	public static final int mediacontroller_time_total = 0x7f0b004b;
	/**
	 * menu_about to menu_refresh take the six highest values, 0x7f0b005b to 0x7f0b0060. R$string
	 * has fields with the same names but other values (menu_about is 0x7f090034 there), so taking
	 * the field from the wrong class silently selects a different resource.
	 */
	public static final int menu_about = 0x7f0b005b;
	public static final int menu_delete_all = 0x7f0b005f;
	public static final int menu_recommend = 0x7f0b005c;
	public static final int menu_refresh = 0x7f0b0060;
	public static final int menu_start_all = 0x7f0b005d;
	public static final int menu_stop_all = 0x7f0b005e;
	public static final int normal = 0x7f0b0001;
	public static final int operation_bg = 0x7f0b0031;
	public static final int operation_container = 0x7f0b0050;
	public static final int operation_full = 0x7f0b0032;
	public static final int operation_info = 0x7f0b0051;
	public static final int operation_percent = 0x7f0b0033;
	public static final int operation_volume_brightness = 0x7f0b0052;
	public static final int pager = 0x7f0b0027;
	public static final int rotateLeft = 0x7f0b003a;
	public static final int rotateRight = 0x7f0b003b;
	public static final int save = 0x7f0b0038;
	public static final int sb_progress = 0x7f0b003f;
	public static final int scroller = 0x7f0b0053;
	public static final int showCustom = 0x7f0b0008;
	public static final int showHome = 0x7f0b0005;
	public static final int showTitle = 0x7f0b0007;
	public static final int subtitle_container = 0x7f0b002d;
	public static final int subtitle_image = 0x7f0b002f;
	public static final int subtitle_text = 0x7f0b002e;
	public static final int tabMode = 0x7f0b0003;
	public static final int title_icon = 0x7f0b0058;
	public static final int tracks = 0x7f0b0054;
	public static final int tv_speed = 0x7f0b003e;
	public static final int tv_title = 0x7f0b003d;
	public static final int useLogo = 0x7f0b0004;
	/**
	 * video_root, video, the three video_loading ids and the three subtitle ids run in a row from
	 * 0x7f0b0028 to 0x7f0b002f, with webview next at 0x7f0b0030.
	 */
	public static final int video = 0x7f0b0029;
	public static final int video_loading = 0x7f0b002a;
	public static final int video_loading_progress = 0x7f0b002b;
	public static final int video_loading_text = 0x7f0b002c;
	public static final int video_menu = 0x7f0b0047;
	public static final int video_root = 0x7f0b0028;
	public static final int video_web_view = 0x7f0b005a;
	public static final int webview = 0x7f0b0030;
	/**
	 * wrap_content has the lowest value, 0x7f0b0000; the whole int is still nonzero, so a test
	 * against 0 that means "unset" never matches it.
	 */
	public static final int wrap_content = 0x7f0b0000;
}
