/*
 * Hands out one shared DefaultHttpClient, created on first call. Synchronized creation and a
 * pooling connection manager let several threads send requests through it.
 */
package com.sybetro.creditzhejiang.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 共用的HttpClient
 */
public class MyHttpClient {
	private static HttpClient client;

	public static synchronized HttpClient getInstance() {
		if (client == null) {
			client = new DefaultHttpClient(new PoolingClientConnectionManager());
		}
		return client;
	}
}
