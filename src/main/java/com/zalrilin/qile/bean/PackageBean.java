/*
 * Reads the host app's display name, package name and version from the Android context through one
 * lazily created instance. getInstance replaces the shared static context on every call, and each
 * getter queries the context afresh and caches the answer in a public field. toString prints only
 * those cached fields, so it shows null or 0 for any value whose getter has not run yet.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrilin.qile.util.GetResource;

import java.io.Serializable;

public class PackageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/*****
	 * apk_name : 游戏名称; packageName : 项目包名 ;
	 * versionName : 游戏版本; versionCode : 游戏版本号;
	 ******/
	public String apkName, packageName, versionName;
	public int versionCode;
	private static Context mContext;
	private static PackageBean packageBean;

	private PackageBean() {
	}
	public static PackageBean getInstance(Context context) {
		mContext = context;
		if (packageBean == null)
			synchronized (PackageBean.class) {
				if (packageBean == null) {
					packageBean = new PackageBean();
				}
			}
		return packageBean;
	}

	public String getApkName() {
		apkName = mContext.getString(GetResource.getResourceStringID(mContext, "game_name"));
		return apkName;
	}

	public String getPackageName() {
		packageName = mContext.getPackageName();
		return packageName;
	}

	public String getVersionName() {
		PackageInfo info = this.getPackageInfo();
		// When the package lookup fails, versionName keeps its previous value, which is null if it
		// was never set.
		if (info != null) {
			versionName = info.versionName;
		}
		return versionName;
	}

	public int getVersionCode() {
		PackageInfo info = this.getPackageInfo();
		if (info != null) {
			versionCode = info.versionCode;
		}
		return versionCode;
	}
	public PackageInfo getPackageInfo(){
		PackageInfo info = null;
		try {
			info = mContext.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is only logged; null is returned and the version getters check for
			// it.
			e.printStackTrace();
		}
		return info;
	}
	public String toString() {
		String str = "PackageBean : apkName = " + apkName + " ,packageName = "
				+ packageName + " ,versionName = " + versionName
				+ " ,versionCode = " + versionCode;
		return str;
	}
}
