/*
 * Holds the application's shared constants in one static class: integer codes for pages, events,
 * popup styles, button mouse states and result values, fixed AWT colors, fonts fetched from a
 * FontLibrary, localized strings looked up through a LocaleUtil, and pixel rectangles for each
 * view. Static fields are filled in textual order when the class is first initialized, and many
 * layout fields read localized strings declared earlier, so declaration order is part of the
 * contract. Several widths and x positions grow with the character count of a translated label, so
 * a longer translation gets a wider button or box. Every public field is final, so nothing here
 * changes after loading.
 */
package common;

import java.awt.Color;
import java.awt.Font;

public class WindowsDefine {
	/**
	 * String and int fields set from literals are compile-time constants, so Java copies their
	 * values into every class that reads them; after changing one, the classes that use it must be
	 * recompiled too.
	 */
	public static final String VERSION 						= "V1.0.077"; 
	public static final String TITLE 						= "Unizon";
	/**
	 * Kept as a String rather than an int, so any code that needs the port as a number has to
	 * parse it first.
	 */
	public static final String KEEP_ALIVE_PORT 				= "5683";
	public static final int REBOOT_TIME 					= 50;

	/**
	 * Zero means success and every other code in this group is negative, so a single test for a
	 * value below zero catches every failure.
	 */
	public static final int HTTPS_PORT_SUCCESS 				= 0;
	public static final int HTTPS_PORT_OCCUPIED 			= -1;
	public static final int HTTPS_PORT_FOR_INTERNAL_USE		= -2;
	public static final int HTTPS_WARPPER_ERROR				= -3;
	public static final int HTTPS_PORT_FAILED				= -3;
	
	//各个弹出面板的类型
 	public static final int PANEL_TIPS 						= 1;
 	/**
 	 * Panel kinds start at 1 with PANEL_TIPS, so an int field left at its default of 0 matches
 	 * neither kind.
 	 */
 	public static final int PANEL_WARNNING					= 2;

	//流程顺序
 	public static final int ADMINISTRATOR_FLOW_BEGINNING	= 0;
 	/**
 	 * Steps are numbered 0, 1, 2 in flow order, so comparing two steps with < or > tells which one
 	 * comes first.
 	 */
 	public static final int ADMINISTRATOR_FLOW_SENDING_USER	= 1;
 	public static final int ADMINISTRATOR_FLOW_SENDING_LOG	= 2;

 	
	//各个界面的索引，与按钮对应
 	public static final int PAGE_NETWORK 					= 1;
 	/**
 	 * Page indices 1 to 4 have the same values and order as EVENT_SHOW_NETWORK_VIEW through
 	 * EVENT_SHOW_ABOUT_VIEW (network, administrator, database, about); if either set is
 	 * renumbered, change the other as well so the values still match.
 	 */
 	public static final int PAGE_ADMINISTRATOR 				= 2;
 	public static final int PAGE_DATABASE 					= 3;
 	public static final int PAGE_ABOUT 						= 4;
 	
 	//数据库操作结果定义
 	public static final int DB_SUCCESS 						= 0;
 	/**
 	 * Database results follow the same sign rule as the HTTPS codes: 0 means success and a
 	 * negative value means failure.
 	 */
 	public static final int DB_ERROR 						= -1;
 	
 	//事件定义
 	public static final int EVENT_SHOW_NETWORK_VIEW 		= 1;
 	public static final int EVENT_SHOW_ADMINISTRATOR_VIEW 	= 2;
 	public static final int EVENT_SHOW_DATABASE_VIEW 		= 3;
 	public static final int EVENT_SHOW_ABOUT_VIEW 			= 4;
 	public static final int EVENT_SHOW_WARNING_VIEW 		= 5;
 	public static final int EVENT_CLOSE_WARNING_VIEW 		= 6;
 	public static final int EVENT_WARNING_VIEW_OK 			= 7;
 	/**
 	 * The four corner events take 8 to 11 in the order left-top, right-top, right-down, left-down,
 	 * the same corners named by the COLOR_REBOOT_ARC_* colors and the POPUP_ANIMATION_* positions.
 	 */
 	public static final int EVENT_ANIMATION_LEFTTOP 		= 8;
 	public static final int EVENT_ANIMATION_RIGHTTOP 		= 9;
 	public static final int EVENT_ANIMATION_RIGHTDOWN 		= 10;
 	public static final int EVENT_ANIMATION_LEFTDOWN 		= 11;
 	public static final int EVENT_ANIMATION_START 			= 12;
 	public static final int EVENT_ANIMATION_STOP 			= 13;
 	public static final int EVENT_PRIMARYVIEW_SET_COVER 	= 14;
 	public static final int EVENT_PRIMARYVIEW_REMOVE_COVER 	= 15;
 	
 	/**
 	 * This group continues the count from 15, and the block after it resumes at 19, so the
 	 * numbering stays unbroken across the blank lines.
 	 */
 	public static final int EVENT_DISCARD_CHANGE 			= 16;
 	public static final int EVENT_APPLY_CHANGE 				= 17;
 	public static final int EVENT_COMPLETED 				= 18;
 	
 	public static final int EVENT_NETWORK_SENDING_RESTFUL_FAILED 	= 19;
 	public static final int EVENT_NETWORK_REPAINT_ANIMATION_DLG 	= 20;
 	public static final int EVENT_NETWORK_REBOOT_DONE 				= 21;
 	public static final int EVENT_REQUEST_OK 						= 22;
 	public static final int EVENT_REQUEST_FAILED 					= 23;
 	public static final int EVENT_OPTIONDIALOG_ALLPY				= 24;
 	public static final int EVENT_OPTIONDIALOG_CANCEL 				= 25;
 	public static final int EVENT_GET_SUPERUSER_PASSWORD_DONE		= 26;
 	public static final int EVENT_GET_SESSION_ID_DONE				= 27; 
 	public static final int EVENT_NEEDRELOG							= 28;
 	/**
 	 * Event codes run from 1 to 29 with no gaps and no repeats. Java rejects two equal case labels
 	 * in one switch, so a new event should take the next free value, 30, rather than reuse an
 	 * existing one.
 	 */
 	public static final int EVENT_CONNECT_SERVER_FAILED				= 29;
 	
