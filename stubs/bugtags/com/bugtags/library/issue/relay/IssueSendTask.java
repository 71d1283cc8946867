package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): sends a given issue on the
 * executor.
 */
class IssueSendTask implements Runnable {
	final IssueRelay relay;
	final Issue issue;

	IssueSendTask(IssueRelay relay, Issue issue) {
		this.relay = relay;
		this.issue = issue;
	}

	@Override
	public void run() {
		relay.sendIssue(issue);
	}
}
