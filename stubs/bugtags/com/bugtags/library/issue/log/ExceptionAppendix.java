package com.bugtags.library.issue.log;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): the handler that is given
 * the sending task of a crash when the service's settings turn the appendix on.
 */
public class ExceptionAppendix {
	public interface ExceptionAppendixHandler {
		void handle(Runnable task);
	}
}
