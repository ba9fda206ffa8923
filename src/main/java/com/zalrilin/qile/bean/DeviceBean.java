/*
 * Gathers device identifiers and build properties, re-reading each value from Build, Settings,
 * NetworkInterface or the telephony service on every getter call and storing it in the matching
 * field. The constructor must run first: it stores the context in a static field that
 * getDevice_id, getWifiInfo and getTelephonyManager read, so each new instance replaces the
 * context for all instances. createOnlyBuild hashes the IMEI, MAC and ANDROID_ID readings into one
 * MD5 value, and toString calls every getter, refreshing and printing them all.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "DeviceBean";
	/***** deviceID :设备ID ,imei : 用于区分移动网络运营商为手机分配的15位的号码,
	 * mac : MAC地址，MAC地址用于在网络中唯一标示一个网卡,一台设备只有一个MAC地址。,
	 * only_build : 唯一标识码 ,device : 设备名（在system相关信息中查看）称，如Nexus4,
	 * device_version : 设备版本，如Android 4.4.3 ,sdk_version : sdk版本号 ,phone_model
	 * : 手机型号 ,tel : 电话号码 ,imsi : IMSI号 ,cpu : CPU指令集 ,phone_prodect : 手机产品名
	 * ,display : Android系统版本号 ,device_brand : 定制设备所属的品牌的名称 ,device_manufacture
	 * :设备的制造商 **/
	private String device_id, imei, mac, only_build, device, device_version,
			phone_model, tel, imsi, cpu, phone_prodect, display, device_brand,
			device_manufacture;
	private int sdk_version;
	/**
	 * Static, so all instances share it and it is not serialized; it holds the context from the
	 * most recent constructor call.
	 */
	private static Context mContext;
	public static TelephonyManager tm;
	public static WifiInfo wi;

	public DeviceBean(Context context) {
		Log.i(TAG, "执行了检查当前sdk版本 = " + Build.VERSION.SDK_INT);
		mContext = context;
		wi = getWifiInfo();
	}

	public String getDevice_id() {
		device_id = Settings.System.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return device_id;
	}

	public String getImei() {
		String IMER = "unkown";
		// Only below API 23 (M) is the telephony service asked; from M on, or while tm is null,
		// the placeholder "unkown" is returned.
		if (tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			IMER = tm.getDeviceId();
		}
		return IMER;
	}

	public String getMac() {
		// Fallback value: the placeholder MAC plus "_" and the ANDROID_ID, kept when no interface
		// or address is found, on SDK 29 and above, or when the read address is the placeholder.
		mac = "02:00:00:00:00:02_" + this.getDevice_id();
		// The interface is read only below API 29 (Q); from Q on the fallback value built above is
		// always returned.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			try {
				// 按名称获取网卡接口，先eth1后wlan0
				StringBuffer buf = new StringBuffer();
				NetworkInterface networkInterface = NetworkInterface
						.getByName("eth1");
				if (networkInterface == null) {
					networkInterface = NetworkInterface.getByName("wlan0");
				}
				if (networkInterface == null) {
					return mac;
				}
				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null) {
					return mac;
				}
				for (byte b : addr) {
					// Each byte becomes two uppercase hex digits and a colon, and a negative byte
					// such as -1 prints as FF because Formatter treats Byte values as unsigned
					// 8-bit, so six bytes give 18 characters ending in a colon.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					// Removes the trailing colon, so six bytes become 17 characters such as
					// 00:1A:2B:3C:4D:5E.
					buf.deleteCharAt(buf.length() - 1);
				}
				// An address equal to the placeholder is rejected, leaving the fallback with the
				// ANDROID_ID suffix in mac.
				if (!"02:00:00:00:00:02".equals(buf.toString())) {
					mac = buf.toString();
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return mac;
	}

	public String getOnly_build() {
		only_build = createOnlyBuild();
		return only_build;
	}

	public String getDevice() {
		device = Build.DEVICE;
		return device;
	}

	public String getDevice_version() {
		device_version = Build.VERSION.RELEASE;
		return device_version;
	}

	public int getSdk_version() {
		sdk_version = Build.VERSION.SDK_INT;
		return sdk_version;
	}

	public String getPhone_model() {
		phone_model = getDevice_brand() + " " + Build.MODEL;
		return phone_model;
	}

	public String getTel() {
		String TEL = "unkown";
		if (tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			TEL = tm.getLine1Number();
		}
		return TEL;
	}

	public String getImsi() {
		String IMSI = "unkown";
		if (tm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			IMSI = tm.getSubscriberId();
		}
		return IMSI;
	}

	public String getCpu() {
		cpu = Build.CPU_ABI;
		return cpu;
	}

	public String getPhone_prodect() {
		phone_prodect = Build.PRODUCT;
		return phone_prodect;
	}

	public String getDisplay() {
		display = Build.DISPLAY;
		return display;
	}

	public String getDevice_brand() {
		device_brand = Build.BRAND;
		return device_brand;
	}

	public String getDevice_manufacture() {
		device_manufacture = Build.MANUFACTURER;
		return device_manufacture;
	}

	/**
	 * 获取TelephonyManager：用于取得SIM卡中的信息（手机号、imsi为主）和手机机身的信息（imei为主）
	 * 
	 * @return TelephonyManager
	 */
	public static TelephonyManager getTelephonyManager() {
		// Reads the static mContext, so calling this before any DeviceBean is constructed throws a
		// NullPointerException; the manager is returned, not stored in the static tm.
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm;
	}

	/**
	 * 通过WifiManager获取当前WIFI连接信息
	 * 
	 * @return WifiInfo
	 */
	public WifiInfo getWifiInfo() {
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		return wi;
	}

	/**
	 * createOnlyBuild : 生成唯一标识码 ； 通过对imei、mac、deviceID拼接成的string进行MD5
	 * 
	 * @return MD5.getMD5(imei + mac + deviceID)
	 */
	public String createOnlyBuild() {
		// Each part is read again here, so on API 29 and above the input is "unkown", then
		// "02:00:00:00:00:02_" plus the ANDROID_ID, then the ANDROID_ID a second time.
		String only_build = MD5.getMD5(getImei() + getMac() + getDevice_id());
		return only_build;
	}

	/**
	 * @return 设备信息
	 */
	@Override
	public String toString() {
		// Because every getter runs, printing the bean refreshes all fields, and getOnly_build
		// reads the IMEI, MAC and ANDROID_ID once more.
		String str = "DeviceBean : device_id = " + getDevice_id() + " ,imei = "
				+ getImei() + " ,mac = " + getMac() + " ,only_build = "
				+ getOnly_build() + " ,device = " + getDevice()
				+ " ,device_version = " + getDevice_version()
				+ " ,sdk_version = " + getSdk_version() + " ,phone_model = "
				+ getPhone_model() + " ,tel = " + getTel() + " ,imsi = "
				+ getImsi() + " ,cpu = " + getCpu() + " ,phone_prodect = "
				+ getPhone_prodect() + " ,display = " + getDisplay()
				+ " ,device_brand = " + getDevice_brand()
				+ " , device_manufacture = " + getDevice_manufacture();
		return str;
	}
}
