/*
 * Hosts the cocos2d-x game, passes nearly every lifecycle, input and result callback to one
 * IPlatfomSDK created in onCreate, and exposes public entry points for the native game. Entry
 * points that touch the SDK or views post their work with runOnUiThread. Engine notices, such as
 * foreground, background and the video callback, are queued with runOnGLThread. A background
 * dialog and an optional logo stay up until gameStartFinish. Usage events go to UserDataAnalysis
 * tagged with the running version. Video, web page and update-progress overlays sit on the content
 * view and are kept in fields so they can be removed later.
 */
package com.zalrilin.qile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.R;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.data.AnalysisBean;
import com.zalrilin.qile.data.UserDataAnalysis;
import com.zalrilin.qile.dialog.BackgroundGameDialog;
import com.zalrilin.qile.dialog.BackgroundLogo;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.listener.InitListener;
import com.zalrilin.qile.listener.SkipViewListener;
import com.zalrilin.qile.listener.UnZipListener;
import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.model.ConfigControl;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.model.ZipControl;
import com.zalrilin.qile.permission.PermissionsControl;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.sdk.PlatformSDK;
import com.zalrilin.qile.sdkbase.IPlatfomSDK;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.PrintProcessMemory;
import com.zalrilin.qile.util.SetDefaultLanguage;
import com.zalrilin.qile.util.ThreadPoolUtil;
import com.zalrilin.qile.view.LoadVideoView;
import com.zalrilin.qile.view.SkipView;
import com.zalrilin.qile.view.UpdateProgressView;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

/**
 * 游戏主界面：c++ 通过 JniHelper 调用这里的方法，具体工作交给平台SDK和各个工具类
 */
public class GameActivity extends Cocos2dxActivity implements InitListener, VideoViewListener, SkipViewListener {

	private static final String TAG = "GameActivity";

	/**
	 * Set to this in onCreate; nothing in this class resets it, so after onDestroy it still refers
	 * to the finished instance.
	 */
	public static GameActivity gameActivity;

	/**
	 * Non-null only while a video overlay is attached; onResume and onPause resume and pause it,
	 * and videoFinish detaches it and sets it back to null.
	 */
	public LoadVideoView m_videoView;
	private SkipView skipView;
	private WebView webView;
	private View updateView;

