package com.tencent.tmgp.qitianysdk;

public final class R {
    public static final class anim {
        public static final int twzw_loading = 0x7f040000;
        public static final int unipay_anim_in_from_left = 0x7f040001;
        public static final int unipay_anim_in_from_right = 0x7f040002;
        public static final int unipay_anim_out_to_left = 0x7f040003;
        public static final int unipay_anim_out_to_right = 0x7f040004;
    }
    public static final class array {
        public static final int com_tencent_ysdk_identity_type_str_arr = 0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {  
        public static final int apk_list_bg = 0x7f070000;
        public static final int com_tencent_ysdk_real_name_title_color = 0x7f070001;
        public static final int download_btn_pressed = 0x7f070002;
        public static final int download_btn_solid_disable = 0x7f070003;
        public static final int download_btn_stroke_disable = 0x7f070004;
        public static final int download_btn_stroke_normal = 0x7f070005;
        public static final int floating_winddow_result_text_color_highlight = 0x7f070006;
        public static final int white = 0x7f070007;
        /** 白色字 **/
        public static final int ww_textColorWhite = 0x7f070008;
        /** 黑色字 **/
        public static final int ww_textColorBlack = 0x7f070009;
        /** 淡灰色字 **/
        public static final int ww_textColorGray = 0x7f07000c;
        /** 蓝色字 **/
        public static final int ww_textColorBlue = 0x7f07000b;
        /** 金黄色字 **/
        public static final int ww_textColorYellow = 0x7f07000a;
        /** 提示文本字色 **/
        public static final int ww_tipsTextColor = 0x7f07000e;
        /** 提示文本框提示字 **/
        public static final int ww_hintTextColor = 0x7f07000f;
        /** 输入文本框字 **/
        public static final int ww_inputTextColor = 0x7f070010;
        /** 透明色 **/
        public static final int ww_transparentColor = 0x7f070011;
        /** title text color **/
        public static final int ww_titleTextColor = 0x7f07000d;
        public static final int colorPrimary = 0x7f070012;
        public static final int colorPrimaryDark = 0x7f070013;
        public static final int colorAccent = 0x7f070014;
    }
    public static final class dimen {
        /** edittext 字号*/
        public static final int com_tencent_ysdk_real_name_auth_edit_text_size= 0x7f050003;
        /** 上边距*/
        public static final int com_tencent_ysdk_real_name_auth_edit_top= 0x7f050004;
        /** 复选框上边距 */
        public static final int com_tencent_ysdk_real_name_auth_check_box_top = 0x7f050001;
        /** 文本上边距*/
        public static final int com_tencent_ysdk_real_name_auth_text_top= 0x7f050005;

        public static final int activity_horizontal_margin = 0x7f050008;
        public static final int activity_vertical_margin = 0x7f050009;
        /** 标题栏大小 */
        public static final int com_tencent_ysdk_real_name_auth_title_size = 0x7f050006;
        /** 标题栏内边距 */
        public static final int com_tencent_ysdk_real_name_auth_title_padding = 0x7f050007;
        /** 按钮上边距 */
        public static final int com_tencent_ysdk_real_name_auth_button_top = 0x7f050000;
        
