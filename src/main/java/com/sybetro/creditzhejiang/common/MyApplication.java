/*
 * Holds app-wide state: a static handle to the running Application, a lazily built shared
 * HttpRequest, and two lists of activities used to close the whole app. Lifecycle callbacks add to
 * and remove from openActivities. listActivity is public and is filled elsewhere.
 * onActivityDestroyed removes an activity from both lists, and exit finishes everything in either
 * list.
 */
package com.sybetro.creditzhejiang.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sybetro.creditzhejiang.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application
 */
public class MyApplication extends Application {
	public static MyApplication app;
	public static List<Activity> listActivity = new ArrayList<Activity>();
	private static HttpRequest httpRequest;
	// 当前打开的所有Activity
	private List<Activity> openActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		httpRequest = null;// 请求对象随新的Application重建
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				openActivities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				openActivities.remove(activity);
				listActivity.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static Application getInstance() {
		return app;
	}

	public static HttpRequest getHttpRequestInstance() {
		// Relies on onCreate having already set app; a call before that would dereference null.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(app.getApplicationContext());
		}
		return httpRequest;
	}

	/**
	 * 退出程序：关闭所有Activity
	 */
	public void exit() {
		// Works on a merged copy, so removals by onActivityDestroyed can't change the lists during
		// the loop. An activity in both lists appears twice, and the isFinishing check skips its
		// second finish.
		List<Activity> all = new ArrayList<Activity>(listActivity);
		all.addAll(openActivities);
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		listActivity.clear();
	}
}
