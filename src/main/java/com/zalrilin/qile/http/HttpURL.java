/*
 * Keeps the server endpoints as volatile static strings, all built from BASE_URL. checkHttpURL
 * first sets BASE_URL to the first server given, so the endpoints work at once. Then, on a pool
 * thread, it probes each server from ConfigControlBean in order on port 8090 and switches to the
 * first one that answers 200 while the network is connected. If the list is null or empty, it only
 * shows a toast and leaves every endpoint unset.
 */
package com.zalrilin.qile.http;

import android.content.Context;

import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.ArrayList;

public class HttpURL {
	
	private static final String TAG = "HttpURL";
	/**
	 * Written from both the caller and the pool thread. setHttpURL must run after each change so
	 * that the derived endpoints match.
	 */
	public static volatile String BASE_URL;
	public static volatile String REPORT_BUG_URL;
	public static volatile String UPDATE_RES_URL;
	public static volatile String UPLOAD_USER_DATE;
	public static volatile String UPLOAD_USER_SERVER;
	public static volatile String PUSH_URL;
	public static volatile String ROLE_CREATE_TIME;
	public static volatile String USER_DATA_ANALYSIS;
	
	public static void checkHttpURL(final Context context,ArrayList<String> servers){
		if(servers!=null&&servers.size()>=1){
			// The first server is used right away, before any probe finishes, so requests made in
			// the meantime go to it.
			BASE_URL = servers.get(0);
			setHttpURL();
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				
				@Override
				public void run() {
					// The probe walks ConfigControlBean's list, not the servers argument. If no
					// server answers, BASE_URL stays at the first entry.
					ArrayList<String> servers = ConfigControlBean.getInstance().servers;
					for(int i = 0; i < servers.size(); i++){
						// The connectivity check runs again for each server. The :8090 suffix is
						// added only for the probe, so the BASE_URL that gets stored has no port
						// appended.
						if(NetworkState.isNetworkConnect(context)&&HttpManager.checkURL(servers.get(i)+":8090")){
							BASE_URL = servers.get(i);
							setHttpURL();
							break;
						}
					}
					LogUtil.i(TAG, "BASE_URL = "+BASE_URL);
				}
			});
		}else{
			MakeText.toast(context, GetResource.getResourceString(context, "check_server_error"));
		}
	}
	
	/**
	 * Rebuilds every endpoint from the current BASE_URL. UPDATE_RES_URL and UPLOAD_USER_DATE hold
	 * %s format slots, and PUSH_URL ends at type_id= so an id can be appended.
	 */
	private static void setHttpURL(){
		HttpURL.REPORT_BUG_URL = BASE_URL+"/qile/server/downLog.php";
		HttpURL.UPDATE_RES_URL = BASE_URL+"/qile/server/getChannelVersion.php?key=YOUR_SERVER_KEY&channel_key=%s&version=%s";
		HttpURL.UPLOAD_USER_DATE = BASE_URL+"/qile/server/userDev.php?key=YOUR_SERVER_KEY&channel_key=%s&imei=%s&devid=%s&mac=%s&link=%s";	
		HttpURL.UPLOAD_USER_SERVER = BASE_URL + "/qile/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1";
		HttpURL.PUSH_URL=BASE_URL+"/qile/server/getPushContent.php?key=YOUR_SERVER_KEY&type_id=";
		HttpURL.ROLE_CREATE_TIME = BASE_URL + "/service/role_info";
		HttpURL.USER_DATA_ANALYSIS = BASE_URL + "/service/userData";
		// When BASE_URL contains one particular host and port, the analytics endpoint is pinned to
		// a fixed address on another port instead of following BASE_URL.
		if (HttpURL.BASE_URL.contains("10.21.210.29:88")) {
			HttpURL.USER_DATA_ANALYSIS = "http://10.21.210.29:8088/service/userData";
		}
	}
	
}
