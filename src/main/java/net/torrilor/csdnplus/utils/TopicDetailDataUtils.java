/*
 * Parses an operation-result JSON string into a success flag and keeps its message for a later
 * getMsg call on one shared instance.
 */
package net.torrilor.csdnplus.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailDataUtils {
	protected static final String TAG = "TopicDetailDataUtils";
	// 操作信息
	private String mMessage = null;

	private static TopicDetailDataUtils instance = new TopicDetailDataUtils();

	private TopicDetailDataUtils() {
	}

	public static TopicDetailDataUtils getIns() {
		if (instance == null) {
			instance = new TopicDetailDataUtils();
		}
		return instance;
	}

	/**
	 * 返回当前操作信息 ，前提是调用了getResult方法
	 * 
	 * @return
	 */
	public String getMsg() {
		return mMessage;
	}

	/**
	 * 返回当前操作结果
	 * 
	 * @param result
	 * @return code 为 2000 时返回 true
	 */
	public boolean getResult(String result) throws JSONException {
		// Empty input returns false without touching mMessage, so getMsg may still hold an earlier
		// message; a missing message or code throws JSONException.
		if (result == null || result.isEmpty()) {
			return false;
		}
		JSONObject jsObj = new JSONObject(result);
		mMessage = jsObj.getString("message");
		if (2000 == jsObj.getInt("code")) {
			return true;
		} else {
			return false;
		}
	}
}
