/*
 * Connects the game to the YSDK for login, payment, sharing and crash reporting, and replays
 * server payment checks that failed. init reads ysdkconf.ini, registers the screen capturer and
 * share logging, and requests permissions before reporting success; userSDK then installs the
 * shared YSDKCallback as user and crash listener. Login either reuses the stored login record or
 * shows a QQ/WX chooser, and loginSuccess copies the returned identity into the fields that
 * payment and saveLoginInfo read. A recharge goes through the handler to tencentPay, the YSDK pay
 * result posts message 0, and payCheck then asks the game server on a pool thread to deliver the
 * order, retrying with growing sleeps and saving the order in SharedPreferences so loginServer can
 * replay it later.
 */
package com.zalrilin.qile.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.dialog.LoadingDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.permission.PermissionListener;
import com.zalrilin.qile.permission.PermissionsControl;
import com.zalrilin.qile.sdkbase.AbsPlatformSDK;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every UI, resource and YSDK call goes through the static GameActivity.gameActivity, so that
 * activity must exist before any method here runs.
 */
public class PlatformSDK extends AbsPlatformSDK{

	private static String TAG = "PlatformSDK";

	/**
	 * Game-server endpoint that payCheck posts its JSON delivery request to, built from
	 * HttpURL.BASE_URL when the class loads.
	 */
	public static String payLink = HttpURL.BASE_URL + "/service/pay/qqysdk";

	Button button_qq;
	Button button_weixin;

	/**
	 * Set to "QQ" or "wx" by loginSuccess and read by tencentPay to choose the session id and type
	 * sent with the order.
	 */
	private String loginSign;
	private String appId = "";
	private String m_openid;
	private String m_pf;
	private String m_pfKey;
	private String m_accessToken;
	private String m_payToken;
	private String m_refreshToken;
	private int m_platform;
	/**
	 * Becomes true on the first loginSuccess and is never reset here, so only the first login call
	 * can reuse the stored login record; later calls go straight to the chooser.
	 */
	private boolean recordLogin;