 	//固定颜色
	public static final Color COLOR_TITLE_BAR 				= new Color(0x08, 0x45, 0x76);
	/**
	 * Color arguments are red, green and blue components from 0 to 255, written in hex. The 0x08,
	 * 0x45, 0x76 blue appears on three fields as three separate Color objects, because each is
	 * built with new, so compare colors with equals rather than ==.
	 */
	public static final Color COLOR_ATEN_BULE 				= new Color(0x08, 0x45, 0x76);
	public static final Color COLOR_LEFTLINE 				= new Color(0xff, 0xff, 0xff);
	public static final Color COLOR_LEFTMENU 				= new Color(0x08, 0x45, 0x76);
	public static final Color COLOR_MENU_LINE				= new Color(0x00, 0x00, 0x00);
	public static final Color COLOR_RIGHTOPERATION			= new Color(0xff, 0xff, 0xff);
	public static final Color COLOR_WINDOWS_TITLE			= new Color(0xff, 0xff, 0xff);
	public static final Color COLOR_DATABASE_GROUPBOX		= new Color(0xb2, 0xbd, 0xc1);
	public static final Color COLOR_DATABASE_TEXTFIELD		= new Color(0xf7, 0xf7, 0xf7);
	public static final Color COLOR_NETWORK_TEXTFIELD		= new Color(0xf7, 0xf7, 0xf7);
	public static final Color COLOR_ADMINI_TITLE			= new Color(0x10, 0x12, 0x0d); 
	public static final Color COLOR_OPERATE_BUTTON			= new Color(0x0a, 0x78, 0x9d); 
	public static final Color COLOR_WARNING_BACKGROUND		= new Color(0xf6, 0x73, 0x76); 
	/**
	 * The fourth argument is alpha: 60 out of 255 is about 24 percent opaque, so whatever is drawn
	 * beneath this cover stays visible through it.
	 */
	public static final Color COLOR_COVER_BACKGROUND		= new Color(48,  46,  37, 60);
	
	//自定义按钮的颜色定义
	public static final Color COLOR_BUTTON_DEFAULT 			= new Color(0x08, 0x79, 0x9c);
	/**
	 * Default, hover and click colors get lighter in that order, and their names match the
	 * BUTTON_MOUSE_DEFAULT, BUTTON_MOUSE_HOVER and BUTTON_MOUSE_CLICK states further down.
	 */
	public static final Color COLOR_BUTTON_HOVER 			= new Color(0x52, 0xa2, 0xbd);
	public static final Color COLOR_BUTTON_CLICK 			= new Color(0x84, 0xba, 0xce);
	public static final Color COLOR_BUTTON_DISCARD_DISABLE 	= new Color(0x9e, 0x9e, 0x9e); 
	public static final Color COLOR_BUTTON_APPLY_DISABLE 	= new Color(0xd2, 0xd2, 0xd2); 
	/**
	 * Alpha 150 out of 255 leaves disabled label text partly transparent, so it blends with the
	 * button color underneath.
	 */
	public static final Color COLOR_BUTTON_APPLY_STRING_DISABLE = new Color(0xc1, 0xc1, 0xc1, 150); 
	
	//reboot面板的颜色定义
	public static final Color COLOR_REBOOT_TITLEBAR 		= new Color(0x08, 0x79, 0x9c);
	public static final Color COLOR_REBOOT_TEXT 			= new Color(0x4a, 0x4a, 0x4a);
	
	/**
	 * Four arc shades, one per corner of the reboot animation; the two up corners are close in
	 * value, and so are the two down corners.
	 */
	public static final Color COLOR_REBOOT_ARC_LEFTUP 		= new Color(0x38, 0x9e, 0xff);
	public static final Color COLOR_REBOOT_ARC_LEFTDOWN 	= new Color(0x3d, 0x9f, 0xff);
	public static final Color COLOR_REBOOT_ARC_RIGHTUP 		= new Color(0x79, 0xbc, 0xff);
	public static final Color COLOR_REBOOT_ARC_RIGHTDOWN 	= new Color(0x7e, 0xbf, 0xff);
		
	//警告面板的颜色定义
	public static final Color COLOR_WARNNING_TITLEBAR 		= new Color(0xd6, 0x5d, 0x5a);
	public static final Color COLOR_WARNNING_BUTTON_DEFAULT = new Color(0xd0, 0x5f, 0x5f);
	public static final Color COLOR_WARNNING_BUTTON_HOVER 	= new Color(0xde, 0x8f, 0x8f);
	public static final Color COLOR_WARNNING_BUTTON_CLICK 	= new Color(0xe7, 0xaf, 0xaf);
	/**
	 * This field holds the same Color object as COLOR_BUTTON_APPLY_STRING_DISABLE. It works only
	 * because that field is declared above: a static field of this class read before its own
	 * initializer has run would still be null.
	 */
	public static final Color COLOR_WARNNING_BUTTON_DISABLE = WindowsDefine.COLOR_BUTTON_APPLY_STRING_DISABLE; 

	public static final Color COLOR_ABOUT_TITLE	 			= new Color(0x10, 0x12, 0x0d); 
	
	//多国语言与字体库
	private static LocaleUtil m_localeUtils 				= new LocaleUtil();
	/**
	 * Both helpers must stay above every font and string field. Static fields are set in textual
	 * order, so if these were moved lower they would still be null when the first getNotoSans or
	 * getString call runs, and the resulting exception would make the whole class fail to
	 * initialize.
	 */
	private static FontLibrary m_fonts      				= new FontLibrary();
	
	//所有的字体库定义
	public static final Font FONT_NOTOSANBOLD_SMALL 		= m_fonts.getNotoSansBold(10);	
	/**
	 * Each font is fetched once at class load. The int argument is the size handed to FontLibrary,
	 * and the sizes in this group range from 10 to 18.
	 */
	public static final Font FONT_WINDOWS_TITLE 			= m_fonts.getNotoSansBold(12);	
	public static final Font FONT_MENU_UITILITIES 			= m_fonts.getNotoSansRegular(18);	
	public static final Font FONT_DATABASE_TITLE 			= m_fonts.getNotoSansBold(12);
	public static final Font FONT_LEFTMENU_BUTTON_NORMAL	= m_fonts.getNotoSansRegular(16);	
	public static final Font FONT_LEFTMENU_BUTTON_HOVER	    = m_fonts.getNotoSansBold(16);	
	public static final Font FONT_OPERATE_BUTTON 			= m_fonts.getNotoSansRegular(14);	
	public static final Font FONT_ADMINI_BUTTON 			= m_fonts.getNotoSansBold(14);
	public static final Font FONT_ADMINI_BUTTON_ZH			= m_fonts.getNotoSansBold(18);
	public static final Font FONT_ADMINI_TITLE 				= m_fonts.getNotoSansBold(12);	
	public static final Font FONT_NETWORK_TITLE 			= m_fonts.getNotoSansBold(12);
	public static final Font FONT_NETWORK_HYPERLINK 		= m_fonts.getNotoSansRegular(12);
	public static final Font FONT_ABOUT_TITLE 				= m_fonts.getNotoSansBold(18);
	public static final Font FONT_ABOUT_VERSION 			= m_fonts.getNotoSansRegular(14);
	public static final Font FONT_NETWORK_TIPS 				= m_fonts.getNotoSansRegular(12);
	public static final Font FONT_WARNING 					= m_fonts.getNotoSansRegular(12);
	public static final Font FONT_POPUP_TITLE 				= m_fonts.getNotoSansRegular(18);
	public static final Font FONT_POPUP_TEXT 				= m_fonts.getNotoSansRegular(12);
	public static final Font FONT_TEXTFILED 				= m_fonts.getNotoSansRegular(12);
	public static final Font FONT_PASSWORD_TEXT_DEFAULT 	= m_fonts.getNotoSansRegular(18); 
	