	/**
	 * Null until onCreate constructs it, so any callback that can fire earlier must check it.
	 */
	public IPlatfomSDK platformSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		// Crash handling is set up before the config and SDK text reads. Those reads come before
		// the lines below that use ConfigPublic.app_logo_style and the SDKTxtBean version.
		CrashHandler.getInstance().init(this);
		ConfigPublic.getInstance(this).getSDKconfig("sdkconfig.properties");
		ConfigControl.getConfigControl(this);
		ReadFileSDKTxt.readSDKTxt(this);
		// PlatformSDK 的支付地址在类加载时由 BASE_URL 生成，须在读取开关文件之后创建
		platformSDK = new PlatformSDK();
		SetDefaultLanguage.changeAppLanguage(this, GetResource.getResourceString(this, "game_language"));
		// Both overlays stay up until gameStartFinish stops them; the logo is shown only when a
		// logo style is configured.
		BackgroundGameDialog.showBackgroundDialog(this);
		if (!IsEmtry.isEmtry(ConfigPublic.app_logo_style)) {
			BackgroundLogo.showBackgroundLogo(this);
		}
		// The running version is set before onCreat and init. This activity implements
		// InitListener, and initSuccess below is the matching callback.
		platformSDK.setRunningVersion(SDKTxtBean.getInstance().getVersion());
		platformSDK.onCreat();
		platformSDK.init(this);
		PushService.startPushService(this);
		AlarmReceiver.registAlarmReceiver(this);
	}

	/**
	 * SDK初始化完成（权限申请已有结果）
	 */
	@Override
	public void initSuccess() {
		LogUtil.i(TAG, "SDK初始化完成");
		UploadUserData.getInstance(this).firstEnter();
		sendUserData(AnalysisBean.activation, "");
	}

	private void sendUserData(int type, String message) {
		// Every report carries JniHelper.static_runningVersion as text, so version 12 is sent as
		// "12", along with the event type and message.
		UserDataAnalysis.getInstance(this).sendUserData(type, String.valueOf(JniHelper.static_runningVersion), message);
	}

	/* 生命周期和输入事件 */

	@Override
	protected void onStart() {
		super.onStart();
		platformSDK.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platformSDK.onResume();
		if (m_videoView != null) {
			m_videoView.resume();
		}
		// The engine is told only after the SDK and the video have resumed, on the GL thread where
		// engine code runs.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.applicationWillEnterForeground();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		platformSDK.onPause();
		if (m_videoView != null) {
			m_videoView.pause();
		}
		// Mirror of onResume: the SDK and the video pause first, then the engine is told on the GL
		// thread.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.applicationDidEnterBackground();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		platformSDK.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		platformSDK.onRestart();
	}

	@Override
	protected void onDestroy() {
		AlarmReceiver.destoryRegisterReceiver(this);
		platformSDK.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		platformSDK.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 返回键由游戏处理（游戏调用 showExitGameAlert），这里只通知SDK
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key never finishes the activity by
		// itself.
		platformSDK.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		platformSDK.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		platformSDK.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		platformSDK.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		platformSDK.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		platformSDK.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		// 窗口属性在 onCreate 创建SDK之前就可能改变
		if (platformSDK != null) {
			platformSDK.onWindowAttributesChanged(params);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionsControl runs after the SDK and acts only on results that carry its own
		// request code.
		PermissionsControl.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When the SDK consumes a key event, returning true keeps it from reaching the game view.
		if (platformSDK.dispatchKeyEvent(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/* 以下由 JniHelper 调用 */

	public void PlatformLogin(final boolean isAutomatic) {
		// Entry points that post like this return at once; the native caller gets no result and
		// does not wait for the SDK.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.login(isAutomatic);
			}
		});
	}

	public void PlatformLoginServer(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.loginServer(data);
			}
		});
	}

	public void PlatformUpdateNickName(final int RealmsId, final String nickName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.updateNickName(RealmsId, nickName);
			}
		});
	}

	public void PlatformLevelUp(final int level) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.updateLevel(level);
			}
		});
	}

	public void rechargeFixedGem(final String price) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.recharge(price);
			}
		});
	}

	public void PlatformRechargeResult(final boolean isSuccessful, final String trade_no) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.rechargeResult(isSuccessful, trade_no);
			}
		});
	}

	public void rechargeResultCallback(final int money, final String unit, final int gem) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.rechargeResult(money, unit, gem);
			}
		});
	}

	public void shareGame(final String shareTitle, final String shareExplain, final String shareDescription, final String shareUrl, final String shareImage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.shareGame(shareTitle, shareExplain, shareDescription, shareUrl, shareImage);
			}
		});
	}

	public void changeAccount() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.changeAccount();
			}
		});
	}

	public void clearPlatformLoginInfo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.clearPlatformLoginInfo();
			}
		});
	}

	public void openSDKFacebook() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.openSDKFacebook();
			}
		});
	}

	public void openSDKOperat() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.openSDKOperat();
			}
		});
	}

	public boolean userSDK() {
		// These getters run synchronously on the caller's thread and return the SDK's answer
		// directly, unlike the posting methods above.
		return platformSDK.userSDK();
	}

	public String getToken() {
		return platformSDK.getToken();
	}

	public String getOpenID() {
		return platformSDK.getOpenid();
	}

	public String getTimeStamp() {
		return platformSDK.getTimeStamp();
	}

	/**
	 * 平台有退出界面时弹出并返回true，否则由游戏自己处理
	 */
	public boolean showExitGameAlert() {
		// The decision is made on the calling thread, so the caller gets its answer at once, even
		// though the platform view appears only when the UI thread runs the post.
		if (platformSDK.showPlatformExit()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					platformSDK.showPlatformExitView();
				}
			});
			return true;
		}
		return false;
	}

	public void PlatformExitGame() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK is told to exit and that the exit succeeded before finish closes the
				// activity.
				platformSDK.exitGame();
				platformSDK.exitGameSuccess();
				finish();
			}
		});
	}

	public void gameStartFinish() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hides the startup overlays shown in onCreate, then tells the SDK and reports the
				// game_start event.
				BackgroundGameDialog.stopBackgroundDialog();
				BackgroundLogo.stopBackgroundLogo();
				platformSDK.gameStartFinish();
				sendUserData(AnalysisBean.game_start, "");
			}
		});
	}

	/* 版本和设备信息 */

	public int getCurrentVersionCode() {
		return JniHelper.static_runningVersion;
	}

	public int getPlatformVersionCode() {
		return PackageBean.getInstance(this).getVersionCode();
	}

	public String getPlatformVersionName() {
		return PackageBean.getInstance(this).getVersionName();
	}

	public String getApplicationName() {
		return PackageBean.getInstance(this).getApkName();
	}

	public String GetDeviceMac() {
		return new DeviceBean(this).getMac();
	}

	public boolean isNetworkAvailablei() {
		return NetworkState.isNetworkConnect(this);
	}

	public boolean isWifiAvailable() {
		return NetworkState.isWifiConnect(this);
	}

	public String getDiffResourcePath() {
		return JniHelper.static_downloadResourcePath;
	}

	public void updateVersion(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new UpdateManger(GameActivity.this).updatePackage(url);
			}
		});
	}

	public void openURL(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UpdateManger.openBrowser(GameActivity.this, url);
			}
		});
	}

	/* 差量资源包：下载后解压到同一目录，完成后通知游戏重新加载 */

	public void DownloadSurplusPack() {
		// update_start is reported on the caller's thread before the download is even scheduled.
		sendUserData(AnalysisBean.update_start, "");
		final String url = SDKTxtBean.getInstance().getSurplusPack();
		// The zip is named after the URL's last path segment inside the surplus folder, so a URL
		// ending in /res/patch.zip is saved as surplus/patch.zip.
		final String zipPath = LocationPath.creatRootFile(this, "surplus", url.substring(url.lastIndexOf("/") + 1));
		// The unzip target is the zip's own folder, so the files land beside the zip and that
		// folder becomes the resource path.
		final String folder = new File(zipPath).getParent();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
				UpdateProgressView.getInstance(GameActivity.this).initUpdateView();
				// Whatever is the content root's last child right after initUpdateView is taken as
				// the progress overlay to remove later.
				updateView = content.getChildAt(content.getChildCount() - 1);
				// The download starts from a pooled worker thread, not the UI thread; progress,
				// removal and dialogs go through helpers that post to the UI thread.
				ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
					@Override
					public void run() {
						new HttpManager(GameActivity.this).downloadFile(zipPath, url, new DownloadFileListener() {
							@Override
							public void totalLength(int totalLength) {
							}

							@Override
							public void downloadLength(int downloadLength, int totalLength) {
								// Multiplying as long avoids int overflow on large files:
								// 30,000,000 of 60,000,000 bytes gives 3,000,000,000 before the
								// division yields 50. A total of 0 or less shows 0.
								showUpdateProgress(getString(R.string.version_downloadfile_tip), totalLength > 0 ? (int) (downloadLength * 100L / totalLength) : 0, "");
							}

							@Override
							public void downloadFinish() {
								new ZipControl().unZipFile(GameActivity.this, zipPath, folder, new UnZipListener() {
									@Override
									public void finishUnzipNumber(int index, int totalFilesCount, String name) {
										// Integer percent of files unzipped: the 3rd of 8 files
										// gives 300 / 8 = 37.
										showUpdateProgress(getString(R.string.unzip_file_tip), index * 100 / totalFilesCount, name);
									}

									@Override
									public void unzipFinish(String zipFilesPath) {
										showUpdateProgress(getString(R.string.unzip_file_success), 100, "");
										// The resource folder is set before reloadConfig runs, and
										// the overlay is removed last, after the success report.
										platformSDK.setDownloadResourcePath(folder);
										platformSDK.reloadConfig();
										sendUserData(AnalysisBean.update_success, "");
										removeUpdateView();
									}

									// ZipControl passes the error text first and the path second
									@Override
									public void unZipError(String error, String path) {
										// The overlay is removed, then a non-cancelable dialog
										// shows the error text and the path; no retry is offered.
										removeUpdateView();
										showMessageDialog(R.string.unzip_error_dialog_title, error + " " + path, R.string.unzip_error_dialog_bt, null);
									}

									@Override
									public String modifyZipFilesPath() {
										return "";
									}
								});
							}

							@Override
							public void downloadExection(Exception e) {
								removeUpdateView();
								showMessageDialog(R.string.exection_downloadfile_title, getString(R.string.exection_downloadfile_content), R.string.exection_downloadfile_bt, null);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Posts to the UI thread, so it can be called from the download and unzip callbacks whatever
	 * thread they run on.
	 */
	private void showUpdateProgress(final String tip, final int percent, final String detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UpdateProgressView.getInstance(GameActivity.this).updateViewShow(tip, percent, detail);
			}
		});
	}

	private void removeUpdateView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (updateView != null) {
					((ViewGroup) updateView.getParent()).removeView(updateView);
					updateView = null;
				}
			}
		});
	}

	private void showMessageDialog(final int title, final String message, final int button, final DialogInterface.OnClickListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Non-cancelable, with only a positive button; a null listener means the button
				// just dismisses the dialog.
				new AlertDialog.Builder(GameActivity.this).setTitle(title).setMessage(message)
						.setCancelable(false).setPositiveButton(button, listener).show();
			}
		});
	}

	/* 游戏崩溃和内存 */

	public void KOTCrash(final String errorInfo) {
		// The crash is recorded through CrashHandler as an Exception whose message is prefixed
		// with KOTCrash:, before the dialog appears.
		CrashHandler.getInstance().handleException(new Exception("KOTCrash: " + errorInfo));
		// The dialog can be closed only through its button, which exits the game via
		// PlatformExitGame.
		showMessageDialog(R.string.basekot_kotcrash_title, errorInfo, R.string.basekot_kotcrash_bt, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlatformExitGame();
			}
		});
	}

	public void gameGC() {
		System.gc();
		PrintProcessMemory.printMemoryInfo(this);
	}

	public String cppCallOther(String stype, String methodType) {
		// A non-numeric type throws NumberFormatException here, before anything is sent.
		int type = Integer.parseInt(stype);
		platformSDK.sendUserData(type, methodType);
		sendUserData(type, methodType);
		// The code is read at once, not after this event's reply. It reflects whatever the last
		// finished report left, for example 0 right after a reset while this event is still in
		// flight.
		return String.valueOf(UserDataAnalysis.getInstance(this).code);
	}

	/* 视频 */

	public void playVideo(final String video) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_videoView = new LoadVideoView(GameActivity.this);
				// Any name starting with http, including https, is streamed as a URL; anything
				// else is treated as an asset name.
				m_videoView.loadVideoView(video.startsWith("http") ? LoadVideoView.SOURCE_URL : LoadVideoView.SOURCE_ASSETS, video, GameActivity.this);
				addContentView(m_videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				skipView = new SkipView();
				skipView.setSkipView(GameActivity.this, GameActivity.this);
			}
		});
	}

	@Override
	public void onVideoFinish() {
		// The natural end of a video and a skip both go through videoFinish.
		videoFinish();
	}

	@Override
	public void clickSkip() {
		videoFinish();
	}

	/**
	 * 视频结束或跳过：移除跳过按钮和视频，通知游戏
	 */
	public void videoFinish() {
		// Each view is removed only if it is still present, so repeated calls don't fail on
		// removal; the callback is queued on the GL thread on every call.
		if (skipView != null) {
			skipView.closeVideoView();
			skipView = null;
		}
		if (m_videoView != null) {
			((ViewGroup) m_videoView.getParent()).removeView(m_videoView);
			m_videoView = null;
		}
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				platformSDK.playVideoCallback();
			}
		});
	}

	/* 网页 */

	public void openWebView(final String url, final int x, final int y, final int width, final int height) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any earlier web view is detached and destroyed first, so only one exists at a
				// time.
				removeWebViewNow();
				webView = new WebView(GameActivity.this);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient());
				// Sizes and margins are in pixels within the content FrameLayout: x=100, y=50,
				// width=600, height=400 covers 100 to 700 across and 50 to 450 down.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.leftMargin = x;
				params.topMargin = y;
				addContentView(webView, params);
				webView.loadUrl(url);
			}
		});
	}

	public void removeWebView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeWebViewNow();
			}
		});
	}

	private void removeWebViewNow() {
		if (webView != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
			// Destroyed only after it is detached from its parent; the field is then cleared, so a
			// later call does nothing.
			webView.destroy();
			webView = null;
		}
	}
}
