package com.belvodex.syh;

public final class R {

	public static final class styleable {
		public static final int[] AbsSpinner = { 2130771998 };
		public static final int AbsSpinner_entries = 0;

		public static final int[] BarcodeScannerView = { 2130772002 };
		public static final int BarcodeScannerView_shouldScaleToFill = 0;

		public static final int[] ChattingSelfHelpMenuBar = { 2130772003, 2130772004, 2130772005, 2130772006,
				2130772007, 2130772008 };
		public static final int ChattingSelfHelpMenuBar_menuMaxTextLength = 5;
		public static final int ChattingSelfHelpMenuBar_menuTextColor = 2;
		public static final int ChattingSelfHelpMenuBar_menuTextSize = 0;
		public static final int ChattingSelfHelpMenuBar_subMenuMaxTextLength = 4;
		public static final int ChattingSelfHelpMenuBar_subMenuTextColor = 3;
		public static final int ChattingSelfHelpMenuBar_subMenuTextSize = 1;

		public static final int[] ClearEditText = { 2130772009, 2130772010, 2130772011 };
		public static final int ClearEditText_edit_back = 1;
		public static final int ClearEditText_hint_text = 0;
		public static final int ClearEditText_search_icon = 2;

		public static final int[] CollectionPicker = { 2130772012, 2130772013 };
		public static final int CollectionPicker_itemMargin = 0;
		public static final int CollectionPicker_rowCount = 1;

		public static final int[] CountdownView = { 2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
				2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
				2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
				2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
				2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048 };
		public static final int CountdownView_isHideTimeBackground = 0;
		public static final int CountdownView_isShowDay = 10;
		public static final int CountdownView_isShowHour = 11;
		public static final int CountdownView_isShowMillisecond = 14;
		public static final int CountdownView_isShowMinute = 12;
		public static final int CountdownView_isShowSecond = 13;
		public static final int CountdownView_isShowTimeBgDivisionLine = 1;
		public static final int CountdownView_isSuffixTextBold = 15;
		public static final int CountdownView_isTimeTextBold = 7;
		public static final int CountdownView_suffix = 18;
		public static final int CountdownView_suffixDay = 19;
		public static final int CountdownView_suffixDayLeftMargin = 26;
		public static final int CountdownView_suffixDayRightMargin = 27;
		public static final int CountdownView_suffixGravity = 24;
		public static final int CountdownView_suffixHour = 20;
		public static final int CountdownView_suffixHourLeftMargin = 28;
		public static final int CountdownView_suffixHourRightMargin = 29;
		public static final int CountdownView_suffixLRMargin = 25;
		public static final int CountdownView_suffixMillisecond = 23;
		public static final int CountdownView_suffixMillisecondLeftMargin = 34;
		public static final int CountdownView_suffixMinute = 21;
		public static final int CountdownView_suffixMinuteLeftMargin = 30;
		public static final int CountdownView_suffixMinuteRightMargin = 31;
		public static final int CountdownView_suffixSecond = 22;
		public static final int CountdownView_suffixSecondLeftMargin = 32;
		public static final int CountdownView_suffixSecondRightMargin = 33;
		public static final int CountdownView_suffixTextColor = 17;
		public static final int CountdownView_suffixTextSize = 16;
		public static final int CountdownView_timeBgColor = 4;
		public static final int CountdownView_timeBgDivisionLineColor = 2;
		public static final int CountdownView_timeBgDivisionLineSize = 3;
		public static final int CountdownView_timeBgRadius = 6;
		public static final int CountdownView_timeBgSize = 5;
		public static final int CountdownView_timeTextColor = 9;
		public static final int CountdownView_timeTextSize = 8;

