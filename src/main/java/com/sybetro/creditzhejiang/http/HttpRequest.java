/*
 * Runs HTTP requests on an AsyncTask worker thread and hands the response text back to an
 * HttpCallback on the UI thread. Each public doQuestBy method packs six values into
 * MyHttpTask.execute in a fixed order: url, params, cookie flag, method tag, callback and extra
 * headers. doInBackground unpacks them by position and picks a private request builder by the tag;
 * that builder returns an AysResponse holding a success flag, a body string and an optional
 * exception. POST, multipart POST and DELETE share the client from MyHttpClient, PUT builds and
 * shuts down its own client, and GET uses HttpURLConnection. onPostExecute turns the AysResponse
 * into callback.success or callback.fail, using parseException to turn exceptions into messages.
 */
package com.sybetro.creditzhejiang.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpParams;
import com.sybetro.creditzhejiang.result.HttpBaseResult;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ToolUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Public methods only queue a task, so they return at once and every result arrives later through
 * the callback.
 */
public class HttpRequest implements IHttpRequest {
	private Context context;
	/**
	 * Shared client from MyHttpClient; setTimeouts writes into its params, so those timeouts hold
	 * for every request sent through this instance.
	 */
	private HttpClient client;

	public HttpRequest(Context context) {
		this.context = context;
		client = MyHttpClient.getInstance();
	}

	@Override
	public void doQuestByDeleteMethod(String url, boolean isCookie,
			HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		// Element order must match the positional casts in doInBackground; null params means
		// DELETE is sent with no body.
		httpTask.execute(url, null, isCookie, "DELETE", callback, null);

	}

	@Override
	public void doQuestByDeleteMethod(String url, HttpParams params,
			boolean isCookie, HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		httpTask.execute(url, params, isCookie, "DELETE", callback, null);

	}

	@Override
	public void doQuestByMultiPostMethod(String url, HttpParams params,
			boolean isCookie, HttpCallback callback, String... extraHeader) {
		MyHttpTask httpTask = new MyHttpTask();
		// extraHeader travels as the sixth element; when the caller passes no varargs it is an
		// empty array, which the length check in doMultiQuestByPostMethod skips.
		httpTask.execute(url, params, isCookie, "POST_MULTI", callback, extraHeader);

	}

	@Override
	public void doQuestByPutMethod(String url, HttpCallback callback) {
		// Defaults the cookie flag to false, so no token header is sent.
		doQuestByPutMethod(url, false, callback);
	}

	@Override
	public void doQuestByPutMethod(String url, boolean isCookie,
			HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		// PUT carries no parameters, so slot 1 is null.
		httpTask.execute(url, null, isCookie, "PUT", callback, null);
	}

	@Override
	public void doQuestByMultiPostMethod(String url, HttpParams params,
			boolean isCookie, HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		// Passes null headers, which doMultiQuestByPostMethod tolerates through its null check.
		httpTask.execute(url, params, isCookie, "POST_MULTI", callback, null);
	}

	@Override
	public void doQuestByPostMethod(String url, HttpParams params,
			boolean isCookie, HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		httpTask.execute(url, params, isCookie, "POST", callback, null);

	}

	@Override
	public void doQuestByPostMethod(String url, HttpParams params,
			HttpCallback callback) {
		doQuestByPostMethod(url, params, false, callback);

	}

	@Override
	public void doQuestByPostMethod(String url, HttpCallback callback) {
		// Null params give an empty form body.
		doQuestByPostMethod(url, null, callback);

	}

	@Override
	public void doQuestByGetMethod(String url, boolean isCookie,
			HttpCallback callback) {
		MyHttpTask httpTask = new MyHttpTask();
		// GET sends no body and doQuestByGet does not read params, so any query string must
		// already be part of url.
		httpTask.execute(url, null, isCookie, "GET", callback, null);

	}

	@Override
	public void doQuestByGetMethod(String url, HttpCallback callback) {
		doQuestByGetMethod(url, false, callback);
	}