	//多国语言
	//标题栏
	public static final String WINDOWSBAR_TITLE 			= m_localeUtils.getString("windows_bar_title");
	
	//左侧列表栏
	public static final String MENU_UTILITIES 				= m_localeUtils.getString("menu_utilities");
	/**
	 * Each string is looked up by key once, during class initialization, and kept in a final
	 * field, so the text chosen at that moment stays fixed for the rest of the run.
	 */
	public static final String DATABASE 					= m_localeUtils.getString("database");
	
	//数据库界面
	public static final String DATABASE_TITLE 				= m_localeUtils.getString("database_title");
	public static final String DATABASE_IP 					= m_localeUtils.getString("database_ip");
	public static final String DATABASE_PORT 				= m_localeUtils.getString("database_port");
	public static final String DATABASE_USERNAME 			= m_localeUtils.getString("database_username");
	public static final String DATABASE_PASSWORD 			= m_localeUtils.getString("database_password");

	/**
	 * DATABASE_DISCARD and APPLY also set layout: their lengths feed NETWORK_DISCARD_X and _W,
	 * NETWORK_APPLY_W, DATABASE_BUTTON_W and both group box widths. If a lookup returned null, the
	 * .length() calls below would throw while the class is being initialized.
	 */
	public static final String DATABASE_DISCARD 			= m_localeUtils.getString("discard");
	public static final String APPLY 						= m_localeUtils.getString("apply");
		
	//管理员界面
	public static final String ADMINI 						= m_localeUtils.getString("administrator");
	public static final String ADMINI_TITLE 				= m_localeUtils.getString("admini_title");
	public static final String ADMINI_RESET 				= m_localeUtils.getString("admini_reset");
	public static final String CERTIFI 						= m_localeUtils.getString("certifi_reset");
	public static final String CERTIFI_FAILED 				= m_localeUtils.getString("certifi_failed");
	public static final String CERTIFI_SUCCESS 				= m_localeUtils.getString("certifi_success");

	//网络管理界面
	public static final String NETWORK 						= m_localeUtils.getString("network");	
	public static final String NETWORK_HTTPS 				= m_localeUtils.getString("https_tips");
	public static final String NETWORK_TITLE 				= m_localeUtils.getString("network_title");
	public static final String NETWORK_HYPERLINK 			= m_localeUtils.getString("network_hyperlink");
	public static final String NETWORK_NOTIFICATION_PORT 	= m_localeUtils.getString("online_notification");
	public static final String NETWORK_COMMUCATION_PORT 	= m_localeUtils.getString("communication_port");

	//Reboot弹出窗口字符串
	public static final String POPUP_REBOOT_TITLE 			= m_localeUtils.getString("reboot_server");
	public static final String POPUP_NETWORK_REBOOT_TEXT1 	= m_localeUtils.getString("reboot_server_network_str1");
	public static final String POPUP_DATABASE_REBOOT_TEXT1 	= m_localeUtils.getString("reboot_server_database_str1");
	public static final String POPUP_REBOOT_TEXT2 			= m_localeUtils.getString("reboot_server_str2");
	
	//Completing弹出窗口字符串
	public static final String POPUP_COMPLETING_TITLE 		= m_localeUtils.getString("completing_changes");
	public static final String POPUP_NETWORK_COMPLETING_TEXT= m_localeUtils.getString("completing_changes_network_str");
	public static final String POPUP_DATABASE_COMPLETING_TEXT= m_localeUtils.getString("completing_changes_database_str");
	
	//Completinged弹出窗口字符串
	public static final String POPUP_NETWORK_SETTINGS_TITLE = m_localeUtils.getString("network_settings");
	public static final String POPUP_NETWORK_COMPELETED_TEXT= m_localeUtils.getString("completed_network_str");
	public static final String POPUP_DATABASE_COMPELETED_TEXT= m_localeUtils.getString("completed_database_str");
	
	//弹出窗口按钮名字
	public static final String POPUP_OK 					= m_localeUtils.getString("ok");
	/**
	 * The lengths of POPUP_CANCEL and POPUP_CONTINUE size and place the popup buttons further
	 * down, so both must stay declared above that geometry.
	 */
	public static final String POPUP_CONTINUE 				= m_localeUtils.getString("continue");
	public static final String POPUP_CANCEL 				= m_localeUtils.getString("cancel");
	
	//警告字符串
	public static final String HTTPS_MSG_OCCUPIED 			= m_localeUtils.getString("https_occupied");
	public static final String HTTPS_MSG_INUSE 				= m_localeUtils.getString("https_internal_use");
	public static final String HTTPS_MSG_WARPER_ERROR 		= m_localeUtils.getString("https_warper");
	public static final String HTTPS_MSG_FAILED 			= m_localeUtils.getString("https_failed");	
	public static final String WARNING_TITLE 				= m_localeUtils.getString("alert");
	public static final String WARNING_CLOSE 				= m_localeUtils.getString("close_window");
	public static final String DATABASE_MSG_FAILED 			= m_localeUtils.getString("database_failed");
	
	public static final String WARNING_MSG_SENT_FAILED 		= m_localeUtils.getString("sent_failed");
	
	//管理员界面成功失败信息
	public static final String ADMINI_FAILED 				= m_localeUtils.getString("admini_failed");
	public static final String ADMINI_SUCCESS 				= m_localeUtils.getString("admini_success");
	public static final String ADMINI_PASSWORD 				= m_localeUtils.getString("admini_password");
	public static final String ADMINI_CHECK 				= m_localeUtils.getString("admini_check");
	public static final String MESSAGES 					= m_localeUtils.getString("messages");
		
	//关于页面所需的词
	public static final String ABOUT 						= m_localeUtils.getString("about");
	/**
	 * The lengths of ABOUT_COPYRIGHT and ABOUT_TITLE shift and widen the About page boxes and
	 * labels further down.
	 */
	public static final String ABOUT_TITLE 					= m_localeUtils.getString("about_title");
	public static final String ABOUT_COPYRIGHT 				= m_localeUtils.getString("copyright");
	public static final String ABOUT_COPYRIGHT_STR 			= m_localeUtils.getString("about_str");
	
