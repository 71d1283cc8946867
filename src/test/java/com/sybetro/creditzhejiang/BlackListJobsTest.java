/*
 * Robolectric tests of the blacklist flow that reuse the start, pull, text, tap, opened and
 * waitFor helpers of DirectoryJobsTest and NewsJobsTest. One test taps the home banner through the
 * window's decor view, which opens the publishing bodies, and checks the intent for a body's
 * entries. Another loads entries ten per page, forces a failed load-more before pulling up again,
 * and pulls down to reset the list. The third checks the nine labelled detail fields.
 */
package com.sybetro.creditzhejiang;

import static com.sybetro.creditzhejiang.DirectoryJobsTest.failLoadMore;
import static com.sybetro.creditzhejiang.DirectoryJobsTest.pull;
import static com.sybetro.creditzhejiang.DirectoryJobsTest.start;
import static com.sybetro.creditzhejiang.DirectoryJobsTest.text;
import static com.sybetro.creditzhejiang.NewsJobsTest.opened;
import static com.sybetro.creditzhejiang.NewsJobsTest.tap;
import static com.sybetro.creditzhejiang.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybetro.creditzhejiang.activity.BlackListActivity;
import com.sybetro.creditzhejiang.activity.BlackListDetailsActivity;
import com.sybetro.creditzhejiang.activity.BlackListTypeActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.view.BannerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blacklist: publishing bodies from the home banner, entries by page, entry details. */
@RunWith(RobolectricTestRunner.class)
public class BlackListJobsTest {

	@Before
	public void setUp() {
		// Runs before each test, so every screen below loads from a server started by
		// TestServer.start().
		TestServer.start();
	}

	@Test
	public void bannerTapOpensPublishingBodiesWhichOpenTheirEntries() throws Exception {
		Activity main = start(MainActivity.class, new Intent());
		ListView home = (ListView) main.findViewById(R.id.refresh_Lv);
		// The home list fills asynchronously, so waitFor polls until its first row exists.
		waitFor(() -> home.getChildCount() > 0);
		// The banner is the first child of the home list's first row.
		View banner = ((ViewGroup) home.getChildAt(0)).getChildAt(0);
		assertEquals(BannerPage.class, banner.getClass());
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		// The centre of the banner in window coordinates, because the events enter at the decor
		// view and must travel down the full view tree to reach the banner.
		float x = at[0] + banner.getWidth() / 2f, y = at[1] + banner.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up 80 ms apart at the same point, with no move between them, make a tap
		// rather than a swipe.
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));

		Activity types = opened(main);
		assertEquals(BlackListTypeActivity.class, types.getClass());
		ListView list = (ListView) types.findViewById(R.id.black_Lv);
		// Exactly two publishing bodies are expected.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("浙江省高级人民法院", text(list.getChildAt(0), R.id.black_name_Tv));
		assertEquals("更新至：2016-11-14", text(list.getChildAt(0), R.id.black_time_Tv));
		assertEquals("信息：13条", text(list.getChildAt(0), R.id.black_number_Tv));
		tap(list, list.getChildAt(1));
		Intent next = shadowOf(types).getNextStartedActivity();
		assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());
		// The tapped body's key travels to the entry list as the fbdwxmmc extra.
		assertEquals("sswf", next.getStringExtra("fbdwxmmc"));
	}

	@Test
	public void entriesComeTenAPageByPullsAndOpenDetails() throws Exception {
		Activity a = start(BlackListActivity.class, new Intent().putExtra("fbdwxmmc", "sxbzxr"));
		ListView list = (ListView) a.findViewById(R.id.black_Lv);
		View refresh = a.findViewById(R.id.view_refresh);
		// The first page holds ten entries.
		waitFor(() -> list.getCount() == 10);
		View row = list.getChildAt(0);
		assertEquals("企业名称", text(row, R.id.black_name_T_Tv));
		assertEquals("温州鹿城鞋业有限公司", text(row, R.id.black_name_Tv));
		assertEquals("发布时间", text(row, R.id.black_time_T_Tv));
		assertEquals("2016-03-10", text(row, R.id.black_time_Tv));

		// A load-more first fails while the client is offline; the pulls that follow check that
		// the next page still loads after a failure.
		failLoadMore(refresh);
		// The test pulls up at most eight times, stopping once the count changes, because a single
		// pull is not relied on; 13 means the second page added three entries.
		for (int i = 0; i < 8 && list.getCount() == 10; i++) {
			pull(refresh, false);
		}
		waitFor(() -> list.getCount() == 13);
		// Pulling down reloads only the first page, so the count falls back from 13 to 10.
		for (int i = 0; i < 8 && list.getCount() == 13; i++) {
			pull(refresh, true);
		}
		waitFor(() -> list.getCount() == 10);

		tap(list, list.getChildAt(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BlackListDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The tapped entry's id goes to the details screen as hmdid.
		assertEquals("h02", next.getStringExtra("hmdid"));
	}

	@Test
	public void entryDetailsShowNineLabelledFields() throws Exception {
		Activity a = start(BlackListDetailsActivity.class, new Intent().putExtra("hmdid", "h14"));
		ListView list = (ListView) a.findViewById(R.id.details_Lv);
		waitFor(() -> list.getCount() == 9);
		String[] shown = {"企业名称：温州鹿城鞋业有限公司", "组织机构代码：704000505", "法定代表人：黄志强",
				"处罚依据：《重大税收违法案件信息公布办法》", "处罚时间：2015-10-21", "处罚事实：隐匿收入少缴税款",
				"处罚结果：公布重大税收违法案件信息", "发布时间：2015-12-01", "发布期限：3年"};
		for (int i = 0; i < 9; i++) {
			// getView with a null convertView builds each row even when it is off screen, which
			// getChildAt cannot reach.
			View row = list.getAdapter().getView(i, null, list);
			// Label and value sit in separate TextViews; joined, they must equal the expected
			// label-colon-value string.
			assertEquals(shown[i], text(row, R.id.details_title_Tv) + text(row, R.id.details_content_Tv));
		}
	}
}
