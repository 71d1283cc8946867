package com.bugtags.library.issue.relay;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): the report options and
 * user extras; nothing sets them, so each issue gets its own empty copy.
 */
class IssueSettings {
	private static final Map<String, String> OPTIONS = new HashMap<String, String>();
	private static final Map<String, String> EXTRAS = new HashMap<String, String>();

	static Map<String, String> getOptions() {
		return new HashMap<String, String>(OPTIONS);
	}

	static Map<String, String> getExtras() {
		return new HashMap<String, String>(EXTRAS);
	}
}