	public static final String DB_ERROR_STR 				= m_localeUtils.getString("db_error");
	public static final String RELOGMSG 					= m_localeUtils.getString("relogingMsg");
	public static final String CONNECT_SERVER_FAILED 		= m_localeUtils.getString("connect_server_faile");
	public static final String RESET_CERTIFICATE_TITLE 		= m_localeUtils.getString("reset_certificate_title");
	public static final String RESET_CERTIFICATE_MSG 		= m_localeUtils.getString("reset_certificate_msg");
	public static final String RESET_CERTIFICATE_TRIAL_MSG 	= m_localeUtils.getString("reset_certificate_trial_msg");
	public static final String RESET_CERTIFICATE_DONE_MSG 	= m_localeUtils.getString("reset_certificate_done_msg");
	public static final String RESET_CERTIFICATE_DONE_TRIAL_MSG	= m_localeUtils.getString("reset_certificate_done_trial_msg");
	public static final String CANT_FIND_CERTIFICATE_FILE= m_localeUtils.getString("cant_find_certificate_file");
	
	/**
	 * Its length widens DATABASE_LABEL_RESETDBPW_TEXT_W by 2 pixels per character.
	 */
	public static final String RESET_DB_PW_CHECKBOX_TEXT= m_localeUtils.getString("checkbox_text");
	
	public static final String WARNING_USER_INVALID 	= m_localeUtils.getString("warning_username_invalid");
	public static final String WARNING_PASSOWRD_INVALID = m_localeUtils.getString("warning_password_invalid");
	public static final String WARNING_KEYWORD 			= m_localeUtils.getString("warning_keyword");
	public static final String WARNING_IP_INVALID 		= m_localeUtils.getString("warning_ip_invalid");
	public static final String WARNING_PORT_INVALID 	= m_localeUtils.getString("warning_port_invalid");
	public static final String WARNING_PORT_OCCUPIED 	= m_localeUtils.getString("warning_port_occupied");
	
	//弹出对话框的样式
	public static final int POPUP_STYLE_WAITING 			= 0;
	/**
	 * Unlike the panel kinds above, dialog styles start at 0, so here the int default of 0 already
	 * means POPUP_STYLE_WAITING.
	 */
	public static final int POPUP_STYLE_WAITING_REBOOT		= 1;
	public static final int POPUP_STYLE_REBOOT_OPTION		= 2;
	public static final int POPUP_STYLE_COMPLETED 			= 3;
	
	/**
	 * Base popup width; POPUP_CANCEL_BUTTON_X is measured back from this 400-pixel right edge.
	 */
	public static final int POPUP_DIALOG_FIX_W 				= 400;
	public static final int POPUP_DIALOG_VARIABLE_W 		= 100;
	
	public static final int POPUP_DIALOG_H 					= 258;
	public static final int POPUP_WINDOWSBAR_X 				= 0;
	public static final int POPUP_WINDOWSBAR_Y 				= 0;
	public static final int POPUP_WINDOWSBAR_W 				= 400;
	public static final int POPUP_WINDOWSBAR_H 				= 50;
	public static final int POPUP_TITLE_X 					= 10;
	public static final int POPUP_TITLE_Y 					= 15;
	public static final int POPUP_TITLE_W 					= 400;
	public static final int POPUP_TITLE_H 					= 20;
	public static final int POPUP_TITLE_GAP 				= 5;
	
	public static final int POPUP_TEXT_AREA_X 				= 0;
	/**
	 * The text area starts at y 50, the bottom of the 50-high popup title bar, so the two regions
	 * meet with no overlap.
	 */
	public static final int POPUP_TEXT_AREA_Y 				= 50;
	public static final int POPUP_TEXT_AREA_W 				= 400;
	public static final int POPUP_TEXT_AREA_H 				= 206;
	public static final int POPUP_TEXT1_X 					= 10;
	public static final int POPUP_TEXT1_Y 					= 72;
	public static final int POPUP_TEXT1_W 					= 390;
	public static final int POPUP_TEXT1_H 					= 14;
	public static final int POPUP_TEXT2_X 					= 10;
	public static final int POPUP_TEXT2_Y 					= 108;
	public static final int POPUP_TEXT2_W 					= 390;
	public static final int POPUP_TEXT2_H 					= 14;
	
	/**
	 * The cancel button is anchored against the 400-wide dialog: each character of the label moves
	 * it 3 pixels left and widens it by 2. For a 6-character label, X = 400 - (230 + 18) = 152 and
	 * W = 97 + 12 = 109.
	 */
	public static final int POPUP_CANCEL_BUTTON_X 			= POPUP_DIALOG_FIX_W - (230 + POPUP_CANCEL.length()*3);
	public static final int POPUP_CANCEL_BUTTON_Y 			= 212;
	public static final int POPUP_CANCEL_BUTTON_W 			= 97 + POPUP_CANCEL.length() *2;
	public static final int POPUP_CANCEL_BUTTON_H 			= 32;
	/**
	 * The continue button follows the cancel button with an 18 + 5 gap and moves 2 pixels left per
	 * continue character. Extending the example with an 8-character continue label: 152 + 109 + 18
	 * - 16 + 5 = 268. Its width copies the cancel width, so it ends at 377, inside 400.
	 */
	public static final int POPUP_CONTINUE_BUTTON_X 		= POPUP_CANCEL_BUTTON_X + POPUP_CANCEL_BUTTON_W + 18 - POPUP_CONTINUE.length() *2 + 5;
	public static final int POPUP_CONTINUE_BUTTON_Y 		= 212;
	public static final int POPUP_CONTINUE_BUTTON_W 		= POPUP_CANCEL_BUTTON_W;
	public static final int POPUP_CONTINUE_BUTTON_H 		= 32;
	
	/**
	 * The four arc origins span x 19 to 44 and y 86 to 111, so with 15-pixel arcs the animation
	 * fills about a 40 by 40 area.
	 */
	public static final int POPUP_ANIMATION_ARC_H 			= 15;
	public static final int POPUP_ANIMATION_ARC_W 			= 15;
	public static final int POPUP_ANIMATION_LEFTUP_X 		= 24;
	public static final int POPUP_ANIMATION_LEFTUP_Y 		= 86;
	public static final int POPUP_ANIMATION_RIGHTUP_X 		= 44;
	public static final int POPUP_ANIMATION_RIGHTUP_Y 		= 91;
	public static final int POPUP_ANIMATION_RIGHTDOWN_X 	= 38;
	public static final int POPUP_ANIMATION_RIGHTDOWN_Y 	= 111;
	public static final int POPUP_ANIMATION_LEFTDOWN_X 		= 19;
	public static final int POPUP_ANIMATION_LEFTDOWN_Y 		= 105;

