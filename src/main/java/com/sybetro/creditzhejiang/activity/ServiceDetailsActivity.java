/*
 * Shows one question's details: the title and body come from the "title" and "content" extras, the
 * publish time is a fixed label, and tapping the back arrow closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

/**
 * 问题详情
 * 
 */
public class ServiceDetailsActivity extends BaseActivity {
	private TextView viwe_tilte_tilte_Tv;
	private TextView detalis_time_Tv;
	private TextView detalis_content_Tv;
	private TextView detalis_title_Tv;
	private ImageView viwe_tilte_left_Iv;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_infoomation_servicedetails);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// All text is set here rather than in initView; the header is fixed, while only the detail
		// title and content vary with the Intent.
		viwe_tilte_tilte_Tv.setText("问题详情");
		Intent intent = getIntent();
		detalis_title_Tv.setText(intent.getStringExtra("title"));
		detalis_time_Tv.setText("发布时间：2016年2月24日");
		detalis_content_Tv.setText(intent
				.getStringExtra("content"));
	}
}
