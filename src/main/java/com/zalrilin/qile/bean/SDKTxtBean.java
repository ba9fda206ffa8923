/*
 * Holds one process-wide set of configuration values: a user type, a version number and string, a
 * file count, a channel, a surplus-pack value and a group of URLs, which other code fills through
 * the setters and reads back through the getters. getInstance creates the single instance lazily
 * under a class lock, and the private constructor keeps other classes from making more. Nothing
 * here loads or checks the values: each field starts at 0 or null and holds exactly what the last
 * setter call stored.
 */
package com.zalrilin.qile.bean;

public class SDKTxtBean   {
	
	private int UserType;
	private int version;
	private int filesCount;
	private String versionStr;
	private String Channel; //渠道
	private String ActivityURL;
	private String InstructorInfoURL; //导师信息的url
	private String surplusPack;
	private String InstructorURL; //导师信息的url
	private String pushUrl; //推送的url
	private String AnnouncementsURL; //公告通用网址url
	private String AnniversaryCelebrationURL; //活动url
	private String ActivityVersionURL; //活动版本号的url
	private String ServerListURL; //服务器列表的url
	private String versionCheckURL; //验证更新的url
	private String DownloadImgURL; //下载图片的url
	private String FilterWorldURL;//屏蔽词的url
	/**
	 * Static, so it lives as long as the class stays loaded, and values set once are seen by every
	 * later getInstance caller.
	 */
	private static SDKTxtBean sdkTxtBean;
	private SDKTxtBean(){}
	public static SDKTxtBean getInstance(){
		if (sdkTxtBean == null)
			synchronized (SDKTxtBean.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance.
				if (sdkTxtBean == null) {
					sdkTxtBean = new SDKTxtBean();
				}
			}
		return sdkTxtBean;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		// Field and parameter differ only in the case of the first letter, so the plain assignment
		// reaches the field without this; Channel and the capitalized URL fields use the same
		// pattern.
		UserType = userType;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getFilesCount() {
		return filesCount;
	}
	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}
	public String getVersionStr() {
		return versionStr;
	}
	public void setVersionStr(String versionStr) {
		this.versionStr = versionStr;
	}
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public String getActivityURL() {
		return ActivityURL;
	}
	public void setActivityURL(String activityURL) {
		ActivityURL = activityURL;
	}
	public String getInstructorInfoURL() {
		return InstructorInfoURL;
	}
	public void setInstructorInfoURL(String instructorInfoURL) {
		InstructorInfoURL = instructorInfoURL;
	}
	public String getSurplusPack() {
		return surplusPack;
	}
	public void setSurplusPack(String surplusPack) {
		this.surplusPack = surplusPack;
	}
	public String getInstructorURL() {
		return InstructorURL;
	}
	public void setInstructorURL(String instructorURL) {
		InstructorURL = instructorURL;
	}
	public String getPushUrl() {
		return pushUrl;
	}
	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}
	public String getAnnouncementsURL() {
		return AnnouncementsURL;
	}
	public void setAnnouncementsURL(String announcementsURL) {
		AnnouncementsURL = announcementsURL;
	}
	public String getAnniversaryCelebrationURL() {
		return AnniversaryCelebrationURL;
	}
	public void setAnniversaryCelebrationURL(String anniversaryCelebrationURL) {
		AnniversaryCelebrationURL = anniversaryCelebrationURL;
	}
	public String getActivityVersionURL() {
		return ActivityVersionURL;
	}
	public void setActivityVersionURL(String activityVersionURL) {
		ActivityVersionURL = activityVersionURL;
	}
	public String getServerListURL() {
		return ServerListURL;
	}
	public void setServerListURL(String serverListURL) {
		ServerListURL = serverListURL;
	}
	public String getVersionCheckURL() {
		return versionCheckURL;
	}
	public void setVersionCheckURL(String versionCheckURL) {
		this.versionCheckURL = versionCheckURL;
	}
	public String getDownloadImgURL() {
		return DownloadImgURL;
	}
	public void setDownloadImgURL(String downloadImgURL) {
		DownloadImgURL = downloadImgURL;
	}
	public String getFilterWorldURL() {
		return FilterWorldURL;
	}
	public void setFilterWorldURL(String filterWorldURL) {
		FilterWorldURL = filterWorldURL;
	}
	
}
