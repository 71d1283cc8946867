/*
 * Runs the query features end to end against TestServer. These are the main screen's quick query,
 * the two-page advanced query, the result list, company details with pull to refresh, follows
 * while logged out and logged in, browsing history and the category query page. setUp starts the
 * server before each test. Screens are stepped through with NewsJobsTest's helpers, reading each
 * started intent for the type code and the result list it carries. The follow and history tests
 * also read the collection shared preferences, where those lists are kept as JSON.
 * DirectoryJobsTest.offline cuts the server for the failure test, and a finally block restores it.
 */
package com.sybetro.creditzhejiang;

import static com.sybetro.creditzhejiang.DirectoryJobsTest.offline;
import static com.sybetro.creditzhejiang.NewsJobsTest.gesture;
import static com.sybetro.creditzhejiang.NewsJobsTest.idle;
import static com.sybetro.creditzhejiang.NewsJobsTest.opened;
import static com.sybetro.creditzhejiang.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.AdvancedQueryActivity;
import com.sybetro.creditzhejiang.activity.BrowsingHistoryActivity;
import com.sybetro.creditzhejiang.activity.BusinessdetailsActivity;
import com.sybetro.creditzhejiang.activity.LoginActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.QueryActivity;
import com.sybetro.creditzhejiang.activity.QueryResultActivity;
import com.sybetro.creditzhejiang.adapter.InformationChildAdapter;
import com.sybetro.creditzhejiang.result.HttpResultQueryResult;
import com.sybetro.creditzhejiang.result.bean.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quick and advanced query, results, details with follows, browsing history, category query page. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
	/**
	 * A credit id the server has details for, reused by the detail, follow and history tests.
	 */
	static final String XIHU = "913301067040001011";

	@Before
	public void setUp() {
		TestServer.start();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return NewsJobsTest.text(v, id);
	}

	static void type(View v, int id, String s) {
		((EditText) v.findViewById(id)).setText(s);
	}

	/** Waits for the activity to ask for the next screen and returns that request. */
	static Intent next(Activity a) throws Exception {
		// Peeks rather than pops, so the intent stays queued. Callers pop it themselves with
		// getNextStartedActivity when a later request must be the one seen.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).peekNextStartedActivity();
	}

	static void pick(int item) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView l = d.getListView();
		// Builds the row view from the dialog's own adapter and clicks it as an item at that
		// position, so no layout pass is needed.
		l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
		idle();
	}

	static void tapRow(AdapterView<?> list, int pos) {
		// Position and id are both pos, and the row view comes straight from the adapter, so rows
		// that are not laid out can still be tapped.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	static BusinessdetailsActivity details(String id, String type) throws Exception {
		// The details arrive after setup. A non-empty company name shows that the answer is in.
		BusinessdetailsActivity d = Robolectric.buildActivity(BusinessdetailsActivity.class,
				new Intent().putExtra("creditid", id).putExtra("type", type)).setup().get();
		waitFor(() -> text(d, R.id.home_companyName_Tv).length() > 0);
		return d;
	}

	@Test
	public void quickQueryPicksCategoryAsksTheMatchingSearchAndOpensResults() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The query tab shows five kinds with the first checked. The assertions pin its text
		// colour and its top drawable.
		main.findViewById(R.id.rg_query_rb).performClick();
		idle();
		RadioGroup kinds = (RadioGroup) main.findViewById(R.id.query_L);
		String[] names = { "企业", "个人", "政府机关", "事业单位", "社会团体" };
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((RadioButton) kinds.getChildAt(i)).getText().toString());
		}
		RadioButton first = (RadioButton) kinds.getChildAt(0);
		assertTrue(first.isChecked());
		assertEquals(0xff8183f6, first.getCurrentTextColor());
		assertEquals(R.drawable.selector_business_tab, shadowOf(first.getCompoundDrawables()[1]).getCreatedFromResId());

		type(main.getWindow().getDecorView(), R.id.query_edit_Ev, "西湖");
		main.findViewById(R.id.query_Iv).performClick();
		Intent found = next(main);
		// Pops the intent that next only peeked, so the following search's request is the one next
		// returns.
		shadowOf(main).getNextStartedActivity();
		assertEquals(QueryResultActivity.class.getName(), found.getComponent().getClassName());
		// The checked kind picks the type code sent on: the first kind gives e, and the fifth
		// gives o and sets isNoCompany.
		assertEquals("e", found.getStringExtra("type"));
		List<HttpResultQueryResult> rows = (List<HttpResultQueryResult>) found.getSerializableExtra("list");
		assertEquals(1, rows.size());
		assertEquals(XIHU, rows.get(0).getCreditid());

		kinds.getChildAt(4).performClick();
		// Checking another kind gives it its own colour and turns the first one gray.
		assertEquals(0xffe271fe, ((RadioButton) kinds.getChildAt(4)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.gray), first.getCurrentTextColor());
		type(main.getWindow().getDecorView(), R.id.query_edit_Ev, "协会");
		main.findViewById(R.id.query_Iv).performClick();
		found = next(main);
		shadowOf(main).getNextStartedActivity();
		assertEquals("o", found.getStringExtra("type"));
		assertTrue(found.getBooleanExtra("isNoCompany", false));
		rows = (List<HttpResultQueryResult>) found.getSerializableExtra("list");
		assertEquals("杭州市软件行业协会", rows.get(0).getJgmc());

		// A name with no match starts no screen. It only shows the 暂无该信息 toast.
		type(main.getWindow().getDecorView(), R.id.query_edit_Ev, "没有这家");
		main.findViewById(R.id.query_Iv).performClick();
		waitFor(() -> "暂无该信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void quickQueryReachingNoServerClosesItsDialogAndSaysSoWithoutCrashingARotatedScreen() throws Exception {
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		main.findViewById(R.id.rg_query_rb).performClick();
		idle();
		type(main.getWindow().getDecorView(), R.id.query_edit_Ev, "西湖");
		// With the server offline, the first search must close its progress dialog and show the 失败
		// toast.
		offline(true);
		try {
			main.findViewById(R.id.query_Iv).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress.isShowing());
			assertEquals("失败", ShadowToast.getTextOfLatestToast());

			// A second search is sent, then the activity is recreated before the answer comes. The
			// wait for the new toast and the idle after it must not throw on the destroyed page.
			int toasts = ShadowToast.shownToastCount();
			main.findViewById(R.id.query_Iv).performClick();
			shown.recreate(); // the answer comes to a query page that is gone
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			idle();
		} finally {
			// The server is brought back here so later tests can reach it.
			offline(false);
		}
	}

	@Test
	public void advancedQuerySendsAreaLevelAndFieldsOnBothPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rg_query_rb).performClick();
		idle();
		((View) main.findViewById(R.id.query_L).getParent()).findViewById(R.id.viwe_tilte_right_Tv).performClick();
		AdvancedQueryActivity a = (AdvancedQueryActivity) opened(main);
		assertEquals("高级查询", text(a, R.id.viwe_tilte_tilte_Tv));
		// The tab indicator is half the screen width, one half for each of the two pages.
		assertEquals(a.getResources().getDisplayMetrics().widthPixels / 2, a.findViewById(R.id.iv_scroll).getLayoutParams().width);
		ViewPager pages = (ViewPager) a.findViewById(R.id.query_vp);
		View one = pages.getChildAt(0), two = pages.getChildAt(1);

		one.findViewById(R.id.query_administrativeDivision_R).performClick();
		idle();
		NumberPicker cities = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_city);
		// three taps on the city wheel turn it from 全部 to 温州市; the inner loop stands for its frames
		for (int t = 0; t < 30; t++) {
			// Taps happen at t = 0, 10 and 20. Each is a zero-hold gesture at a fixed point one
			// sixth of the way down the wheel, and every pass runs computeScroll and then 600 ms
			// of looper time.
			if (t % 10 == 0) {
				gesture(cities, cities.getWidth() / 2f, cities.getHeight() / 6f, cities.getWidth() / 2f, cities.getHeight() / 6f, 0);
			}
			cities.computeScroll();
			idle();
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_true).performClick();
		assertEquals("温州市", text(a, R.id.query_administrativeDivision_Tv));
		// The reputation level is picked after the area, from the list dialog.
		one.findViewById(R.id.query_reputation_Tv).performClick();
		pick(1); // B, after the area: the area stays
		type(one, R.id.query_commpayName_Ev, "科技");
		one.findViewById(R.id.query_query_But).performClick();
		Intent found = next(a);
		shadowOf(a).getNextStartedActivity();
		List<HttpResultQueryResult> rows = (List<HttpResultQueryResult>) found.getSerializableExtra("list");
		assertEquals(1, rows.size());
		assertEquals("温州龙湾电气科技有限公司", rows.get(0).getCorporationname());
		assertEquals("e", found.getStringExtra("type"));

		// Adding a legal representative to the same area, level and name leaves no match, so only
		// a toast comes.
		type(one, R.id.query_legalRepresentative_Ev, "王建国");
		one.findViewById(R.id.query_query_But).performClick();
		waitFor(() -> "查无该类信息".equals(ShadowToast.getTextOfLatestToast()));

		((RadioButton) a.findViewById(R.id.rg_2)).performClick();
		assertEquals(1, pages.getCurrentItem());
		two.findViewById(R.id.query_typeContent_Tv).performClick();
		pick(1);
		type(two, R.id.query_unitName_Ev, "图书馆");
		two.findViewById(R.id.query_query_But).performClick();
		found = next(a);
		assertEquals("u", found.getStringExtra("type"));
		rows = (List<HttpResultQueryResult>) found.getSerializableExtra("list");
		assertEquals("温州市图书馆", rows.get(0).getJgmc());
	}

	@Test
	public void resultListShowsNamesAndOpensTheTappedRow() throws Exception {
		ArrayList<HttpResultQueryResult> rows = new ArrayList<HttpResultQueryResult>();
		// Two rows with jgdm as the code and jgmc as the name. The list page shows jgmc and passes
		// jgdm on as creditid.
		for (String[] r : new String[][] { { "002480011", "杭州市西湖区人民政府" }, { "002480022", "宁波市交通运输局" } }) {
			HttpResultQueryResult q = new HttpResultQueryResult();
			q.setJgdm(r[0]);
			q.setJgmc(r[1]);
			rows.add(q);
		}
		QueryResultActivity a = Robolectric.buildActivity(QueryResultActivity.class, new Intent()
				.putExtra("list", rows).putExtra("isNoCompany", true).putExtra("type", "g")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.result_Lv);
		idle();
		assertEquals("宁波市交通运输局", text(list.getChildAt(1), R.id.result_Tv));
		tapRow(list, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(BusinessdetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("002480022", open.getStringExtra("creditid"));
		assertEquals("g", open.getStringExtra("type"));
	}

	@Test
	public void detailsShowRecordAndOpenBaseInfoRecordsAndLevel() throws Exception {
		BusinessdetailsActivity d = details(XIHU, "e");
		// Record fields appear as a fixed label followed by the server's value.
		assertEquals("法定代表人  王建国", text(d, R.id.home_name_Tv));
		assertEquals("统一社会信用代码：" + XIHU, text(d, R.id.home_organizationCode_Tv));
		assertEquals("营业执照：330106000010001", text(d, R.id.home_businessLicense_Tv));
		assertTrue(text(d, R.id.home_jyfw_Tv).endsWith("软件开发；计算机系统集成；技术服务"));
		ImageView level = (ImageView) d.findViewById(R.id.details_xyd_Iv);
		// Reputation level a is shown as drawable a.
		assertEquals(R.drawable.a, shadowOf(level.getDrawable()).getCreatedFromResId());
		AdapterView<?> grid = (AdapterView<?>) d.findViewById(R.id.details_Gv);
		// The grid shows five record kinds until open_Iv expands it to six. Each cell's count is
		// shown in brackets, as in 【2】.
		assertEquals(5, grid.getAdapter().getCount());
		d.findViewById(R.id.open_Iv).performClick();
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("【2】", text(grid.getAdapter().getView(1, null, grid), R.id.number_Tv));

		View pull = d.findViewById(R.id.view_refresh);
		// A drag 380 px down from near the top pulls to refresh. The state label reads 刷新成功 once
		// the reload succeeds.
		gesture(pull, 100, 20, 100, 400, 0);
		waitFor(() -> text(d, R.id.state_tv).equals("刷新成功"));

		d.findViewById(R.id.details_baseInfo).performClick();
		Activity base = opened(d);
		ListView rows = (ListView) base.findViewById(R.id.info_Lv);
		// Base info lists fifteen rows, the first being the company name.
		assertEquals(15, rows.getAdapter().getCount());
		assertEquals("杭州西湖数码科技有限公司", text(rows.getAdapter().getView(0, null, rows), R.id.baseinfo_content_Tv));

		// Tapping grid cell 1 opens that record kind's page. Its expandable list is filled after a
		// wait, with one group holding two entries.
		tapRow(grid, 1);
		Activity records = opened(d);
		assertEquals("行政许可", text(records, R.id.viwe_tilte_tilte_Tv));
		ExpandableListView list = (ExpandableListView) records.findViewById(R.id.refresh_Elv);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		idle();
		// Child 1 of the expandable list is the expanded group's child row, which holds the inner
		// list.
		ListView inner = (ListView) list.getChildAt(1).findViewById(R.id.clild_Elv);
		assertEquals(2, inner.getAdapter().getCount());
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.group_name_Tv)).getText().toString().endsWith("行政许可"));
		// a record with no name/value pairs is an empty block
		InformationChildAdapter blocks = new InformationChildAdapter(records);
		blocks.setPageData(Collections.singletonList(new ArrayList<Information>()));
		assertEquals(0, ((ViewGroup) blocks.getView(0, null, inner)).getChildCount());

		// Tapping the level image opens a page whose text starts with 说明：.
		level.performClick();
		assertTrue(text(opened(d), R.id.include_Tv).startsWith("说明："));
	}

	@Test
	public void followWorksLoggedOutAndLoggedInAndShowsAgainOnReopening() throws Exception {
		BusinessdetailsActivity none = Robolectric.buildActivity(BusinessdetailsActivity.class,
				new Intent().putExtra("creditid", "000000000").putExtra("type", "e")).setup().get();
		idle();
		none.findViewById(R.id.details_collec_Tv).performClick(); // no details came: nothing to follow
		assertEquals("关注", text(none, R.id.details_collec_Tv));

		BusinessdetailsActivity d = details(XIHU, "e");
		// Each click toggles the label between 关注 and 取消. A newly built details page for the same
		// id reads the stored state, so reopening it shows the follow.
		d.findViewById(R.id.details_collec_Tv).performClick();
		assertEquals("取消", text(d, R.id.details_collec_Tv));
		assertEquals("取消", text(details(XIHU, "e"), R.id.details_collec_Tv));
		d.findViewById(R.id.details_collec_Tv).performClick();
		assertEquals("关注", text(details(XIHU, "e"), R.id.details_collec_Tv));
		d.findViewById(R.id.details_collec_Tv).performClick(); // again into the emptied list
		// While logged out, the follow is stored as a JSON array under collection_json in the
		// collection preferences.
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("collection", 0).getString("collection_json", "");
		assertTrue(saved, saved.startsWith("[{") && saved.endsWith("}]"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login.getWindow().getDecorView(), R.id.login_userName_Ev, "rjxh");
		type(login.getWindow().getDecorView(), R.id.login_password_Ev, "rj654321");
		login.findViewById(R.id.login_but_W).performClick();
		// Login finishes its page once the server accepts it. After that, follows go through the
		// server, so each label change is awaited.
		waitFor(login::isFinishing);
		String id = "913302037040003033";
		BusinessdetailsActivity in = details(id, "e");
		in.findViewById(R.id.details_collec_Tv).performClick();
		waitFor(() -> text(in, R.id.details_collec_Tv).equals("取消"));
		BusinessdetailsActivity again = details(id, "e");
		waitFor(() -> text(again, R.id.details_collec_Tv).equals("取消"));
		again.findViewById(R.id.details_collec_Tv).performClick();
		waitFor(() -> text(again, R.id.details_collec_Tv).equals("关注"));
		// Unfollowing while logged in shows the 取消关注成功 toast.
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyKeepsTwentyNewestFirstReopensAndClears() throws Exception {
		StringBuilder old = new StringBuilder("[");
		for (int i = 0; i < 19; i++) {
			// Seeds 19 entries in the history key, 旧0 first down to 旧18. Two more visits make 21,
			// and the list must be capped at 20.
			old.append(i == 0 ? "" : ",").append("{\"cate\":\"p\",\"type\":\"e\",\"creditid\":\"x").append(i)
					.append("\",\"title\":\"旧").append(i).append("\",\"time\":0,\"introduce\":\"企业详情历史\"}");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("collection", 0).edit().putString("history", old + "]").commit();
		details(XIHU, "e");
		details("500000022", "o");

		BrowsingHistoryActivity h = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
		ListView list = (ListView) h.findViewById(R.id.history_Lv);
		// Newest first: the last visit is at 0 and the earlier one at 1, then 旧0 onward. That puts
		// 旧17 at 19, and 旧18 is dropped.
		assertEquals(20, list.getAdapter().getCount());
		View top = list.getAdapter().getView(0, null, list);
		assertEquals("浙江省慈善基金会", text(top, R.id.history_name_Tv));
		assertEquals("企业详情历史", text(top, R.id.history_include_Tv));
		// Visit times are formatted as yyyy-MM-dd HH:mm.
		assertTrue(text(top, R.id.history_time_Tv).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertEquals("杭州西湖数码科技有限公司", text(list.getAdapter().getView(1, null, list), R.id.history_name_Tv));
		assertEquals("旧17", text(list.getAdapter().getView(19, null, list), R.id.history_name_Tv));

		// Reopening an entry passes on its creditid and type.
		tapRow(list, 0);
		Intent open = shadowOf(h).getNextStartedActivity();
		assertEquals(BusinessdetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("500000022", open.getStringExtra("creditid"));
		assertEquals("o", open.getStringExtra("type"));

		h.findViewById(R.id.viwe_tilte_right_Tv).performClick();
		// Clearing asks first, and the negative button confirms. The stored history then becomes
		// an empty JSON array.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("collection", 0).getString("history", null));
	}

	@Test
	public void categoryPagePicksItemAndOffersAdvancedQueryOnlyForEnterpriseAndPerson() throws Exception {
		String[] items = { "省内企业", "省内非法企业", "省外企业" };
		QueryActivity q = Robolectric.buildActivity(QueryActivity.class,
				new Intent().putExtra("type", "企业").putExtra("item", items)).setup().get();
		ListView list = (ListView) q.findViewById(R.id.query_Lv);
		// Tapping the name shows the list. Picking a row sets the name and hides the list again.
		q.findViewById(R.id.query_name_Tv).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		tapRow(list, 1);
		assertEquals("省内非法企业", text(q, R.id.query_name_Tv));
		assertEquals(View.GONE, list.getVisibility());
		q.findViewById(R.id.viwe_tilte_right_Tv).performClick();
		assertEquals(AdvancedQueryActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());

		QueryActivity g = Robolectric.buildActivity(QueryActivity.class,
				new Intent().putExtra("type", "政府机关").putExtra("item", items)).setup().get();
		assertEquals(View.GONE, g.findViewById(R.id.viwe_tilte_right_Tv).getVisibility());
	}
}
