/*
 * Maps each string resource name to the id that getString, setText or a string reference in a
 * layout resolves to text for the current locale. It holds only constants, so there is no state
 * and no call order. All 76 values share the prefix 0x7f09, and every value from 0x7f090000 to
 * 0x7f09004b appears exactly once. Fields are in name order while values are not:
 * abs__activity_chooser_view_dialog_title_default is 0x7f09002a, but the field after it is
 * 0x7f090029. Code must therefore use names and not neighbouring values.
 */
package com.yixia.microvideo;

public final class R$string {
	/**
	 * about_uri, recommend_uri and download_uri hold the three highest values, 0x7f090049,
	 * 0x7f09004a and 0x7f09004b. The id only names the resource; the text it resolves to is what a
	 * caller gets from getString.
	 */
	public static final int about_uri = 0x7f090049;
	public static final int abs__action_bar_home_description = 0x7f090025;
	public static final int abs__action_bar_up_description = 0x7f090026;
	public static final int abs__action_menu_overflow_description = 0x7f090027;
	public static final int abs__action_mode_done = 0x7f090028;
	public static final int abs__activity_chooser_view_dialog_title_default = 0x7f09002a;
	public static final int abs__activity_chooser_view_see_all = 0x7f090029;
	public static final int abs__activitychooserview_choose_application = 0x7f09002c;
	public static final int abs__share_action_provider_share_with = 0x7f09002b;
	public static final int abs__shareactionprovider_share_with = 0x7f09002d;
	public static final int abs__shareactionprovider_share_with_application = 0x7f09002e;
	public static final int alert_cancel = 0x7f090042;
	public static final int alert_ok = 0x7f090041;
	public static final int app_description = 0x7f090030;
	public static final int app_name = 0x7f09002f;
	public static final int closing_file = 0x7f090020;
	public static final int content_desc_lock = 0x7f090015;
	public static final int content_desc_menu = 0x7f090016;
	public static final int content_desc_video_loading = 0x7f09003d;
	public static final int content_desc_video_thumb = 0x7f09003c;
	/**
	 * The cropimage_ strings take all thirteen values from 0x7f090001 to 0x7f09000d, directly
	 * after zi_app_name at 0x7f090000.
	 */
	public static final int cropimage_face_multiple = 0x7f090006;
	public static final int cropimage_image_discard = 0x7f090008;
	public static final int cropimage_image_rotate_left = 0x7f090009;
	public static final int cropimage_image_rotate_right = 0x7f09000a;
	public static final int cropimage_image_save = 0x7f090007;
	public static final int cropimage_image_saving = 0x7f090005;
	public static final int cropimage_storage_no_space = 0x7f09000d;
	public static final int cropimage_storage_not_available = 0x7f09000c;
	public static final int cropimage_storage_preparing = 0x7f09000b;
	public static final int cropimage_waiting = 0x7f090001;
	public static final int cropimage_wallpaper_failed = 0x7f090004;
	public static final int cropimage_wallpaper_is_setting = 0x7f090002;
	public static final int cropimage_wallpaper_success = 0x7f090003;
	public static final int delete_downloads_warning_msg = 0x7f090043;
	public static final int download_rate = 0x7f090040;
	public static final int download_uri = 0x7f09004b;
	public static final int empty_downloaded_videos = 0x7f09003a;
	public static final int empty_hot_videos = 0x7f090039;
	public static final int file_explorer_sdcard_not_available = 0x7f090021;
	public static final int load_error = 0x7f090044;
	public static final int loading = 0x7f09003b;
	public static final int mediacontroller_play_pause = 0x7f090014;
	/**
	 * menu_refresh to menu_delete_all sit at 0x7f090033 to 0x7f090038. R$id has fields with the
	 * same names at 0x7f0b005b to 0x7f0b0060; the string ids here resolve to text, and those ids
	 * identify menu items.
	 */
	public static final int menu_about = 0x7f090034;
	public static final int menu_delete_all = 0x7f090038;
	public static final int menu_recommend = 0x7f090035;
	public static final int menu_refresh = 0x7f090033;
	public static final int menu_start_all = 0x7f090036;
	public static final int menu_stop_all = 0x7f090037;
	public static final int notification_downloading = 0x7f090046;
	public static final int recommend_uri = 0x7f09004a;
	public static final int subtitle_image = 0x7f090024;
	public static final int title_section_download = 0x7f090032;
	public static final int title_section_hot = 0x7f090031;
	public static final int tracker = 0x7f090048;
	public static final int version_name = 0x7f090047;
	public static final int video_cannot_play = 0x7f09001e;
	public static final int video_crop = 0x7f09001b;
	public static final int video_fit_screen = 0x7f090019;
	public static final int video_layout_buffering_progress = 0x7f09001f;
	public static final int video_layout_loading = 0x7f090017;
	public static final int video_original = 0x7f090018;
	public static final int video_screen_locked = 0x7f09001c;
	public static final int video_screen_unlocked = 0x7f09001d;
	public static final int video_screenshot_failed = 0x7f090023;
	public static final int video_screenshot_save_in = 0x7f090022;
	public static final int video_share_subject = 0x7f09003e;
	public static final int video_share_text = 0x7f09003f;
	public static final int video_stretch = 0x7f09001a;
	/**
	 * The vitamio_ strings fill 0x7f09000e to 0x7f090013, right after the cropimage_ block.
	 */
	public static final int vitamio_init_decoders = 0x7f09000f;
	public static final int vitamio_name = 0x7f09000e;
	public static final int vitamio_videoview_error_button = 0x7f090013;
	public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f090011;
	public static final int vitamio_videoview_error_text_unknown = 0x7f090012;
	public static final int vitamio_videoview_error_title = 0x7f090010;
	public static final int wifi_not_available = 0x7f090045;
	/**
	 * zi_app_name is a separate resource from app_name (0x7f09002f), so the two can hold different
	 * text.
	 */
	public static final int zi_app_name = 0x7f090000;
}