	private String m_sessionId = ""; // 渠道类型
	private String m_sessionType = ""; // 渠道token
	/**
	 * retryTimes counts the checks of the current chain and currenTimes is the highest count
	 * already sent; retryPay only issues a check when the new count exceeds currenTimes.
	 */
	private int retryTimes = 0;//支付重发次数
	private int currenTimes = 0;//当前线程测试进行到的次数
	private String YSDK_URL = "https://ysdk.qq.com";//默认正式包,解析ysdkconf.ini 文件获取
	/**
	 * Becomes "test" only when YSDK_URL equals the test host string; it selects the sdkTimeStamp
	 * tag in loginSuccess and the evn suffix of app_metadata in payCheck.
	 */
	private String sign_evn = "release";//默认正式包,解析ysdkconf.ini 文件获取,test 表示测试包,release 表示正式包
	@Override
	public void init(InitListener listener) {
		super.init(listener);
		// Config is read first so appId and sign_evn are set before any login or payment uses
		// them; an IOException leaves the defaults in place.
		getYsdkconf();
		//应用程序初始化,游戏在启动到展示开始游戏界面时,必须要调用YSDKApi.onCreate(GameActivity)和YSDKApi.handleIntent(GameActivity.getIntent())
		YSDKApi.onCreate(GameActivity.gameActivity);
		YSDKApi.handleIntent(GameActivity.gameActivity.getIntent());
		// Captures the decor view through its drawing cache and drops the status bar rows: with a
		// display height of 1920 and a visible frame whose top is 72, the bitmap starts at row 72
		// and is 1848 rows high. The cache is destroyed after the copy.
		YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
			@Override
			public Bitmap caputureImage() {
				View view = GameActivity.gameActivity.getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				Rect frame = new Rect();
				view.getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;

				WindowManager wm = GameActivity.gameActivity.getWindowManager();
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				Bitmap obmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, (height - statusBarHeight));
				view.destroyDrawingCache();
				view.setDrawingCacheEnabled(false);
				return obmp;
			}
		});
		// Share results are only logged; no game state changes.
		ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
			@Override
			public void onError(ShareRet ret) {
				LogUtil.i("Share", "分享失败 " + " 分享路径：" + ret.shareType.name() + " 错误码："
						+ ret.retCode + " 错误信息：" + ret.retMsg + " 透传信息："
						+ ret.extInfo);
			}

			@Override
			public void onCancel(ShareRet ret) {
				LogUtil.i("Share", "分享用户取消！ " + " 分享路径：" + ret.shareType.name() + " 透传信息："
						+ ret.extInfo);
			}

			@Override
			public void onSuccess(ShareRet ret) {
				LogUtil.i("Share", "分享成功！ " + " 分享路径：" + ret.shareType.name() + " 透传信息："
						+ ret.extInfo);
			}
		});

		PermissionsControl.TipInfo tipInfo = new PermissionsControl.TipInfo("帮助", "为了更好的体验游戏，请允许访问存储和电话权限，点击前往设置: \"设置\"-\"权限\"", "取消", "设置");
		// Both outcomes call initSuccess, so init completes whether or not the storage and phone
		// permissions are granted; tipInfo supplies the help text and button labels.
		PermissionsControl.requestPermission(GameActivity.gameActivity, new PermissionListener() {
			@Override
			public void permissionGranted(String[] permissions) {
				LogUtil.i(TAG, "permissions" + "用户允许访问存储和电话权限");
				listener.initSuccess();
			}

			@Override
			public void permissionDenied(String[] permissions) {
				LogUtil.i(TAG, "permissions" + "用户拒绝访问存储和电话权限");
				listener.initSuccess();
			}
		}, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, true, tipInfo);
	}

	@Override
	public boolean userSDK(){
		//设置用户和Bugly回调监听器
		YSDKApi.setUserListener(getYSDKCallbackInstance());
		// Both listeners are the same static YSDKCallback, so login, wakeup and crash callbacks
		// share one object, while payment results go to a fresh instance from tencentPay.
		YSDKApi.setBuglyListener(getYSDKCallbackInstance());
		return super.userSDK();
	}

	/**
	 * Loads ysdkconf.ini from the app assets as Java properties; a missing QQ_APP_ID leaves appId
	 * empty, and payCheck sends it as is.
	 */
	public void getYsdkconf(){
		try {
			InputStream in = new BufferedInputStream(GameActivity.gameActivity.getAssets().open("ysdkconf.ini"));
			Properties props = new Properties();
			props.load(in);
			in.close();
			YSDK_URL = props.getProperty("YSDK_URL","https://ysdk.qq.com");
			appId = props.getProperty("QQ_APP_ID","");
			if (YSDK_URL.equals("https://ysdktest.qq.com")){
				sign_evn = "test";
			}else {
				sign_evn = "release";
			}
			LogUtil.i(TAG,"读取腾讯配置文件ysdkconf.ini数据YSDK_URL = " + YSDK_URL +" ,appId = " + appId + " ,sign_evn = " + sign_evn);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.i(TAG,"读取腾讯配置文件ysdkconf.ini数据异常");
		}
	}
	@Override
	public void login(boolean oneLogin){
		//先读取本地登录记录，没有有效记录时弹出QQ和微信登录界面
		super.login(oneLogin);
		returnLogin();
		// getLoginRecord fills loginRet in place; ret 0 marks a usable record, which is handled
		// exactly like a fresh login through loginSuccess.
		if (!recordLogin){
			UserLoginRet loginRet = new UserLoginRet();
			YSDKApi.getLoginRecord(loginRet);
			LogUtil.i(TAG,"执行了login flag: "+loginRet.flag);
			LogUtil.i(TAG,"执行了login platform: "+loginRet.platform);
			LogUtil.i(TAG,"执行了login ret: "+loginRet.ret +" ,BaseRet.RET_SUCC = 0");
			if (loginRet.ret == 0) {
				loginSuccess(loginRet);
				return;
			}
		}
		// Reached when the record was already used once or is invalid; the chooser's result
		// arrives in OnLoginNotify.
		setLoginView();
		LogUtil.i(TAG,"调起qq和微信登陆界面");
	}

	@Override
	public void recharge(String payInfo){
		super.recharge(payInfo);
		// Payment only starts for a user with an sdkOpenid; otherwise nothing runs beyond the base
		// class. Message 4 runs tencentPay on the handler's thread.
		if (!IsEmtry.isEmtry(sdkOpenid)) {
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Opens the YSDK recharge with the pay_yuanbao drawable, encoded as PNG bytes, as the item
	 * image, and fixes the session id and type that payCheck and savePayFailure later use.
	 */
	private void tencentPay(){
		LogUtil.i(TAG,"YSDKApi.getPf() = " + YSDKApi.getPf());
		LogUtil.i(TAG,"YSDKApi.getPfKey() = " + YSDKApi.getPfKey());
		int resourceDrawableID = GetResource.getResourceDrawableID(GameActivity.gameActivity,"pay_yuanbao");
		Bitmap bmp = BitmapFactory.decodeResource(GameActivity.gameActivity.getResources(),resourceDrawableID);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] appResData = baos.toByteArray();
		// QQ logins pair "openid" with "kp_actoken" and WX logins pair "hy_gameid" with
		// "wc_actoken"; any other loginSign keeps the previous values.
		if (loginSign.equals("QQ")){
			m_sessionId = "openid";
			m_sessionType = "kp_actoken";
		}else if (loginSign.equals("wx")){
			m_sessionId = "hy_gameid";
			m_sessionType = "wc_actoken";
		}

		String zoneId ="1";//大区id
		// String concatenation, not arithmetic: a price of "6" becomes "60". zoneId matches the
		// zoneid "1" that payCheck sends.
		String saveValue = m_storePrice + "0";//充值数额
		boolean isCanChange = false;//是否可更改支付金额
		String ysdkExt = "ysdkExt";//扩展字段
		LogUtil.i(TAG,"userId = " + m_openid + " ,sessionId = " + m_sessionId +" ,sessionType = "+m_sessionType +" ,zoneId = " + zoneId +" ,pf = " + m_pf +" ,pfKey = " + m_pfKey +" ,saveValue = " + saveValue + " ,isCanChange = " + isCanChange +" ,appResData = " + appResData);
		// The result reaches this new YSDKCallback's OnPayNotify, which posts message 0 to start
		// the server check.
		YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData, ysdkExt, new YSDKCallback());
	}

	/**
	 * Runs on a cached pool thread: posts the order as JSON to payLink and treats msg "SUCCESS" as
	 * delivered, storing order_id, clearing the saved failure and calling paySuccess. Any other
	 * msg goes to retryPay on the same thread, whose sleep blocks that pool thread. An empty reply
	 * or a JSON error only shows message 1, without a retry.
	 */
	public void payCheck(){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject httpJSON = new JSONObject();
					httpJSON.put("openid",sdkOpenid);
					httpJSON.put("openkey",sdkToken);
					httpJSON.put("pay_token",m_payToken);
					httpJSON.put("appId",appId);
					// payitem appends one zero and amt two zeros to the price string: price "6"
					// gives payitem "60" and amt "600".
					httpJSON.put("payitem",m_storePrice + "0");
					httpJSON.put("goodsmeta",m_storeName);
					httpJSON.put("pf",m_pf);
					httpJSON.put("zoneid","1");
					httpJSON.put("pfkey",m_pfKey);
					httpJSON.put("amt",m_storePrice + "00");
					httpJSON.put("max_num","1");
					// With server id 3, channel c and a release build this reads
					// serverid-3_channel-c_evn-release.
					httpJSON.put("app_metadata","serverid-" + m_serverId +"_channel-" + m_channel + "_evn-"+sign_evn);
					httpJSON.put("session_id",m_sessionId);
					httpJSON.put("session_type",m_sessionType);
					String drData = httpJSON.toString();
					String result = new HttpManager(GameActivity.gameActivity).httpPost(payLink, drData, "json");
					LogUtil.i(TAG, "支付结果result = " + result);
					// The loading dialog shown by message 0 closes before the reply is parsed,
					// whatever the outcome.
					LoadingDialog.stopLoadingDialog();
					if (IsEmtry.isEmtry(result)) {
						handler.sendEmptyMessage(1);
					} else {
						JSONObject msgData = new JSONObject(result);
						String msg = msgData.getString("msg");
						if (msg.equals("SUCCESS")) {
							m_order = msgData.getString("order_id");
							movePayFailure();
							LogUtil.i(TAG, "支付SUCCESS,发放元宝成功");
							// Raising currenTimes above any count a chain can reach makes a chain
							// still asleep in times skip its check when it wakes.
							currenTimes = 6;
							//支付成功
							paySuccess();
						} else {
							LogUtil.i(TAG, "支付重发FAILURE == msgData");
							//重发机制
							retryPay();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});
	}
	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates
	 * this object. Message 0 starts a new check chain, 1 and 2 show toasts, 4 starts the YSDK
	 * recharge; other codes are ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Resetting both counters lets every YSDK pay result start a fresh chain of up
					// to five checks.
					retryTimes = 0;//初始化重发次数
					currenTimes = 0;//初始化当前线程次数
					LoadingDialog.showLoadingDialog(GameActivity.gameActivity);
					payCheck();
					break;
				case 1:
					MakeText.toast(GameActivity.gameActivity,"查询充值订单失败");
					break;
				case 2:
					MakeText.toast(GameActivity.gameActivity,"如果元宝发放失败,5分钟后重新登入游戏~");
					break;
				case 4:
					LogUtil.i(TAG,"调用tencent充值");
					tencentPay();
					break;
			}
		}
	};

	/**
	 * 线程锁控制支付重发, 间隔 time (n) = (n+1)*15 s
	 */
	private void retryPay(){
		// The order is saved only on a chain's first failure, so a replay that starts at
		// retryTimes 4 never saves it again.
		if (retryTimes == 0){
			savePayFailure();
		}
		// times sleeps and returns the next count: failures at counts 0, 1, 2 and 3 wait 15, 30,
		// 45 and 60 s and check again; the fifth failure waits 75 s, gets 5 and ends the chain, so
		// one chain makes at most five checks.
		retryTimes = times(retryTimes);
		LogUtil.i(TAG,"支付重发机制times(retryTimes) = " + retryTimes);
		if(retryTimes<5){
			//当前记录次数大于全局线程执行次数时才执行
			if (retryTimes > currenTimes){
				currenTimes = retryTimes;
				LogUtil.i(TAG,"支付重发机制启动全局次数大于记录次数,重发currenTimes = " + currenTimes);
				LogUtil.i(TAG,"支付重发机制启动次数retryTimes = " + retryTimes + "间隔时间times = " + ((retryTimes+1)*15*1000));
				payCheck();
			}else {
				LogUtil.i(TAG,"支付重发机制启动全局次数小于记录次数,不重发currenTimes = " + currenTimes);
			}
		}else {
			LogUtil.i(TAG,"支付重发机制重置retryTimes = " + retryTimes +",重发了一定次数不再重发");
		}
	}
	/**
	 * Sleeping while holding the lock on this object makes concurrent chains wait one after
	 * another, never in parallel. An interrupt cuts the sleep short but still returns retryTimes +
	 * 1.
	 */
	public int times(int retryTimes){
		synchronized(PlatformSDK.this) {
			long sleepTime = (retryTimes+1)*15*1000;//线程锁间隔时间(n+1)*15 s
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				LogUtil.i(TAG,"支付重发机制异常retryTimes = " + retryTimes);
				e.printStackTrace();
			}
			LogUtil.i(TAG,"线程锁控制重发次数retryTimes = "+(retryTimes+1));
			return (retryTimes+1);
		}
	}


	/**
	 * 保存支付失败订单
	 */
	public void savePayFailure(){
		LogUtil.i(TAG, "执行了savePayFailure方法,");
		// The file name is sdkOpenid + m_serverId, private mode. movePayFailure and
		// readSavePayText must build the same name, or a saved order is never found or cleared.
		SharedPreferences failureOrder = GameActivity.gameActivity.getSharedPreferences(sdkOpenid+m_serverId, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = failureOrder.edit();
		// The raw price string is stored, not the padded value; payCheck pads it again on replay.
		edit.putBoolean("failureOrder",true);
		edit.putString("open_id",sdkOpenid);
		edit.putString("money",m_storePrice);
		edit.putString("storeName",m_storeName);
		edit.putString("serverID",m_serverId);
		edit.putString("channel",m_channel);
		edit.putString("session_id",m_sessionId);
		edit.putString("sessionType",m_sessionType);

		edit.commit();
		LogUtil.i(TAG,"发放元宝失败保存订单数据到文件failureOrder====true , sdkOpen_id====== " +sdkOpenid +" ,money = " + m_storePrice +" ,storeName = " + m_storeName + " ,serverID = " + m_serverId +" ,channel = " + m_channel +" ,session_id = " + m_sessionId + " ,sessionType = " + m_sessionType);
		// Message 2 tells the user that delivery may lag.
		handler.sendEmptyMessage(2);
	}

	/**
	 * 删除保存的支付失败订单
	 */
	public void movePayFailure(){
		LogUtil.i(TAG, "执行了movePayFailure方法,");
		SharedPreferences failureOrder = GameActivity.gameActivity.getSharedPreferences(sdkOpenid+m_serverId, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = failureOrder.edit();
		// Only the flag is cleared; the other keys stay, but readSavePayText ignores them while
		// the flag is false.
		edit.putBoolean("failureOrder",false);
		edit.commit();
		LogUtil.i(TAG,"订单发放成功,移除保存在手机上失败的单");
	}

	@Override
	public void loginServer(String loginInfo){
		super.loginServer(loginInfo);
		// The replay lookup uses the sdkOpenid and m_serverId current at this point, so it only
		// finds an order saved under the same pair.
		readSavePayText();
	}
	/**
	 * 提取支付失败订单并补发
	 */
	public void readSavePayText(){
		SharedPreferences failureOrder = GameActivity.gameActivity.getSharedPreferences(sdkOpenid+m_serverId, Context.MODE_PRIVATE);
		boolean aBoolean = failureOrder.getBoolean("failureOrder", false);
		LogUtil.i(TAG, "执行了readSavePayText方法,failureOrder = "+aBoolean);
		if (aBoolean) {
			String open_id = failureOrder.getString("open_id", "");
			//只有充值失败的账号相同才发放
			if (open_id.equals(sdkOpenid)){
				LogUtil.i(TAG, "账号"+sdkOpenid+"存在发放元宝失败订单");
				// Restored values overwrite the current order fields, so the replayed check posts
				// the saved order rather than the last one selected.
				m_storeName = failureOrder.getString("storeName", m_storeName);
				m_storePrice = failureOrder.getString("money", m_storePrice);
				m_serverId = failureOrder.getString("serverID", m_serverId);
				m_channel = failureOrder.getString("channel", m_channel);
				m_sessionId = failureOrder.getString("session_id", m_sessionId);//渠道类型
				m_sessionType = failureOrder.getString("sessionType", m_sessionType);//渠道token
				LogUtil.i(TAG,"读取到失败订单文件failureOrder====true , sdkOpen_id====== " +sdkOpenid +" ,money = " + m_storePrice +" ,storeName = " + m_storeName + " ,serverID = " + m_serverId +" ,channel = " + m_channel +" ,session_id = " + m_sessionId + " ,sessionType = " + m_sessionType);
				// Starting at 4 limits the replay to a single check: a failure makes times(4) wait
				// 75 s and return 5, which ends the chain without saving again.
				retryTimes = 4;//登陆补发次数设置
				payCheck();
			}else {
				LogUtil.i(TAG, "账号"+sdkOpenid+"不存在发放元宝失败订单");
			}
		}else {
			LogUtil.i(TAG, "不存在发放元宝失败订单");
		}
	}

	@Override
	public boolean showPlatformExit(){
		return true;
	}

	@Override
	public void showPlatformExitView(){
		super.showPlatformExitView();
		// Finishes the activity and then ends the process, so nothing runs after this call.
		GameActivity.gameActivity.finish();
		System.exit(0);
	}

	/**
	 * Shows a confirm dialog with the given message; confirming opens url through an ACTION_VIEW
	 * intent in the browsable category, and cancelling only closes it.
	 */
	public void downloadQQ_WX(final String url, String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.gameActivity);
		builder.setMessage(string)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
								//跳转到下载地址页面
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								Uri uri = Uri.parse(url);
								intent.setData(uri);
								GameActivity.gameActivity.startActivity(intent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create().show();

	}
	/**
	 * Builds the chooser from the qile_ysdk_login layout in the twzwDialog style, both located by
	 * name through GetResource. Back and outside touches cannot close it, so it closes only
	 * through one of the two buttons, and each dismisses it before calling YSDKApi.login.
	 */
	private void setLoginView(){
		final Dialog dialog = new Dialog(GameActivity.gameActivity, GetResource.getResourceStyleID(GameActivity.gameActivity, "twzwDialog"));
		dialog.setContentView(GetResource.getResourceLayoutID(GameActivity.gameActivity, "qile_ysdk_login"));
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		button_qq = (Button) dialog.findViewById(GetResource.getResourceID(GameActivity.gameActivity,"button_qq"));
		button_weixin = (Button) dialog.findViewById(GetResource.getResourceID(GameActivity.gameActivity,"button_weixin"));
		button_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				LogUtil.i(TAG,"执行qq登陆");
				dialog.dismiss();
				YSDKApi.login(ePlatform.QQ);
			}
		});
		button_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				LogUtil.i(TAG,"执行微信登陆");
				dialog.dismiss();
				YSDKApi.login(ePlatform.WX);
			}
		});
	}

	@Override
	public void uploadGameData(int type){
		super.uploadGameData(type);
		switch (type) {
			// No type needs extra handling, so only the base upload runs.
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//在游戏onActivityResult中调用YSDK
		super.onActivityResult(requestCode, resultCode, data);
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		//在游戏生命周期中调用YSDK对应接口
		super.onStop();
		YSDKApi.onStop(GameActivity.gameActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		YSDKApi.onPause(GameActivity.gameActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		YSDKApi.onResume(GameActivity.gameActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		YSDKApi.onDestroy(GameActivity.gameActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		YSDKApi.onRestart(GameActivity.gameActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);
	}

	/**
	 * Static, so every PlatformSDK instance shares one callback, created lazily on first use.
	 */
	private static YSDKCallback ysdkCallback;
	public YSDKCallback getYSDKCallbackInstance() {
		if (ysdkCallback == null) {
			ysdkCallback = new YSDKCallback();
		}
		return ysdkCallback;
	}

	/**
	 * Maps platform 1 to QQ and 2 to WX; any other value only shows the toast and sets
	 * recordLogin. QQ takes its pay token from the result, while WX reuses its access token as pay
	 * token. sdkTimeStamp holds a platform and environment tag, such as "wx_test" when sign_evn is
	 * test.
	 */
	public void loginSuccess(UserLoginRet ret){
		MakeText.toast(GameActivity.gameActivity,"登录成功");
		recordLogin = true;
		if (ret.platform == 1){ // QQ
			loginSign = "QQ";
			System.out.println("登录信息回调:QQ登录回调数据成功");
			m_openid = ret.open_id;
			m_pf = ret.pf;
			m_pfKey = ret.pf_key;
			m_platform = ret.platform;
			m_payToken = ret.getPayToken();
			m_accessToken = ret.getAccessToken();
			System.out.println("登录成功m_platform" + "===========" + m_platform);
			System.out.println("登录成功qq_openId" + "===========" + m_openid);
			System.out.println("登录成功qq_pf" + "===========" + m_pf);
			System.out.println("登录成功qq_pfKey" + "===========" + m_pfKey);
			sdkOpenid = m_openid;
			sdkToken = m_accessToken;
			sdkTimeStamp = sign_evn.equals("test")?"qq_test":"qq_release";
			// letUserLogin reads the record again before saving, so an invalid record logs the
			// user out even right after this success.
			letUserLogin();
		}else if (ret.platform == 2){ // 微信
			loginSign = "wx";
			m_openid = ret.open_id;
			m_pf = ret.pf;
			m_pfKey = ret.pf_key;
			m_platform = ret.platform;
			m_payToken = ret.getAccessToken();
			m_accessToken = ret.getAccessToken();
			m_refreshToken = ret.getRefreshToken();
			System.out.println("登录成功m_platform" + "===========" + m_platform);
			System.out.println("登录成功weixin_openId" + "===========" + m_openid);
			System.out.println("登录成功weixin_pf" + "===========" + m_pf);
			System.out.println("登录成功weixin_pfKey" + "===========" + m_pfKey);
			sdkOpenid = m_openid;
			sdkToken = m_accessToken;
			sdkTimeStamp = sign_evn.equals("test")?"wx_test":"wx_release";
			letUserLogin();
		}
	}

	//登录逻辑处理
	public void letUserLogin(){
		// 判断当前是否已有登陆态
		UserLoginRet ret  = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		LogUtil.i(TAG,"flag: "+ret.flag);
		LogUtil.i(TAG,"platform: "+ret.platform);
		if (ret.ret != 0){
			//登陆态无效
			LogUtil.i(TAG,"UserLogin error!!!");
			letUserLogout();
		}else{
			//有登录记录
			saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp);
		}
	}
	/**
	 * Logs out of YSDK and then returns the game to its login state through returnLogin.
	 */
	public void letUserLogout(){
		YSDKApi.logout();
		returnLogin();
	}
	public void showDiffLogin(){
		// Posted to the UI thread so that callers on any thread can show the dialog.
		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.gameActivity);
				builder.setTitle("异账号提示");
				builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登录：");
				builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						MakeText.toast(GameActivity.gameActivity,"选择使用本地账号");
						// 选择本地账号时调用switchUser(false)，失败则登出
						if (!YSDKApi.switchUser(false)){
							letUserLogout();
						}

					}
				});
				builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						MakeText.toast(GameActivity.gameActivity,"选择使用拉起账号");
						// 选择拉起账号时调用switchUser(true)，失败则登出
						if (!YSDKApi.switchUser(true)){
							letUserLogout();
						}
					}
				});

				// The builder stays cancelable by default, so dismissing the dialog without a
				// choice leaves the login unchanged.
				builder.show();
			}
		});
	}

	//一些回调数据的获取
	private class YSDKCallback implements UserListener, BuglyListener, PayListener {
		// 登录结果通知，登录态失效时调用登出接口将用户注销
		@Override
		public void OnLoginNotify(UserLoginRet ret) {
			LogUtil.i(TAG,"ret.flag" + ret.flag);
			LogUtil.i(TAG,"登录OnLoginNotify回调信息,ret.platform==" + ret.platform + " , ret.flag==" + ret.flag);
			LogUtil.i(TAG,"登录ePlatform.PLATFORM_ID_QQ = 1 , ePlatform.PLATFORM_ID_WX = 2");
			// Flags 1003, 1004 and 2002 prompt a QQ download, 2000 a WeChat download, and 1005
			// only a toast; 1002, 2001 and 2004 are printed and change nothing. Unlisted flags log
			// out, as 3100 does.
			switch (ret.flag) {
				case 0:
					// 登录成功
					loginSuccess(ret);
					break;
				case 1002:
					System.out.println("qq登录失败处理");
					break;
				case 1003:
				case 1004:
				case 2002:
					System.out.println("qq登陆信息回调:没有安装或者版本太低");
					downloadQQ_WX("http://im.qq.com/", "请安装QQ...");
					break;
				case 1005:
					System.out.println("qq登陆信息回调:没有安装或者版本太低, 引导用户下载新版手Q");
					MakeText.toast(GameActivity.gameActivity, "请安装QQ...");
					break;
				case 2000:
					System.out.println("weixin登陆信息回调:没有安装或者版本太低");
					downloadQQ_WX("http://weixin.qq.com/", "请安装微信...");
					break;
				case 2001:
					System.out.println("weixin登陆信息回调:没有安装或者版本太低");
					break;
				case 2004:
					System.out.println("微信登录失败处理");
					break;
				case 3100:
					// 登录token失效
					System.out.println("登录token失效");
					LogUtil.i(TAG,"login error : ret=" + ret.flag + " msg=" + ret.msg);
					letUserLogout();
					break;
				default:
					letUserLogout();
					break;
			}
		}

		// OnWakeupNotify接口实现处理
		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			LogUtil.i(TAG, "called");
			LogUtil.i(TAG, "flag:" + ret.flag);
			LogUtil.i(TAG, "msg:" + ret.msg);
			LogUtil.i(TAG, "platform:" + ret.platform);
			// m_platform is updated even when the wakeup leads to a logout.
			m_platform = ret.platform;
			// Flag 0 re-checks the login record and 3303 asks which account to use. 3301 and every
			// other flag log the user out.
			if (ret.flag == 0) {
				LogUtil.i(TAG, "login success flag:" + ret.flag);
				letUserLogin();
			} else {
				if (ret.flag == 3303) {
					LogUtil.i(TAG, "diff account");
					showDiffLogin();
				} else if (ret.flag == 3301) {
					LogUtil.i(TAG, "need login");
					letUserLogout();
				} else {
					// 其他返回码统一认为需要重新登录
					LogUtil.i(TAG, "logout");
					letUserLogout();
				}
			}
		}

		// OnRelationNotify接口实现处理
		@Override
		public void OnRelationNotify(UserRelationRet relationRet) {//关系链功能未使用

		}

		// 补充额外错误信息，bugly会在上报的错误堆栈中显示
		@Override
		public String OnCrashExtMessageNotify() {
			LogUtil.i(TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			// The note carries the current local time in yyyy-MM-dd hh:mm:ss form.
			return "new Upload extra crashing message for bugly on " + time.format(nowTime);
		}

		// 上报额外的二进制数据
		@Override
		public byte[] OnCrashExtDataNotify() {
			// Null attaches no extra binary data to the report.
			return null;
		}

		@Override
		public void OnPayNotify(PayRet ret) {
			LogUtil.i(TAG,"用户支付回调 : " + ret.toString() + " ,ret.ret = " + ret.ret);
			// When ret is 0 each payState is only logged; otherwise the only flag that changes
			// state is 3100, which logs out.
			if (ret.ret == 0) {
				// 最终到账结果以服务器查询为准
				switch (ret.payState) {
					case 0:
						LogUtil.i(TAG,"用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
						break;
					case 2:
						LogUtil.i(TAG,"支付异常" + ret.toString());
						break;
					case 1:
						LogUtil.i(TAG,"用户取消支付：" + ret.toString());
						break;
					case -1:
						LogUtil.i(TAG,"用户支付结果未知，建议查询余额：" + ret.toString());
						break;
				}
			} else {
				// 支付失败，按错误码处理
				switch (ret.flag) {
					case 4002://参数错误
						LogUtil.i(TAG,"支付失败，参数错误" + ret.toString());
						break;
					case 3100:
						LogUtil.i(TAG,"登陆态过期，请重新登陆：" + ret.toString());
						letUserLogout();
						break;
					case 4001:
						LogUtil.i(TAG,"用户取消支付：" + ret.toString());
						break;
					default:
						LogUtil.i(TAG, "支付异常" + ret.toString());
						break;
				}
			}
			// Posted after every branch, including cancel and failure, so the game server is asked
			// about delivery after each pay result.
			handler.sendEmptyMessage(0);
		}
	}

}
