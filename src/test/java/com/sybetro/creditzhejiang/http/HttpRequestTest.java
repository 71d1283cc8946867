/*
 * Runs each HttpRequest method against a loopback HttpServer made fresh for each test, and checks
 * both the callback result and what the server received. The handler records the method, the token
 * and imei headers and the body in seen. Each assertion reads seen after call() has returned.
 * call() waits by pumping the Robolectric main looper, so that callbacks posted there run.
 * Requests to /fail get a 500 whose body is the query string, and the tests expect that text to
 * reach fail().
 */
package com.sybetro.creditzhejiang.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestDetalis;
import com.sybetro.creditzhejiang.request.HttpRequestImageInfo;
import com.sybetro.creditzhejiang.utils.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each request kind against a small loopback server standing in for the credit server. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
	private HttpServer server;
	private String base;
	/**
	 * Written on the server's handler thread and read on the test thread after the callback has
	 * arrived.
	 */
	private volatile String seen;
	private Application app;
	private HttpRequest request;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen = ex.getRequestMethod() + " token=" + ex.getRequestHeaders().getFirst("token")
					+ " imei=" + ex.getRequestHeaders().getFirst("imei") + " " + body;
			String q = ex.getRequestURI().getQuery();
			// /fail answers 500 with the raw query as its body. Any other path answers 200 with
			// JSON naming the method; a GET, for example, gets {"got":"GET"}.
			boolean fail = ex.getRequestURI().getPath().equals("/fail");
			byte[] out = (fail ? (q == null ? "" : q) : "{\"got\":\"" + ex.getRequestMethod() + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			// With HttpServer, a length of -1 means no body and 0 means a chunked body of unknown
			// length, so an empty answer must pass -1.
			ex.sendResponseHeaders(fail ? 500 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		app = RuntimeEnvironment.getApplication();
		// The stored token tk1 is what the token header carries in the requests that send one.
		app.getSharedPreferences(MyConstants.SETTOKEN, 0).edit().putString(MyConstants.TOKEN, "tk1").commit();
		request = new HttpRequest(app);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Wraps the result as "ok:" or "fail:" plus the text, then polls every 20 ms for up to 15 s,
	 * idling the main looper each time. On timeout it returns null, which makes the caller's
	 * assertEquals fail.
	 */
	private String call(Consumer<HttpCallback> send) throws Exception {
		final String[] out = new String[1];
		send.accept(new HttpCallback() {
			public void success(String result) { out[0] = "ok:" + result; }
			public void fail(String result) { out[0] = "fail:" + result; }
		});
		for (long end = System.currentTimeMillis() + 15000; out[0] == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return out[0];
	}

	@Test
	public void getAndFormPostReachServerWithHeaders() throws Exception {
		String imei = ToolUtils.getImei(app, "imei");
		assertEquals("ok:{\"got\":\"GET\"}", call(cb -> request.doQuestByGetMethod(base + "/a?x=1", true, cb)));
		// The GET sends both headers and no body, so nothing follows the final space.
		assertEquals("GET token=tk1 imei=" + imei + " ", seen);
		assertEquals("ok:{\"got\":\"POST\"}", call(cb -> request.doQuestByPostMethod(base + "/b", new HttpRequestDetalis("t1", "7"), cb)));
		// This form-post overload without the boolean sends no token header, so the server sees
		// token=null. The details are form-encoded as tableid=t1&id=7.
		assertEquals("POST token=null imei=" + imei + " tableid=t1&id=7", seen);
	}

	@Test
	public void multipartSendsFileFieldsAsFiles() throws Exception {
		File f = new File(app.getCacheDir(), "head.png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("ok:{\"got\":\"POST\"}", call(cb -> request.doQuestByMultiPostMethod(base + "/up", new HttpRequestImageInfo(f), true, cb)));
		assertTrue(seen, seen.startsWith("POST token=tk1 imei=" + ToolUtils.getImei(app, "imei")));
		assertTrue(seen, seen.contains("name=\"perImage\"; filename=\"head.png\"") && seen.contains("PNGDATA"));
		// A null info with the trailing string argument must still get the server's 200 answer.
		assertEquals("ok:{\"got\":\"POST\"}", call(cb -> request.doQuestByMultiPostMethod(base + "/up", null, true, cb, "x-one")));
	}

	@Test
	public void putAndDeleteWithJsonBody() throws Exception {
		assertEquals("ok:{\"got\":\"PUT\"}", call(cb -> request.doQuestByPutMethod(base + "/p", true, cb)));
		// PUT and DELETE carry no imei header here, unlike the GET and POST above.
		assertEquals("PUT token=tk1 imei=null ", seen);
		assertEquals("ok:{\"got\":\"DELETE\"}", call(cb -> request.doQuestByDeleteMethod(base + "/d", new HttpRequestDetalis("王五"), true, cb)));
		// A details object built from one name is sent as a JSON body under the key jgdm.
		assertEquals("DELETE token=tk1 imei=null {\"jgdm\":\"王五\"}", seen);
	}

	@Test
	public void failuresReachFail() throws Exception {
		assertEquals("fail:no-such-user", call(cb -> request.doQuestByPostMethod(base + "/fail?no-such-user", cb)));
		assertEquals("fail:gone", call(cb -> request.doQuestByGetMethod(base + "/fail?gone", cb)));
		// /fail without a query gives an empty 500 body. The expected result is a fixed message
		// rather than that empty text.
		assertEquals("fail:数据异常，请检查数据格式", call(cb -> request.doQuestByDeleteMethod(base + "/fail", false, cb)));
		int closed;
		// Binding port 0 and closing the socket gives a port that nothing is likely to listen on,
		// so the connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		String down = "http://127.0.0.1:" + closed + "/x";
		assertEquals("fail:服务器维护中，请稍后再试...", call(cb -> request.doQuestByGetMethod(down, cb)));
		// a 200 whose body breaks off: the failed read is a failure, not an empty success
		try (ServerSocket cut = new ServerSocket(0)) {
			// Reads the request, then announces a chunk of 0x40 = 64 bytes but sends only 6 before
			// the socket closes.
			new Thread(() -> {
				try (Socket s = cut.accept()) {
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n{\"got\"".getBytes(StandardCharsets.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			assertEquals("fail:服务器维护中，请稍后再试...", call(cb -> request.doQuestByGetMethod("http://127.0.0.1:" + cut.getLocalPort() + "/cut", cb)));
		}
	}
}
