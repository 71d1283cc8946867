package com.bugtags.library.issue;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): when and on which thread
 * the issue was made.
 */
public class IssueContext {
	private long time;
	private String thread;

	public void load() {
		time = System.currentTimeMillis();
		thread = Thread.currentThread().getName();
	}

	@Override
	public String toString() {
		return "{time=" + time + ", thread=" + thread + "}";
	}
}
