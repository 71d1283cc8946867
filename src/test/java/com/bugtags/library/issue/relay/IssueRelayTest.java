/*
 * Robolectric tests for the shared IssueRelay singleton. They check what it sends by reading the
 * "send issue:" lines logged under the Bugtags tag through ShadowLog. Work queued on AsyncExecutor
 * is awaited with drain. Because the relay is shared, tearDown clears the pre-build callback and
 * exception appendix handler that tests set.
 */
package com.bugtags.library.issue.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IssueRelayTest {
	private final IssueRelay relay = IssueRelay.getInstance();

	@After
	public void tearDown() {
		relay.setPreBuildCallback(null);
		relay.setExceptionAppendixHandler(null);
	}

	private static void drain() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The countdown is queued behind earlier async work, so the test assumes that work is done
		// once the latch opens, waiting at most 5 seconds.
		AsyncExecutor.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private static List<String> sent() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bugtags")) {
			if (item.msg.startsWith("send issue:")) {
				out.add(item.msg);
			}
		}
		return out;
	}

	@Test
	public void feedbackSendsTextAndRefusesNull() throws Exception {
		// Empty text is sent, but null only logs the refusal message, so three calls give two
		// sends.
		relay.sendFeedback(null);
		relay.sendFeedback("");
		relay.sendFeedback("字太小");
		drain();
		List<String> sent = sent();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).contains("type=4, state=sending, content=,"));
		assertTrue(sent.get(1).contains("type=4, state=sending, content=字太小,"));
		assertTrue(ShadowLog.getLogsForTag("Bugtags").stream().anyMatch(i -> i.msg.equals("Feedback content should not be null!")));
	}

	@Test
	public void exceptionsAreSentWithTheirTraceAndCrashesGoThroughTheAppendixHandler() {
		// sent() is read without drain, so these sends are expected on the calling thread.
		relay.reportException(new IllegalStateException("boom"));
		relay.handleUncaughtException(Thread.currentThread(), new RuntimeException("crash"));
		List<String> sent = sent();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).contains("type=3") && sent.get(0).contains("IllegalStateException: boom"));
		assertTrue(sent.get(1).contains("type=3") && sent.get(1).contains("RuntimeException: crash")
				&& sent.get(1).contains("thread=" + Thread.currentThread().getName() + "}"));
		List<Runnable> handed = new ArrayList<Runnable>();
		// Once a handler is set, a crash's send is handed over as a Runnable. Nothing is sent
		// until the test runs it, and then the third send appears.
		relay.setExceptionAppendixHandler(handed::add);
		relay.handleUncaughtException(Thread.currentThread(), new RuntimeException("later"));
		assertEquals(1, handed.size());
		assertEquals(2, sent().size());
		handed.get(0).run();
		assertTrue(sent().get(2).contains("type=3") && sent().get(2).contains("RuntimeException: later"));
	}

	@Test
	public void buildAsyncRunsPreBuildFirstEvenWhenItThrows() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// The callback throws, yet the build still runs after it, so calls holds "prepare"
		// followed by the built issue.
		relay.setPreBuildCallback(() -> {
			calls.add("prepare");
			throw new IllegalStateException("hook");
		});
		relay.buildIssueAsync(1, (r, issue) -> calls.add(issue.toString()));
		drain();
		assertEquals(2, calls.size());
		assertEquals("prepare", calls.get(0));
		assertTrue(calls.get(1).startsWith("Issue{type=1, state=new"));
	}

	@Test
	public void givenIssuesAreSentAndAFailingSendMarksFailed() throws Exception {
		final boolean[] failed = {false};
		// toString throws, so sending this issue cannot log it, and the relay is expected to call
		// markFailed instead.
		Issue bad = new Issue() {
			@Override
			public String toString() {
				throw new IllegalStateException("cannot send");
			}

			@Override
			public void markFailed() {
				failed[0] = true;
			}
		};
		Issue issue = new Issue();
		issue.setContent("手动");
		// The same issue is sent both async and by postIssue, giving two sends; the bad issue adds
		// none.
		relay.sendIssueAsync(issue);
		relay.postIssue(issue);
		relay.sendIssueAsync(bad);
		drain();
		assertEquals(2, sent().size());
		assertTrue(sent().get(1).contains("state=sending, content=手动"));
		assertTrue(failed[0]);
	}
}
