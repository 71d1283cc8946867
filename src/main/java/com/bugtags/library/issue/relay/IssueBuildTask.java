/*
 * Runs in the background: builds an issue of the given type through the relay on the executor's
 * thread, logs it, and passes the relay and issue to the optional callback.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.BuildCallback;
import com.bugtags.library.utils.LogUtil;

class IssueBuildTask implements Runnable {
  final IssueRelay relay;
  final int type;
  final BuildCallback callback;

  IssueBuildTask(IssueRelay relay, int type, BuildCallback callback) {
    this.relay = relay;
    this.type = type;
    this.callback = callback;
  }

  @Override
  public void run() {
    Issue issue = relay.buildIssue(type);
    LogUtil.log("build issue async succeed:", issue);
    // With a null callback the built issue is only logged and then dropped.
    if (callback != null) {
      callback.onBuilt(relay, issue);
    }
  }
}