		public static final int[] DotProgress = { 2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
				2130772054, 2130772055, 2130772056, 2130772057, 2130772058 };
		public static final int DotProgress_currentDotNo = 2;
		public static final int DotProgress_dotRadius = 1;
		public static final int DotProgress_dotsNum = 0;
		public static final int DotProgress_drawableInprogress = 8;
		public static final int DotProgress_drawableProgressed = 9;
		public static final int DotProgress_drawableUnprogress = 7;
		public static final int DotProgress_lineColorProgressed = 4;
		public static final int DotProgress_lineColorUnprogress = 3;
		public static final int DotProgress_textColorProgressed = 6;
		public static final int DotProgress_textColorUnprogress = 5;

		public static final int[] DragTopLayout = { 2130772059, 2130772060, 2130772061, 2130772062, 2130772063,
				2130772064 };
		public static final int DragTopLayout_dtlCaptureTop = 5;
		public static final int DragTopLayout_dtlCollapseOffset = 0;
		public static final int DragTopLayout_dtlDragContentView = 4;
		public static final int DragTopLayout_dtlOpen = 2;
		public static final int DragTopLayout_dtlOverDrag = 1;
		public static final int DragTopLayout_dtlTopView = 3;

		public static final int[] ExpandableTextView = { 2130772065, 2130772066, 2130772067 };
		public static final int ExpandableTextView_animAlphaStart = 2;
		public static final int ExpandableTextView_animDuration = 1;
		public static final int ExpandableTextView_maxCollapsedLines = 0;

		public static final int[] Gallery = { 2130772000, 2130772068, 2130772069, 2130772070 };
		public static final int Gallery_animationDuration = 1;
		public static final int Gallery_gravity = 0;
		public static final int Gallery_spacing = 2;
		public static final int Gallery_unselectedAlpha = 3;

		public static final int[] LoadMoreListView = { 2130772071 };
		public static final int LoadMoreListView_from = 0;

		public static final int[] LoadingWebView = { 2130772072, 2130772073, 2130772074, 2130772075, 2130772076,
				2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084,
				2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092,
				2130772093 };
		public static final int LoadingWebView_allow_content_access = 0;
		public static final int LoadingWebView_allow_file_access = 1;
		public static final int LoadingWebView_app_cache_enabled = 2;
		public static final int LoadingWebView_block_network_image = 3;
		public static final int LoadingWebView_block_network_loads = 4;
		public static final int LoadingWebView_built_in_zoom_controls = 16;
		public static final int LoadingWebView_cache_mode = 14;
		public static final int LoadingWebView_database_enabled = 12;
		public static final int LoadingWebView_display_zoom_controls = 17;
		public static final int LoadingWebView_dom_storage_enabled = 11;
		public static final int LoadingWebView_geolocation_enabled = 5;
		public static final int LoadingWebView_java_script_can_open_windows_automatically = 6;
		public static final int LoadingWebView_java_script_enabled = 10;
		public static final int LoadingWebView_load_with_overview_mode = 20;
		public static final int LoadingWebView_loads_images_automatically = 7;
		public static final int LoadingWebView_media_playback_requires_user_gesture = 8;
		public static final int LoadingWebView_need_initial_focus = 15;
		public static final int LoadingWebView_save_form_data = 13;
		public static final int LoadingWebView_scroll_bar_style = 21;
		public static final int LoadingWebView_support_multiple_windows = 9;
		public static final int LoadingWebView_support_zoom = 18;
		public static final int LoadingWebView_use_wide_view_port = 19;

		public static final int[] MultiDirectionSlidingDrawer = { 2130772094, 2130772095, 2130772096, 2130772097,
				2130772098, 2130772099, 2130772100 };
		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 4;
		public static final int MultiDirectionSlidingDrawer_animateOnClick = 5;
		public static final int MultiDirectionSlidingDrawer_bottomOffset = 2;
		public static final int MultiDirectionSlidingDrawer_content = 1;
		public static final int MultiDirectionSlidingDrawer_direction = 6;
		public static final int MultiDirectionSlidingDrawer_handle = 0;
		public static final int MultiDirectionSlidingDrawer_topOffset = 3;

		public static final int[] PageInfoView = { 2130772101 };
		public static final int PageInfoView_nameColor = 0;

