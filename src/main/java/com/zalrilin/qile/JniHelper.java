/*
 * Bridges the native C++ game engine and the Android side. The static Java methods here are meant
 * to be called from C++ through JNI, and each one forwards its arguments unchanged to the single
 * activity held in GameActivity.gameActivity, returning that activity's result. The native methods
 * go the other way, letting Java call back into the engine. Every forwarding method reads
 * GameActivity.gameActivity when it runs, so that field must be assigned before native code calls
 * any of them, or the call throws NullPointerException.
 */
package com.zalrilin.qile;

import com.zalrilin.qile.activity.GameActivity;

/**
 * 由c++ 通过NDK调用的java代码;
 * 
 */
public class JniHelper {
	/**
	 * String keys for game and role parameters. They are plain mutable statics, so any code can
	 * reassign them at runtime.
	 */
	public static String PARAMS_KEY_GAME = "allParams";
	public static String PARAMS_KEY_CHANNEL = "CHANNEL";
	public static String PARAMS_KEY_OPENT_ID = "OPENT_ID";
	public static String PARAMS_KEY_ROLE_ID = "PLAYER_ID";
	public static String PARAMS_KEY_ROLE_NAME = "ROLE_NAME";
	public static String PARAMS_KEY_ROLE_LEVEL = "PLAYER_LV";
	public static String PARAMS_KEY_ROLE_VIP = "VIP_LV";
	public static String PARAMS_KEY_SERVER_ID = "SERVER_ID";
	public static String PARAMS_KEY_SERVER_NAME = "SERVER_NAME";
	public static String PARAMS_KEY_STORE_ID = "STORE_PRICE";
	public static String PARAMS_KEY_STORE_NAME = "STORE_NAME";
	public static String PARAMS_KEY_STORE_PRICE = "STORE_PRICE";

	public static String PARAMS_KEY_ARMY_GROUP_NAME = "ARMY_GROUP_NAME";
	public static String PARAMS_KEY_OWN_GEM = "OWN_GEM";
	public static String PARAMS_KEY_OWN_MONEY = "OWN_MONEY";
	public static String PARAMS_KEY_CHARGE_GEM = "CHARGE_GEM";
	public static String PARAMS_KEY_ADDITIONAL_GEM = "ADDITIONAL_GEM";

	/**
	 * Starts at 0 and is neither read nor written by this class.
	 */
	public static int static_runningVersion = 0;// 游戏运行时的版本号;
	/**
	 * Starts as the empty string and is neither read nor written by this class.
	 */
	public static String static_downloadResourcePath = "";// 频繁下载补丁的加载地址;
	/**
	 * Returns as soon as the activity's method returns, so any download that outlives that call
	 * runs outside this bridge.
	 */
	public static void DownloadSurplusPack() {
		GameActivity.gameActivity.DownloadSurplusPack();
	}

	/**
	 * native method;
	 * */
	// 播放视频回调
	public static native void playVideoCallback();

    /**
     * Native methods are bound by name and signature in the loaded native library. Calling one
     * before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void reloadConfig();
    
    public static native int getGameLibVersion();

	// 分享游戏回调
	public static native void shareGameCallback();

	// 应用进入前台
	public static native void applicationWillEnterForeground();

	// 应用进入后台
	public static native void applicationDidEnterBackground();
	
	/**
	 * Hands the login credentials to native code as three strings plus the needSDK flag.
	 */
	public static native void saveLoginInfo(String openID,String token, String timeStamp, boolean needSDK);
	
	/**
	 * The open state is passed as an int rather than a boolean, so the native side must agree on
	 * which int values mean open.
	 */
	public static native void isOpenSDKFacebook(int isOpen);
	
	public static native void isOpenSDKOperat(int isOpen);
	public static native void returnLogin();

	/* end */

	public static boolean showExitGameAlert() {
		// Native code looks these static methods up by name and signature. Renaming one or
		// changing its parameter types breaks that lookup at runtime, not at compile time.
		return GameActivity.gameActivity.showExitGameAlert();
	}

	/**
	 * 分享游戏
	 */
	public static void shareGame(String shareTitle, String shareExplain,String shareDescription, String shareUrl, String shareImage) {
		GameActivity.gameActivity.shareGame(shareTitle, shareExplain,shareDescription, shareUrl, shareImage);
	}

	/**
	 * 登陆SDK服务器成功
	 * 
	 * @param data
	 */

	public static void PlatformLoginServer(String data) {
		GameActivity.gameActivity.PlatformLoginServer(data);
	}

	public static void PlatformUpdateNickName(int RealmsId, String nickName) {
		GameActivity.gameActivity.PlatformUpdateNickName(RealmsId, nickName);
	}