	public static final int POPUP_GAP_BUTTON  				= 10;
	public static final int POPUP_GAP_TITLEBAR_MSG	 		= 55;
	public static final int POPUP_GAP_MSG_ANIMATION	 		= 27;
	public static final int POPUP_GAP_LEFT_MSG_LABLE		= 10;
	
	
	//警告面板尺寸定义
	public static final int WARNNING_CLOSEBUTTON_X 			= 370;
	/**
	 * The close button spans x 370 to 388 in the 400-wide warning dialog and y 17 to 35 in its
	 * 50-high title bar, so it stays inside the bar.
	 */
	public static final int WARNNING_CLOSEBUTTON_Y 			= 17;
	public static final int WARNNING_CLOSEBUTTON_W 			= 18;
	public static final int WARNNING_CLOSEBUTTON_H 			= 18;
	public static final int WARNNING_GAP 					= 20;
	public static final int WARNNING_OKBUTTON_RIGHT_GAP 	= 10;
	public static final int WARNNING_MESSAGELABEL_GAP 		= 10;
	public static final int WARNNING_MESSAGELABEL_BUTTON_GAP = 100;
	public static final int WARNNING_BOTTOM_GAP 			= 10;
	public static final int WARNNING_TITLEBAR_HEIGHT 		= 50;
	
	//窗口尺寸定义
	public static final int WINDOWS_X 						= 0;
	/**
	 * The main window is 800 by 600, and the bars, menu and operation area below are laid out
	 * inside it.
	 */
	public static final int WINDOWS_Y 						= 0;
	public static final int WINDOWS_W 						= 800;
	public static final int WINDOWS_H 						= 600;

	public static final int WARNING_DIALOG_W 				= 400;
	public static final int WARNING_DIALOG_H 				= 258;

	public static final int ICON_BAR_VIEW_X 				= 0;
	public static final int ICON_BAR_VIEW_Y 				= 0;
	public static final int ICON_BAR_VIEW_W 				= 800;
	/**
	 * The icon bar and the window title bar share the same 0, 0, 800, 31 rectangle.
	 */
	public static final int ICON_BAR_VIEW_H 				= 31;

	public static final int WINDOWSBAR_X 					= 0;
	public static final int WINDOWSBAR_Y 					= 0;
	public static final int WINDOWSBAR_W 					= 800;
	public static final int WINDOWSBAR_H 					= 31;
	public static final int WINDOWSBAR_TITLE_X 				= 36;
	public static final int WINDOWSBAR_TITLE_Y 				= 20;
	public static final int WINDOWSBAR_ICON_X 				= 7;
	/**
	 * The 16 by 16 icon covers x 7 to 23 and y 8 to 24, inside the 31-high bar.
	 */
	public static final int WINDOWSBAR_ICON_Y 				= 8;
	public static final int WINDOWSBAR_ICON_W 				= 16;
	public static final int WINDOWSBAR_ICON_H 				= 16;

	/**
	 * The left menu is 180 wide and runs the full window height; the operation area begins at x
	 * 180, right where the menu ends.
	 */
	public static final int LEFT_MENU_VIEW_X 				= 0;
	public static final int LEFT_MENU_VIEW_Y 				= 0;
	public static final int LEFT_MENU_VIEW_W 				= 180;
	public static final int LEFT_MENU_VIEW_H 				= 600;
	public static final int MENU_SEPARATE_LINE_X 			= 0;
	public static final int MENU_SEPARATE_LINE_Y 			= 31;
	public static final int MENU_SEPARATE_LINE_W 			= 180;
	public static final int MENU_SEPARATE_LINE_H 			= 1;

	public static final int MENU_BACKGROUND_X 				= 0;
	public static final int MENU_BACKGROUND_Y 				= 31;
	public static final int MENU_BACKGROUND_W 				= 180;
	public static final int MENU_BACKGROUND_H 				= 571;
	public static final int MENU_LOGO_X 					= 20;
	public static final int MENU_LOGO_Y 					= 45;
	public static final int MENU_LOGO_W 					= 66;
	public static final int MENU_LOGO_H 					= 19;
	public static final int MENU_UTILITIES_X 				= 91;
	public static final int MENU_UTILITIES_Y 				= 50;
	public static final int MENU_UTILITIES_W 				= 77;
	public static final int MENU_UTILITIES_H 				= 18;
	/**
	 * The close button covers x 773 to 793 and y 6 to 26, inside the 800 by 31 title bar.
	 */
	public static final int MENU_CLOSEBUTTON_X 				= 773;
	public static final int MENU_CLOSEBUTTON_Y 				= 6;
	public static final int MENU_CLOSEBUTTON_W 				= 20;
	public static final int MENU_CLOSEBUTTON_H 				= 20;
	
	public static final int MENU_LINE_X 					= 0;
	/**
	 * At y 74 the line sits below both the logo, which ends at 64, and the utilities label, which
	 * ends at 68.
	 */
	public static final int MENU_LINE_Y 					= 74;
	public static final int MENU_LINE_W 					= 179;
	public static final int MENU_LINE_H 					= 1;

	public static final int OPERATION_BUTTON_SCAPING 		= 8;
	/**
	 * The operation area and its two 1-pixel border lines fill the window exactly: 180 + 619 =
	 * 799, and the right line at x 799 adds the last column to reach 800. Likewise 31 + 568 = 599,
	 * and the bottom line at y 599 fills the last row.
	 */
	public static final int OPERATION_BACKGROUND_X 			= 180;
	public static final int OPERATION_BACKGROUND_Y 			= 31;
	public static final int OPERATION_BACKGROUND_W 			= 619;
	public static final int OPERATION_BACKGROUND_H 			= 568;
	public static final int OPERATION_BUTTOM_LINE_X 		= 180;
	public static final int OPERATION_BUTTOM_LINE_Y 		= 599;
	public static final int OPERATION_BUTTOM_LINE_W 		= 619;
	public static final int OPERATION_BUTTOM_LINE_H 		= 1;
	public static final int OPERATION_RIGHT_LINE_X 			= 799;
	public static final int OPERATION_RIGHT_LINE_Y 			= 31;
	public static final int OPERATION_RIGHT_LINE_W 			= 1;
	public static final int OPERATION_RIGHT_LINE_H 			= 568;

	//网络操作面板区域定义
	public static final int NETWORK_VIEW_X 					= 0;
	/**
	 * Each page view covers the whole 800 by 600 window.
	 */
	public static final int NETWORK_VIEW_Y 					= 0;
	public static final int NETWORK_VIEW_W 					= 800;
	public static final int NETWORK_VIEW_H 					= 600;
	public static final int NETWORK_TIPS_X 					= 202;
	public static final int NETWORK_TIPS_Y 					= 55;
	public static final int NETWORK_TIPS_W 					= 400;
	public static final int NETWORK_TIPS_H 					= 17;
	public static final int NETWORK_SHIFT_Y 				= 57;
	/**
	 * The box grows 2 pixels per APPLY character, the same rate as NETWORK_APPLY_W; for a
	 * 5-character APPLY it is 458 wide.
	 */
	public static final int NETWORK_GROUPBOX_X 				= 202;
	public static final int NETWORK_GROUPBOX_Y 				= 88;
	public static final int NETWORK_GROUPBOX_W 				= 448 + APPLY.length()*2;
	public static final int NETWORK_GROUPBOX_H 				= 144;
	public static final int NETWORL_HTTPS_GROUPBOX_INTERVAL = 12;
	