		public static final int[] PagerSlidingTabStrip = { 2130772102, 2130772103, 2130772104, 2130772105,
				2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
				2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119 };
		public static final int PagerSlidingTabStrip_pstsDividerColor = 4;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
		public static final int PagerSlidingTabStrip_pstsDividerWidth = 5;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 1;
		public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 9;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 8;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 10;
		public static final int PagerSlidingTabStrip_pstsTabSelTextColor = 14;
		public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 16;
		public static final int PagerSlidingTabStrip_pstsTabTextColor = 13;
		public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 17;
		public static final int PagerSlidingTabStrip_pstsTabTextSize = 12;
		public static final int PagerSlidingTabStrip_pstsTabTextStyle = 15;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 3;

		public static final int[] RoundedImageView = { android.R.attr.scaleType, 2130772120, 2130772121,
				2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129,
				2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137,
				2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143 };
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 19;
		public static final int RoundedImageView_border_width = 18;
		public static final int RoundedImageView_corner_radius = 13;
		public static final int RoundedImageView_corner_radius_bottom_left = 16;
		public static final int RoundedImageView_corner_radius_bottom_right = 17;
		public static final int RoundedImageView_corner_radius_top_left = 14;
		public static final int RoundedImageView_corner_radius_top_right = 15;
		public static final int RoundedImageView_mutate_background = 20;
		public static final int RoundedImageView_oval = 21;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		public static final int RoundedImageView_riv_tile_mode = 10;
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		public static final int RoundedImageView_tile_mode = 22;
		public static final int RoundedImageView_tile_mode_x = 23;
		public static final int RoundedImageView_tile_mode_y = 24;

		public static final int[] SelfHelpMenuItem = { 2130772144, 2130772145 };
		public static final int SelfHelpMenuItem_menuItemTextColor = 0;
		public static final int SelfHelpMenuItem_menuItemTextSize = 1;

		public static final int[] ShaderImageView = { 2130772001 };
		public static final int ShaderImageView_siArrowPosition = 0;

		public static final int[] SwitchButton = { 2130772146, 2130772147, 2130772148, 2130772149, 2130772150,
				2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158,
				2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166 };
		public static final int SwitchButton_animationVelocity = 14;
		public static final int SwitchButton_insetBottom = 20;
		public static final int SwitchButton_insetLeft = 17;
		public static final int SwitchButton_insetRight = 18;
		public static final int SwitchButton_insetTop = 19;
		public static final int SwitchButton_measureFactor = 16;
		public static final int SwitchButton_offColor = 11;
		public static final int SwitchButton_offDrawable = 1;
		public static final int SwitchButton_onColor = 10;
		public static final int SwitchButton_onDrawable = 0;
		public static final int SwitchButton_radius = 15;
		public static final int SwitchButton_thumbColor = 12;
		public static final int SwitchButton_thumbDrawable = 2;
		public static final int SwitchButton_thumbPressedColor = 13;
		public static final int SwitchButton_thumb_height = 9;
		public static final int SwitchButton_thumb_margin = 3;
		public static final int SwitchButton_thumb_marginBottom = 5;
		public static final int SwitchButton_thumb_marginLeft = 6;
		public static final int SwitchButton_thumb_marginRight = 7;
		public static final int SwitchButton_thumb_marginTop = 4;
		public static final int SwitchButton_thumb_width = 8;

		public static final int[] aliwx_PullToRefresh = { 2130772167 };
		public static final int aliwx_PullToRefresh_aliwx_ptrShowIndicator = 0;

	}

	public static final class xml {
		public static final int file_paths = 0x7f050000;
	}

