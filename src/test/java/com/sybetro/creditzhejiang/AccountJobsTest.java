/*
 * End-to-end Robolectric tests of the account screens, run against TestServer, which is started
 * before each test. Helpers drive real activities. type fills fields; toasts clicks and waits for
 * one toast; login runs the login screen until it finishes; register picks an entry in the login
 * screen's registration dialog; userInfo and change drive the user info list and its edit screen.
 * Results are checked through toasts, finishing activities, started intents, and the BASEINFO and
 * SETTOKEN SharedPreferences. waitFor, opened, idle, tap, gesture and offline come from
 * NewsJobsTest and DirectoryJobsTest.
 */
package com.sybetro.creditzhejiang;

import static com.sybetro.creditzhejiang.DirectoryJobsTest.offline;
import static com.sybetro.creditzhejiang.NewsJobsTest.gesture;
import static com.sybetro.creditzhejiang.NewsJobsTest.idle;
import static com.sybetro.creditzhejiang.NewsJobsTest.opened;
import static com.sybetro.creditzhejiang.NewsJobsTest.tap;
import static com.sybetro.creditzhejiang.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sybetro.creditzhejiang.activity.AboutActivity;
import com.sybetro.creditzhejiang.activity.BrowsingHistoryActivity;
import com.sybetro.creditzhejiang.activity.LoginActivity;
import com.sybetro.creditzhejiang.activity.MainActivity;
import com.sybetro.creditzhejiang.activity.MyFollowActivity;
import com.sybetro.creditzhejiang.activity.MyMessgaeActivity;
import com.sybetro.creditzhejiang.activity.PersonalRegisterActivity;
import com.sybetro.creditzhejiang.activity.SetingActivity;
import com.sybetro.creditzhejiang.activity.UnitRegisterActivity;
import com.sybetro.creditzhejiang.activity.UpDataInfoActivity;
import com.sybetro.creditzhejiang.activity.UserInfoActivity;
import com.sybetro.creditzhejiang.activity.WebActivity;
import com.sybetro.creditzhejiang.common.MyConstants;

import java.util.function.Function;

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