	/**
	 * The title and text field sit 12 pixels in from the box corner (202 + 12, 88 + 12). The field
	 * starts at 118, which is 100 plus the 15-pixel title height plus the 3-pixel
	 * NETWORK_NOTIFICATION_KV_INTERVAL.
	 */
	public static final int NETWORK_HTTPS_TITLE_X 			= 214;
	public static final int NETWORK_HTTPS_TITLE_Y 			= 100;
	public static final int NETWORK_HTTPS_TITLE_W 			= 400;
	public static final int NETWORK_HTTPS_TITLE_H 			= 15;
	public static final int NETWORK_TEXTFIELD_X 			= 214;
	public static final int NETWORK_TEXTFIELD_Y 			= 118;
	public static final int NETWORK_TEXTFIELD_W 			= 243;
	public static final int NETWORK_TEXTFIELD_H 			= 33;
	/**
	 * Discard moves 2 pixels left per character while its width grows by 2, so its right edge
	 * stays near x 457 + 2 pixels... With a 7-character label: X = 457 - 19 = 438 and W = 88 + 14
	 * = 102, and Apply starts 8 pixels after that, at 548.
	 */
	public static final int NETWORK_DISCARD_X 				= 457 - (DATABASE_DISCARD.length()*2 + 5);
	public static final int NETWORK_DISCARD_Y 				= 188;
	public static final int NETWORK_DISCARD_W 				= 88 + DATABASE_DISCARD.length()*2;
	public static final int NETWORK_DISCARD_H 				= 32;
	public static final int NETWORK_APPLY_X 				= NETWORK_DISCARD_X + 8 + NETWORK_DISCARD_W;
	public static final int NETWORK_APPLY_Y 				= 188;
	public static final int NETWORK_APPLY_W 				= 88 + APPLY.length()*2;
	public static final int NETWORK_APPLY_H 				= 32;
	/**
	 * The warning strip starts at y 161, 10 pixels below the text field, which ends at 118 + 33 =
	 * 151.
	 */
	public static final int NETWORK_WARNING_X 				= 214;
	public static final int NETWORK_WARNING_Y 				= 161;
	public static final int NETWORK_WARNING_W 				= 343;
	public static final int NETWORK_WARNING_H 				= 16;
	/**
	 * The text point is 5 pixels right of and 13 pixels below the strip's corner, which keeps it
	 * inside the 16-pixel strip height.
	 */
	public static final int NETWORK_WARNING_STRING_X 		= NETWORK_WARNING_X + 5;
	public static final int NETWORK_WARNING_STRING_Y 		= NETWORK_WARNING_Y + 13;
	public static final int NETWORK_HYPERLINK_X 			= 208;
	/**
	 * 244 is 88 + 144 + 12: the first box's bottom plus a 12-pixel gap. The 40-pixel height then
	 * ends at 284, where the second box begins.
	 */
	public static final int NETWORK_HYPERLINK_Y 			= 244;
	public static final int NETWORK_HYPERLINK_W 			= 420;
	public static final int NETWORK_HYPERLINK_H 			= 40;
	
	public static final int NETWORK_NOTIFICATION_INTERVAL 	= 12;
	public static final int NETWORK_NOTIFICATION_KV_INTERVAL= 3;
	
	public static final int NETWORK_SECOND_GROUPBOX_X 		= 202;
	public static final int NETWORK_SECOND_GROUPBOX_Y 		= 284;
	/**
	 * The second box copies the first box's width, so the edges of both boxes line up whatever
	 * APPLY's length is.
	 */
	public static final int NETWORK_SECOND_GROUPBOX_W 		= NETWORK_GROUPBOX_W;
	public static final int NETWORK_SECOND_GROUPBOX_H 		= 144;
	
	public static final int NETWORK_NOTIFICATION_PORT_KEY_X	=214;
	/**
	 * The key sits at 296 = 284 + 12; its value box starts at 314 = 296 + 15 + 3, and the value
	 * text at 335 is NETWORK_NOTIFICATION_VALUE_BG_INTERVAL (21) below that.
	 */
	public static final int NETWORK_NOTIFICATION_PORT_KEY_Y	=296;
	public static final int NETWORK_NOTIFICATION_PORT_KEY_W	=420;
	public static final int NETWORK_NOTIFICATION_PORT_KEY_H	=15;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_BG_X = 214;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_BG_Y = 314;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_BG_W = 243;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_BG_H = 33;
	public static final int NETWORK_NOTIFICATION_VALUE_BG_INTERVAL = 21;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_X	=214;
	public static final int NETWORK_NOTIFICATION_PORT_VALUE_Y	=335;	

	public static final int NETWORK_KEEPALIVE_PORT_KEY_X	=214;
	/**
	 * The keep-alive row follows the same pattern: the box at 368 is 350 + 15 + 3, and the value
	 * text at 386 is 18 pixels below the box top.
	 */
	public static final int NETWORK_KEEPALIVE_PORT_KEY_Y	=350;
	public static final int NETWORK_KEEPALIVE_PORT_KEY_W	=420;
	public static final int NETWORK_KEEPALIVE_PORT_KEY_H	=15;

	public static final int NETWORK_KEEPALIVE_PORT_BG_X = 214;
	public static final int NETWORK_KEEPALIVE_PORT_BG_Y = 368;
	public static final int NETWORK_KEEPALIVE_PORT_BG_W = 243;
	public static final int NETWORK_KEEPALIVE_PORT_BG_H = 33;

	public static final int NETWORK_KEEPALIVE_PORT_VALUE_X	=214;
	public static final int NETWORK_KEEPALIVE_PORT_VALUE_Y	=386;	
	
	//管理员操作面板
	public static final int ADMINI_VIEW_X 					= 0;
	/**
	 * The administrator view, like the other page views, covers the full window.
	 */
	public static final int ADMINI_VIEW_Y 					= 0;
	public static final int ADMINI_VIEW_W 					= 800;
	public static final int ADMINI_VIEW_H 					= 600;
	public static final int ADMINI_TITLE_X 					= 204;
	public static final int ADMINI_TITLE_Y 					= 52;
	public static final int ADMINI_TITLE_W 					= 315;
	public static final int ADMINI_TITLE_H 					= 14;
	public static final int ADMINI_RESET_BUTTON_X 			= 204;
	public static final int ADMINI_RESET_BUTTON_Y 			= 74;
	/**
	 * There are two widths: a fixed long one of 450, and one that grows 3 pixels per ADMINI_RESET
	 * character; a 20-character label gives 340 + 60 = 400.
	 */
	public static final int ADMINI_RESET_BUTTON_W_LONG 		= 450;
	public static final int ADMINI_RESET_BUTTON_W 			= 340 + ADMINI_RESET.length()*3;
	public static final int ADMINI_RESET_BUTTON_H 			= 32;
	public static final int BUTTON_ADMINI_STR_X				= ADMINI_RESET_BUTTON_W/2 - ADMINI_RESET_BUTTON_W/2 + 5;
	public static final int BUTTON_ADMINI_STR_Y 			= 6;

