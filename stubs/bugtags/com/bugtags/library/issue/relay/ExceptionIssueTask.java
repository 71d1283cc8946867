package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.log.ThrowableLog;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): attaches the throwable to
 * a crash issue, then sends it.
 */
class ExceptionIssueTask implements Runnable {
	final IssueRelay relay;
	final Issue issue;
	final Throwable throwable;

	ExceptionIssueTask(IssueRelay relay, Issue issue, Throwable throwable) {
		this.relay = relay;
		this.issue = issue;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		issue.getLogs().add(new ThrowableLog(throwable));
		relay.sendIssue(issue);
	}
}
