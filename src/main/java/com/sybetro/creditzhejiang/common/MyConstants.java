/*
 * Shared constants: image directories, store and key names passed to MyDataUtils, timeout values,
 * and names for area data.
 */
package com.sybetro.creditzhejiang.common;

import android.os.Environment;

public class MyConstants {
	public final static String WX_APP_ID="YOUR_WX_APP_ID";;
	//微信支付的应用ID
	public static final String IMAGE_CACHE = "/sdcard/imageloader/imageCache/"; //获得外存目录
	public static final String IMAGE_SAVE = "/sdcard/DCIM"; //获得外存目录
	public static final String IMAGE_FILEPATH  = "/sdcard/" + Environment.DIRECTORY_DCIM + "/Camera";//相机目录
	
	/**
	 * Store names (BASEINFO, LIKE_COLLECTION) and key names (IS_LOGIN, LOGIN_JSON,
	 * LIKE_COLLECTION_JSON) used when reading and saving data through MyDataUtils. These fields
	 * are not final, so any code can reassign them.
	 */
	public static String SETTOKEN="token";//保存token
	public static String TOKEN="token";
	public static String APPINFO="appinfo";
	public static String BASEINFO="baseinfo";
	public static String USERINFO="userinfo";
	public static String IS_LOGIN="is_login";
	public static String REGISTERID="registerid";
	public static String LIKE_COLLECTION="collection";
	public static String HISTORY="history";
	public static String LIKE_COLLECTION_JSON="collection_json";
	public static String IS_FRISTSTARTSTATE_APP="collection_json";
	public static String LOGIN_JSON="loginjson";
	public static final int BITMAP_STANDRD_WIDTH = 50;
	public static int C_TIMEOUT = 10 *1000;
	public static int S_TIMEOUT = 10 *1000;
	
	
	/**
	 * Name of an area database file, followed by the names for its province, city and district
	 * data.
	 */
	public static final String BD_DATA = "area.db";
	public static final String DATA_PROVINCE = "province";
	public static final String DATA_CITY = "city";
	public static final String DATA_DISTRICT = "distrct";
}
