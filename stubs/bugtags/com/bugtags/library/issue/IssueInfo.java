package com.bugtags.library.issue;

import android.os.Build;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): device and app facts,
 * read when collect() is called.
 */
public class IssueInfo {
	private String device;
	private String os;
	private long freeMemory;
	private long totalMemory;

	public void collect() {
		device = Build.MANUFACTURER + " " + Build.MODEL;
		os = "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
		Runtime rt = Runtime.getRuntime();
		freeMemory = rt.freeMemory();
		totalMemory = rt.totalMemory();
	}

	@Override
	public String toString() {
		return "{device=" + device + ", os=" + os + ", memory=" + freeMemory + "/" + totalMemory + "}";
	}
}
