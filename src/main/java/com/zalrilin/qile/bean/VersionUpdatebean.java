/*
 * Holds the result of an update check: a version code, a file count, and where to download the
 * update archive and where to store it. The download file name is not set directly; it is derived
 * from the URL whenever it is requested.
 */
package com.zalrilin.qile.bean;

import com.zalrilin.qile.util.IsEmtry;

import java.io.Serializable;

public class VersionUpdatebean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String downloadURL,downloadFilePath,downloadFileName;
	private int versionCode,filesCount;
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public int getFilesCount() {
		return filesCount;
	}

	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getDownloadFilePath() {
		return downloadFilePath;
	}

	public void setDownloadFilePath(String downloadFilePath) {
		this.downloadFilePath = downloadFilePath;
	}
	public String getDownloadFileName() {
		if (IsEmtry.isEmtry(downloadURL)) {
			// 没有下载地址时使用默认文件名，不写入downloadFileName
			return "resource.zip";
		} else {
			// Takes the text after the last slash: "a/b/pack.zip" gives "pack.zip", a URL with no
			// slash gives the whole string, and one ending in a slash gives an empty name.
			downloadFileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1,
					downloadURL.length());
		}
		return downloadFileName;
	}
	public String toString() {
		String str = "VersionUpdatebean : versionCode = " + versionCode + " ,filesCount = "
				+ filesCount + " ,downloadURL = " + downloadURL
				+ " ,downloadFilePath = " + downloadFilePath + " ,downloadFileName = "
				+ downloadFileName;
		return str;
	}
	
}
