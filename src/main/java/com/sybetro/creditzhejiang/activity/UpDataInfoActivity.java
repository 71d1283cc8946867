/*
 * Edits a single field of the logged-in user's profile, chosen by the intent's "type" label: sex,
 * birth date, area, phone or email. initData maps the label to a server key in keyType, shows only
 * the matching panel and pre-fills it from the HttpResultUserInfo passed as "info". Taps, the
 * calendar listener and the city picker callback all end in upData. upData posts user id, key and
 * value to UPDATAINFO, and on success returns result code 200 and closes the screen. keyType and
 * upDataTime are the state shared between initData, the listeners and onClick.
 */
package com.sybetro.creditzhejiang.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestUpDataInfo;
import com.sybetro.creditzhejiang.result.HttpResultUserInfo;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.CitySelectView;

public class UpDataInfoActivity extends BaseActivity {
	private ImageView viwe_tilte_left_Iv;
	private TextView viwe_tilte_tilte_Tv;
	private Button viwe_tilte_right_Tv;

	// 性别
	private LinearLayout info_sex_L;
	private RelativeLayout info_sexM_R;
	private RelativeLayout info_sexW_R;
	private ImageView info_sexM_Iv;
	private ImageView info_sexW_Iv;

	// 出生日期
	private RelativeLayout info_timer_R;
	private TextView info_time_Tv;
	private Button info_timer_But;
	private DatePicker info_timer_Dp;

	// 地区
	private TextView info_area_Tv;

	private LinearLayout info_tel_L;
	private EditText info_tel_Ev;

	private LinearLayout info_email_L;
	private EditText info_email_Ev;

	/**
	 * Result code handed to setResult after a successful update so the caller can refresh.
	 */
	private int SUCCESS = 200;
	private int FAIL = 100;
	private HttpResultUserInfo userInfo;
	private String type;
	/**
	 * Server field name set in initData from the type label; every upData call uses it as the key.
	 */
	private String keyType;
	/**
	 * Date text in "year-month-day" form without zero padding; it starts as the stored birth date
	 * and changes as the user taps days.
	 */
	private String upDataTime;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_updatainfo);
		ReflectionUtil.initViews(this);

	}

	@Override
	public void initView() {
	}

	/**
	 * Tells lint that getCalendarView below is used knowingly despite the app's minimum API level.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void initListener() {
		info_sexM_R.setOnClickListener(this);
		info_sexW_R.setOnClickListener(this);
		viwe_tilte_left_Iv.setOnClickListener(this);
		viwe_tilte_right_Tv.setOnClickListener(this);
		info_timer_But.setOnClickListener(this);

		// Selecting a day only updates the text; nothing is sent until info_timer_But is pressed.
		info_timer_Dp.getCalendarView().setOnDateChangeListener(
				new CalendarView.OnDateChangeListener() {

					@Override
					public void onSelectedDayChange(CalendarView view, int year,
							int month, int dayOfMonth) {
						// CalendarView months are zero-based, so year 1990, month 2, day 7 becomes
						// "1990-3-7".
						upDataTime = year + "-" + (month + 1) + "-" + dayOfMonth;
						info_time_Tv.setText(upDataTime);
					}
				});

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		userInfo = (HttpResultUserInfo) intent.getSerializableExtra("info");
		type = intent.getStringExtra("type");
		viwe_tilte_tilte_Tv.setText(type);
		// The "type" extra must be present, and it must match one of these labels exactly to show
		// any panel.
		if (type.equals("性别")) {
			keyType = "sex";
			info_sex_L.setVisibility(View.VISIBLE);
			// Only 1 marks male; any other value, 0 included, marks female, matching the "1"/"0"
			// sent in onClick.
			if (userInfo.getSex() == 1) {
				info_sexM_Iv.setVisibility(View.VISIBLE);
				info_sexW_Iv.setVisibility(View.GONE);
			} else {
				info_sexW_Iv.setVisibility(View.VISIBLE);
				info_sexM_Iv.setVisibility(View.GONE);
			}
		} else if (type.equals("出生日期")) {
			upDataTime = userInfo.getBirdates();
			keyType = "birdates";
			info_timer_R.setVisibility(View.VISIBLE);
			info_time_Tv.setText(userInfo.getBirdates());
			// 新注册的用户还没有出生日期
			if (!Check.isEmpty(userInfo.getBirdates())) {
				String[] times = userInfo.getBirdates().split("-");
				info_timer_Dp.updateDate(Integer.parseInt(times[0]),
						Integer.parseInt(times[1]) - 1, Integer.parseInt(times[2]));
			}

		} else if (type.equals("地区")) {
			info_area_Tv.setVisibility(View.VISIBLE);
			info_area_Tv.setText("地区:    " + userInfo.getArea());
			keyType = "area";
			// The picker opens at once, and a chosen address is shown and sent immediately; the
			// array overload does nothing.
			new CitySelectView(UpDataInfoActivity.this, new CitySelectView.BackShareOnClick() {

				@Override
				public void shareOnClick(String address) {

					info_area_Tv.setText("地区:    " + address);
					upData(keyType, address);
				}

				@Override
				public void shareOnClick(String[] address) {

				}
			}).builder().show();
		} else if (type.equals("手机")) {
			// Only phone and email show the right title button, which is their save trigger.
			viwe_tilte_right_Tv.setVisibility(View.VISIBLE);
			info_tel_L.setVisibility(View.VISIBLE);
			keyType = "phonenumber";
			info_tel_Ev.setText(userInfo.getPhonenumber());
		} else if (type.equals("邮箱")) {
			keyType = "email";
			viwe_tilte_right_Tv.setVisibility(View.VISIBLE);
			info_email_L.setVisibility(View.VISIBLE);
			info_email_Ev.setText(userInfo.getEmail());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			finish();
			break;
		case R.id.info_sexM_R:
			info_sexM_Iv.setVisibility(View.VISIBLE);
			info_sexW_Iv.setVisibility(View.GONE);
			// Choosing a sex is sent at once, without a separate save step.
			upData(keyType, "1");
			break;
		case R.id.info_sexW_R:
			info_sexW_Iv.setVisibility(View.VISIBLE);
			info_sexM_Iv.setVisibility(View.GONE);
			upData(keyType, "0");
			break;
		case R.id.viwe_tilte_right_Tv:
			// An email is only posted when Check.isEmail accepts it; phone text is sent without a
			// check.
			if (keyType.equals("email")) {
				if (Check.isEmail(UpDataInfoActivity.this, info_email_Ev
						.getText().toString())) {
					upData(keyType, info_email_Ev.getText().toString());
				}
			} else {
				upData(keyType, info_tel_Ev.getText().toString());
			}
			break;
		case R.id.info_timer_But:
			// If no day was tapped, this resends the stored birth date.
			upData(keyType, upDataTime);
			break;

		default:
			break;
		}
	}

	private void upData(String key, String value) {
		HttpRequestUpDataInfo request = new HttpRequestUpDataInfo(getLoginUserId(),
				key, value);
		super.request
				.doQuestByPostMethod(
						HttpURL.UPDATAINFO,
						request, true, new HttpCallback() {

							@Override
							public void success(String result) {
								// Success is taken from the callback alone; the response body is
								// not inspected.
								setResult(SUCCESS);
								finish();
							}

							@Override
							public void fail(String result) {
								// The screen stays open on failure so the user can retry.
								showToast("失败");

							}
						});
	}

}
