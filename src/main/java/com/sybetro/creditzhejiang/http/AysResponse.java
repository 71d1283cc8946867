/*
 * Carries the outcome of one asynchronous request: a success flag, the response text, and the
 * exception raised on failure; they start as false, null and null.
 */
package com.sybetro.creditzhejiang.http;

/**
 * 异步请求结果
 */
public class AysResponse {
	private boolean success;
	private String result;
	private Exception exception;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
