package com.sybetro.creditzhejiang;

import com.sybetro.creditzhejiang.server.CreditServer;

/**
 * Starts the replacement of the app's credit server (stubs/server) once per JVM on a free port and
 * points creditzhejiang.host at it. Call start() before class HttpURL is loaded.
 */
public class TestServer {
	private static final String KEY = "creditzhejiang.testserver";

	public static synchronized String start() {
		// a system property, not a static field: each Robolectric sandbox loads this class anew
		String url = System.getProperty(KEY);
		// The property outlives each sandbox's copy of this class, so every sandbox reuses one
		// server. Port 0 takes a free port, and nothing here stops the server.
		if (url == null) {
			try {
				url = "http://127.0.0.1:" + CreditServer.start(0).getPort();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty(KEY, url);
		}
		System.setProperty("creditzhejiang.host", url);
		return url;
	}
}