	public static void PlatformRechargeResult(boolean isSuccessful,
			String trade_no) {

		// Passes the outcome flag and trade_no through without checking them, so a null trade_no
		// reaches the activity as null.
		GameActivity.gameActivity.PlatformRechargeResult(isSuccessful, trade_no);
	}
	
	/*
	 * 充值回调
	 * money：充值金额
	 * unit：货币单位
	 * gem：获得的gem数量
	 * */
	public static void rechargeResultCallback(int money, String unit,
			int gem) {

		// The money, unit and gem values are forwarded in the same order they arrive.
		GameActivity.gameActivity.rechargeResultCallback( money,  unit,gem);
	}

	// 是否有SDK
	public static boolean userSDK() {
		return GameActivity.gameActivity.userSDK();
	}

	public static String getToken() {
		// Returns whatever the activity returns, null included, so the native caller must handle a
		// missing token.
		return GameActivity.gameActivity.getToken();
	}

	public static String getOpenID() {
		return GameActivity.gameActivity.getOpenID();
	}

	public static String getTimeStamp() {
		return GameActivity.gameActivity.getTimeStamp();
	}

	/**
	 * 退出
	 * 
	 * **/
	public static void PlatformExitGame() {
		GameActivity.gameActivity.PlatformExitGame();
	}

	/**
	 * 登陆SDK游戏服务器
	 * 
	 * @param isAutomatic
	 *            是否自动登陆;
	 */
	public static void PlatformLogin(boolean isAutomatic) {
		GameActivity.gameActivity.PlatformLogin(isAutomatic);
	}

	/**
	 * 充值固定额度
	 * @param price
	 */

	public static void rechargeFixedGem(String price) {
		GameActivity.gameActivity.rechargeFixedGem(price);
	}

	public static void PlatformLevelUp(int level) {
		GameActivity.gameActivity.PlatformLevelUp(level);
	}

	/* 热更新逻辑; */

	public static int getCurrentVersionCode() {
		return GameActivity.gameActivity.getCurrentVersionCode();
	}

	public static int getPlatformVersionCode() {
		return GameActivity.gameActivity.getPlatformVersionCode();
	}

	public static String getPlatformVersionName() {
		return GameActivity.gameActivity.getPlatformVersionName();
	}

	public static void updateVersion(String url) {
		GameActivity.gameActivity.updateVersion(url);
	}

	public static String GetDeviceMac() {
		return GameActivity.gameActivity.GetDeviceMac();
	}

	public static boolean isNetworkAvailable() {
		// Forwards to the activity's isNetworkAvailablei. A rename there has to be matched here.
		return GameActivity.gameActivity.isNetworkAvailablei();
	}

	public static boolean isWifiAvailable() {
		return GameActivity.gameActivity.isWifiAvailable();
	}

	// 获取差量资源路径
	public static String getDiffResourcePath() {
		return GameActivity.gameActivity.getDiffResourcePath();
	}

	// 清空第三方登录信息;
	public static void clearPlatformLoginInfo() {
		GameActivity.gameActivity.clearPlatformLoginInfo();
	}

	// 切换帐号;
	public static void changeAccount() {
		GameActivity.gameActivity.changeAccount();
	}

	// 游戏crash
	public static void KOTCrash(String errorInfo) {
		GameActivity.gameActivity.KOTCrash(errorInfo);
	}

	// 游戏GC
	public static void gameGC() {
		GameActivity.gameActivity.gameGC();
	}

	// 播放游戏视频
	public static void playVideo(String video) {
		GameActivity.gameActivity.playVideo(video);
	}

	// 打开网页
	public static void openWebView(String url, int x, int y, int width,
			int height) {
		// The position and size are passed through unchanged, so native code and the activity must
		// use the same coordinate units.
		GameActivity.gameActivity.openWebView(url, x, y, width, height);
	}

	// 关闭网页
	public static void removeWebView() {
		GameActivity.gameActivity.removeWebView();
	}

	// 打开浏览器
	public static void openURL(String url) {
		GameActivity.gameActivity.openURL(url);
	}

	// 游戏启动完成
	public static void gameStartFinish() {
		GameActivity.gameActivity.gameStartFinish();
	}

	/*
	 * c++ 调用 java
	 */
	public static String cppCallOther(String stype,String methodType) {
		// Generic passthrough: stype and methodType go to the activity as they are, and its string
		// result returns to native code.
		return GameActivity.gameActivity.cppCallOther(stype, methodType);
	}
	
	public static String getApplicationName(){
		return GameActivity.gameActivity.getApplicationName();
	}
	
	public static void openSDKFacebook(){
		GameActivity.gameActivity.openSDKFacebook();
	}
	
	public static void openSDKOperat(){
		GameActivity.gameActivity.openSDKOperat();
	}
	
}
