/*
 * Shows a filter screen with three buttons, a query field and a back title; every button and the
 * back title close the screen through finish, and no input is read or returned.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

/**
 * 筛选
 * 
 */
public class ScreenActivity extends BaseActivity {

	private Button screen_all_But;
	private Button screen_enterprise_But;
	private Button screen_classification_But;
	private EditText screen_query_Ev;
	private TextView viwe_tilte_left_Tv;

	@Override
	public void onClick(View v) {
		// Each of the four views registered in initListener has its own case, and all four end in
		// finish, so any tap closes the screen without a result.
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			finish();
			break;
		case R.id.screen_all_But:
			finish();
			break;
		case R.id.screen_enterprise_But:
			finish();
			break;
		case R.id.screen_classification_But:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_screen);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
		screen_enterprise_But.setOnClickListener(this);
		screen_classification_But.setOnClickListener(this);
		screen_all_But.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	public static void main(String[] args) {

	}
}
