package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.LogUtil;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): instead of uploading, it
 * writes each issue it is given to the log.
 */
class IssueSender {
	private static final IssueSender INSTANCE = new IssueSender();

	static IssueSender getInstance() {
		return INSTANCE;
	}

	void send(Issue issue) {
		LogUtil.log("send issue:", issue);
	}
}
