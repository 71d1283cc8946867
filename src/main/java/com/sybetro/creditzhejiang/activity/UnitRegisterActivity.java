/*
 * Collects a registration form for a non-enterprise legal person (account, password, unit name,
 * contact and phone) and posts it as JSON to the unit registration URL. onClick only calls
 * register() when the agreement checkbox is ticked. register() reads the fields, stops at the
 * first empty one, fills an HttpRequestRegister, serialises it with Gson and sends it through the
 * base activity's request helper. The callback closes the progress dialog and finishes the
 * activity only when the server's code is "2".
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestRegister;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.ProgressDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitRegisterActivity extends BaseActivity {
	/**
	 * usercat is not typed by the user; it is copied from the launching intent in initData and
	 * sent unchanged with every attempt.
	 */
	private String useraccount, userpwd, username, phonenumber, usercat;
	// 注册协议
	private TextView u_reg_agreement_Tv;
	private ImageView viwe_tilte_left_Iv;
	private TextView viwe_tilte_tilte_Tv;
	// 用户名
	private EditText u_reg_userAccount_Ev;
	// 密码
	private EditText u_reg_password_Ev;
	// 机构名
	private EditText u_reg_unitName_Ev;
	// 联系人
	private EditText u_reg_userName_Ev;
	// 联系电话
	private EditText u_reg_phonenumber_Ev;
	// 注册
	private Button u_reg_register_But;
	private CheckBox u_reg_checkBox;
	private String unitname;
	private ProgressDialog dialog;

	@Override
	public void initContentView() {

		setContentView(R.layout.activity_unit_register);
		// None of the view fields are assigned anywhere in this class, so their values come from
		// this call.
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("非企法人注册");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		u_reg_register_But.setOnClickListener(this);
		u_reg_agreement_Tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// If the intent has no "type" extra this stays null, and Gson by default leaves null
		// fields out of the JSON.
		usercat = getIntent().getStringExtra("type");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			this.finish();
			break;

		case R.id.u_reg_register_But:
			// Unticked, no field is read and no request is made.
			if (u_reg_checkBox.isChecked()) {
				register();
			} else {
				showToast("请先同意用户注册协议");
			}

			break;
		case R.id.u_reg_agreement_Tv:
			startActivity(new Intent(this, WebActivity.class));
			break;
		default:
			break;
		}

	}

	private void register() {
		useraccount = u_reg_userAccount_Ev.getText().toString();
		userpwd = u_reg_password_Ev.getText().toString();
		username = u_reg_userName_Ev.getText().toString();
		unitname = u_reg_unitName_Ev.getText().toString();
		phonenumber = u_reg_phonenumber_Ev.getText().toString();
		// The checks run in form order and only the first empty field gets a toast, e.g. an empty
		// account and an empty password show only the account message.
		if (Check.isEmpty(useraccount)) {
			showToast("用户名不能为空");
		} else if (Check.isEmpty(userpwd)) {
			showToast("密码不能为空");
		} else if (Check.isEmpty(unitname)) {
			showToast("机构名称不能为空");
		} else if (Check.isEmpty(username)) {
			showToast("联系人不能为空");
		} else if (Check.isEmpty(phonenumber)) {
			showToast("手机号码或电话号码不能为空");
		} else {
			useraccount = u_reg_userAccount_Ev.getText().toString();
			userpwd = u_reg_password_Ev.getText().toString();
			username = u_reg_userName_Ev.getText().toString();
			phonenumber = u_reg_phonenumber_Ev.getText().toString();
			HttpRequestRegister request = new HttpRequestRegister();
			request.setUsercat(usercat);
			request.setUseraccount(useraccount);
			request.setUserpwd(userpwd);
			request.setUsername(username);
			request.setUnitname(unitname);
			request.setPhonenumber(phonenumber);
			// Kept in a field so the asynchronous callback can close the same dialog; a new one is
			// made for each attempt.
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在注册...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			Gson gson = new Gson();
			String json = gson.toJson(request);
			// The posted object is a second request built from the JSON string of the first, not
			// the first request itself.
			HttpRequestRegister registerRequest = new HttpRequestRegister(json);

			super.request.doQuestByPostMethod(
					HttpURL.UNIT_REGISTER,
					registerRequest, new HttpCallback() {

						@Override
						public void success(String result) {
							JSONObject object;
							try {
								object = new JSONObject(result);

								// The code is compared as a string; any other value shows the
								// server's message and leaves the form open for correction.
								if (object.getString("code").equals("2")) {
									dialog.dismiss("注册成功");
									showToast(object.getString("message"));
									finish();

								} else {
									showToast(object.getString("message"));
									dialog.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								dialog.dismiss();
								showToast("数据异常");
							}

						}

						@Override
						public void fail(String result) {
							dialog.dismiss();
							showToast("失败");
						}
					});
		}
	}

}
