/*
 * Static input checks: blank text, email format with a toast on failure, and a token-expiry check
 * on server JSON that also clears the saved login flag.
 */
package com.sybetro.creditzhejiang.utils;

import android.content.Context;
import android.widget.Toast;

import com.sybetro.creditzhejiang.common.MyConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查工具类
 */
public class Check {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 字符串为null或空白
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 检查邮箱格式，不正确时提示
	 */
	public static boolean isEmail(Context context, String email) {
		// Leading and trailing spaces are ignored; null shows the toast and returns false.
		if (email != null && EMAIL.matcher(email.trim()).matches()) {
			return true;
		}
		Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 检查token是否失效：code为"100"时置为未登录并返回null，否则返回data
	 */
	public static String checkTtoken(Context context, String json)
			throws JSONException {
		JSONObject object = new JSONObject(json);
		// optString yields an empty string for a missing code, so only an explicit "100" counts as
		// expired. Otherwise "data" must exist or getString throws JSONException, as the
		// constructor does for malformed text.
		if ("100".equals(object.optString("code"))) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(MyConstants.IS_LOGIN, false);
			MyDataUtils.putData(context, MyConstants.BASEINFO, map);
			Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
			return null;
		}
		return object.getString("data");
	}
}
