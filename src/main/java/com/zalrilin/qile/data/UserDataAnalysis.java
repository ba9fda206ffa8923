/*
 * Sends one analytics event per call to the USER_DATA_ANALYSIS endpoint. getInstance keeps one
 * lazily created object, and its AnalysisBean is built from the first caller's context.
 * sendUserData copies the type, version and message into that bean. On a cached pool thread it
 * then gathers the channel and device values into a query string and issues a GET. The reply's
 * code and msg are stored on the singleton, and once code is 2 or 3, later calls send nothing.
 */
package com.zalrilin.qile.data;

import android.content.Context;

import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataAnalysis {
	
	public static final String TAG = "UserDataAnalysis";
	
	private static Context mContext;
	private static UserDataAnalysis userDataAnalysis;
	public AnalysisBean analysisBean;
	
	//服务器返回码，为2或3时不再重复上传
	public volatile int code;
	/**
	 * Set from the same reply as code; if the reply does not parse, it keeps its previous value.
	 */
	public String msg;	

	private UserDataAnalysis() {
		analysisBean = new AnalysisBean(mContext);
	}

	public static UserDataAnalysis getInstance(Context context) {
		// Overwritten on every call. Only the first call's context reaches the AnalysisBean built
		// in the constructor; later contexts only feed HttpManager.
		UserDataAnalysis.mContext = context;
		if (userDataAnalysis == null) {
			// The second null check inside the lock stops two threads that both saw null from
			// building two instances.
			synchronized (UserDataAnalysis.class) {
                if (userDataAnalysis == null) {
                	userDataAnalysis = new UserDataAnalysis();
                }
			}
        }	
		return userDataAnalysis;
	}
		
	public void sendUserData(final int type_id, final String last_version, final String message) {
		
		LogUtil.i(TAG, "执行sendUserData上传，type_id = " + type_id);
		
		// code starts at 0 and changes only when a reply is parsed, so events fired before the
		// first reply arrives are all sent.
		if (code == 2 || code == 3) {
			LogUtil.i(TAG, "执行sendUserData激活信息已上传，不执行重复上传");
		} else {
			// The task below sends the final parameters for type, version and message rather than
			// these bean fields, so a later call that overwrites the bean cannot change what this
			// task sends.
			analysisBean.setType_id(type_id);
			analysisBean.setLast_version(last_version);
			analysisBean.setMessage(message);
			
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("channel_key", analysisBean.getChannel_key());
					map.put("type_id", type_id + "");
					map.put("phone", analysisBean.getPhone());
					map.put("system_version", analysisBean.getSystem_version());
					map.put("device_id", analysisBean.getDevice_id());
					map.put("mac", analysisBean.getMac());
					map.put("original_version", analysisBean.getOriginal_version());
					map.put("last_version", last_version);
					map.put("message", message);
					// getParams URL-encodes each value, so a null message is sent as the text
					// null.
					String link = HttpURL.USER_DATA_ANALYSIS + "?" + HttpManager.getParams(map);
					String result = new HttpManager(mContext).httpGET(link);
					LogUtil.i(TAG, "sendUserData result ： " + result);
					try {
						// When the request fails, httpGET returns empty text, which does not
						// parse, so code and msg keep their old values.
						JSONObject jsonObject = new JSONObject(result);
						code = jsonObject.getInt("code");
						msg = jsonObject.getString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.i(TAG, "sendUserData result JSONException");
					}
				}
			});
		}		
	}
}