	/**
	 * 多图片Post上传及普通参数
	 * 
	 * @param url
	 * @param params
	 * @param isCookie
	 * @param callback
	 * @param extraHeader 额外的请求头（名称，值）
	 */
	private AysResponse doMultiQuestByPostMethod(String url, HttpParams params,
			boolean isCookie, final HttpCallback callback, String[] extraHeader) {
		FileBody fBody = null;
		// Exceptions from field reading are recorded here but do not stop the request; a later 200
		// still sets success and the callback gets the body.
		AysResponse response = new AysResponse();
		HttpPost post = new HttpPost(url);
		MyLog.d("post quest url:" + url);
		MultipartEntity reqEntity = new MultipartEntity();
		if (params != null) {
			Class<? extends HttpParams> clazz = params.getClass();
			// getDeclaredFields returns only fields declared on the runtime subclass, so fields
			// inherited from a parent class are not sent.
			Field[] fields = clazz.getDeclaredFields();

			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				// A field is treated as a file part when its declared type's simple name is File;
				// every other non-null field becomes a UTF-8 text part via String.valueOf, e.g. an
				// Integer 3 is sent as "3". Null fields are left out.
				if (field.getType().getSimpleName().equals("File")) {
					try {
						if (field.get(params) != null) {
							fBody = new FileBody((File) field.get(params));
							reqEntity.addPart(name, fBody);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						response.setException(e);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						response.setException(e);
					}
				} else {
					try {
						if (field.get(params) != null) {
							StringBody sBody = null;
							try {
								sBody = new StringBody(
										String.valueOf(field.get(params)),
										Charset.forName("utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							reqEntity.addPart(name, sBody);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}

				}

			}
		}
		// The token, imei and extra header are all added only when isCookie is true; the token
		// header name here comes from MyConstants.SETTOKEN.
		if (isCookie) {
			// 设置请求的头部信息,cookie
			String token = (String) MyDataUtils.getData(context,
					MyConstants.SETTOKEN, MyConstants.TOKEN, String.class);
			post.addHeader(MyConstants.SETTOKEN, token);
			post.addHeader("imei", ToolUtils.getImei(context, "imei"));

			// Only the first name/value pair is used.
			if (extraHeader != null && extraHeader.length > 1) {
				post.addHeader(extraHeader[0], extraHeader[1]);
			}
		}
		// Timeouts go on the shared client before execute, because that client's params are what
		// the request uses.
		setTimeouts();
		post.setEntity(reqEntity);
		HttpResponse resp = null;
		try {
			resp = client.execute(post);
			int statuCode = resp.getStatusLine().getStatusCode();
			MyLog.d("post request statuCode:" + statuCode);
			// Only status 200 counts as success. Other bodies are not read; the
			// IllegalArgumentException makes parseException report the data-format message.
			if (statuCode == 200) {
				String content = EntityUtils
						.toString(resp.getEntity(), "utf-8");
				MyLog.d("post request content:" + content);
				response.setSuccess(true);
				response.setResult(content);
			} else {
				response.setSuccess(false);
				response.setException(new IllegalArgumentException());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			response.setException(e);
		} catch (IOException e) {
			e.printStackTrace();
			response.setException(e);
		}

		return response;
	}

	/**
	 * 普通post请求
	 * 
	 * @param url
	 * @param params
	 * @param isCookie
	 * @param callback
	 */
	private AysResponse doQuestByPost(String url, HttpParams params,
			boolean isCookie, HttpCallback callback) {
		AysResponse response = new AysResponse();
		HttpPost post = new HttpPost(url);
		MyLog.d("post quest url:" + url);
		// 设置请求的头部信息
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");
		post.addHeader("Accept", "application/x-www-form-urlencoded");
		post.addHeader("imei", ToolUtils.getImei(context, "imei"));
		if (isCookie) {
			// 设置请求的头部信息,cookie
			String token = (String) MyDataUtils.getData(context,
					MyConstants.SETTOKEN, MyConstants.TOKEN, String.class);
			post.addHeader("token", token);
		}
		// The JSON object mirrors the form pairs and is used only to log the parameters.
		JSONObject jsonObject = new JSONObject();
		List<NameValuePair> formparameters = new ArrayList<NameValuePair>();
		if (params != null) {
			Class<? extends HttpParams> clazz = params.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				Object value = null;
				try {
					value = field.get(params);
					if (value != null) {
						// Each non-null field becomes one form pair, e.g. page=1 and size=10 are
						// encoded as page=1&size=10 in the body.
						NameValuePair pair = new BasicNameValuePair(name,
								String.valueOf(value));
						formparameters.add(pair);
						jsonObject.put(name, value);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					response.setException(e);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					response.setException(e);
				}

			}
		}
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(formparameters, "utf-8");
			MyLog.d("POS请求参数" + jsonObject.toJSONString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response.setException(e);
		}
		setTimeouts();
		post.setEntity(entity);
		HttpResponse resp = null;
		try {
			resp = client.execute(post);
			int statuCode = resp.getStatusLine().getStatusCode();
			MyLog.d("post request statuCode:" + statuCode);
			if (statuCode == 200) {
				String content = EntityUtils
						.toString(resp.getEntity(), "utf-8");
				MyLog.d("post request content:" + content);
				response.setSuccess(true);
				response.setResult(content);
			} else {
				response.setSuccess(false);
				String errorMsg = EntityUtils.toString(resp.getEntity(),
						"utf-8");
				response.setResult(errorMsg);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			response.setException(e);
		} catch (IOException e) {
			e.printStackTrace();
			response.setException(e);
		}

		return response;
	}

	/**
	 * 修改
	 * 
	 * @param url
	 * @param isCookie
	 * @param callback
	 */
	private AysResponse doQuestByPut(String url, boolean isCookie,
			HttpCallback callback) {
		AysResponse response = new AysResponse();
		// This client is separate from the shared one and has a 10-second connect timeout;
		// setTimeouts does not touch it. It is shut down in finally so its connections are
		// released on every path.
		BasicHttpParams param = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(param, 10000);
		HttpClient clients = new DefaultHttpClient(param);
		HttpPut request = new HttpPut(url);
		request.addHeader("Content-Type", "application/json");
		request.addHeader("Accept", "application/json");
		if (isCookie) {
			// 设置请求的头部信息,cookie
			String token = (String) MyDataUtils.getData(context,
					MyConstants.SETTOKEN, MyConstants.TOKEN, String.class);
			request.addHeader("token", token);
		}
		String content = "";
		try {
			HttpResponse reponses = clients.execute(request);
			if (reponses.getStatusLine().getStatusCode() == 200) {
				// No charset is given, so decoding relies on the charset the entity declares or
				// else the library default.
				content = EntityUtils.toString(reponses.getEntity());
				response.setSuccess(true);
				response.setResult(content);
			} else {
				content = EntityUtils.toString(reponses.getEntity());
				response.setSuccess(false);
				// An empty error body becomes an exception, so the caller gets a generic message;
				// otherwise the server's text is used as the failure message.
				if (Check.isEmpty(content)) {
					response.setException(new IllegalArgumentException());
				} else {
					response.setResult(content);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			response.setException(e);
		} catch (IOException e) {
			e.printStackTrace();
			response.setException(e);
		} finally {
			clients.getConnectionManager().shutdown();
		}

		return response;
	}

	/**
	 * 请求数据 利用HttpUrlConnection
	 * 
	 * @param path
	 * @param params
	 * @param isCookie
	 * @param callback
	 */
	private AysResponse doQuestByGet(String path, HttpParams params,
			boolean isCookie, HttpCallback callback) {
		AysResponse response = new AysResponse();
		MyLog.d("GET请求Url" + path);
		InputStream in = null;
		try {
			URL url = new URL(path);
			// Timeouts and headers are set on the connection before getResponseCode, which is the
			// call that actually sends the request.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("imei", ToolUtils.getImei(context, "imei"));
			if (isCookie) {
				String token = (String) MyDataUtils.getData(context,
						MyConstants.SETTOKEN, MyConstants.TOKEN, String.class);
				conn.setRequestProperty("token", token);
				MyLog.d("imei = " + ToolUtils.getImei(context, "imei"));
			}
			// For statuses other than 200 the body is read from the error stream instead of the
			// input stream.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				response.setSuccess(true);
				in = new BufferedInputStream(conn.getInputStream());
				byte[] data = readInputStream(in);
				response.setResult(new String(data, "UTF-8"));
				MyLog.d("GET请求成功" + new String(data, "UTF-8"));
			} else {
				in = new BufferedInputStream(conn.getErrorStream());
				byte[] data = readInputStream(in);
				response.setResult(new String(data, "UTF-8"));
				String sJson = new String(data, "UTF-8");
				Log.v("服务器返回错误", sJson);
				response.setSuccess(false);
				if (Check.isEmpty(sJson)) {
					response.setException(new IllegalArgumentException());
				} else {
					response.setResult(sJson);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setException(e);
		} finally {
			// readInputStream closes the stream when it finishes; this close covers failures that
			// happen before the read completes.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}

	private AysResponse doQuestByDelete(String url, HttpParams params,
			boolean isCookie, HttpCallback call) {
		AysResponse result = new AysResponse();

		HttpDelete httpDelete = new HttpDelete(url);
		// Timeouts of 10 seconds are set on this request's own params, not on the shared client.
		httpDelete.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpDelete.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 10000);
		// 设置请求的头部信息
		httpDelete.addHeader("Content-Type", "application/json");
		httpDelete.addHeader("Accept", "application/json");
		// Without the cookie flag, the device imei is sent in the token header.
		if (isCookie) {
			// 设置请求的头部信息,cookie
			String token = (String) MyDataUtils.getData(context,
					MyConstants.SETTOKEN, MyConstants.TOKEN, String.class);
			httpDelete.addHeader("token", token);
		} else {
			String imei = ToolUtils.getImei(context, "imei");
			httpDelete.addHeader("token", imei);
		}
		List<NameValuePair> formparameters = new ArrayList<NameValuePair>();
		Object value = null;
		JSONObject jsonObject = new JSONObject();
		if (params != null) {
			Class<? extends HttpParams> clazz = params.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				try {
					value = field.get(params);
					if (value != null) {
						NameValuePair pair = new BasicNameValuePair(name,
								String.valueOf(value));
						formparameters.add(pair);
						jsonObject.put(name, value);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					result.setException(e);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					result.setException(e);
				}

			}
			// The body is a JSON object of the non-null fields, e.g. {"id":5}, sent as
			// application/json in UTF-8; it is only set when params is not null.
			try {
				httpDelete.setEntity(new StringEntity(jsonObject.toString(), "application/json", "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String content = "";
		try {
			HttpResponse reponses = client.execute(httpDelete);
			if (reponses.getStatusLine().getStatusCode() == 200) {
				content = EntityUtils.toString(reponses.getEntity());
				result.setSuccess(true);
				result.setResult(content);
			} else {
				content = EntityUtils.toString(reponses.getEntity());
				result.setSuccess(false);
				if (Check.isEmpty(content)) {
					result.setException(new IllegalArgumentException());
				} else {
					result.setResult(content);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result.setException(e);
		} catch (IOException e) {
			e.printStackTrace();
			result.setException(e);
		}

		return result;
	}

	/**
	 * 设置请求超时，和响应超时时间
	 */
	private void setTimeouts() {
		// Both timeouts come from MyConstants and are written into the shared client, so they also
		// apply to any later request made with it.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				MyConstants.C_TIMEOUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				MyConstants.S_TIMEOUT);
	}

	/**
	 * 解析异常错误信息
	 * 
	 * @param e
	 * @return
	 */
	private String parseException(Exception e) {
		String sExcept;
		// IllegalArgumentException is checked first; ClientProtocolException is tested before the
		// catch-all, so it gets its own message.
		if (e instanceof IllegalArgumentException) {
			sExcept = "数据异常，请检查数据格式";
		} else if (e instanceof ClientProtocolException) {
			sExcept = "请求异常，请重新尝试";
		} else {
			// Any other exception, such as an IOException from a timeout, also shows a toast, so
			// this must run on the UI thread, as it does from onPostExecute.
			sExcept = "服务器维护中，请稍后再试...";
			Toast.makeText(context, sExcept, Toast.LENGTH_SHORT).show();
		}
		Log.e("异常", sExcept);
		return sExcept;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
	 * empty stream yields a zero-length array.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();// 网页的二进制数据
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * 处理返回结果
	 */
	public <T extends HttpBaseResult> T formatResult(String jsonString,
			Class<T> cls) {
		// Uses fastjson to map the JSON text onto the given result type.
		return JSON.parseObject(jsonString, cls);
	}

	/**
	 * 处理返回结果
	 */
	public <T> List<T> formatlistResult(String jsonString, Class<T> cls) {
		// Uses fastjson to parse a JSON array into a list of the given element type.
		return JSON.parseArray(jsonString, cls);
	}

	/**
	 * The callback is set in doInBackground and read in onPostExecute; AsyncTask runs these two in
	 * that order, so the field is set before it is used.
	 */
	private class MyHttpTask extends AsyncTask<Object, Void, AysResponse> {
		private HttpCallback callback;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected AysResponse doInBackground(Object... params) {
			AysResponse response = null;
			String url = (String) params[0];
			HttpParams param = (HttpParams) params[1];
			boolean isCookie = (Boolean) params[2];
			String method = (String) params[3];
			HttpCallback callback = (HttpCallback) params[4];
			String[] extraHeader = (String[]) params[5];
			this.callback = callback;
			// Tags are matched as exact strings, so they must equal the literals the public
			// methods pass.
			if (method.equals("POST")) {
				response = doQuestByPost(url, param, isCookie, callback);
			} else if (method.equals("POST_MULTI")) {
				response = doMultiQuestByPostMethod(url, param, isCookie,
						callback, extraHeader);
			} else if (method.equals("GET")) {
				response = doQuestByGet(url, param, isCookie, callback);
			} else if (method.equals("PUT")) {
				response = doQuestByPut(url, isCookie, callback);
			} else if (method.equals("DELETE")) {
				response = doQuestByDelete(url, param, isCookie, callback);
			}
			return response;
		}

		@Override
		protected void onPostExecute(AysResponse result) {
			super.onPostExecute(result);
			// A successful but empty body shows a toast and is replaced by "{}", so callers that
			// parse JSON get an empty object.
			if (result.isSuccess()) {
				String data = result.getResult();
				if (Check.isEmpty(result.getResult())) {
					Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
					data = "{}";
				}
				callback.success(data);
			} else {
				// With no exception recorded, the failure text is the server's error body.
				if (result.getException() == null) {
					callback.fail(result.getResult());
				} else {
					callback.fail(parseException(result.getException()));
				}
			}
		}

	}
}
