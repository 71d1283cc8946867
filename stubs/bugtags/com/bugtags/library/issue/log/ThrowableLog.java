package com.bugtags.library.issue.log;

import android.util.Log;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): a throwable's stack trace
 * kept as an issue log.
 */
public class ThrowableLog {
	private final String trace;

	public ThrowableLog(Throwable throwable) {
		trace = Log.getStackTraceString(throwable);
	}

	@Override
	public String toString() {
		return trace;
	}
}
