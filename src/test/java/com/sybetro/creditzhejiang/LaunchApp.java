package com.sybetro.creditzhejiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.StartActivity;
import com.sybetro.creditzhejiang.view.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: does the host's part. It starts the server replacement, launches StartActivity as the
 * launcher intent would, goes through the guide as a first-time user and prints what the main screen shows.
 * Run by the README's start command; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	static {
		// Runs once when the class loads, before Robolectric builds any activity, so the app's
		// first requests find the server running. The printed value is whatever start() returns.
		System.out.println("server: " + TestServer.start());
	}

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.sybetro.creditzhejiang", StartActivity.class.getName());
		// setup() takes the activity through create, start, resume and visible, so the guide pages
		// are laid out and can be swiped.
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		ScrollLayout pages = start.findViewById(R.id.start_S);
		// Two left swipes move from the first guide page to the third, the one whose view is
		// clicked below.
		AppStartTest.swipeLeft(pages);
		AppStartTest.swipeLeft(pages);
		System.out.println("guide page " + (pages.getCurScreen() + 1) + " of " + pages.getChildCount());
		pages.getChildAt(2).performClick();
		Intent main = shadowOf(start).getNextStartedActivity();
		// The next screen is known only by its class name. asSubclass throws ClassCastException if
		// that class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		// Waits at most 100 rounds of 50 ms, about 5 s, for the update dialog. If none shows, the
		// screen is printed anyway.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		if (update != null) {
			System.out.println("== dialog: " + shadowOf(update).getTitle() + " / " + shadowOf(update).getMessage());
		}
	}

	private static void print(View v) {
		// Hidden views and views never laid out (width 0) are skipped together with everything
		// under them.
		if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