        public static final int com_tencent_ysdk_real_name_auth_edit_height=0x7f050002;
    }
    public static final class drawable {
        public static final int a1 = 0x7f020000;
        public static final int a2 = 0x7f020001;
        public static final int a3 = 0x7f020002;
        public static final int a4 = 0x7f020003;
        public static final int bg_round_corner = 0x7f020004;
        public static final int com_tencent_ysdk_auth_button_bg = 0x7f020005;
        public static final int com_tencent_ysdk_auth_icon_close = 0x7f020006;
        public static final int com_tencent_ysdk_icon_admin_apply_bg = 0x7f020007;
        public static final int com_tencent_ysdk_icon_admin_apply_flash = 0x7f020008;
        public static final int com_tencent_ysdk_icon_admin_apply_rocket = 0x7f020009;
        public static final int com_tencent_ysdk_icon_admin_launch_logo = 0x7f02000a;
        public static final int com_tencent_ysdk_icon_app_bg = 0x7f02000b;
        public static final int com_tencent_ysdk_icon_baoquanicon = 0x7f02000c;
        public static final int com_tencent_ysdk_icon_bg_corner = 0x7f02000d;
        public static final int com_tencent_ysdk_icon_bg_redcorner = 0x7f02000e;
        public static final int com_tencent_ysdk_icon_close = 0x7f02000f;
        public static final int com_tencent_ysdk_icon_common_errorpage_btn_selector = 0x7f020010;
        public static final int com_tencent_ysdk_icon_errorpageicon = 0x7f020011;
        public static final int com_tencent_ysdk_icon_fenge = 0x7f020012;
        public static final int com_tencent_ysdk_icon_forcepopbanner = 0x7f020013;
        public static final int com_tencent_ysdk_icon_forcepopbutton = 0x7f020014;
        public static final int com_tencent_ysdk_icon_forcepopxx = 0x7f020015;
        public static final int com_tencent_ysdk_icon_fuliicon = 0x7f020016;
        public static final int com_tencent_ysdk_icon_gonglvicon = 0x7f020017;
        public static final int com_tencent_ysdk_icon_h5 = 0x7f020018;
        public static final int com_tencent_ysdk_icon_h5_xx = 0x7f020019;
        public static final int com_tencent_ysdk_icon_head = 0x7f02001a;
        public static final int com_tencent_ysdk_icon_icon = 0x7f02001b;
        public static final int com_tencent_ysdk_icon_icon_weak = 0x7f02001c;
        public static final int com_tencent_ysdk_icon_jiasuicon = 0x7f02001d;
        public static final int com_tencent_ysdk_icon_loading = 0x7f02001e;
        public static final int com_tencent_ysdk_icon_movetoremove_flap_icon = 0x7f02001f;
        public static final int com_tencent_ysdk_icon_red = 0x7f020020;
        public static final int com_tencent_ysdk_icon_rednum = 0x7f020021;
        public static final int com_tencent_ysdk_icon_remove = 0x7f020022;
        public static final int com_tencent_ysdk_icon_remove_focus = 0x7f020023;
        public static final int com_tencent_ysdk_icon_screen_capture = 0x7f020024;
        public static final int com_tencent_ysdk_icon_state_bg_disable_bd = 0x7f020025;
        public static final int com_tencent_ysdk_icon_state_bg_normal_bd = 0x7f020026;
        public static final int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 0x7f020027;
        public static final int com_tencent_ysdk_icon_xiaoxi_icon = 0x7f020028;
        public static final int com_tencent_ysdk_logo = 0x7f020029;
        public static final int com_tencent_ysdk_real_name_btn_bg = 0x7f02002a;
        public static final int com_tencent_ysdk_real_name_btn_close = 0x7f02002b;
        public static final int com_tencent_ysdk_real_name_btn_frame_bg = 0x7f02002c;
        public static final int com_tencent_ysdk_real_name_btn_nor = 0x7f02002d;
        public static final int com_tencent_ysdk_real_name_btn_sel = 0x7f02002e;
        public static final int com_tencent_ysdk_real_name_btn_text_color = 0x7f02002f;
        public static final int com_tencent_ysdk_real_name_btn_text_frame_color = 0x7f020030;
        public static final int com_tencent_ysdk_real_name_check_nor = 0x7f020031;
        public static final int com_tencent_ysdk_real_name_check_sel = 0x7f020032;
        public static final int com_tencent_ysdk_real_name_checkbox_style = 0x7f020033;
        public static final int com_tencent_ysdk_real_name_close_nor = 0x7f020034;
        public static final int com_tencent_ysdk_real_name_close_sel = 0x7f020035;
        public static final int com_tencent_ysdk_real_name_correct = 0x7f020036;
        public static final int com_tencent_ysdk_real_name_del = 0x7f020037;
        public static final int com_tencent_ysdk_real_name_item_bg = 0x7f020038;
        public static final int com_tencent_ysdk_real_name_must = 0x7f020039;
        public static final int com_tencent_ysdk_real_name_success = 0x7f02003a;
        public static final int com_tencent_ysdk_real_name_warning = 0x7f02003b;
        public static final int com_tencent_ysdk_share_logo_qq = 0x7f02003c;
        public static final int com_tencent_ysdk_share_logo_qzone = 0x7f02003d;
        public static final int com_tencent_ysdk_share_logo_timeline = 0x7f02003e;
        public static final int com_tencent_ysdk_share_logo_wechat = 0x7f02003f;
        public static final int com_tencent_ysdk_share_logo_yyb = 0x7f020040;
        public static final int deng_lu_jing_du_tiao_01 = 0x7f020041;
        public static final int deng_lu_jing_du_tiao_02 = 0x7f020042;
        public static final int deng_lu_jing_du_tiao_03 = 0x7f020043;
        public static final int dh_ui_loading_loading_1 = 0x7f020044;
        public static final int dh_ui_loading_loading_2 = 0x7f020045;
        public static final int dh_ui_loading_xiao_bing_1 = 0x7f020046;
        public static final int dh_ui_loading_xiao_bing_10 = 0x7f020047;
        public static final int dh_ui_loading_xiao_bing_2 = 0x7f020048;
        public static final int dh_ui_loading_xiao_bing_3 = 0x7f020049;
        public static final int dh_ui_loading_xiao_bing_4 = 0x7f02004a;
        public static final int dh_ui_loading_xiao_bing_5 = 0x7f02004b;
        public static final int dh_ui_loading_xiao_bing_6 = 0x7f02004c;
        public static final int dh_ui_loading_xiao_bing_7 = 0x7f02004d;
        public static final int dh_ui_loading_xiao_bing_8 = 0x7f02004e;
        public static final int dh_ui_loading_xiao_bing_9 = 0x7f02004f;
        public static final int game_icon = 0x7f020050;
        public static final int game_logo = 0x7f020051;
        public static final int login_qq = 0x7f020052;
        public static final int login_weixin = 0x7f020053;
        public static final int pay_yuanbao = 0x7f020054;
        public static final int twzw_dh_loading = 0x7f020055;
        public static final int twzw_loading = 0x7f020056;
        public static final int unipay_pic_load = 0x7f020057;
        public static final int unipay_pic_tipsbg_thin = 0x7f020058;
        public static final int version_bg = 0x7f020059;
        public static final int version_bg_xiyou = 0x7f02005a;
        public static final int video_skip = 0x7f02005b;
        public static final int video_skip_tw = 0x7f02005c;
    }

