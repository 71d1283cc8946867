package com.bugtags.library.biz;

import com.bugtags.library.issue.IssueInfo;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): hands out the info object
 * each new issue collects into.
 */
public class BizManager {
	private static final BizManager INSTANCE = new BizManager();

	public static BizManager getInstance() {
		return INSTANCE;
	}

	public IssueInfo getIssueInfo() {
		return new IssueInfo();
	}
}
