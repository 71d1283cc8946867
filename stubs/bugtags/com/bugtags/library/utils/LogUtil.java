package com.bugtags.library.utils;

import android.util.Log;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): its log lines.
 */
public class LogUtil {
	private static final String TAG = "Bugtags";

	public static void log(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		Log.d(TAG, sb.toString());
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