    public static final class id {
    	public static final int linear_updatetext = 0x7f0a0059;      
        public static final int rel_updateImage = 0x7f0a005d;			
        public static final int updateima1 = 0x7f0a005e;
        public static final int updateima2 = 0x7f0a005f;
        public static final int updateima3 = 0x7f0a0060;
        public static final int layout_frame = 0x7f0a0062;
        
        public static final int layout_view = 0x7f0a0061;
       
        public static final int layout_anim_run = 0x7f0a0063;
        public static final int anim_run = 0x7f0a0064;
        public static final int currenttip = 0x7f0a005a;
        public static final int currentpercent = 0x7f0a005b;
        public static final int currentdetail = 0x7f0a005c;
        
        public static final int com_tencent_ysdk_icon_icon_layout=0x7f0a001c;
        public static final int com_tencent_ysdk_icon_floatwindow = 0x7f0a0010;
        public static final int com_tencent_ysdk_icon_xiaoxi_icon=0x7f0a0011;
        public static final int com_tencent_ysdk_icon_float_view_screen_capture=0x7f0a0012;
        public static final int com_tencent_ysdk_icon_float_view_vertical_Item =0x7f0a0013;
        public static final int com_tencent_ysdk_icon_mengban_icon = 0x7f0a0014;
        public static final int com_tencent_ysdk_icon_movetoremove_icon = 0x7f0a0015;
        public static final int com_tencent_ysdk_icon_fresh_btn = 0x7f0a000f;
        public static final int com_tencent_ysdk_icon_error_title = 0x7f0a000c;
        public static final int com_tencent_ysdk_icon_error_icon = 0x7f0a000d;
        public static final int com_tencent_ysdk_icon_error_word=0x7f0a000e;
        
