package com.zalrilin.qile;

public final class R {
	public static final class anim {
		public static final int twzw_loading=0x7f040000;
	}
	public static final class layout {
		public static final int twzw_background=0x7f030015;
		public static final int twzw_background_sdk_logo=0x7f030016;
		public static final int twzw_loading=0x7f030017;
		public static final int twzw_progress=0x7f030018;
		public static final int twzw_splash=0x7f030019;
		public static final int twzw_versioncontroller=0x7f03001a;
		public static final int twzw_versioncontroller_xiyou=0x7f03001b;
	}
	
	public static final class id {
		public static final int anim_run=0x7f0a0064;
		public static final int currentdetail=0x7f0a005c;
		public static final int currentpercent=0x7f0a005b;
		public static final int currenttip=0x7f0a005a;
		
		public static final int layout_anim_run=0x7f0a0063;
		public static final int layout_frame=0x7f0a0062;
		public static final int layout_view=0x7f0a0061;
		public static final int linear_updatetext=0x7f0a0059;
		public static final int loading_image=0x7f0a0053;
		public static final int percent=0x7f0a0055;
		public static final int progress=0x7f0a0054;
		
		public static final int rel_updateImage=0x7f0a005d;
		public static final int size=0x7f0a0056;
		public static final int splash=0x7f0a0058;
		public static final int tips=0x7f0a0057;
		
		public static final int updateima1=0x7f0a005e;
		public static final int updateima2=0x7f0a005f;
		public static final int updateima3=0x7f0a0060;
	}
	
	public static final class drawable {
		public static final int deng_lu_jing_du_tiao_01=0x7f020041;
		public static final int deng_lu_jing_du_tiao_02=0x7f020042;
		public static final int deng_lu_jing_du_tiao_03=0x7f020043;
		public static final int dh_ui_loading_loading_1=0x7f020044;
		
		public static final int dh_ui_loading_loading_2=0x7f020045;
		public static final int dh_ui_loading_xiao_bing_1=0x7f020046;
		public static final int dh_ui_loading_xiao_bing_10=0x7f020047;
		public static final int dh_ui_loading_xiao_bing_2=0x7f020048;
		public static final int dh_ui_loading_xiao_bing_3=0x7f020049;
		public static final int dh_ui_loading_xiao_bing_4=0x7f02004a;
		public static final int dh_ui_loading_xiao_bing_5=0x7f02004b;
		public static final int dh_ui_loading_xiao_bing_6=0x7f02004c;
		
		public static final int dh_ui_loading_xiao_bing_7=0x7f02004d;
		public static final int dh_ui_loading_xiao_bing_8=0x7f02004e;
		public static final int dh_ui_loading_xiao_bing_9=0x7f02004f;
		public static final int twzw_dh_loading=0x7f020055;
		public static final int twzw_loading=0x7f020056;
		
		public static final int version_bg=0x7f020059;
		
		public static final int version_bg_xiyou=0x7f02005a;
		public static final int video_skip=0x7f02005b;
		public static final int video_skip_tw=0x7f02005c;
	}
	
	public static final class string {
		public static final int basekot_kotcrash_bt=0x7f08005a;
		public static final int basekot_kotcrash_title=0x7f080059;
	    public static final int check_config_error=0x7f080030;
	    public static final int check_server_error=0x7f080031;
	    public static final int crashhandler_show=0x7f080034;
	    
	    public static final int exection_downloadfile_bt=0x7f080043;
	    public static final int exection_downloadfile_content=0x7f080042;
	    
	    public static final int exection_downloadfile_title=0x7f080041;
	    public static final int exection_init_bt=0x7f08003a;
	    public static final int exection_init_content=0x7f080039;
	    public static final int exection_init_title=0x7f080038;
		public static final int exection_network_bt=0x7f08003d;
	    public static final int exection_network_content=0x7f08003c;
	    public static final int exection_network_title=0x7f08003b;
	    
	    public static final int exection_updatelist_bt=0x7f080040;
	    public static final int exection_updatelist_content=0x7f08003f;
	    public static final int exection_updatelist_title=0x7f08003e;
	    
	    public static final int exection_updatelist_version_bt=0x7f080046;
	    public static final int exection_updatelist_version_content=0x7f080045;
	    
	    public static final int exection_updatelist_version_title=0x7f080044;
	    public static final int exection_updateprogress_bt=0x7f080049;
	    
	    public static final int exection_updateprogress_content=0x7f080048;
	    public static final int exection_updateprogress_title=0x7f080047;
	    public static final int init_fail=0x7f080033;
	    
	    public static final int init_success=0x7f080032;
	    public static final int login_error=0x7f08002f;
	    
	    public static final int permission_activity_cancle_default=0x7f080029;
	    
	    public static final int permission_activity_cancle_set=0x7f08002d;
	    public static final int permission_activity_content_default=0x7f080028;
	    
	    public static final int permission_activity_content_set=0x7f08002c;
	    public static final int permission_activity_ensure_default=0x7f08002a;
	    public static final int permission_activity_ensure_set=0x7f08002e;
	    
	    public static final int permission_activity_title_default=0x7f080027;
	    
	    public static final int permission_activity_title_set=0x7f08002b;
	    public static final int push_content=0x7f080036;
	    public static final int push_content_xiyou=0x7f080037;
	    
	    public static final int push_title=0x7f080035;
	    public static final int unzip_error_dialog_bt=0x7f080056;
	    public static final int unzip_error_dialog_title=0x7f080055;
	    
	    public static final int unzip_error_not_equal_zip=0x7f080052;
	    
	    public static final int unzip_error_not_exist_zipfile=0x7f080051;
	    
	    public static final int unzip_error_unzipfile_exection=0x7f080054;
	    public static final int unzip_error_unzipfile_fail=0x7f080053;
	    
	    public static final int unzip_file_success=0x7f080058;
	    public static final int unzip_file_tip=0x7f080057;
	    
	    public static final int update_package_bt=0x7f08005c;
	    public static final int update_package_title=0x7f08005b;
	    public static final int update_show_fail_tips=0x7f08005f;
	    
	    public static final int update_show_percent=0x7f08005d;
	    public static final int update_show_size=0x7f08005e;
	    
	    public static final int version_checkfile=0x7f08004d;
	    public static final int version_checkserver=0x7f08004c;
	    
	    public static final int version_downloadfile_name=0x7f08004f;
	    public static final int version_downloadfile_size=0x7f080050;
	    
	    public static final int version_downloadfile_tip=0x7f08004e;
	    
	    public static final int version_percent_default=0x7f08004b;
	    public static final   int version_update_tip =0x7f08004a;
	}
	
	public static final class color {
		public static final int ww_hintTextColor=0x7f07000f;
		public static final int ww_inputTextColor=0x7f070010;
		
		public static final int ww_textColorBlack=0x7f070009;
		public static final int ww_textColorBlue=0x7f07000b;
		public static final int ww_textColorGray=0x7f07000c;
		public static final int ww_textColorWhite=0x7f070008;
		public static final int ww_textColorYellow=0x7f07000a;
		
		public static final int ww_tipsTextColor=0x7f07000e;
		public static final int ww_titleTextColor=0x7f07000d;
		public static final int ww_transparentColor=0x7f070011;
	}
	
	public static final class style {
		public static final int AppBaseTheme=0x7f090005;
		public static final int twzwBlackTheme=0x7f090007;
		
		public static final int twzwDialog=0x7f090008;
		public static final int twzwLightTheme=0x7f090006;
		public static final int twzwTransDialog=0x7f090009;
	}
}
