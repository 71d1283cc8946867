/*
 * A DELETE request that can carry a body, because it extends the entity-enclosing base and so
 * offers setEntity.
 */
package com.sybetro.creditzhejiang.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * 可带请求体的DELETE请求
 */
public class HttpDelete extends HttpEntityEnclosingRequestBase {

	public HttpDelete(String url) {
		setURI(URI.create(url));
	}

	@Override
	public String getMethod() {
		return "DELETE";
	}
}
