package com.bugtags.library.biz;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): the service's settings
 * cannot be fetched, so these are its own, with the exception appendix on.
 */
public class BizConfig {
	private static final BizConfig CONFIG = new BizConfig();
	private final boolean exceptionAppendix = true;

	public static BizConfig getConfig() {
		return CONFIG;
	}

	public static boolean isExceptionAppendixEnabled() {
		return CONFIG.exceptionAppendix;
	}

	@Override
	public String toString() {
		return "{exceptionAppendix=" + exceptionAppendix + "}";
	}
}
