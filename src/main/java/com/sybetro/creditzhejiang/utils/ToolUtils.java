/*
 * Small device helpers: dp-to-pixel conversion, screen size, a generated device identifier kept in
 * preferences, and the app's version code and name. The two instance methods are reached through
 * getInterface, and the rest are static.
 */
package com.sybetro.creditzhejiang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.sybetro.creditzhejiang.common.MyConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 工具类
 */
public class ToolUtils {
	private static ToolUtils instance;

	public static ToolUtils getInterface() {
		if (instance == null) {
			instance = new ToolUtils();
		}
		return instance;
	}

	/**
	 * dp转px
	 */
	public int dip2px(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10dp at
		// density 1.5 gives 15.0 → 15, and 3dp gives 4.5 + 0.5 → 5.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 屏幕宽高(px)
	 */
	public int[] getScreenWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Read at call time, so width and height follow the current orientation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 设备标识：首次生成后保存在APPINFO的key下
	 */
	public static String getImei(Context context, String key) {
		String imei = (String) MyDataUtils.getData(context, MyConstants.APPINFO,
				key, String.class);
		if (Check.isEmpty(imei)) {
			// A random UUID without dashes, 32 hex characters. It is saved so later calls with the
			// same key return it. Blank stored text also triggers a new one.
			imei = UUID.randomUUID().toString().replace("-", "");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(key, imei);
			MyDataUtils.putData(context, MyConstants.APPINFO, map);
		}
		return imei;
	}

	/**
	 * 版本号
	 */
	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure the version code is 0; getName below returns "" instead.
			return 0;
		}
	}

	/**
	 * 版本名
	 */
	public static String getName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
