/*
 * Maps each layout resource name to the id passed to setContentView or LayoutInflater.inflate; it
 * holds only constants, so there is no state or call order. The 42 values share the prefix 0x7f04
 * and run without gaps from 0x7f040000 to 0x7f040029 in the same order as the names, from
 * abs__action_bar_home to video_play. Unlike the id, string and style tables, position and value
 * agree here, but callers should still use the names.
 */
package com.yixia.microvideo;

public final class R$layout {
	/**
	 * The abs__ layouts take the first twenty values, 0x7f040000 to 0x7f040013.
	 */
	public static final int abs__action_bar_home = 0x7f040000;
	public static final int abs__action_bar_tab = 0x7f040001;
	public static final int abs__action_bar_tab_bar_view = 0x7f040002;
	public static final int abs__action_bar_title_item = 0x7f040003;
	public static final int abs__action_menu_item_layout = 0x7f040004;
	public static final int abs__action_menu_layout = 0x7f040005;
	public static final int abs__action_mode_bar = 0x7f040006;
	public static final int abs__action_mode_close_item = 0x7f040007;
	public static final int abs__activity_chooser_view = 0x7f040008;
	public static final int abs__activity_chooser_view_list_item = 0x7f040009;
	public static final int abs__dialog_title_holo = 0x7f04000a;
	public static final int abs__list_menu_item_checkbox = 0x7f04000b;
	public static final int abs__list_menu_item_icon = 0x7f04000c;
	public static final int abs__list_menu_item_layout = 0x7f04000d;
	public static final int abs__list_menu_item_radio = 0x7f04000e;
	public static final int abs__popup_menu_item_layout = 0x7f04000f;
	public static final int abs__screen_action_bar = 0x7f040010;
	public static final int abs__screen_action_bar_overlay = 0x7f040011;
	public static final int abs__screen_simple = 0x7f040012;
	public static final int abs__screen_simple_overlay_action_mode = 0x7f040013;
	public static final int actionbar_indeterminate_progress = 0x7f040014;
	public static final int activity_home = 0x7f040015;
	public static final int activity_video = 0x7f040016;
	public static final int activity_webview = 0x7f040017;
	public static final int brightness_volumn = 0x7f040018;
	public static final int colorpicker = 0x7f040019;
	public static final int common_dialog_layout = 0x7f04001a;
	public static final int cropimage = 0x7f04001b;
	public static final int download_video_item = 0x7f04001c;
	public static final int download_video_list = 0x7f04001d;
	public static final int hot_video_grid = 0x7f04001e;
	public static final int hot_video_grid_item = 0x7f04001f;
	public static final int hot_video_item = 0x7f040020;
	public static final int hot_video_list = 0x7f040021;
	public static final int list_item_status = 0x7f040022;
	/**
	 * This mediacontroller is a layout id, 0x7f040023; R$id.mediacontroller is the view id
	 * 0x7f0b0040, a different resource type.
	 */
	public static final int mediacontroller = 0x7f040023;
	public static final int quickaction = 0x7f040024;
	public static final int quickaction_item = 0x7f040025;
	public static final int sherlock_spinner_dropdown_item = 0x7f040026;
	public static final int sherlock_spinner_item = 0x7f040027;
	public static final int title = 0x7f040028;
	public static final int video_play = 0x7f040029;
}
