/*
 * Maps each style and theme name to the id passed to setTheme or to a style lookup; it holds only
 * constants, so there is no state and no call order. Field names are the style names with each dot
 * turned into an underscore, so Theme_Sherlock_Light_DarkActionBar names the style
 * Theme.Sherlock.Light.DarkActionBar. All 126 values share the prefix 0x7f0a, and every value from
 * 0x7f0a0000 to 0x7f0a007d appears exactly once. The field name does not show a style's parent,
 * because a parent can be set explicitly as well as implied by a dotted prefix.
 */
package com.yixia.microvideo;

public final class R$style {
	/**
	 * Animations and its PopDownMenu and PopUpMenu entries hold the first eleven values. Within
	 * each group, Reflect comes before Right by name but after it by value:
	 * Animations_PopDownMenu_Reflect is 0x7f0a0005 and Animations_PopDownMenu_Right is 0x7f0a0004.
	 * Code must therefore use the names and never neighbouring values.
	 */
	public static final int Animations = 0x7f0a0000;
	public static final int Animations_PopDownMenu = 0x7f0a0001;
	public static final int Animations_PopDownMenu_Center = 0x7f0a0002;
	public static final int Animations_PopDownMenu_Left = 0x7f0a0003;
	public static final int Animations_PopDownMenu_Reflect = 0x7f0a0005;
	public static final int Animations_PopDownMenu_Right = 0x7f0a0004;
	public static final int Animations_PopUpMenu = 0x7f0a0006;
	public static final int Animations_PopUpMenu_Center = 0x7f0a0007;
	public static final int Animations_PopUpMenu_Left = 0x7f0a0008;
	public static final int Animations_PopUpMenu_Reflect = 0x7f0a000a;
	public static final int Animations_PopUpMenu_Right = 0x7f0a0009;
	/**
	 * AppBaseTheme and AppTheme are distinct ids, 0x7f0a0018 and 0x7f0a0019, so applying one does
	 * not apply the other unless their definitions link them.
	 */
	public static final int AppBaseTheme = 0x7f0a0018;
	public static final int AppTheme = 0x7f0a0019;
	public static final int DialogWindowTitle_Sherlock = 0x7f0a004d;
	public static final int DialogWindowTitle_Sherlock_Light = 0x7f0a004e;
	public static final int InfoPanel_Container = 0x7f0a0014;
	public static final int ListViewStyle = 0x7f0a007d;
	public static final int MediaController_Button = 0x7f0a0016;
	public static final int MediaController_Container = 0x7f0a0015;
	public static final int MediaController_Text = 0x7f0a0017;
	public static final int PinProgressButton = 0x7f0a0010;
	/**
	 * The fields with three underscores after Sherlock are separate resources from their
	 * Theme_Sherlock and Widget_Sherlock namesakes: Sherlock___Theme is 0x7f0a0064, while
	 * Theme_Sherlock is 0x7f0a0068. The themes and Small text among them use 0x7f0a0061 to
	 * 0x7f0a0067, and the widgets use lower values.
	 */
	public static final int Sherlock___TextAppearance_Small = 0x7f0a0061;
	public static final int Sherlock___Theme = 0x7f0a0064;
	public static final int Sherlock___Theme_DarkActionBar = 0x7f0a0066;
	public static final int Sherlock___Theme_Dialog = 0x7f0a0067;
	public static final int Sherlock___Theme_Light = 0x7f0a0065;
	public static final int Sherlock___Widget_ActionBar = 0x7f0a001b;
	public static final int Sherlock___Widget_ActionMode = 0x7f0a0030;
	public static final int Sherlock___Widget_ActivityChooserView = 0x7f0a0038;
	public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0a0043;
	public static final int Sherlock___Widget_Holo_ListView = 0x7f0a0040;
	public static final int Sherlock___Widget_Holo_Spinner = 0x7f0a003d;
	/**
	 * The TextAppearance_ styles take every value from 0x7f0a004f to 0x7f0a0063 except 0x7f0a0061,
	 * which belongs to Sherlock___TextAppearance_Small.
	 */
	public static final int TextAppearance_Sherlock_DialogWindowTitle = 0x7f0a005f;
	public static final int TextAppearance_Sherlock_Light_DialogWindowTitle = 0x7f0a0060;
	public static final int TextAppearance_Sherlock_Light_Small = 0x7f0a0063;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0a005a;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0a005c;
	public static final int TextAppearance_Sherlock_Small = 0x7f0a0062;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0a004f;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0a0052;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0a0053;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0a0050;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0a0051;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0a0056;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0a0057;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0a0054;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0a0055;
	public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0a005e;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0a0058;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0a0059;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0a005b;
	public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0a005d;
	/**
	 * Theme_MVideo_NoActionBar and its FullScreen form, 0x7f0a007b and 0x7f0a007c, differ only in
	 * letter case from Theme_mvideo at 0x7f0a0072. Style names are case-sensitive, so these are
	 * separate resources.
	 */
	public static final int Theme_MVideo_NoActionBar = 0x7f0a007b;
	public static final int Theme_MVideo_NoActionBar_FullScreen = 0x7f0a007c;
	/**
	 * The Theme_Sherlock themes fill 0x7f0a0068 to 0x7f0a0071. A theme id must be applied with
	 * setTheme before an activity's views are inflated, because each view reads its styled
	 * attributes when it is created.
	 */
	public static final int Theme_Sherlock = 0x7f0a0068;
	public static final int Theme_Sherlock_Dialog = 0x7f0a0070;
	public static final int Theme_Sherlock_ForceOverflow = 0x7f0a006d;
	public static final int Theme_Sherlock_Light = 0x7f0a0069;
	public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0a006a;
	public static final int Theme_Sherlock_Light_DarkActionBar_ForceOverflow = 0x7f0a006f;
	public static final int Theme_Sherlock_Light_Dialog = 0x7f0a0071;
	public static final int Theme_Sherlock_Light_ForceOverflow = 0x7f0a006e;
	public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0a006c;
	public static final int Theme_Sherlock_NoActionBar = 0x7f0a006b;
	/**
	 * The Theme_ZI themes take the consecutive values 0x7f0a0011 to 0x7f0a0013.
	 */
	public static final int Theme_ZI_Black = 0x7f0a0011;
	public static final int Theme_ZI_Black_NoTitleBar_Fullscreen = 0x7f0a0012;
	public static final int Theme_ZI_Dialog_Translucent = 0x7f0a0013;
	public static final int Theme_mvideo = 0x7f0a0072;
	public static final int Theme_mvideo_widget = 0x7f0a007a;
	/**
	 * Widget at 0x7f0a001a is followed by Widget_Sherlock_ styles spread from 0x7f0a001c to
	 * 0x7f0a004c, interleaved with the Sherlock___Widget_ entries and the Light variants.
	 */
	public static final int Widget = 0x7f0a001a;
	public static final int Widget_Sherlock_ActionBar = 0x7f0a001c;
	public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0a001d;
	public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0a0024;
	public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0a0027;
	public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0a0021;
	public static final int Widget_Sherlock_ActionButton = 0x7f0a002a;
	public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0a002c;
	public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0a002e;
	public static final int Widget_Sherlock_ActionMode = 0x7f0a0031;
	public static final int Widget_Sherlock_ActivityChooserView = 0x7f0a0039;
	public static final int Widget_Sherlock_Button_Small = 0x7f0a003b;
	public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0a0044;
	/**
	 * Each Light, Solid or Inverse variant has its own id, apart from its plain counterpart:
	 * Widget_Sherlock_ActionBar is 0x7f0a001c and Widget_Sherlock_Light_ActionBar is 0x7f0a001e.
	 * Picking the wrong field still compiles but applies a different style.
	 */
	public static final int Widget_Sherlock_Light_ActionBar = 0x7f0a001e;
	public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0a001f;
	public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0a0020;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0a0025;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0a0026;
	public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0a0028;
	public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0a0029;
	public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0a0022;
	public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0a0023;
	public static final int Widget_Sherlock_Light_ActionButton = 0x7f0a002b;
	public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0a002d;
	public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0a002f;
	public static final int Widget_Sherlock_Light_ActionMode = 0x7f0a0032;
	public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0a0033;
	public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0a003a;
	public static final int Widget_Sherlock_Light_Button_Small = 0x7f0a003c;
	public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0a0045;
	public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0a0035;
	public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0a0042;
	public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0a0037;
	public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0a0047;
	public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0a0049;
	public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0a004b;
	public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0a003f;
	public static final int Widget_Sherlock_ListPopupWindow = 0x7f0a0034;
	public static final int Widget_Sherlock_ListView_DropDown = 0x7f0a0041;
	public static final int Widget_Sherlock_PopupMenu = 0x7f0a0036;
	public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0a0046;
	public static final int Widget_Sherlock_ProgressBar = 0x7f0a0048;
	public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0a004a;
	public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0a003e;
	public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0a004c;
	/**
	 * The Widget_ZI_ styles hold 0x7f0a000b to 0x7f0a000f, just after the Animations block.
	 */
	public static final int Widget_ZI_Button = 0x7f0a000f;
	public static final int Widget_ZI_CheckBox = 0x7f0a000c;
	public static final int Widget_ZI_SeekBar = 0x7f0a000e;
	public static final int Widget_ZI_SeekBar_Flat = 0x7f0a000d;
	public static final int Widget_ZI_Spinner = 0x7f0a000b;
	/**
	 * The mvideo_ styles fill 0x7f0a0073 to 0x7f0a0079, between Theme_mvideo at 0x7f0a0072 and
	 * Theme_mvideo_widget at 0x7f0a007a.
	 */
	public static final int mvideo_ActionBarTabStyle = 0x7f0a0077;
	public static final int mvideo_DropDownListView = 0x7f0a0076;
	public static final int mvideo_DropDownNav = 0x7f0a0078;
	public static final int mvideo_PopupMenu = 0x7f0a0075;
	public static final int mvideo_ProgressBar = 0x7f0a0079;
	public static final int mvideo_solid_ActionBar = 0x7f0a0073;
	/**
	 * This last field is 0x7f0a0074, but the largest value in the class is ListViewStyle's
	 * 0x7f0a007d, another sign that field order is not value order.
	 */
	public static final int mvideo_transparent_ActionBar = 0x7f0a0074;
}
