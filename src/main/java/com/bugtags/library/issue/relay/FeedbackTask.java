/*
 * Runs in the background: builds a type-4 issue through the relay, sets the feedback text as its
 * content, and sends it.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

class FeedbackTask implements Runnable {
  final IssueRelay relay;
  final String content;

  FeedbackTask(IssueRelay relay, String content) {
    this.relay = relay;
    this.content = content;
  }

  @Override
  public void run() {
    // 4: feedback issue type
    Issue issue = relay.buildIssue(4);
    issue.setContent(content);
    relay.sendIssue(issue);
  }
}
