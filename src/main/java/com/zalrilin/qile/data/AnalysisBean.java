/*
 * Holds the fields of one analytics report. Type codes 1 to 8 name the event. Setters store the
 * type, the update version and the message. The getters for channel, phone model, system version,
 * device id, MAC and original version read a fresh value from SDKTxtBean, DeviceBean or
 * PackageBean on every call, store it in the matching field and return it. UserDataAnalysis keeps
 * one instance and reads it from a pool thread when it builds a request.
 */
package com.zalrilin.qile.data;

import android.content.Context;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.bean.SDKTxtBean;

public class AnalysisBean {

	//上传类型：
	//1．激活信息，
	public static final int activation = 1;
	//2．更新开始
	public static final int update_start = 2;
	//3．更新成功
	public static final int update_success = 3;
	//4．开始游戏
	public static final int game_start = 4;
	//5．开始检测游戏皮肤完整性
	public static final int game_check = 5;
	//6．开始登录游戏
	public static final int login_start = 6;
	//7．登录游戏成功
	public static final int login_success = 7;
	//8．登录游戏失败
	public static final int login_fail = 8;
	
	/**
	 * Static, so each new AnalysisBean replaces the context that every instance uses for the
	 * package version lookup.
	 */
	public static Context mContext;
	public DeviceBean deviceBean;

	private String channel_key;//渠道号
	private int type_id;//类型ID
	private String phone;//当前手机品牌型号
	private String system_version;//当前手机的系统版本号
	private String device_id;//手机串号
	private String mac;//Mac号
	private String original_version;//原始包版本号
	private String last_version;//更新包版本号
	private String message;//提示消息（如获取权限是否成功）
	
	public AnalysisBean(Context context) {
		AnalysisBean.mContext = context;
		
		// Built once per bean; the phone, system version, device id and MAC getters all read
		// through this one DeviceBean.
		deviceBean = new DeviceBean(mContext);
	}
	
	public String getChannel_key() {
		// Reads the SDKTxtBean singleton on every call, so the returned value follows any later
		// change to the channel there.
		channel_key = SDKTxtBean.getInstance().getChannel();
		return channel_key;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}
	
	public String getPhone() {
		phone = deviceBean.getPhone_model();
		return phone;
	}
	
	public String getSystem_version() {
		system_version = deviceBean.getDevice_version();
		return system_version;
	}
	
	public String getDevice_id() {
		device_id = deviceBean.getDevice_id();
		return device_id;
	}
	
	public String getMac() {
		mac = deviceBean.getMac();
		return mac;
	}
	
	public String getOriginal_version() {
		// Looked up anew on each call through the static context set by the most recent
		// constructor.
		original_version = "" + PackageBean.getInstance(mContext).getVersionCode();
		return original_version;
	}
	
	public String getLast_version() {
		return last_version;
	}

	public void setLast_version(String last_version) {
		this.last_version = last_version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
