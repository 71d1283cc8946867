package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): posts an issue the user
 * made on the executor.
 */
class IssuePostTask implements Runnable {
	final IssueRelay relay;
	final Issue issue;

	IssuePostTask(IssueRelay relay, Issue issue) {
		this.relay = relay;
		this.issue = issue;
	}

	@Override
	public void run() {
		relay.sendIssue(issue);
	}
}
