/*
 * Debug and warning logging under one tag, silent unless the public DEBUG flag is set to true at
 * runtime.
 */
package com.sybetro.creditzhejiang.utils;

import android.util.Log;

/**
 * 日志工具，DEBUG为true时输出
 */
public class MyLog {
	public static boolean DEBUG = false;
	private static final String TAG = "creditzhejiang";

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (DEBUG) {
			Log.w(TAG, msg);
		}
	}
}
