/*
 * Collects personal registration fields, checks them and posts them to the server as JSON, then
 * closes the screen when the server reports success. The register button only proceeds when the
 * agreement box is checked. Sex is chosen from a dialog that writes 男 or 女 into a text view. The
 * user category comes from the launching intent's "type" extra. register serializes the fields
 * with Gson and wraps that JSON string in a second HttpRequestRegister for the POST, and the
 * response's "code" field decides the outcome.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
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

/**
 * 个人注册
 */
public class PersonalRegisterActivity extends BaseActivity {
	 
	private ImageView viwe_tilte_left_Iv;
	 
	private TextView viwe_tilte_tilte_Tv;
	 
	private EditText p_reg_userAccount_Ev;
	 
	private EditText p_reg_password_Ev;
	 
	private EditText p_reg_userName_Ev;
	 
	private TextView p_reg_sex_Tv;
	 
	private EditText p_reg_phonenumber_Ev;
	private CheckBox p_reg_checkBox;
	private TextView p_reg_agreement_Tv;
	 
	private Button p_reg_register_But;
	private String usercat;
	private String useraccount;
	private String userpwd;
	private String username;
	private String sex;
	private String phonenumber;
	private ProgressDialog dialog;
	private String unitname;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_personal_register);
		ReflectionUtil.initViews(this); 
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("个人注册");
	}

	@Override
	public void initListener() {
		p_reg_register_But.setOnClickListener(this);
		p_reg_sex_Tv.setOnClickListener(this);
		viwe_tilte_left_Iv.setOnClickListener(this);
		p_reg_agreement_Tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// If the intent has no "type" extra, usercat is null and is sent as is.
		usercat = this.getIntent().getStringExtra("type");
		// The agreement text is underlined so it looks like a link; tapping it opens WebActivity.
		p_reg_agreement_Tv.setText(Html.fromHtml("<u>浙江信用用户注册协议</u>"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p_reg_register_But:
			//此处判断是否勾选注册协议按钮
			if(!p_reg_checkBox.isChecked()){
				showToast("请先同意用户注册协议");
			}else{
				register();
			}
			break;
		case R.id.p_reg_sex_Tv:
			// The items are padded with spaces only for display; the handler writes the plain 男 or
			// 女, so getSex's exact comparison matches.
			String[] items ={"        男","        女"};
	         new AlertDialog.Builder(this).setTitle("请选择需要注册用户的类型")   
	                        .setItems(items, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													switch (which) {
													case 0:
														p_reg_sex_Tv.setText("男");
														break;
													case 1:
																p_reg_sex_Tv.setText("女");
													    break;
												}
											}
									}).show();
			break;
		case R.id.viwe_tilte_left_Iv: 
			this.finish();
			break;
		case R.id.p_reg_agreement_Tv: 
			Intent intent = new Intent(this,WebActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	
	/**
	 * 注册
	 */
	private void register() {
		useraccount = p_reg_userAccount_Ev.getText().toString();
		userpwd = p_reg_password_Ev.getText().toString();
		username = p_reg_userName_Ev.getText().toString();
		sex = p_reg_sex_Tv.getText().toString();
		phonenumber = p_reg_phonenumber_Ev.getText().toString();
		// Only the account and password are required; the name, phone and sex may be empty.
		if(Check.isEmpty(useraccount)) {
			showToast("用户名不能为空");
			return;
		}else if(Check.isEmpty(userpwd)) {
			showToast("密码不能为空");
			return;
		}
		// The progress dialog is shown before the request, and the response handlers dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在注册...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		useraccount = p_reg_userAccount_Ev.getText().toString();
		userpwd = p_reg_password_Ev.getText().toString();
		username = p_reg_userName_Ev.getText().toString();
		phonenumber = p_reg_phonenumber_Ev.getText().toString();
		HttpRequestRegister registerParams=new HttpRequestRegister();
		registerParams.setUsercat(usercat);
		registerParams.setUseraccount(useraccount);
		registerParams.setUserpwd(userpwd);
		registerParams.setUsername(username);
		// Sex is sent as the code from getSex, not as the label read into the sex field.
		registerParams.setSex(getSex(p_reg_sex_Tv));
		registerParams.setPhonenumber(phonenumber);
		Gson gson = new Gson();
		String requestJson = gson.toJson(registerParams);
		// The Gson JSON is passed to the String constructor of a new request object, and that
		// object is what the POST sends.
		HttpRequestRegister post = new HttpRequestRegister(requestJson);
		request.doQuestByPostMethod(HttpURL.PERSONAL_REGISTER, post, new HttpCallback() {
					@Override
					public void success(String data) {
						try {
							JSONObject obj = new JSONObject(data);
							// Code "2" means success: the dialog closes with a message, the
							// server's message is shown and the screen finishes. Codes "1" and "0"
							// show the server's message and keep the form open.
							if(obj.getString("code").equals("2")){
								dialog.dismiss("注册成功");
								showToast(obj.getString("message"));
								finish();
							}else if(obj.getString("code").equals("1")) {
								showToast(obj.getString("message"));
								dialog.dismiss();
							}else if(obj.getString("code").equals("0")) {
								showToast(obj.getString("message"));
								dialog.dismiss();
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing field closes the dialog and shows a data
							// error.
							e.printStackTrace();
							dialog.dismiss();
							showToast("数据异常");
						}
					}
					@Override
					public void fail(String data) {
						dialog.dismiss();
						showToast("失败");
					}
				});
	}
	
	
	/**
	 * 获取性别
	 */
	public String getSex(TextView p_reg_sex_Tv) {
		String sex = "";
		// Only 男 maps to "1". 女 and the unselected initial text both give "0"; for example,
		// submitting without choosing sends "0".
		if(p_reg_sex_Tv.getText().toString().equals("男")) {
			sex = "1";
		}else {
			sex = "0";
		}
		return sex;
	}
	
}
