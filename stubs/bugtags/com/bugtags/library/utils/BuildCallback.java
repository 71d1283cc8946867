package com.bugtags.library.utils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.IssueRelay;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): told of an issue built off
 * the caller's thread.
 */
public interface BuildCallback {
	void onBuilt(IssueRelay relay, Issue issue);
}