/** Log in, registration, the agreement, the user centre, user info and its changes, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	private static SharedPreferences prefs(String name) {
		// Reads the same preference files the activities write inside the Robolectric application.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Clicks the view and waits for the toast. */
	private static void toasts(Activity a, int id, String toast) throws Exception {
		// Clearing toasts first keeps an earlier toast with the same text from satisfying the
		// wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// Polls, since the toast may only follow a TestServer reply.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void login(String account, String password, int button) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_userName_Ev, account);
		type(a, R.id.login_password_Ev, password);
		a.findViewById(button).performClick();
		// The login screen finishing is the sign that the login succeeded.
		waitFor(a::isFinishing);
	}

	/** The registration screen picked in the login screen's 注册 dialog. */
	private static Activity register(int which) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.login_register_but).performClick();
		// Item 0 opens the personal registration screen and item 1 the unit one, as the instanceof
		// checks in the tests show.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return opened(a);
	}

	@Test
	public void logInChecksFieldsUsesEachButtonsKindAndStoresTheLogin() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in order: empty user name, empty password, then the server's answer for a
		// wrong password.
		toasts(a, R.id.login_but, "用户名不能为空");
		type(a, R.id.login_userName_Ev, "zhangsan");
		toasts(a, R.id.login_but, "密码不能为空");
		type(a, R.id.login_password_Ev, "wrong");
		toasts(a, R.id.login_but, "用户名或密码错误");
		type(a, R.id.login_password_Ev, "zs123456");
		// login_but_W is the unit login. A personal account using it is refused: the screen stays
		// open and IS_LOGIN stays unset.
		toasts(a, R.id.login_but_W, "该账号为个人用户，请选择个人用户登录");
		assertFalse(a.isFinishing());
		assertFalse(prefs(MyConstants.BASEINFO).getBoolean(MyConstants.IS_LOGIN, false));
		toasts(a, R.id.login_but, "登录成功");
		waitFor(a::isFinishing);
		assertTrue(prefs(MyConstants.BASEINFO).getBoolean(MyConstants.IS_LOGIN, false));
		// The stored token must be 36 characters, and LOGIN_JSON must hold the server reply with
		// the account's w_user.
		assertEquals(36, prefs(MyConstants.SETTOKEN).getString(MyConstants.TOKEN, "").length());
		assertTrue(prefs(MyConstants.BASEINFO).getString(MyConstants.LOGIN_JSON, "").contains("\"w_user\":\"zhangsan\""));
	}

	@Test
	public void personRegistersWithAgreementAndSexThenLogsIn() throws Exception {
		Activity a = register(0);
		assertTrue(a instanceof PersonalRegisterActivity);
		// The agreement check comes before any field check.
		toasts(a, R.id.p_reg_register_But, "请先同意用户注册协议");
		((CheckBox) a.findViewById(R.id.p_reg_checkBox)).setChecked(true);
		toasts(a, R.id.p_reg_register_But, "用户名不能为空");
		type(a, R.id.p_reg_userAccount_Ev, "zhangsan");
		toasts(a, R.id.p_reg_register_But, "密码不能为空");
		type(a, R.id.p_reg_password_Ev, "pw1");
		// zhangsan already exists on TestServer, so this registration is refused and the screen
		// stays open.
		toasts(a, R.id.p_reg_register_But, "该用户名已被注册");
		assertFalse(a.isFinishing());
		a.findViewById(R.id.p_reg_sex_Tv).performClick();
		// Item 1 of the sex dialog is 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("女", text(a, R.id.p_reg_sex_Tv));
		type(a, R.id.p_reg_userAccount_Ev, "lisi");
		toasts(a, R.id.p_reg_register_But, "注册成功");
		waitFor(a::isFinishing);
		// Logging in with the new account shows that registration stored it.
		login("lisi", "pw1", R.id.login_but);
		// the new account shows the sex picked, has no birth date yet, and its change screen opens
		UserInfoActivity ui = userInfo();
		ListView rows = (ListView) ui.findViewById(R.id.userinfo_Lv);
		assertEquals("女", text(rows.getChildAt(0), R.id.info_content_Tv));
		// Row 1 is the birth date, which is still empty because registration never asked for one.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		assertEquals("", text(opened(ui), R.id.info_time_Tv));
	}

	@Test
	public void unitRegistersAfterFiveChecksAndLogsInAsUnit() throws Exception {
		Activity a = register(1);
		assertTrue(a instanceof UnitRegisterActivity);
		toasts(a, R.id.u_reg_register_But, "请先同意用户注册协议");
		((CheckBox) a.findViewById(R.id.u_reg_checkBox)).setChecked(true);
		// Parallel arrays: each round clicks register, expects the message for the first empty
		// field, then fills that field. Five rounds walk the five checks in order.
		int[] fields = { R.id.u_reg_userAccount_Ev, R.id.u_reg_password_Ev, R.id.u_reg_unitName_Ev,
				R.id.u_reg_userName_Ev, R.id.u_reg_phonenumber_Ev };
		String[] empty = { "用户名不能为空", "密码不能为空", "机构名称不能为空", "联系人不能为空", "手机号码或电话号码不能为空" };
		String[] values = { "xhunit", "pw2", "某某协会", "王五", "0571-1234567" };
		for (int i = 0; i < 5; i++) {
			toasts(a, R.id.u_reg_register_But, empty[i]);
			type(a, fields[i], values[i]);
		}
		toasts(a, R.id.u_reg_register_But, "注册成功");
		waitFor(a::isFinishing);
		// A unit account must log in through the unit button.
		login("xhunit", "pw2", R.id.login_but_W);
	}

	@Test
	public void registrationThatCannotReachTheServerClosesItsDialogAndSaysSo() throws Exception {
		// Requests fail while offline is on, until it is switched back at the end.
		offline(true);
		Activity[] screens = { Robolectric.buildActivity(PersonalRegisterActivity.class).setup().get(),
				Robolectric.buildActivity(UnitRegisterActivity.class).setup().get() };
		// In each row the checkbox comes first and the register button last, with the text fields
		// in between all filled with "wangwu".
		int[][] fields = { { R.id.p_reg_checkBox, R.id.p_reg_userAccount_Ev, R.id.p_reg_password_Ev, R.id.p_reg_register_But },
				{ R.id.u_reg_checkBox, R.id.u_reg_userAccount_Ev, R.id.u_reg_password_Ev, R.id.u_reg_unitName_Ev,
						R.id.u_reg_userName_Ev, R.id.u_reg_phonenumber_Ev, R.id.u_reg_register_But } };
		for (int i = 0; i < 2; i++) {
			((CheckBox) screens[i].findViewById(fields[i][0])).setChecked(true);
			for (int f = 1; f < fields[i].length - 1; f++) {
				type(screens[i], fields[i][f], "wangwu");
			}
			toasts(screens[i], fields[i][fields[i].length - 1], "失败");
			// After the failure toast, the progress dialog must close and the screen must stay
			// open.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(screens[i].isFinishing());
		}
		offline(false);
	}

	@Test
	public void agreementOpensFromBothRegistrationScreens() throws Exception {
		Activity[] screens = { Robolectric.buildActivity(PersonalRegisterActivity.class).setup().get(),
				Robolectric.buildActivity(UnitRegisterActivity.class).setup().get() };
		int[] links = { R.id.p_reg_agreement_Tv, R.id.u_reg_agreement_Tv };
		for (int i = 0; i < 2; i++) {
			screens[i].findViewById(links[i]).performClick();
			Activity web = opened(screens[i]);
			assertTrue(web instanceof WebActivity);
			assertEquals("用户注册协议", text(web, R.id.viwe_tilte_tilte_Tv));
			String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
			assertEquals("file:///android_asset/agreement.html", url);
			// The agreement page is a bundled asset, checked for the phrase 注册协议.
			assertTrue(new String(web.getAssets().open("agreement.html").readAllBytes(), "UTF-8").contains("注册协议"));
		}
	}

	@Test
	public void userCentreShowsLoginStateAndOpensItsScreens() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// Switches the main screen to the user-centre tab; idle lets pending main-looper work run.
		main.findViewById(R.id.rg_user_rb).performClick();
		idle();
		assertEquals("未登录", text(main, R.id.user_login_Tv));
		ImageView avatar = (ImageView) main.findViewById(R.id.user_image_Iv);
		// The logged-out avatar drawable is kept so the change after login can be detected.
		Drawable none = avatar.getDrawable();
		avatar.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		login("zhangsan", "zs123456", R.id.login_but);
		// Cycling through stop and restart makes the main screen show the new login state.
		c.pause().stop().restart().start().resume();
		waitFor(() -> "张三".equals(text(main, R.id.user_login_Tv)) && avatar.getDrawable() != none);
		avatar.performClick();
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
		// When logged in, the avatar opens user info with the user data passed as the "userData"
		// extra.
		assertTrue(info.getSerializableExtra("userData") != null);

		ListView rows = (ListView) main.findViewById(R.id.user_Lv);
		// The first four rows open these screens, in this order.
		Class<?>[] opens = { BrowsingHistoryActivity.class, MyFollowActivity.class, MyMessgaeActivity.class, SetingActivity.class };
		for (int i = 0; i < 4; i++) {
			rows.performItemClick(rows.getChildAt(i), i, 0);
			assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The user info screen once its rows show. */
	private static UserInfoActivity userInfo() throws Exception {
		UserInfoActivity ui = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		ListView rows = (ListView) ui.findViewById(R.id.userinfo_Lv);
		// The rows are ready once the list has five children.
		waitFor(() -> rows.getChildCount() == 5);
		return ui;
	}

	/** Opens the change screen of a user info row, acts on it, and waits for the row to show what act returns. */
	private static void change(UserInfoActivity ui, int row, Function<UpDataInfoActivity, String> act) throws Exception {
		ListView rows = (ListView) ui.findViewById(R.id.userinfo_Lv);
		rows.performItemClick(rows.getChildAt(row), row, 0);
		// Robolectric records the started intent rather than running it, so the edit screen is
		// built from that intent by hand.
		Intent next = shadowOf(ui).getNextStartedActivityForResult().intent;
		UpDataInfoActivity u = Robolectric.buildActivity(UpDataInfoActivity.class, next).setup().get();
		String shown = act.apply(u);
		waitFor(u::isFinishing);
		// The edit screen's result code is passed back to ui, which then has to reload and show
		// the new value in the row.
		shadowOf(ui).receiveResult(next, shadowOf(u).getResultCode(), null);
		waitFor(() -> rows.getChildCount() == 5 && shown.equals(text(rows.getChildAt(row), R.id.info_content_Tv)));
	}

	@Test
	public void userInfoRowsChangeEachFieldAndShowTheSavedValue() throws Exception {
		login("zhangsan", "zs123456", R.id.login_but);
		UserInfoActivity ui = userInfo();
		ListView rows = (ListView) ui.findViewById(R.id.userinfo_Lv);
		// zhangsan's values on TestServer, in row order: sex, birth date, area, phone, email.
		String[] shown = { "男", "1990-5-12", "浙江省杭州市西湖区", "13800000001", "zhangsan@example.com" };
		for (int i = 0; i < 5; i++) {
			assertEquals(shown[i], text(rows.getChildAt(i), R.id.info_content_Tv));
		}
		change(ui, 0, u -> {
			u.findViewById(R.id.info_sexW_R).performClick();
			return "女";
		});
		change(ui, 1, u -> {
			// Taps the third week row of the DatePicker's calendar. The expected text is read back
			// from info_time_Tv, so the test does not fix a date.
			ListView weeks = (ListView) ((DatePicker) u.findViewById(R.id.info_timer_Dp)).getCalendarView().findViewById(android.R.id.list);
			tap(weeks, weeks.getChildAt(2));
			u.findViewById(R.id.info_timer_But).performClick();
			return text(u, R.id.info_time_Tv);
		});
		change(ui, 2, u -> {
			NumberPicker city = (NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_city);
			// A gesture that starts and ends at the same point, a sixth of the way down the city
			// wheel, picks the city. The area row then shows province and city only.
			gesture(city, city.getWidth() / 2f, city.getHeight() / 6f, city.getWidth() / 2f, city.getHeight() / 6f, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.wheel_true).performClick();
			assertEquals("地区:    浙江省杭州市", text(u, R.id.info_area_Tv));
			return "浙江省杭州市";
		});
		change(ui, 3, u -> {
			type(u, R.id.info_tel_Ev, "13900000002");
			u.findViewById(R.id.viwe_tilte_right_Tv).performClick();
			return "13900000002";
		});
		change(ui, 4, u -> {
			// An invalid email is refused with a toast and the screen stays open. A valid one is
			// then saved.
			type(u, R.id.info_email_Ev, "not-a-mail");
			u.findViewById(R.id.viwe_tilte_right_Tv).performClick();
			assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
			assertFalse(u.isFinishing());
			type(u, R.id.info_email_Ev, "zs@example.org");
			u.findViewById(R.id.viwe_tilte_right_Tv).performClick();
			return "zs@example.org";
		});
	}

	@Test
	public void settingsShowAboutAndLogOut() throws Exception {
		login("zhangsan", "zs123456", R.id.login_but);
		SetingActivity s = Robolectric.buildActivity(SetingActivity.class).setup().get();
		ListView rows = (ListView) s.findViewById(R.id.seting_Lv);
		assertEquals("关于我们", text(rows.getChildAt(1), R.id.seting_name_Tv));
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Activity about = opened(s);
		assertTrue(about instanceof AboutActivity);
		// The about screen must show the installed package's version name.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("版本：" + version, text(about, R.id.versionName_Tv));

		rows.performItemClick(rows.getChildAt(2), 2, 0);
		// Row 2 logs out. The default of true makes a missing IS_LOGIN key fail the check; the
		// login screen then opens and settings finishes.
		assertFalse(prefs(MyConstants.BASEINFO).getBoolean(MyConstants.IS_LOGIN, true));
		assertTrue(opened(s) instanceof LoginActivity);
		assertTrue(s.isFinishing());
	}
}