	//About页面的操作面板
	public static final int ABOUT_GROUPBOX_X 				= 203;
	public static final int ABOUT_GROUPBOX_Y 				= 60;
	public static final int ABOUT_GROUPBOX_W 				= 320 + ABOUT_COPYRIGHT.length()*2;
	public static final int ABOUT_GROUPBOX_H 				= 200;

	public static final int ABOUT_TITLE_X 					= 318 +ABOUT_COPYRIGHT.length() - ABOUT_TITLE.length()*2;
	public static final int ABOUT_TITLE_X_SHORT 			= 270;
	public static final int ABOUT_TITLE_Y 					= 139;
	public static final int ABOUT_TITLE_W 					= 124;
	public static final int ABOUT_TITLE_H 					= 25;

	public static final int ABOUT_VERSION_X 				= 333 + ABOUT_COPYRIGHT.length();
	public static final int ABOUT_VERSION_Y 				= 176;
	public static final int ABOUT_VERSION_W 				= 55;
	public static final int ABOUT_VERSION_H 				= 20;

	public static final int ABOUT_LOGO_X 					= 342 + ABOUT_COPYRIGHT.length();
	public static final int ABOUT_LOGO_Y 					= 95;
	public static final int ABOUT_LOGO_W 					= 32;
	public static final int ABOUT_LOGO_H 					= 27;

	public static final int ABOUT_COPYRIGHT_X 				= 238 - ABOUT_COPYRIGHT.length();
	public static final int ABOUT_COPYRIGHT_Y 				= 208;
	public static final int ABOUT_COPYRIGHT_W 				= 270 + ABOUT_COPYRIGHT.length()*3;
	public static final int ABOUT_COPYRIGHT_H 				= 17;

	//数据库属性
	public static final int DATABASE_VIEW_X 				= 0;
	public static final int DATABASE_VIEW_Y 				= 0;
	public static final int DATABASE_VIEW_W 				= 800;
	public static final int DATABASE_VIEW_H 				= 600;

	//all property of databse_title
	public static final int DATABASE_TITLE_X 				= 204;
	public static final int DATABASE_TITLE_Y 				= 52;
	public static final int DATABASE_TITLE_W 				= 200;
	public static final int DATABASE_TITLE_H 				= 14;

	//all property of database_groupbox
	public static final int DATABASE_GROUPBOX_X 			= 204;
	/**
	 * The database box grows 2 pixels per APPLY character; with 5 characters it is 570 wide, and
	 * the warning label below reuses this width.
	 */
	public static final int DATABASE_GROUPBOX_Y 			= 74;
	public static final int DATABASE_GROUPBOX_W 			= 560 + APPLY.length()*2;
	public static final int DATABASE_GROUPBOX_H 			= 274;

	//interval
	public static final int DATABASE_L_GROUPBOX_SPACING_TEXTFIELD  = 281;
	public static final int DATABASE_L_GROUPBOX_SPACING_LABEL  	= 12;
	public static final int DATABASE_UP_GROUPBOX_SPACING_LABEL  = 12;
	public static final int DATABASE_LABEL_SPACING_TEXTFIELD 	= 11;
	public static final int DATABASE_TEXTFIELD_W 			= 240;
	public static final int DATABASE_TEXTFIELD_H 			= 33;
	public static final int DATABASE_TEXTFIELD_SCAPING_TEXTFIELD = 41;

	public static final int DATABASE_X_SCAPING 				= 23;
	/**
	 * Labels widen by 1 pixel per DATABASE_TITLE character, while DATABASE_LABEL_W_LONG stays
	 * fixed at 100.
	 */
	public static final int DATABASE_LABEL_W 				= 98 + DATABASE_TITLE.length();
	public static final int DATABASE_LABEL_W_LONG 			= 100;
	public static final int DATABASE_LABEL_H 				= 14;
	public static final int DATABASE_LABEL_SCAPING_LABEL 	= 39;

	/**
	 * IP field x = 281 + 2 per DATABASE_TITLE character + 23; a 14-character title gives 332. The
	 * port, username and password fields copy this x, so all four stay in one column.
	 */
	public static final int DATABASE_TEXTFIELD_IP_X 		= DATABASE_L_GROUPBOX_SPACING_TEXTFIELD + DATABASE_TITLE.length()*2 + DATABASE_X_SCAPING;
	/**
	 * Field tops at 86, 127, 168 and 209 step by 41, which is
	 * DATABASE_TEXTFIELD_SCAPING_TEXTFIELD. The first one, 86, is the box top 74 plus
	 * DATABASE_UP_GROUPBOX_SPACING_LABEL (12).
	 */
	public static final int DATABASE_TEXTFIELD_IP_Y 		= 86;
	/**
	 * Labels sit at x 216 = 204 + 12 at y 97, 136, 175 and 219; the first two steps match
	 * DATABASE_LABEL_SCAPING_LABEL (39), and the last step is 44.
	 */
	public static final int DATABASE_LABEL_IP_X 			= 216;
	public static final int DATABASE_LABEL_IP_Y 			= 97;
	public static final int DATABASE_PORT_TEXTFIELD_X 		= DATABASE_TEXTFIELD_IP_X;
	public static final int DATABASE_PORT_TEXTFIELD_Y 		= 127;
	public static final int DATABASE_LABEL_PORT_X 			= 216;
	public static final int DATABASE_LABEL_PORT_Y 			= 136;
	public static final int DATABASE_USERNAME_TEXTFIELD_X 	= DATABASE_TEXTFIELD_IP_X;
	public static final int DATABASE_USERNAME_TEXTFIELD_Y 	= 168;
	public static final int DATABASE_LABEL_USERNAME_X 		= 216;
	public static final int DATABASE_LABEL_USERNAME_Y 		= 175;
	public static final int DATABASE_PASSWORD_TEXTFIELD_X 	= DATABASE_TEXTFIELD_IP_X;
	public static final int DATABASE_PASSWORD_TEXTFIELD_Y 	= 209;
	public static final int DATABASE_LABEL_PASSWORD_X 		= 216;
	public static final int DATABASE_LABEL_PASSWORD_Y 		= 219;
	/**
	 * The checkbox text starts 30 pixels right of the checkbox, at x 246.
	 */
	public static final int DATABASE_CHECKBOX_RESETDBPW_X 	= 216;
	public static final int DATABASE_CHECKBOX_RESETDBPW_Y 	= 298;
	public static final int DATABASE_LABEL_RESETDBPW_TEXT_X = 246;
	public static final int DATABASE_LABEL_RESETDBPW_TEXT_W = 303 + RESET_DB_PW_CHECKBOX_TEXT.length()*2;
	public static final int DATABASE_LABEL_RESETDBPW_TEXT_H = 50;
	/**
	 * The warning text starts 9 pixels below the box bottom (74 + 274 = 348) and is exactly as
	 * wide as the box.
	 */
	public static final int DATABASE_LABEL_WARNING_TEXT_X 	= 204;
	public static final int DATABASE_LABEL_WARNING_TEXT_Y 	= 357;
	public static final int DATABASE_LABEL_WARNING_TEXT_W 	= DATABASE_GROUPBOX_W;
	public static final int DATABASE_LABEL_WARNING_TEXT_H 	= 30;

