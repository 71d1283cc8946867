/*
 * Robolectric tests that drive the launch screen and the main screen through real touch events and
 * clicks, then check what is shown. The first test swipes through the guide with swipeLeft, reads
 * the indicator dots through dot, taps the last page and expects MainActivity to start. It then
 * builds a second StartActivity to check that a later launch forwards straight to main, so its two
 * halves must stay in this order. The second test clicks every tab, reads the visible fragment's
 * title through shownTitle, and presses back twice.
 */
package com.sybetro.creditzhejiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.StartActivity;
import com.sybetro.creditzhejiang.view.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	static {
		// The static block runs once, when the class loads, so TestServer.start() precedes every
		// test here rather than being repeated per test.
		TestServer.start();
	}


	/** Swipes the guide one screen to the left, as a finger would. */
	static void swipeLeft(View v) {
		// All events share the down time t, and their event times advance 10 ms per move and 60 ms
		// at the up, so the drag reads as a quick fling.
		long t = SystemClock.uptimeMillis();
		// Starts 10 px in from the right edge at mid-height; five 40 px moves and the up end 200
		// px further left, e.g. from 470 to 270 on a view 480 px wide.
		float y = v.getHeight() / 2f, x = v.getWidth() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
		// Idling the main looper lets the scroll and any posted callbacks settle, so getCurScreen
		// reports the final page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the drawable resource the i-th dot was created from, through its Robolectric shadow;
	 * a child that is not an ImageView throws ClassCastException.
	 */
	static int dot(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstLaunchShowsGuideThenMainAndLaterLaunchesSkipIt() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ScrollLayout pages = start.findViewById(R.id.start_S);
		LinearLayout dots = start.findViewById(R.id.start_L);
		// One dot per guide page.
		assertEquals(3, dots.getChildCount());
		swipeLeft(pages);
		assertEquals(1, pages.getCurScreen());
		// After one swipe, the dot of the current page (index 1) uses dian_tag and the first dot
		// reverts to dian.
		assertEquals(R.drawable.dian, dot(dots, 0));
		assertEquals(R.drawable.dian_tag, dot(dots, 1));
		// The second swipe reaches page 2, the last one, and a click on that page starts main.
		swipeLeft(pages);
		pages.getChildAt(2).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The guide finishes itself after starting main.
		assertTrue(start.isFinishing());

		// A fresh launch with no guide interaction must start main and finish at once.
		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void mainScreenTabsShowTheirFragmentsAndSecondBackEndsTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView title = main.findViewById(R.id.viwe_tilte_tilte_Tv);
		// Home is the tab selected when main opens.
		assertEquals("主页", title.getText().toString());
		// Home comes last, so the test also switches back to the first tab after visiting the
		// others.
		int[] tabs = { R.id.rg_service_rb, R.id.rg_query_rb, R.id.rg_user_rb, R.id.rg_home_rb };
		String[] titles = { "信用清单", "综合查询", "用户中心", "主页" };
		for (int i = 0; i < tabs.length; i++) {
			RadioButton tab = main.findViewById(tabs[i]);
			tab.performClick();
			// Idling commits the fragment switch before the container is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], shownTitle(main));
			assertEquals(main.getResources().getColor(R.color.tab_select), tab.getCurrentTextColor());
		}
		// The first back press only arms the exit, so the activity must stay open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** The title of the fragment that is shown in the container. */
	static String shownTitle(MainActivity main) {
		// Hidden fragments stay children of the container, so the first visible child is the page
		// on screen; the method returns null when none is visible.
		android.view.ViewGroup container = main.findViewById(R.id.main_container_F);
		for (int i = 0; i < container.getChildCount(); i++) {
			View page = container.getChildAt(i);
			if (page.getVisibility() == View.VISIBLE) {
				return ((TextView) page.findViewById(R.id.viwe_tilte_tilte_Tv)).getText().toString();
			}
		}
		return null;
	}
}
