/*
 * Drives the credit news, column editing, my affairs, filter and app update screens under
 * Robolectric the way a user would, and checks what each screen shows or starts. Static helpers,
 * which QueryJobsTest also uses, do the low-level work. waitFor and idle advance the main looper.
 * gesture and tap build MotionEvent sequences and dispatch them to a view. text reads a TextView
 * by id. opened builds the activity that the previous screen asked to start, so each screen change
 * is followed by hand. timers lists live java.util.Timer threads, so a test can check that the
 * news pages' timers end. The update tests need TestServer started before MainActivity checks for
 * a new version.
 */
package com.sybetro.creditzhejiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.DynamicCreditActivity;
import com.sybetro.creditzhejiang.activity.EditColumnActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.MyAffairsActivity;
import com.sybetro.creditzhejiang.activity.ScreenActivity;
import com.sybetro.creditzhejiang.activity.ServiceDetailsActivity;
import com.sybetro.creditzhejiang.utils.UpdataAPP;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Credit news and its columns, my affairs and the filter page. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/** Runs the main looper (and its frames) until the condition holds, at most 10 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each pass advances the looper clock by 50 ms and also sleeps 50 ms of real time, so
		// background threads can post their results. 200 passes bound the wait at about 10 s.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// The condition is checked once more after the loop. A condition met on the last pass
		// still passes, and a timeout fails with a readable message.
		assertTrue("timed out", done.getAsBoolean());
	}

	static void idle() {
		// Only looper time is advanced, so tasks posted or delayed within 600 ms run. There is no
		// real sleep, so work on other threads may still be pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** A finger pressed at (x0,y0) of the view, held holdMs, moved to (x1,y1) and lifted. */
	static void gesture(View v, float x0, float y0, float x1, float y1, long holdMs) {
		// All events share this down time. The moves are stamped holdMs later, so with 700 ms the
		// first move is at t+720 and the up at t+920, which reads as a long press before the drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Ten equal steps from start to end, 20 ms apart. For example, going from x=90 to x=10,
		// each step moves -80*i/10, so the moves land at 82, 74, … and end at 10.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + i * 20, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		// The up event comes 20 ms after the last move, at the end point.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + 220, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/** A short tap on the child view of the list or grid. */
	static void tap(ViewGroup list, View child) {
		// The point is the child's centre in the list's own coordinates, because getLeft and
		// getTop are relative to the parent. Events go to the list so its own item handling picks
		// the row.
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up are 50 ms apart at the same point, so the pair is a tap and not a long
		// press.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static String text(View v, int id) {
		// Throws if the id is missing (NullPointerException) or is not a TextView
		// (ClassCastException).
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Starts the activity that the given one asked for, as the system would. */
	static Activity opened(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// screen is opened once. If nothing was started, the next line fails with a
		// NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Builds the class named in the intent's component and runs setup, passing the intent so
		// the new activity sees its extras.
		return Robolectric.buildActivity(
				(Class<? extends Activity>) forName(next.getComponent().getClassName()), next).setup().get();
	}

	private static Class<?> forName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class fails the test as an AssertionError, so callers need not declare
			// ClassNotFoundException.
			throw new AssertionError(e);
		}
	}

	/** The running java.util.Timer threads, less those in before. */
	static Set<Thread> timers(Set<Thread> before) {
		Set<Thread> s = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads Timer-N. Threads in before are skipped, so timers
			// from earlier tests do not count.
			if (t.getName().startsWith("Timer-") && t.isAlive() && !before.contains(t)) {
				s.add(t);
			}
		}
		return s;
	}

	private static ViewGroup tabs(Activity a) {
		// The strip's first child holds one view per tab, so its child count is the number of
		// tabs.
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.category_strip)).getChildAt(0);
	}

	@Test
	public void newsOpensAtPositionTabsAndSwipesChangePagesRowOpensDetails() throws Exception {
		// The position extra chooses the first tab. The pager may not be on page 2 right after
		// setup, hence the wait.
		DynamicCreditActivity a = Robolectric.buildActivity(DynamicCreditActivity.class,
				new Intent().putExtra("position", 2)).setup().get();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
		waitFor(() -> vp.getCurrentItem() == 2);
		assertEquals(7, tabs(a).getChildCount());
		assertEquals("国外信用", text(tabs(a).getChildAt(3), R.id.category_text));

		tabs(a).getChildAt(4).performClick();
		assertEquals(4, vp.getCurrentItem());
		// A drag from 90% to 10% of the pager width, with no hold, flips one page forward, from 4
		// to 5.
		gesture(vp, vp.getWidth() * 0.9f, 200, vp.getWidth() * 0.1f, 200, 0);
		assertEquals(5, vp.getCurrentItem());

		ViewGroup list = null;
		// The pager keeps several pages as children in no fixed order. Page 5 is the one laid out
		// five pager widths from the left.
		for (int i = 0; i < vp.getChildCount(); i++) {
			if (vp.getChildAt(i).getLeft() == 5 * vp.getWidth()) {
				list = (ViewGroup) vp.getChildAt(i).findViewById(R.id.dynamicCredit_Lv);
			}
		}
		String title = text(list.getChildAt(1), R.id.dynamicCredit_title_Tv);
		tap(list, list.getChildAt(1));
		Activity details = opened(a);
		assertTrue(details instanceof ServiceDetailsActivity);
		assertEquals(title, text(details, R.id.detalis_title_Tv));
		assertTrue(text(details, R.id.detalis_content_Tv).startsWith("新华网"));
	}

	@Test
	public void newsPagesEndTheirBannerTimersWhenTheirViewsGo() throws Exception {
		// Timer threads already running before the activity is built form the baseline.
		Set<Thread> before = timers(new HashSet<Thread>());
		ActivityController<DynamicCreditActivity> c = Robolectric.buildActivity(DynamicCreditActivity.class,
				new Intent().putExtra("position", 2)).setup();
		final ViewPager vp = (ViewPager) c.get().findViewById(R.id.vp);
		waitFor(() -> vp.getCurrentItem() == 2);
		// Tearing the activity down must end every Timer its pages started. waitFor fails if any
		// timer is still alive after about 10 s.
		c.pause().stop().destroy();
		waitFor(() -> timers(before).isEmpty());
	}

	@Test
	public void editColumnsMovesAddsReordersKeepsOneAndTabsFollow() throws Exception {
		DynamicCreditActivity news = Robolectric.buildActivity(DynamicCreditActivity.class).setup().get();
		news.findViewById(R.id.dynamicCredit_Iv).performClick();
		// peek leaves the request queued so opened can still pop it. The same intent is needed
		// later to hand the result back.
		Intent asked = shadowOf(news).peekNextStartedActivity();
		EditColumnActivity edit = (EditColumnActivity) opened(news);
		GridView mine = (GridView) edit.findViewById(R.id.colum_myColum_Gv);
		GridView others = (GridView) edit.findViewById(R.id.colum_ColumRecommend_Gv);
		// Entering edit mode changes the button text, shows the hint and gives each of my columns
		// its clear icon.
		edit.findViewById(R.id.colum_edit_But).performClick();
		idle();
		assertEquals("完成", text(edit, R.id.colum_edit_But));
		assertEquals(View.VISIBLE, edit.findViewById(R.id.colum_hint_Tv).getVisibility());
		assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.colum_clear_Iv).getVisibility());

		View c0 = mine.getChildAt(0), c2 = mine.getChildAt(2);
		// A 700 ms hold on the first column followed by a drag onto the third moves it there. The
		// checks below pin the new order.
		gesture(mine, c0.getLeft() + 5, c0.getTop() + 5, c2.getLeft() + 5, c2.getTop() + 5, 700);
		assertEquals("省内信用", text(mine.getChildAt(2), R.id.colum_name_Tv));
		assertEquals("省外信用", text(mine.getChildAt(0), R.id.colum_name_Tv));

		// In edit mode, tapping one of my columns moves it to the recommended grid. Tapping it
		// there puts it back in my first slot and empties the grid.
		tap(mine, mine.getChildAt(0));
		assertEquals("省外信用", text(others.getChildAt(0), R.id.colum_name_Tv));
		assertEquals("国内信用", text(mine.getChildAt(0), R.id.colum_name_Tv));
		tap(others, others.getChildAt(0));
		assertEquals(0, others.getChildCount());
		assertEquals("省外信用", text(mine.getChildAt(0), R.id.colum_name_Tv));

		// Removes columns until one is left. The final tap must be refused with a toast and leave
		// the count at one.
		while (mine.getChildCount() > 1) {
			tap(mine, mine.getChildAt(0));
		}
		tap(mine, mine.getChildAt(0));
		assertEquals("必须保留一个栏目", ShadowToast.getTextOfLatestToast());
		assertEquals(1, mine.getChildCount());
		String last = text(mine.getChildAt(0), R.id.colum_name_Tv);

		// A second press leaves edit mode and finishes. The result is then handed to the news page
		// by hand, using the request peeked earlier.
		edit.findViewById(R.id.colum_edit_But).performClick();
		assertTrue(edit.isFinishing());
		shadowOf(news).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
		// The news tabs are rebuilt from the result, so only the kept column remains.
		assertEquals(1, tabs(news).getChildCount());
		assertEquals(last, text(tabs(news).getChildAt(0), R.id.category_text));
	}

	@Test
	public void affairsListQuestionsWithDatesAndOpenAnswers() {
		MyAffairsActivity a = Robolectric.buildActivity(MyAffairsActivity.class).setup().get();
		ViewGroup list = (ViewGroup) a.findViewById(R.id.affairs_Lv);
		// getCount counts adapter rows, not only those laid out.
		assertEquals(8, ((android.widget.ListView) list).getCount());
		assertEquals("2016-02-22", text(list.getChildAt(0), R.id.info_time_Tv));
		String question = text(list.getChildAt(3), R.id.info_content_Tv);
		// The tapped question becomes the title of the answer page.
		tap(list, list.getChildAt(3));
		Activity answer = opened(a);
		assertEquals(question, text(answer, R.id.detalis_title_Tv));
		assertTrue(text(answer, R.id.detalis_content_Tv).contains("现场查询服务窗口"));
	}

	@Test
	public void filterPageButtonsAndBackCloseIt() {
		// Each button gets a fresh activity, because a finishing activity cannot be clicked again.
		for (int id : new int[] { R.id.screen_all_But, R.id.screen_enterprise_But,
				R.id.screen_classification_But, R.id.viwe_tilte_left_Tv }) {
			ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
			a.findViewById(id).performClick();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void updateOnlyForNewerVersionDownloadsWithProgressAndOpensInstaller() throws Exception {
		TestServer.start();
		// Built without setup, only to reach the package manager. The installed versionCode is set
		// before each MainActivity is built, and the update check compares against it.
		Activity app = Robolectric.buildActivity(ScreenActivity.class).get();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Robolectric.buildActivity(MainActivity.class).setup();
		// With versionCode 2, MainActivity's check gets 20 rounds of 600 ms looper time plus 100
		// ms real sleep, about 2 s of real time, and must show no dialog.
		for (int i = 0; i < 20; i++) {
			idle();
			Thread.sleep(100);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With versionCode 1 the prompt must appear, titled 温馨提示.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(ask).getTitle().toString());
		// Here the negative button starts the download. A progress dialog with a seek bar follows.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotNull(progress.findViewById(R.id.seekBar));
		// The download counts as done once the installer intent is started. The progress text must
		// then read 100%.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_show_Tv)).getText().toString());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must have the same length as the apk the server sends.
		assertEquals(new File("stubs/server/data/xinyong.apk").length(), new File(install.getData().getPath()).length());
	}

	@Test
	public void failedForcedUpdateDownloadClosesItsProgress() throws Exception {
		String host = TestServer.start();
		Activity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
		// Builds the updater directly, with a forced update and a URL the server does not have.
		new UpdataAPP().builder(a).setForceUpdata(true).setApkName("xinyong.apk").setApkPath(a.getCacheDir() + "/")
				.setDownUrlPath(host + "/no-such.apk").updata();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotNull(progress.findViewById(R.id.seekBar));
		// The failed download must show the 文件下载失败 toast and also dismiss its progress dialog.
		waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
	}
}