        public static final int fullscreenpic_container=0x7f0a004f;
        public static final int fullscreenpic_viewpager = 0x7f0a0050;
        public static final int button_qq = 0x7f0a0051;
        public static final int button_weixin = 0x7f0a0052;
        public static final int loading_image = 0x7f0a0053;
        public static final int progress = 0x7f0a0054;
        public static final int percent = 0x7f0a0055;
        public static final int size = 0x7f0a0056;
        public static final int tips = 0x7f0a0057;
        public static final int splash = 0x7f0a0058;
        public static final int title = 0x7f0a0005;
        public static final int com_tencent_ysdk_wx_time_line = 0x7f0a004c;
        public static final int cancel = 0x7f0a0002;
        public static final int content = 0x7f0a0003;
        public static final int com_tencent_ysdk_qq = 0x7f0a004a;
        public static final int com_tencent_ysdk_wx = 0x7f0a004d;
        public static final int com_tencent_ysdk_screenshot = 0x7f0a004e;
        public static final int com_tencent_ysdk_ad_imageView = 0x7f0a0000;
        public static final int com_tencent_ysdk_ad_jumpover = 0x7f0a0001;
        public static final int com_tencent_ysdk_loadingIm = 0x7f0a0033;
        public static final int com_tencent_ysdk_qrCodeIm = 0x7f0a0032;
        public static final int com_tencent_ysdk_tipsTv = 0x7f0a0034;
        
        
        public static final int com_tencent_ysdk_icon_forcepop_layout = 0x7f0a0016;
        public static final int id_forcepop_banner = 0x7f0a0017;
        public static final int com_tencent_ysdk_icon_forcepop_title = 0x7f0a0019;
        public static final int com_tencent_ysdk_icon_forcepop_content = 0x7f0a001a;
        public static final int com_tencent_ysdk_icon_forcepop_button = 0x7f0a001b;
        public static final int com_tencent_ysdk_icon_forcepop_xx = 0x7f0a0018;
        public static final int com_tencent_ysdk_icon_icon_redr = 0x7f0a001e;
        public static final int com_tencent_ysdk_icon_icon_redl = 0x7f0a001f;
        public static final int com_tencent_ysdk_icon_icon = 0x7f0a001d;
        public static final int com_tencent_ysdk_icon_item_icon = 0x7f0a0020;
        public static final int com_tencent_ysdk_icon_item_word = 0x7f0a0021;
        public static final int com_tencent_ysdk_icon_item_red = 0x7f0a0022;
        public static final int com_tencent_ysdk_icon_h5_layout = 0x7f0a0023;
        public static final int com_tencent_ysdk_icon_h5_container = 0x7f0a0024;
        public static final int com_tencent_ysdk_icon_webView = 0x7f0a0025;
        public static final int com_tencent_ysdk_icon_h5_xx = 0x7f0a0027;
        public static final int com_tencent_ysdk_icon_errorpage = 0x7f0a0026;
        
        public static final int com_tencent_ysdk_container = 0x7f0a0048;
        public static final int com_tencent_ysdk_bbs = 0x7f0a0049;
        
        public static final int com_tencent_ysdk_icon_forcepop_banner = 0x7f0a002d;
        public static final int com_tencent_ysdk_qzone = 0x7f0a004b;
        public static final int com_tencent_ysdk_icon_flash_line = 0x7f0a002c;
        public static final int com_tencent_ysdk_icon_iv_rocket = 0x7f0a002b;
        public static final int com_tencent_ysdk_icon_tv_speedup_tips = 0x7f0a0029;
        public static final int com_tencent_ysdk_icon_tv_mem_free_tips = 0x7f0a002a;
        public static final int com_tencent_ysdk_fullscreenpic_icon = 0x7f0a0008;
        public static final int com_tencent_ysdk_fullscreenpic_loading = 0x7f0a0009;
        public static final int com_tencent_ysdk_fullscreenpic_imageView = 0x7f0a000a;
        public static final int com_tencent_ysdk_fullscreenpic_textView = 0x7f0a000b;
        
