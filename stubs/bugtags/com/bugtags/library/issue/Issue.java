package com.bugtags.library.issue;

import com.bugtags.library.biz.BizConfig;
import com.bugtags.library.issue.log.ThrowableLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): one issue report, its
 * parts and its sending state.
 */
public class Issue {
	private Map<String, String> options;
	private int type;
	private BizConfig config;
	private IssueInfo info;
	private IssueContext context;
	private Map<String, String> extras;
	private String content;
	private String state = "new";
	private final List<ThrowableLog> logs = new ArrayList<ThrowableLog>();

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setConfig(BizConfig config) {
		this.config = config;
	}

	public void setInfo(IssueInfo info) {
		this.info = info;
	}

	public void setContext(IssueContext context) {
		this.context = context;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void markSending() {
		state = "sending";
	}

	public void markFailed() {
		state = "failed";
	}

	public List<ThrowableLog> getLogs() {
		return logs;
	}

	@Override
	public String toString() {
		return "Issue{type=" + type + ", state=" + state + ", content=" + content + ", options="
				+ options + ", extras=" + extras + ", config=" + config + ", info=" + info
				+ ", context=" + context + ", logs=" + logs + "}";
	}
}
