/*
 * Robolectric tests of following: the follow list inside the home tab (a DragListView) and its
 * edit mode, fed from follows stored on the device and, after login, from the server; also my
 * follows, messages, the push registration id and subscriptions. Helpers write shared preferences
 * directly, log in through LoginActivity, find rows by their text, and call the server through
 * URLs built on host to register users and save follows before any screen is built. Each phase
 * builds a new MainActivity, because the home list is read when the screen is created.
 */
package com.sybetro.creditzhejiang;

import static com.sybetro.creditzhejiang.NewsJobsTest.gesture;
import static com.sybetro.creditzhejiang.NewsJobsTest.idle;
import static com.sybetro.creditzhejiang.NewsJobsTest.opened;
import static com.sybetro.creditzhejiang.NewsJobsTest.tap;
import static com.sybetro.creditzhejiang.NewsJobsTest.text;
import static com.sybetro.creditzhejiang.NewsJobsTest.timers;
import static com.sybetro.creditzhejiang.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sybetro.creditzhejiang.activity.BusinessdetailsActivity;
import com.sybetro.creditzhejiang.activity.InfoCategoryActivity;
import com.sybetro.creditzhejiang.activity.LoginActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.MessageDetailsActivity;
import com.sybetro.creditzhejiang.activity.MyFollowActivity;
import com.sybetro.creditzhejiang.activity.MyMessgaeActivity;
import com.sybetro.creditzhejiang.activity.MySubscribeActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.view.DragListView;

