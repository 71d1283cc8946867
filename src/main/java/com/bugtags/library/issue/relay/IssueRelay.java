/*
 * Process-wide singleton that assembles issues and dispatches them. buildIssue runs the optional
 * pre-build hook first, then fills a new Issue with options, type, config, freshly collected info,
 * a loaded context and extras. sendIssue marks the issue as sending and hands it to the sender.
 * Exception reports build and send inline on the caller's thread, while feedback, async build,
 * send and post queue a task on AsyncExecutor. The task classes receive this relay and call back
 * into buildIssue and sendIssue.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.biz.BizConfig;
import com.bugtags.library.biz.BizManager;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueContext;
import com.bugtags.library.issue.IssueInfo;
import com.bugtags.library.issue.log.ExceptionAppendix.ExceptionAppendixHandler;
import com.bugtags.library.issue.log.ThrowableLog;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.BuildCallback;
import com.bugtags.library.utils.LogUtil;

public class IssueRelay {
  private PreBuildCallback preBuildCallback;

  public interface PreBuildCallback {
    public void prepare();
  }

  private ExceptionAppendixHandler exceptionAppendixHandler;

  public static IssueRelay getInstance() {
    return IssueRelaySingletonHolder.INSTANCE;
  }

  private static class IssueRelaySingletonHolder {
    private static final IssueRelay INSTANCE = new IssueRelay();
  }

  /**
   * 初始化log和issue
   */
  Issue buildIssue(int type) {
    // Hook failures are printed and swallowed, so a faulty hook cannot stop the issue from being
    // built.
    try {
      LogUtil.log("pid:" + Thread.currentThread(), preBuildCallback);
      if (preBuildCallback != null) {
        preBuildCallback.prepare();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Issue issue = new Issue();
    issue.setOptions(IssueSettings.getOptions());
    issue.setType(type);//设置类型
    issue.setConfig(BizConfig.getConfig());
    IssueInfo info = BizManager.getInstance().getIssueInfo();
    // collect() refreshes the info object obtained from the manager before it is attached to the
    // issue.
    info.collect();
    issue.setInfo(info);
    //创建一个IssueContext对象
    IssueContext context = new IssueContext();
    context.load();
    issue.setContext(context);

    issue.setExtras(IssueSettings.getExtras());

    return issue;
  }

  /**
   * 发送问题
   */
  final void sendIssue(Issue issue) {
    try {
      issue.markSending();
      IssueSender.getInstance().send(issue);
    } catch (Exception e) {
      issue.markFailed();
      e.printStackTrace();
    }
  }

  /**
   * 创建要发送的问题
   */
  public void buildIssueAsync(int type, final BuildCallback callback) {
    AsyncExecutor.execute(new IssueBuildTask(this, type, callback));
  }

  /**
   * 异步发送问题
   */
  public void sendIssueAsync(final Issue issue) {
    AsyncExecutor.execute(new IssueSendTask(this, issue));
  }


  public void setExceptionAppendixHandler(ExceptionAppendixHandler exceptionAppendixHandler) {
    this.exceptionAppendixHandler = exceptionAppendixHandler;
  }


  public void setPreBuildCallback(PreBuildCallback callback) {
    this.preBuildCallback = callback;
  }

  /**
   * 开始反馈问题
   */
  public void sendFeedback(String content) {
    // Null content is rejected on the caller's thread with an error log; an empty string is still
    // queued and sent.
    if (content == null) {
      LogUtil.e("Feedback content should not be null!");
      return;
    }
    AsyncExecutor.execute(new FeedbackTask(this, content));
  }

  /**
   * 捕获到未处理异常后生成问题并发送
   */
  public void handleUncaughtException(Thread t, Throwable e) {
    try {
      // Type 3 is used for uncaught exceptions and for exceptions reported from try/catch.
      Issue issue = buildIssue(3);

      LogUtil.log("mExceptionAppendixHandler:", exceptionAppendixHandler);
      // With appendices enabled and a handler set, the issue and throwable go to the handler
      // inside an ExceptionIssueTask, and nothing is sent here. Otherwise the throwable is logged
      // into the issue and sent at once on the crashing thread.
      if (BizConfig.isExceptionAppendixEnabled() && exceptionAppendixHandler != null) {
        exceptionAppendixHandler.handle(new ExceptionIssueTask(this, issue, e));
      } else {
        issue.getLogs().add(new ThrowableLog(e));
        sendIssue(issue);
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * 捕获到try/catch中的异常后生成问题并发送
   */
  public void reportException(Throwable throwable) {
    try {
      Issue issue = buildIssue(3);
      issue.getLogs().add(new ThrowableLog(throwable));
      sendIssue(issue);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  public void postIssue(final Issue issue) {
    AsyncExecutor.execute(new IssuePostTask(this, issue));
  }
}