        public static final int com_tencent_ysdk_real_name_dialog_close = 0x7f0a0035;
        public static final int com_tencent_ysdk_real_name_dialog_img_tips = 0x7f0a0036;
        public static final int com_tencent_ysdk_real_name_dialog_tips = 0x7f0a0037;
        public static final int com_tencent_ysdk_real_name_dialog_tips_des = 0x7f0a0038;
        public static final int com_tencent_ysdk_real_name_dialog_tips_qq = 0x7f0a0039;
        public static final int com_tencent_ysdk_real_name_dialog_confirm = 0x7f0a003a;
        public static final int com_tencent_ysdk_real_name_act_des1 = 0x7f0a003b;
        public static final int com_tencent_ysdk_real_name_act_name = 0x7f0a003c;
        public static final int com_tencent_ysdk_real_name_act_name_must = 0x7f0a003d;
        public static final int com_tencent_ysdk_real_name_act_identity_type = 0x7f0a003e;
        public static final int com_tencent_ysdk_real_name_act_identity_type_must = 0x7f0a003f;
        public static final int com_tencent_ysdk_real_name_act_identity_num = 0x7f0a0040;
        public static final int com_tencent_ysdk_real_name_act_identity_num_must = 0x7f0a0041;
        public static final int com_tencent_ysdk_real_name_agreement_check_box = 0x7f0a0042;
        public static final int com_tencent_ysdk_real_name_act_agreement = 0x7f0a0043;
        public static final int com_tencent_ysdk_real_name_act_back = 0x7f0a0044;
        public static final int com_tencent_ysdk_real_name_act_commit = 0x7f0a0045;
        public static final int com_tencent_ysdk_real_name_webview_dialog_close = 0x7f0a0046;
        public static final int com_tencent_ysdk_real_name_webview_dialog_webview = 0x7f0a0047;
        public static final int com_tencent_ysdk_icon_content = 0x7f0a0028;
        
        
        public static final int ysdk_msg_box_tips_icon = 0x7f0a002e;
        public static final int ysdk_msg_box_tips_title = 0x7f0a002f;
        public static final int yyb_logo = 0x7f0a0004;
        public static final int msg = 0x7f0a0006;
        public static final int comfirm_button = 0x7f0a0007;
        public static final int ysdk_msg_box_tips_button = 0x7f0a0030;
        public static final int ysdk_msg_box_tips_msg = 0x7f0a0031;
        
        
        public static final int unipay_id_ProgressDialog = 0x7f0a0066;
        public static final int unipay_id_WebView = 0x7f0a0065;
        public static final int unipay_id_LoadingTxt = 0x7f0a0068;
        public static final int unipay_progress = 0x7f0a0067;
    }

    public static final class layout {
        public static final int com_tencent_ysdk_icon_force_pop_view = 0x7f030006;
        public static final int com_tencent_ysdk_icon_icon_view = 0x7f030007;
        public static final int com_tencent_ysdk_icon_item_view= 0x7f030008;
        public static final int com_tencent_ysdk_icon_float_menu_view = 0x7f030004;
        public static final int com_tencent_ysdk_icon_errerpage = 0x7f030003;
        public static final int com_tencent_ysdk_icon_sample = 0x7f030009;
        public static final int com_tencent_ysdk_icon_floatmenu_bg = 0x7f030005;
        public static final int com_tencent_ysdk_icon_window_result_layout = 0x7f03000a;
        public static final int com_tencent_ysdk_fuscreenpic_image= 0x7f030002;
        public static final int con_tencent_ysdk_fullscreenpic_view= 0x7f030013;
        public static final int com_tencent_ysdk_msgbox_popwindow_view= 0x7f03000b;
        public static final int com_tencent_ysdk_msgbox_tips_view= 0x7f03000c;
        public static final int com_tencent_ysdk_qr= 0x7f03000d;
        public static final int com_tencent_ysdk_real_name_dialog= 0x7f03000e;
        public static final int com_tencent_ysdk_real_name_main= 0x7f03000f;
        public static final int com_tencent_ysdk_real_name_webview_dialog= 0x7f030010;
        public static final int com_tencent_ysdk_share_panel_view= 0x7f030011;
        public static final int com_tencent_ysdk_share_panel_view_land= 0x7f030012;
        public static final int com_tencent_ysdk_auth_result_dialog= 0x7f030001;
        public static final int com_tencent_ysdk_ad= 0x7f030000;
        public static final int twzw_background= 0x7f030015;
        public static final int twzw_background_sdk_logo= 0x7f030016;
        public static final int twzw_loading= 0x7f030017;
        public static final int twzw_progress= 0x7f030018;
        public static final int twzw_splash= 0x7f030019;
        public static final int twzw_versioncontroller= 0x7f03001a;
        public static final int twzw_versioncontroller_xiyou= 0x7f03001b;
        public static final int unipay_layout_activity_web= 0x7f03001c;
        public static final int unipay_layout_loadding= 0x7f03001e;
        public static final int qile_ysdk_login = 0x7f030014;
        public static final int unipay_layout_activity_web_x5=0x7f03001d;
    }


