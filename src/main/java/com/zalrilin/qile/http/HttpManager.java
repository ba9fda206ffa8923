/*
 * Wraps HttpURLConnection for the SDK's network calls: a reachability check, GET and POST requests
 * that return the body as text, a content-length probe, and a streamed file download that reports
 * progress to a DownloadFileListener. It also builds URL-encoded query strings. Each call opens
 * its own connection with 10-second connect and read timeouts, except checkURL, which allows one
 * second to connect. GET and POST catch URL and I/O errors and return empty text, as they also do
 * for any non-200 status, so callers must treat empty text as failure. Every new instance replaces
 * the static context.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpManager {
	
	private static final String TAG = "HttpManager";

	public static Context mContext;
	
	public HttpManager(Context context) {
		mContext = context;
	}

	/**
	 * 判断URL路径是否有效
	 * @param urlPath
	 * @return
	 */
	public static boolean checkURL(String urlPath) {
		boolean result = false;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000);
			// Only a 200 counts as reachable. Any other status, or an exception such as a connect
			// timeout, returns false.
			if (conn.getResponseCode() != 200) {
				result = false;
			} else {
				result = true;
			}
		} catch (Exception e) {
			Log.i(TAG, "checkURL excetion: " + e);
			e.printStackTrace();
		}
		return result;
	}
	
	public static final int TIMEOUT = 10000;
	/**
	 * get请求
	 * @param urlPath 请求路径
	 * @return 返回请求结果
	 */
	public String httpGET(String urlPath) {
		LogUtil.i(TAG,"get请求,请求url = " + urlPath);
		// Stays empty unless a 200 response body is read.
		String result = "";
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT); // 连接超时
			conn.setReadTimeout(TIMEOUT);//读取超时
			conn.setRequestMethod("GET");
			conn.connect();
			// For a non-200 status, is stays null, so the body is not read and empty text is
			// returned.
			if (conn != null && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
			if (is != null) {
				result = new IOUtil().readInputStream(is);
			}
		} catch (MalformedURLException e) {
			Log.i(TAG, "httpGET excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG, "httpGET excetion: " + e);
			e.printStackTrace();
		}
		LogUtil.i(TAG,"get请求,请求url = " + urlPath+" ,响应结果 = "+result);
		return result;
	}

	/**
	 * 使用Post发送Http请求
	 * @param urlPath 请求路径
	 * @param params 请求参数
	 * @return 服务器返回的结果
	 */
	public String httpPost(String urlPath, String params,String requestType) {
		LogUtil.i(TAG,"post请求,请求url = "+urlPath+" ,请求内容 = "+params+" ,请求类型 = "+requestType);
		String result = "";
		InputStream is = null;
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT); // 连接超时
			conn.setReadTimeout(TIMEOUT);//读取超时
			conn.setRequestMethod("POST");
			// Only "json" sets a Content-Type here. A null requestType throws
			// NullPointerException, which the catch blocks below do not handle.
			if(requestType.equals("json")){
				conn.setRequestProperty("Content-Type", "application/json");
			}
			conn.setDoOutput(true);
			conn.setDoInput(true);
			out = conn.getOutputStream();
			// getOutputStream has already opened the connection, and getResponseCode below sends
			// the request and waits for the reply.
			out.write(params.getBytes("utf-8"));
			if (conn != null && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
			if (is != null) {
				result = new IOUtil().readInputStream(is);
			}
		} catch (MalformedURLException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (ProtocolException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG, "httpPost excetion: " + e);
			e.printStackTrace();
		} finally {
			// Both streams go to IOUtil.closeIO on every path, including after an exception, and
			// either one may still be null.
			IOUtil.closeIO(is,out);
		}
		LogUtil.i(TAG,"post请求,请求url = "+urlPath+" ,响应结果 = "+result);
		return result;
	}

	/**
	 * 获取下载文件总大小
	 * 
	 * @param downloadLink
	 *            要下载的路径
	 */
	public int totalLength(String downloadLink) {
		int totalLength = 0;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(downloadLink);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT); // 连接超时
			conn.setReadTimeout(TIMEOUT);//读取超时
			conn.connect();
			// getContentLength gives -1 when the server sends no length, while a failed connection
			// leaves 0. The status code is not checked.
			totalLength = conn.getContentLength();
		} catch (MalformedURLException e) { // 路径格式异常
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return totalLength;
	}

	/**
	 * 下载更新文件资源
	 * 
	 * @param downloadFilePath
	 *            创立并存取下载文件的路径（包含下载文件名称）
	 * @param downloadLink
	 *            要下载的路径
	 * @param listener
	 *            下载文件监听器
	 */
	public void downloadFile(String downloadFilePath, String downloadLink,
			DownloadFileListener listener) {
		InputStream is = null;
		FileOutputStream out = null;
		HttpURLConnection conn = null;
		// An empty target path opens no connection and reports downloadExection with null instead
		// of an exception.
		if (IsEmtry.isEmtry(downloadFilePath)) {
			listener.downloadExection(null); // 下载路径为空
		} else {
			try {
				URL url = new URL(downloadLink);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(TIMEOUT); // 连接超时
				conn.setReadTimeout(TIMEOUT);//读取超时
				conn.connect();
				int totalLength = conn.getContentLength();//文件长度
				// The listener gets the length, which may be -1 if unknown, before the status is
				// checked.
				listener.totalLength(totalLength);
				if (conn != null && conn.getResponseCode() == 200) {
					is = conn.getInputStream();
				} else {
					// A non-200 status becomes an IOException, so it takes the same
					// downloadExection path as network errors; a 404, for example, gives the
					// message download response code 404.
					throw new IOException("download response code " + conn.getResponseCode());
				}
				if (is != null) {
					out = new FileOutputStream(downloadFilePath);
					byte[] buf = new byte[1024];
					int len = 0;
					int downloadLength = 0;
					while ((len = is.read(buf)) != -1) {
						out.write(buf, 0, len);
						downloadLength += len;
						// Progress is reported only while the running count is within the declared
						// length. With totalLength 3000 and reads of 1024, 1024 and 952, the
						// reports are 1024, 2048 and 3000. With a length of -1, nothing is
						// reported inside the loop.
						if(downloadLength <= totalLength){ //进度小于100%
							listener.downloadLength(downloadLength, totalLength);
						}
					}
				}
				// Always sends a final (totalLength, totalLength) report, even when it repeats the
				// last one or is (-1, -1), and then calls downloadFinish.
				listener.downloadLength(totalLength, totalLength);
				listener.downloadFinish();
			} catch (MalformedURLException e) { // 路径格式异常
				listener.downloadExection(e);
				e.printStackTrace();
			} catch (IOException e) {
				listener.downloadExection(e);
				e.printStackTrace();
			} finally {
				IOUtil.closeIO(is, out);
			}
		}
	}
	
	/**
	 * Joins entries as key=value&; for {a=1, b=2} it gives "a=1&b=2" in HashMap order. Values are
	 * URL-encoded as UTF-8; a null value becomes the text "null".
	 */
	public static String getParams(Map<String, String> map) {
		StringBuilder build = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = String.valueOf(entry.getValue());
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			build = build.append(key).append("=").append(value).append("&");
		}
		// Drops the trailing &. The map must hold at least one entry: an empty map makes the end
		// index -1, and substring throws StringIndexOutOfBoundsException.
		String params = build.substring(0, build.length() - 1);
		return params;
	}
}