	//database button
	public static final int DATABASE_BUTTON_SCAPING 		= 7;
	/**
	 * Both database buttons use DATABASE_BUTTON_W, which grows with APPLY's length; only the
	 * discard x depends on DATABASE_DISCARD.
	 */
	public static final int DATABASE_BUTTON_W 				= 95 + APPLY.length()*2;
	public static final int DATABASE_BUTTON_H 				= 32;
	/**
	 * Worked example with a 7-character discard label and a 5-character apply label: discard X =
	 * 567 - (7 + 14 + 5) = 541, W = 95 + 10 = 105, and apply X = 541 + 105 + 8 = 654.
	 */
	public static final int DATABASE_BUTTON_DISCARD_X 		= 567 - (DATABASE_BUTTON_SCAPING + DATABASE_DISCARD.length()*2 + 5);
	public static final int DATABASE_BUTTON_DISCARD_Y 		= 257;
	public static final int DATABASE_BUTTON_APPLY_X 		= DATABASE_BUTTON_DISCARD_X + DATABASE_BUTTON_W+ 8;
	public static final int DATABASE_BUTTON_APPLY_Y 		= 257;

	/**
	 * Mouse states 0 to 3 line up with the COLOR_BUTTON_DEFAULT, HOVER, CLICK and disable colors
	 * above.
	 */
	public static final int BUTTON_MOUSE_DEFAULT			= 0;
	public static final int BUTTON_MOUSE_HOVER 				= 1;
	public static final int BUTTON_MOUSE_CLICK 				= 2;
	public static final int BUTTON_MOUSE_DISABLE 			= 3;
	public static final int BUTTON_MOUSE_CLICKED 			= 4;//与上一个状态一致，但点中了按钮

	public static final int BUTTON_LEFTMENU_W 				= 149;
	public static final int BUTTON_LEFTMENU_H 				= 22;
	public static final int BUTTON_SPACING 					= 27;
	/**
	 * Left menu buttons share x 34 and are stacked at y 87, 136, 185 and 234. That is a step of
	 * 49, equal to BUTTON_LEFTMENU_H (22) plus BUTTON_SPACING (27).
	 */
	public static final int BUTTON_NETWORK_X 				= 34;
	public static final int BUTTON_NETWORK_Y 				= 87;
	public static final int BUTTON_ADMINI_X 				= 34;
	public static final int BUTTON_ADMINI_Y 				= 136;
	public static final int BUTTON_DATABASE_X 				= 34;
	public static final int BUTTON_DATABASE_Y 				= 185;
	public static final int BUTTON_ABOUT_X 					= 34;
	public static final int BUTTON_ABOUT_Y 					= 234;

	public static final int BUTTON_DISCRAD_STR_W 			= 65;
	public static final int BUTTON_DISCRAD_STR_H 			= 16;
	
	/**
	 * Label offsets are measured from the button, not the window, and use integer division: 65 / 2
	 * is 32. With a 105-wide button the discard text starts at 52 - 32 + 5 = 25.
	 */
	public static final int BUTTON_DISCRAD_STR_X			= DATABASE_BUTTON_W/2 - BUTTON_DISCRAD_STR_W/2 + 5;
	public static final int BUTTON_DISCRAD_STR_Y 			= 6;

	public static final int BUTTON_APPLY_STR_W 				= 40;
	public static final int BUTTON_APPLY_STR_H 				= 16;

	/**
	 * With the same 105-wide button the apply text starts at 52 - 20 = 32.
	 */
	public static final int BUTTON_APPLY_STR_X				= DATABASE_BUTTON_W/2 - BUTTON_APPLY_STR_W/2;
	public static final int BUTTON_APPLY_STR_Y 				= 6;

	public static final int BUTTON_RESET_STR_W 				= 210;
	public static final int BUTTON_RESET_STR_H 				= 16;

	/**
	 * Centers the 210-wide reset text in the variable-width reset button; for a 400-wide button it
	 * starts at 200 - 105 = 95.
	 */
	public static final int BUTTON_RESET_STR_X				= ADMINI_RESET_BUTTON_W/2 - BUTTON_RESET_STR_W/2;
	public static final int BUTTON_RESET_STR_Y 				= 6;

	public static final int BUTTON_CONTINUE_STR_W 			= 53;
	public static final int BUTTON_CONTINUE_STR_H 			= 14;

	/**
	 * POPUP_CONTINUE_BUTTON_W equals the cancel width, so with a 109-wide button the continue text
	 * starts at 54 - 26 - 5 = 23.
	 */
	public static final int BUTTON_CONTINUE_STR_X			= POPUP_CONTINUE_BUTTON_W/2 - BUTTON_CONTINUE_STR_W/2 - 5;
	public static final int BUTTON_CONTINUE_STR_Y 			= 6;

	public static final int BUTTON_OK_STR_W 				= 53;
	public static final int BUTTON_OK_STR_H 				= 14;

	/**
	 * The OK text is measured against the continue button width: with 109 it starts at 54 - 26 +
	 * 13 = 41.
	 */
	public static final int BUTTON_OK_STR_X					= POPUP_CONTINUE_BUTTON_W/2 - BUTTON_OK_STR_W/2 + 13;
	public static final int BUTTON_OK_STR_Y 				= 6;

	public static final int BUTTON_CANCEL_STR_W 			= 40;
	public static final int BUTTON_CANCEL_STR_H 			= 14;

	/**
	 * With a 109-wide cancel button the text starts at 54 - 20 - 5 = 29.
	 */
	public static final int BUTTON_CANCEL_STR_X				= POPUP_CANCEL_BUTTON_W/2 - BUTTON_CANCEL_STR_W/2 - 5;
	public static final int BUTTON_CANCEL_STR_Y 			= 6;
}
