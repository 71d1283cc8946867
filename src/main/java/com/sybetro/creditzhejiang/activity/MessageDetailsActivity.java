/*
 * Shows one message passed in the intent extra "message" and, from its button, opens the related
 * detail screen. initContentView must run before initListener and initData, since the view fields
 * are used there and only ReflectionUtil.initViews in initContentView touches them. initData must
 * load myMessage before any click on the details button.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.result.HttpResultMyMessage;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

public class MessageDetailsActivity extends BaseActivity{
	
	private ImageView viwe_tilte_left_Iv;
	private TextView viwe_tilte_tilte_Tv;
	private TextView message_content_Tv;
	private TextView message_time_Tv;
	private Button message_details_But;
	
	private HttpResultMyMessage myMessage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			finish();
			break;
		case R.id.message_details_But:
			Intent intent = null;
			// Category "c" opens InfoCategoryActivity with catalog info built from the message:
			// comcode as table id, comname as table name, pvalue as superior unit name, and the
			// type converted by getTypeName; any other category opens BusinessdetailsActivity with
			// comcode as credit ID and the raw type.
			if( myMessage.getCate().equals("c")){
				 intent = new Intent(MessageDetailsActivity.this,InfoCategoryActivity.class);
				HttpResultCreditCatalogInfo  catalogInfo  = new HttpResultCreditCatalogInfo();
				catalogInfo.setTableid(myMessage.getComcode());
				catalogInfo.setTablename(myMessage.getComname());
				catalogInfo.setSuperUnitName(myMessage.getPvalue());
				catalogInfo.setType(InfoCategoryActivity.getTypeName(myMessage.getType()));
				intent.putExtra("catalogsInfo", catalogInfo);
			}else{
				 intent = new Intent(MessageDetailsActivity.this, BusinessdetailsActivity.class);
					intent.putExtra("creditid", myMessage.getComcode());
					intent.putExtra("type", myMessage.getType());
			}
			startActivity(intent);
			break;

		default:
			
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_messagedetails);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		message_details_But.setOnClickListener(this);
	}

	@Override
	public void initData() {
		viwe_tilte_tilte_Tv.setText("消息详情");
		// The extra is cast to HttpResultMyMessage, so the starting activity must put that type
		// under the key "message".
		myMessage = (HttpResultMyMessage) getIntent().getSerializableExtra("message");
		message_content_Tv.setText(myMessage.getMessage());
		message_time_Tv.setText(myMessage.getMessagedate());
	}

	public static void main(String[] args) {
	}

}