	public static final class style {
		public static final int Aliwx_ChattingDetailStyle_default = 0x7f0d0000;
		public static final int Aliwx_ChattingDetailStyle_green = 0x7f0d0001;
		public static final int Aliwx_ChattingDetailStyle_orange = 0x7f0d0002;
		public static final int Aliwx_ContentOverlay = 0x7f0d0003;
		public static final int Aliwx_ContentOverlay_default = 0x7f0d0004;
		public static final int Aliwx_ConverationStyle_default = 0x7f0d0005;
		public static final int Aliwx_DialogWindowTitle = 0x7f0d0006;
		public static final int Aliwx_Theme_Translucent = 0x7f0d0007;
		public static final int Aliwx_WXAnimation_Activity = 0x7f0d0008;
		public static final int AnimationActivity = 0x7f0d0009;
		public static final int AppBaseTheme = 0x7f0d000a;
		public static final int AppTheme = 0x7f0d000b;
		public static final int Load = 0x7f0d000c;
		public static final int Theme_UMDefault = 0x7f0d000d;
		public static final int Theme_UMDialog = 0x7f0d000e;
		public static final int aliwx_My_Theme_Dialog_Alert = 0x7f0d000f;
		public static final int aliwx_chatting_detail_chat_send_style = 0x7f0d0010;
		public static final int aliwx_chatting_detail_expand_style = 0x7f0d0011;
		public static final int aliwx_chatting_detail_input_text_style = 0x7f0d0012;
		public static final int aliwx_chatting_detail_item_style = 0x7f0d0013;
		public static final int aliwx_chatting_detail_phrase_style = 0x7f0d0014;
		public static final int aliwx_chatting_detail_record_button_style = 0x7f0d0015;
		public static final int aliwx_chatting_detail_record_style = 0x7f0d0016;
		public static final int aliwx_chatting_detail_show_time_style = 0x7f0d0017;
		public static final int aliwx_chatting_detail_sysmsg_style = 0x7f0d0018;
		public static final int aliwx_chatting_detail_text_left_style = 0x7f0d0019;
		public static final int aliwx_chatting_detail_text_right_style = 0x7f0d001a;
		public static final int aliwx_check_code_question_style = 0x7f0d001b;
		public static final int aliwx_column_first_grade_style = 0x7f0d001c;
		public static final int aliwx_column_first_grade_with_click_style = 0x7f0d001d;
		public static final int aliwx_column_msg_style_1_line = 0x7f0d001e;
		public static final int aliwx_column_msg_time_style = 0x7f0d001f;
		public static final int aliwx_column_msg_title_style = 0x7f0d0020;
		public static final int aliwx_column_second_grade_style = 0x7f0d0021;
		public static final int aliwx_column_second_grade_with_click_style = 0x7f0d0022;
		public static final int aliwx_column_third_grade_style = 0x7f0d0023;
		public static final int aliwx_column_third_grade_with_click_style = 0x7f0d0024;
		public static final int aliwx_common_first_text_style = 0x7f0d0025;
		public static final int aliwx_common_head_style = 0x7f0d0026;
		public static final int aliwx_common_head_view_style = 0x7f0d0027;
		public static final int aliwx_common_head_view_style_external = 0x7f0d0028;
		public static final int aliwx_common_popup_bg_animation = 0x7f0d0029;
		public static final int aliwx_common_text_shadow_white_offset_0_2_75_down = 0x7f0d002a;
		public static final int aliwx_common_title_left_btn_shadow = 0x7f0d002b;
		public static final int aliwx_common_title_left_btn_shadow_white = 0x7f0d002c;
		public static final int aliwx_common_title_right_btn_shadow = 0x7f0d002d;
		public static final int aliwx_common_title_right_btn_shadow_white = 0x7f0d002e;
		public static final int aliwx_common_title_style = 0x7f0d002f;
		public static final int aliwx_common_title_style_blue = 0x7f0d0030;
		public static final int aliwx_common_title_text_shadow = 0x7f0d0031;
		public static final int aliwx_common_title_text_shadow_white = 0x7f0d0032;
		public static final int aliwx_common_white_btn_text_style = 0x7f0d0033;
		public static final int aliwx_dividedListStyle = 0x7f0d0034;
		public static final int aliwx_messageactivity_menu_animation = 0x7f0d0035;
		public static final int aliwx_pull_to_refresh_text_sytle = 0x7f0d0036;
		public static final int aliwx_radio_button_style = 0x7f0d0037;
		public static final int aliwx_self_title_text_shadow = 0x7f0d0038;
		public static final int bg_text_radius = 0x7f0d0039;
		public static final int dialog = 0x7f0d003a;
		public static final int found_text = 0x7f0d003b;
		public static final int goods_focus_price_style = 0x7f0d003c;
		public static final int help_edit_value = 0x7f0d003d;
		public static final int help_type_nor = 0x7f0d003e;
		public static final int help_type_sel = 0x7f0d003f;
		public static final int order_focus_grey_style = 0x7f0d0040;
		public static final int order_focus_id_grey_style = 0x7f0d0041;
		public static final int order_focus_id_style = 0x7f0d0042;
		public static final int page_dynamic_img = 0x7f0d0043;
		public static final int page_dynamic_text = 0x7f0d0044;
		public static final int page_edit_title = 0x7f0d0045;
		public static final int page_edit_value = 0x7f0d0046;
		public static final int page_title = 0x7f0d0047;
		public static final int page_value = 0x7f0d0048;
		public static final int pop_ani = 0x7f0d0049;
		public static final int ratingbar_style = 0x7f0d004a;
		public static final int ratingbar_style_big = 0x7f0d004b;
		public static final int team_create_value = 0x7f0d004c;
		public static final int text_location = 0x7f0d004d;
		public static final int trade_focus_title_style = 0x7f0d004e;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0d004f;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0d0050;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0d0051;
		public static final int umeng_socialize_dialog_anim_fade = 0x7f0d0052;
		public static final int umeng_socialize_dialog_animations = 0x7f0d0053;
		public static final int umeng_socialize_divider = 0x7f0d0054;
		public static final int umeng_socialize_edit_padding = 0x7f0d0055;
		public static final int umeng_socialize_list_item = 0x7f0d0056;
		public static final int umeng_socialize_popup_dialog = 0x7f0d0057;
		public static final int umeng_socialize_popup_dialog_anim = 0x7f0d0058;
		public static final int umeng_socialize_shareboard_animation = 0x7f0d0059;
	}

