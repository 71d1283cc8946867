/*
 * Robolectric tests of the credit directory: the five categories on the service tab, a category's
 * departments in a grid, a department's tables, a table's rows with paging, search and following,
 * and row details with browsing history. The class also holds helpers that the other test classes
 * import statically: start builds a resumed activity, pull drags across a view, offline and
 * failLoadMore force a failed load-more, and text reads a TextView by id. offline changes the
 * parameters of the shared MyHttpClient instance, so it affects every request in the process until
 * it is switched off again; failLoadMore switches it off once the failure shows.
 */
package com.sybetro.creditzhejiang;

import static com.sybetro.creditzhejiang.NewsJobsTest.gesture;
import static com.sybetro.creditzhejiang.NewsJobsTest.opened;
import static com.sybetro.creditzhejiang.NewsJobsTest.tap;
import static com.sybetro.creditzhejiang.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.BrowsingHistoryActivity;
import com.sybetro.creditzhejiang.activity.InfoCategoryActivity;
import com.sybetro.creditzhejiang.activity.LoginActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.UnitDetailsActivity;
import com.sybetro.creditzhejiang.activity.UnitDirectoryActivity;
import com.sybetro.creditzhejiang.activity.UnitDriectoryInfoActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.MyHttpClient;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.view.ProgressDialog;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 信用清单: categories, departments, tables, table rows, row details. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	static Activity start(Class<? extends Activity> c, Intent i) {
		// setup() drives the activity through create, start, resume and visible, so the returned
		// screen is laid out and has issued its first requests.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** A finger dragged down (or up) over most of the view's height. */
	static void pull(View v, boolean down) {
		// a is 1/8 and b is 7/8 of the height; on an 800 px view a pull down drags from 100 to 700
		// and a pull up from 700 to 100, both along the vertical centre line.
		float a = v.getHeight() / 8f, b = v.getHeight() * 7 / 8f;
		gesture(v, v.getWidth() / 2f, down ? a : b, v.getWidth() / 2f, down ? b : a, 0);
	}

	/** Sends the shared client's requests to a closed port, so that it reaches no server, or lets it reach the server again. */
	static void offline(boolean on) {
		// The parameters belong to the singleton client, so the change reaches requests made by
		// the activity under test as well.
		HttpParams params = MyHttpClient.getInstance().getParams();
		if (on) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", 9));
		} else {
			// Removing the proxy parameter restores direct connections.
			params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
	}

	/** Pulls up while the shared client can reach no server, until the load-more has failed. */
	static void failLoadMore(View refresh) throws Exception {
		offline(true);
		// Up to eight pulls, stopping once the footer reads 加载失败; the waitFor below covers a
		// failure that arrives after the last pull.
		for (int i = 0; i < 8 && !text(refresh, R.id.loadstate_tv).equals("加载失败"); i++) {
			pull(refresh, false);
		}
		waitFor(() -> text(refresh, R.id.loadstate_tv).equals("加载失败"));
		// The client goes back online only after the failure shows, so the load-more in flight has
		// already failed.
		offline(false);
	}

	/**
	 * Opens InfoCategoryActivity the way the department screen does, passing a serializable
	 * HttpResultCreditCatalogInfo as the catalogsInfo extra.
	 */
	private static InfoCategoryActivity table(String id, String name, String dept, String type) {
		HttpResultCreditCatalogInfo info = new HttpResultCreditCatalogInfo();
		info.setTableid(id);
		info.setTablename(name);
		info.setSuperUnitName(dept);
		info.setType(type);
		return (InfoCategoryActivity) start(InfoCategoryActivity.class, new Intent().putExtra("catalogsInfo", info));
	}

	@Test
	public void serviceTabListsFiveCategoriesAndOpensDirectory() throws Exception {
		MainActivity main = (MainActivity) start(MainActivity.class, new Intent());
		main.findViewById(R.id.rg_service_rb).performClick();
		// Idling lets the service tab's fragment be added before its list is read.
		NewsJobsTest.idle();
		ListView list = (ListView) main.findViewById(R.id.dynamic_Lv);
		assertEquals(5, list.getAdapter().getCount());
		TextView title = (TextView) list.getChildAt(1).findViewById(R.id.detailedlist_title_Tv);
		// The category title is shown with two leading spaces, and the left compound drawable
		// carries its icon.
		assertEquals("  个人", title.getText().toString());
		assertNotNull(title.getCompoundDrawables()[0]);
		// Row 4 may not be laid out, so it is built through getView instead.
		assertTrue(text(list.getAdapter().getView(4, null, list), R.id.detailedlist_content_Tv).startsWith("各类基金会"));
		tap(list, list.getChildAt(1));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UnitDirectoryActivity.class.getName(), next.getComponent().getClassName());
		// The type extra carries the bare category name, without the padding.
		assertEquals("个人", next.getStringExtra("type"));
	}

	@Test
	public void directoryShowsDepartmentsInRowsOfFourAndOpensTables() throws Exception {
		Activity a = start(UnitDirectoryActivity.class, new Intent().putExtra("type", "企业"));
		ListView list = (ListView) a.findViewById(R.id.credit_Lv);
		// The list has one row, and that row holds a grid of departments, four per row.
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("企业", text(a, R.id.credit_type_Tv));
		ViewGroup grid = (ViewGroup) list.getChildAt(0).findViewById(R.id.credit_Gv);
		assertEquals(4, grid.getChildCount());
		// Names are split by a line break after four characters, e.g. 浙江省市 then 场监管局.
		assertEquals("浙江省市\n场监管局", text(grid.getChildAt(0), R.id.directory_name_Tv));
		// A department's count is shown inside 【】; the fourth department's count view is GONE.
		assertEquals("【2】", text(grid.getChildAt(0), R.id.directory_number_Tv));
		assertEquals("浙江省税\n务局", text(grid.getChildAt(1), R.id.directory_name_Tv));
		assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.directory_number_Tv).getVisibility());
		// This ProgressDialog is the app's own view class: the test shows it and checks that
		// setUpdataMessage rewrites the text of the shown dialog's dialog_Tv.
		ProgressDialog loading = new ProgressDialog(a);
		loading.setMessage("正在加载...");
		loading.show();
		loading.setUpdataMessage("加载完成...");
		assertEquals("加载完成...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_Tv));
		loading.dismiss();
		tap(grid, grid.getChildAt(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UnitDriectoryInfoActivity.class.getName(), next.getComponent().getClassName());
		// The tapped department is sent as requestType e, its id, and its name without the line
		// break as pvalue.
		assertEquals("e", next.getStringExtra("requestType"));
		assertEquals("d2", next.getStringExtra("deptid"));
		assertEquals("浙江省税务局", next.getStringExtra("pvalue"));
	}

	@Test
	public void departmentShowsItsTablesAndOpensRows() throws Exception {
		Activity a = start(UnitDriectoryInfoActivity.class, new Intent().putExtra("requestType", "e")
				.putExtra("type", "企业").putExtra("deptid", "d1").putExtra("pvalue", "浙江省市场监管局"));
		ListView list = (ListView) a.findViewById(R.id.driectoryInfo_Lv);
		// Three rows: a header with the department name, then its two tables.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("企业", text(a, R.id.viwe_tilte_tilte_Tv));
		assertEquals("浙江省市场监管局", text(list.getChildAt(0), R.id.unitName_Tv));
		assertEquals("守合同重信用企业名单", text(list.getChildAt(2), R.id.info_name_Tv));
		assertEquals("2017-02-20", text(list.getChildAt(2), R.id.info_time_Tv));
		tap(list, list.getChildAt(2));
		// The opened table carries the tapped table's id, together with the department and type
		// that this screen received as extras.
		HttpResultCreditCatalogInfo info = (HttpResultCreditCatalogInfo) shadowOf(a).getNextStartedActivity()
				.getSerializableExtra("catalogsInfo");
		assertEquals("t2", info.getTableid());
		assertEquals("浙江省市场监管局", info.getSuperUnitName());
		assertEquals("企业", info.getType());
	}

	/**
	 * Both overloads delegate to NewsJobsTest.text; the Activity form searches the whole window.
	 */
	static String text(Activity a, int id) {
		return NewsJobsTest.text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return NewsJobsTest.text(v, id);
	}

	@Test
	public void tableRowsPageSearchFollowLocallyAndOpenDetails() throws Exception {
		InfoCategoryActivity a = table("t1", "食品生产许可企业名单", "浙江省市场监管局", "企业");
		ListView list = (ListView) a.findViewById(R.id.category_Lv);
		View refresh = a.findViewById(R.id.view_refresh);
		// Eleven rows: one header row and ten data rows.
		waitFor(() -> list.getCount() == 11);
		assertEquals("食品生产许可企业名单", text(list.getChildAt(0), R.id.unitName_Tv));
		// Each data row is itself a ListView of field pairs, with the field name in info_name_Tv
		// and its value in info_time_Tv.
		ListView row = (ListView) list.getChildAt(1).findViewById(R.id.info_Lv);
		assertEquals(3, row.getChildCount());
		assertEquals("企业名称", text(row.getChildAt(0), R.id.info_name_Tv));
		assertEquals("嘉兴南湖食品有限公司", text(row.getChildAt(0), R.id.info_time_Tv));

		// The same fail-then-retry pattern as the blacklist test: the next page adds three rows
		// (14), and a pull down returns the list to 11.
		failLoadMore(refresh);
		for (int i = 0; i < 8 && list.getCount() == 11; i++) {
			pull(refresh, false);
		}
		waitFor(() -> list.getCount() == 14);
		for (int i = 0; i < 8 && list.getCount() == 14; i++) {
			pull(refresh, true);
		}
		waitFor(() -> list.getCount() == 11);

		((EditText) a.findViewById(R.id.info_search_Ev)).setText("宁波");
		// The search narrows the list to three items; cancel restores the eleven rows and clears
		// the field.
		a.findViewById(R.id.info_search_Iv).performClick();
		waitFor(() -> list.getCount() == 3);
		a.findViewById(R.id.info_canecl_Tv).performClick();
		waitFor(() -> list.getCount() == 11);
		assertEquals("", text(a, R.id.info_search_Ev));

		TextView follow = (TextView) a.findViewById(R.id.viwe_tilte_right_Tv);
		// No login happens in this test, so the follow is stored in the device's shared
		// preferences and confirmed at once with a toast.
		follow.performClick();
		assertEquals("取消关注", follow.getText().toString());
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.LIKE_COLLECTION, 0)
				.getString(MyConstants.LIKE_COLLECTION_JSON, "");
		assertTrue(saved.contains("\"tableid\":\"t1\""));
		// A new screen for the same table reads the stored list and starts in the followed state.
		assertEquals("取消关注", text(table("t1", "食品生产许可企业名单", "浙江省市场监管局", "企业"), R.id.viwe_tilte_right_Tv));
		follow.performClick();
		assertEquals("关注", follow.getText().toString());
		assertEquals("关注", text(table("t1", "食品生产许可企业名单", "浙江省市场监管局", "企业"), R.id.viwe_tilte_right_Tv));
		follow.performClick(); // again, now that the stored list is empty: it stays a well-formed array
		saved = RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.LIKE_COLLECTION, 0)
				.getString(MyConstants.LIKE_COLLECTION_JSON, "");
		// The saved JSON is the assertion message, so a failure shows what was stored.
		assertTrue(saved, saved.startsWith("[{") && saved.endsWith("}]"));

		// The nested row list is fetched again, because the list was rebuilt by the pulls and the
		// search.
		row = (ListView) list.getChildAt(1).findViewById(R.id.info_Lv);
		tap(row, row.getChildAt(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UnitDetailsActivity.class.getName(), next.getComponent().getClassName());
		// A tapped row sends its id, its table id and its first field's value as the title.
		assertEquals("1", next.getStringExtra("id"));
		assertEquals("t1", next.getStringExtra("tableid"));
		assertEquals("嘉兴南湖食品有限公司", next.getStringExtra("title"));
	}

	@Test
	public void tableFollowWhileLoggedInIsKeptByTheServer() throws Exception {
		LoginActivity login = (LoginActivity) start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.login_userName_Ev)).setText("rjxh");
		((EditText) login.findViewById(R.id.login_password_Ev)).setText("rj654321");
		login.findViewById(R.id.login_but_W).performClick();
		// The login screen finishes when the login succeeds, so the test waits for that.
		waitFor(login::isFinishing);

		InfoCategoryActivity a = table("t7", "事业单位法人登记信息", "浙江省编委办", "事业单位");
		TextView follow = (TextView) a.findViewById(R.id.viwe_tilte_right_Tv);
		follow.performClick();
		// When logged in, following goes through the server, so the label changes only after the
		// response arrives.
		waitFor(() -> follow.getText().toString().equals("取消关注"));
		// A fresh screen for the same table must learn its followed state from the server.
		TextView again = (TextView) table("t7", "事业单位法人登记信息", "浙江省编委办", "事业单位").findViewById(R.id.viwe_tilte_right_Tv);
		waitFor(() -> again.getText().toString().equals("取消关注"));
		again.performClick();
		waitFor(() -> again.getText().toString().equals("关注"));
		TextView third = (TextView) table("t7", "事业单位法人登记信息", "浙江省编委办", "事业单位").findViewById(R.id.viwe_tilte_right_Tv);
		// Idling lets the third screen's requests finish before it is checked for the unfollowed
		// label.
		NewsJobsTest.idle();
		assertEquals("关注", third.getText().toString());
	}

	@Test
	public void rowDetailsAreRecordedInHistoryAndReopenFromThere() throws Exception {
		Activity a = start(UnitDetailsActivity.class, new Intent().putExtra("id", "3").putExtra("tableid", "t1")
				.putExtra("title", "宁波甬江乳业有限公司"));
		ListView list = (ListView) a.findViewById(R.id.details_Lv);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("宁波甬江乳业有限公司", text(a, R.id.details_title_Tv));
		assertEquals("许可证编号", text(list.getChildAt(1), R.id.details_title_Tv));
		assertEquals("SC10533020300032", text(list.getChildAt(1), R.id.details_content_Tv));

		// Opening the details recorded them, so the history screen lists this row first with the
		// label 信用清单历史.
		Activity history = start(BrowsingHistoryActivity.class, new Intent());
		ListView rows = (ListView) history.findViewById(R.id.history_Lv);
		assertEquals("宁波甬江乳业有限公司", text(rows.getChildAt(0), R.id.history_name_Tv));
		assertEquals("信用清单历史", text(rows.getChildAt(0), R.id.history_include_Tv));
		tap(rows, rows.getChildAt(0));
		// Tapping the history entry reopens the details, which load their three rows again.
		Activity again = opened(history);
		ListView shown = (ListView) again.findViewById(R.id.details_Lv);
		waitFor(() -> shown.getChildCount() == 3);
		assertEquals("SC10533020300032", text(shown.getChildAt(1), R.id.details_content_Tv));
	}
}