    public static final class string {
        public static final int action_settings = 0x7f080000;
        public static final int app_name = 0x7f080001;
        public static final int basekot_kotcrash_bt = 0x7f08005a;
        public static final int basekot_kotcrash_title = 0x7f080059;
        public static final int com_tencent_ysdk_real_name_agreement = 0x7f080002;
        public static final int com_tencent_ysdk_real_name_agreement_ok = 0x7f080003;
        public static final int com_tencent_ysdk_real_name_agreement_tips = 0x7f080004;
        public static final int com_tencent_ysdk_real_name_agreement_url = 0x7f080005;
        public static final int com_tencent_ysdk_real_name_back = 0x7f080006;
        public static final int com_tencent_ysdk_real_name_commit = 0x7f080007;
        public static final int com_tencent_ysdk_real_name_commit_progress_msg = 0x7f080008;
        public static final int com_tencent_ysdk_real_name_des1 = 0x7f080009;
        public static final int com_tencent_ysdk_real_name_des1_qq_str = 0x7f08000a;
        public static final int com_tencent_ysdk_real_name_des1_wx_str = 0x7f08000b;
        public static final int com_tencent_ysdk_real_name_des2 = 0x7f08000c;
        public static final int com_tencent_ysdk_real_name_dialog_webview_title = 0x7f08000d;
        public static final int com_tencent_ysdk_real_name_fail = 0x7f08000e;
        public static final int com_tencent_ysdk_real_name_fail_count_limit = 0x7f08000f;
        public static final int com_tencent_ysdk_real_name_fail_invalid_birth = 0x7f080010;
        public static final int com_tencent_ysdk_real_name_fail_invalid_id = 0x7f080011;
        public static final int com_tencent_ysdk_real_name_fail_invalid_name = 0x7f080012;
        public static final int com_tencent_ysdk_real_name_fail_invalid_para = 0x7f080013;
        public static final int com_tencent_ysdk_real_name_fail_reg_already = 0x7f080014;
        public static final int com_tencent_ysdk_real_name_fail_server_error = 0x7f080015;
        public static final int com_tencent_ysdk_real_name_identity_num = 0x7f080016;
        public static final int com_tencent_ysdk_real_name_identity_type = 0x7f080017;
        public static final int com_tencent_ysdk_real_name_login = 0x7f080018;
        public static final int com_tencent_ysdk_real_name_name = 0x7f080019;
        public static final int com_tencent_ysdk_real_name_qq = 0x7f08001a;
        public static final int com_tencent_ysdk_real_name_success = 0x7f08001b;
        public static final int com_tencent_ysdk_real_name_success_des = 0x7f08001c;
        public static final int com_tencent_ysdk_real_name_title = 0x7f08001d;
        public static final int com_tencent_ysdk_real_name_tryagain = 0x7f08001e;
        public static final int crashhandler_show = 0x7f080034;
        public static final int disconnected_setting = 0x7f08001f;
        public static final int error_title = 0x7f080020;
        public static final int error_word = 0x7f080021;
        public static final int exection_downloadfile_bt = 0x7f080043;
        public static final int exection_downloadfile_content = 0x7f080042;
        public static final int exection_downloadfile_title = 0x7f080041;
        public static final int exection_init_bt = 0x7f08003a;
        public static final int exection_init_content = 0x7f080039;
        public static final int exection_init_title = 0x7f080038;
        public static final int exection_network_bt = 0x7f08003d;
        public static final int exection_network_content = 0x7f08003c;
        public static final int exection_network_title = 0x7f08003b;
        public static final int exection_updatelist_bt = 0x7f080040;
        public static final int exection_updatelist_content = 0x7f08003f;
        public static final int exection_updatelist_title = 0x7f08003e;
        public static final int exection_updatelist_version_bt = 0x7f080046;
        public static final int exection_updatelist_version_content = 0x7f080045;
        public static final int exection_updatelist_version_title = 0x7f080044;
        public static final int exection_updateprogress_bt = 0x7f080049;
        public static final int exection_updateprogress_content = 0x7f080048;
        public static final int exection_updateprogress_title = 0x7f080047;
        public static final int floating_window_result_release_memory_tips = 0x7f080022;
        public static final int force_pop_view_content = 0x7f080023;
        public static final int force_pop_view_title = 0x7f080024;
        public static final int hello_world = 0x7f080025;
        public static final int message_text = 0x7f080026;
        public static final int permission_activity_cancle_default = 0x7f080029;
        public static final int permission_activity_cancle_set = 0x7f08002d;
        public static final int permission_activity_content_default = 0x7f080028;
        public static final int permission_activity_content_set = 0x7f08002c;
        public static final int permission_activity_ensure_default = 0x7f08002a;
        public static final int permission_activity_ensure_set = 0x7f08002e;
        public static final int permission_activity_title_default = 0x7f080027;
        public static final int permission_activity_title_set = 0x7f08002b;
        public static final int push_content = 0x7f080036;
        public static final int push_content_xiyou = 0x7f080037;
        public static final int push_title = 0x7f080035;
        public static final int unzip_error_dialog_bt = 0x7f080056;
        public static final int unzip_error_dialog_title = 0x7f080055;
        public static final int unzip_error_not_equal_zip = 0x7f080052;
        public static final int unzip_error_not_exist_zipfile = 0x7f080051;
        public static final int unzip_error_unzipfile_exection = 0x7f080054;
        public static final int unzip_error_unzipfile_fail = 0x7f080053;
        public static final int unzip_file_success = 0x7f080058;
        public static final int unzip_file_tip = 0x7f080057;
        public static final int update_package_bt = 0x7f08005c;
        public static final int update_package_title = 0x7f08005b;
        public static final int update_show_percent = 0x7f08005d;
        public static final int update_show_size = 0x7f08005e;
        public static final int update_show_fail_tips = 0x7f08005f;
        public static final int version_checkfile = 0x7f08004d;
        public static final int version_checkserver = 0x7f08004c;
        public static final int version_downloadfile_name = 0x7f08004f;
        public static final int version_downloadfile_size = 0x7f080050;
        public static final int version_downloadfile_tip = 0x7f08004e;
        public static final int version_percent_default = 0x7f08004b;
        public static final int version_update_tip = 0x7f08004a;
        public static final int game_name = 0x7f080060;
        public static final int game_language = 0x7f080061;
        public static final int check_config_error=0x7f080030;
        public static final int check_server_error=0x7f080031;
        public static final int login_error=0x7f08002f;
        public static final int init_success=0x7f080032;
        public static final int init_fail=0x7f080033;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090005;
        public static final int AppTheme = 0x7f090000;
        public static final int Dialog_Fullscreen = 0x7f090001;
        public static final int com_tencent_ysdk_dialog_theme = 0x7f090002;
        public static final int unipay_text = 0x7f090003;
        public static final int unipay_toast = 0x7f090004;
        
        
        public static final int twzwLightTheme = 0x7f090006;
        public static final int twzwBlackTheme = 0x7f090007;
        public static final int twzwDialog = 0x7f090008;
        public static final int twzwTransDialog = 0x7f090009;
    }

}