	public static final class string {
		public static final int about_agreement = 0x7f0c0000;
		public static final int about_content = 0x7f0c0001;
		public static final int about_hold = 0x7f0c0002;
		public static final int about_tel = 0x7f0c0003;
		public static final int about_version = 0x7f0c0004;
		public static final int account_bind = 0x7f0c0005;
		public static final int account_change = 0x7f0c0006;
		public static final int account_phone = 0x7f0c0007;
		public static final int account_pwd = 0x7f0c0008;
		public static final int account_safe = 0x7f0c0009;
		public static final int action_settings = 0x7f0c000a;
		public static final int ad = 0x7f0c000b;
		public static final int agree_cancel_business = 0x7f0c000c;
		public static final int agreement_content = 0x7f0c000d;
		public static final int agreement_title = 0x7f0c000e;
		public static final int agreement_title_bind = 0x7f0c000f;
		public static final int album_all = 0x7f0c0010;
		public static final int album_select = 0x7f0c0011;
		public static final int aliwx_add_friend = 0x7f0c0012;
		public static final int aliwx_add_friend_processing = 0x7f0c0013;
		public static final int aliwx_aliwangwang = 0x7f0c0014;
		public static final int aliwx_app_name = 0x7f0c0015;
		public static final int aliwx_at_message_all_read = 0x7f0c0016;
		public static final int aliwx_at_message_all_unread = 0x7f0c0017;
		public static final int aliwx_at_message_at_again = 0x7f0c0018;
		public static final int aliwx_at_message_detail_title = 0x7f0c0019;
		public static final int aliwx_at_message_mark_all_read = 0x7f0c001a;
		public static final int aliwx_at_message_read = 0x7f0c001b;
		public static final int aliwx_at_message_read_time = 0x7f0c001c;
		public static final int aliwx_at_message_read_unread = 0x7f0c001d;

	}
}