import cn.jpush.android.api.JPushInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home follow list and its editing, my follows, push id and messages, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {
	/**
	 * The base URL returned by TestServer.start(); get puts it in front of every path.
	 */
	private String host;

	@Before
	public void setUp() {
		host = TestServer.start();
	}

	private static SharedPreferences prefs(String name) {
		// The application's private preferences, the same store the app reads its follows, login
		// and token from.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Logs in through the login screen. */
	private static void login(String account, String password, int button) throws Exception {
		// button is the id of the login button to press.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) a.findViewById(R.id.login_userName_Ev)).setText(account);
		((android.widget.EditText) a.findViewById(R.id.login_password_Ev)).setText(password);
		a.findViewById(button).performClick();
		waitFor(a::isFinishing);
	}

	/** The home tab's follow list once it shows the named row. */
	private static DragListView follows(MainActivity main, String name) throws Exception {
		ListView home = (ListView) main.findViewById(R.id.refresh_Lv);
		// A one-element array lets the lambda hand the found list back to the caller.
		DragListView[] found = new DragListView[1];
		waitFor(() -> {
			for (int i = 0; i < home.getChildCount(); i++) {
				// Keeps the last DragListView among the home rows; the wait passes only once that
				// list shows a row with the given name.
				if (home.getChildAt(i) instanceof DragListView) {
					found[0] = (DragListView) home.getChildAt(i);
				}
			}
			// The appended ';' stops a name from matching the start of a longer one: 甲; is not
			// found in 甲乙;.
			return found[0] != null && names(found[0]).contains(name + ";");
		});
		return found[0];
	}

	private static int icon(View row) {
		// The drawable resource the row's logo was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.home_companyLogo_Iv)).getDrawable()).getCreatedFromResId();
	}

	private static View row(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.home_companyName_Tv).equals(name)) {
				return list.getChildAt(i);
			}
		}
		// Returns null when no laid-out row has that name.
		return null;
	}

	private static String names(ViewGroup list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(text(list.getChildAt(i), R.id.home_companyName_Tv)).append(';');
		}
		return s.toString();
	}

	/** 编辑, drags the first row by its handle onto the third, deletes the new first row, 完成. */
	private static DragListView editDragDeleteDone(MainActivity main, String first) throws Exception {
		// Waits for the list to show first; entering edit mode must show add and the delete
		// buttons, and leaving it must hide add and the drag handles.
		DragListView list = follows(main, first);
		View edit = main.findViewById(R.id.follow_edit_Tv), add = main.findViewById(R.id.follow_add_Iv);
		edit.performClick();
		idle();
		assertEquals("完成", text(edit, R.id.follow_edit_Tv));
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.home_delete_But).getVisibility());
		int[] from = new int[2], to = new int[2];
		View handle = list.getChildAt(0).findViewById(R.id.drag_list_item_image);
		handle.getLocationInWindow(from);
		list.getChildAt(2).getLocationInWindow(to);
		// The drag starts 5 px inside the first row's handle and ends 5 px below the third row's
		// top on the same x, sent through the decor view so the list sees it as a drag from the
		// handle.
		gesture(main.getWindow().getDecorView(), from[0] + 5, from[1] + 5, from[0] + 5, to[1] + 5, 0);
		// The dragged row lands at position 2: rows A, B, C become B, C, A.
		assertEquals(first, text(list.getChildAt(2), R.id.home_companyName_Tv));
		// This deletes the new first row, B, which leaves C, A.
		list.getChildAt(0).findViewById(R.id.home_delete_But).performClick();
		waitFor(() -> list.getChildCount() == 2);
		edit.performClick();
		idle();
		assertEquals("编辑", text(edit, R.id.follow_edit_Tv));
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.drag_list_item_image).getVisibility());
		return list;
	}

	@Test
	public void editingDeviceFollowsDragsDeletesSavesAndAddSwitchesTab() throws Exception {
		// Three device follows, 甲, 乙 and 丙, where 乙 is a table (cate c) and the other two are cate
		// p.
		prefs(MyConstants.LIKE_COLLECTION).edit().putString(MyConstants.LIKE_COLLECTION_JSON, "["
				+ "{\"cate\":\"p\",\"type\":\"e\",\"tablename\":\"甲\",\"comcode\":\"1\",\"img\":0},"
				+ "{\"cate\":\"c\",\"type\":\"e\",\"tableid\":\"t2\",\"tablename\":\"乙\",\"superUnitName\":\"浙江省市场监管局\"},"
				+ "{\"cate\":\"p\",\"type\":\"o\",\"tablename\":\"丙\",\"comcode\":\"3\",\"img\":0}]").commit();
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		editDragDeleteDone(main, "甲");
		String kept = prefs(MyConstants.LIKE_COLLECTION).getString(MyConstants.LIKE_COLLECTION_JSON, "");
		// After 甲 is dragged to the end and 乙 is deleted, the saved JSON must list 丙 before 甲 and
		// leave 乙 out.
		assertTrue(kept, kept.matches(".*丙.*甲.*") && !kept.contains("乙"));

		// Edit mode is entered again, then the screen is paused and resumed; the delete buttons
		// and add must still be shown afterwards.
		main.findViewById(R.id.follow_edit_Tv).performClick();
		shown.pause().resume();
		idle();
		assertEquals(View.VISIBLE, follows(main, "甲").getChildAt(0).findViewById(R.id.home_delete_But).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.follow_add_Iv).getVisibility());
		main.findViewById(R.id.follow_add_Iv).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(R.id.rg_query_rb, ((RadioGroup) main.findViewById(R.id.main_rg)).getCheckedRadioButtonId());
	}

	@Test
	public void rotatedMainEndsTheOldHomeBannerTimerAndEachHomeAddStillSwitchesTab() throws Exception {
		Set<Thread> before = timers(new HashSet<Thread>());
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		// Passing the earlier set back to timers leaves banner holding the threads that appeared
		// with the main screen.
		Set<Thread> banner = timers(before);
		assertFalse(banner.isEmpty());
		// recreate destroys and rebuilds the activity as a rotation would, and the old banner
		// threads must end.
		shown.recreate();
		waitFor(() -> banner.stream().noneMatch(Thread::isAlive));

		MainActivity main = shown.get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_rg);
		List<Fragment> homes = main.getFragmentManager().getFragments(); // the home pages of the rebuilt screen
		assertFalse(homes.isEmpty());
		// Every home fragment in the fragment manager, not only the newest one, must still switch
		// tabs from its add button.
		for (Fragment home : homes) {
			tabs.check(R.id.rg_home_rb);
			home.getView().findViewById(R.id.follow_add_Iv).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(R.id.rg_query_rb, tabs.getCheckedRadioButtonId());
		}
	}

	@Test
	public void editingServerFollowsDeletesAndSavesTheOrderThere() throws Exception {
		// Registers a person account through the server's reg endpoint, with URL-encoded JSON,
		// before logging in with it.
		String reg = "{\"usercat\":\"p\",\"useraccount\":\"editor\",\"userpwd\":\"ed123456\",\"username\":\"编辑者\"}";
		get("/bs/zjxy/applogin/reg?json=" + java.net.URLEncoder.encode(reg, "UTF-8"));
		login("editor", "ed123456", R.id.login_but);
		// ids, read from the stored login JSON, is the user id that the save calls below attach
		// the follows to.
		String ids = new org.json.JSONObject(prefs(MyConstants.BASEINFO).getString(MyConstants.LOGIN_JSON, "")).getString("ids");
		get("/bs/zjxy/mycare/save?cate=p&type=e&comcode=913302037040003033&userid=" + ids);
		get("/bs/zjxy/mycare/save?cate=c&type=e&comcode=t3&userid=" + ids);
		get("/bs/zjxy/mycare/save?cate=p&type=e&comcode=913301087040002022&userid=" + ids);
		// The three server follows are saved in this order, so the row named here is expected
		// first.
		editDragDeleteDone(Robolectric.buildActivity(MainActivity.class).setup().get(), "宁波海曙服装有限公司");
		DragListView again = follows(Robolectric.buildActivity(MainActivity.class).setup().get(), "宁波海曙服装有限公司");
		// A new main screen reads the remaining two rows from the server in the edited order,
		// which shows the order was saved there.
		assertEquals("杭州滨江智能科技有限公司;宁波海曙服装有限公司;", names(again));
	}

	private void get(String path) throws Exception {
		// Reads the whole response and discards it, because only the request's effect on the
		// server matters; try-with-resources closes the stream.
		try (InputStream in = new URL(host + path).openStream()) {
			in.readAllBytes();
		}
	}

	@Test
	public void homeListShowsDeviceFollowsThenServerFollowsAndFallsBackWhenLoginExpires() throws Exception {
		BusinessdetailsActivity details = Robolectric.buildActivity(BusinessdetailsActivity.class, new Intent()
				.putExtra("creditid", "913301087040002022").putExtra("type", "e").putExtra("name", "杭州滨江智能科技有限公司"))
				.setup().get();
		waitFor(() -> text(details, R.id.home_companyName_Tv).length() > 0);
		// The follow is made without a login, so it is kept on the device.
		details.findViewById(R.id.details_collec_Tv).performClick();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DragListView list = follows(main, "杭州滨江智能科技有限公司");
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("主体", text(row, R.id.home_type_Tv));
		// A business follow is labelled 主体 and shows the credit_business icon.
		assertEquals(R.drawable.credit_business, icon(row));
		tap(list, row);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(BusinessdetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("913301087040002022", open.getStringExtra("creditid"));
		assertEquals("e", open.getStringExtra("type"));

		// After login, the home list comes from the server and also holds table follows of type
		// 分类.
		login("zhangsan", "zs123456", R.id.login_but);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = follows(main, "食品生产许可企业名单");
		assertNotNull(row(list, "杭州西湖数码科技有限公司"));
		row = row(list, "食品生产许可企业名单");
		assertEquals("分类", text(row, R.id.home_type_Tv));
		assertEquals("更新时间：2017-03-01", text(row, R.id.home_updateTimer_Tv));
		assertEquals("更新数：13", text(row, R.id.home_updateUumber_Tv));
		// The follower count must be a positive integer with no leading zero.
		assertTrue(text(row, R.id.home_followNumber_Tv).matches("[1-9]\\d*"));
		tap(list, row);
		open = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoCategoryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("t1", ((HttpResultCreditCatalogInfo) open.getSerializableExtra("catalogsInfo")).getTableid());
		assertEquals("企业", ((HttpResultCreditCatalogInfo) open.getSerializableExtra("catalogsInfo")).getType());

		// With the stored token replaced by expired, the new main screen shows only the device
		// follow.
		prefs(MyConstants.SETTOKEN).edit().putString(MyConstants.TOKEN, "expired").commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = follows(main, "杭州滨江智能科技有限公司");
		assertEquals(1, list.getChildCount());
		// The default true makes the assertion fail if the IS_LOGIN flag is missing rather than
		// set false.
		assertFalse(prefs(MyConstants.BASEINFO).getBoolean(MyConstants.IS_LOGIN, true));
	}

	/** Opens the given row of the user centre on a new main screen. */
	private static Activity userCentre(int position) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rg_user_rb).performClick();
		idle();
		ListView rows = (ListView) main.findViewById(R.id.user_Lv);
		// Tapping a row opens a screen, which opened returns.
		tap(rows, rows.getChildAt(position));
		return opened(main);
	}

	private static View rowWith(ViewGroup list, int id, String value) throws Exception {
		// Waits until a row's view id shows the value; when several rows match, the last one wins.
		View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text(list.getChildAt(i), id).equals(value)) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void myFollowsFromUserCentreOpenTheItemWithItsType() throws Exception {
		login("zhangsan", "zs123456", R.id.login_but);
		// My follows sits at user-centre row 1, and messages at row 2.
		MyFollowActivity mine = (MyFollowActivity) userCentre(1);
		ListView list = (ListView) mine.findViewById(R.id.follow_Lv);
		tap(list, rowWith(list, R.id.home_companyName_Tv, "杭州西湖数码科技有限公司"));
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(BusinessdetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("913301067040001011", open.getStringExtra("creditid"));
		assertEquals("e", open.getStringExtra("type"));
	}

	@Test
	public void pushIdIsKeptAndMessagesForItListAndOpenTheirItem() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
		// Building the main screen stores the JPush registration id under REGISTERID.
		assertEquals(id, prefs(MyConstants.APPINFO).getString(MyConstants.REGISTERID, ""));
		login("zhangsan", "zs123456", R.id.login_but);
		MyMessgaeActivity messages = (MyMessgaeActivity) userCentre(2);
		ListView list = (ListView) messages.findViewById(R.id.message_nitice_Lv);
		View row = rowWith(list, R.id.message_content_Tv, "食品生产许可企业名单更新13条");
		assertEquals("2017-03-01", text(row, R.id.message_time_Tv));
		tap(list, row);
		Activity details = opened(messages);
		assertTrue(details instanceof MessageDetailsActivity);
		assertEquals("食品生产许可企业名单更新13条", text(details, R.id.message_content_Tv));
		assertEquals("2017-03-01", text(details, R.id.message_time_Tv));
		// The message's details button opens the updated table as catalogsInfo.
		details.findViewById(R.id.message_details_But).performClick();
		HttpResultCreditCatalogInfo table = (HttpResultCreditCatalogInfo) shadowOf(details).getNextStartedActivity()
				.getSerializableExtra("catalogsInfo");
		assertEquals("t1", table.getTableid());
		assertEquals("食品生产许可企业名单", table.getTablename());
		assertEquals("企业", table.getType());
	}

	@Test
	public void subscriptionsShowFiveEntriesWithTheirIcons() {
		MySubscribeActivity a = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.follow_Lv);
		int[] icons = { R.drawable.credit_business, R.drawable.credit_company, R.drawable.credit_personal,
				R.drawable.credit_government, R.drawable.credit_group };
		assertEquals(5, list.getChildCount());
		for (int i = 0; i < 5; i++) {
			// The five rows show their icons in this fixed order.
			assertEquals(icons[i], icon(list.getChildAt(i)));
		}
	}
}
