/*
 * Shows a query screen whose title and pick list come from the launching Intent: the "type" extra
 * sets the title and queryType, and the "item" string array fills a drop-down ListView. Tapping
 * query_name_Tv toggles that list and hides the soft keyboard, and tapping a row copies its text
 * into query_name_Tv and closes the list. The right title button opens AdvancedQueryActivity only
 * for "企业" or "个人" and is hidden for any other type. item must be set before the adapter is first
 * asked for its count.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;

/**
 * 全部,企业,个人
 * 
 */
public class QueryActivity extends BaseActivity {
	private TextView viwe_tilte_tilte_Tv;
	private TextView viwe_tilte_left_Tv;
	private TextView viwe_tilte_right_Tv;
	private TextView query_name_Tv;
	private EditText query_name_Ev;
	private ListView query_Lv;

	private String[] item;

	private String queryType;

	private InputMethodManager imm;
	/**
	 * Mirrors whether query_Lv is shown; both the title toggle and a row pick update it, so the
	 * next tap on query_name_Tv does the opposite.
	 */
	private boolean isShow = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			finish();
			break;
		case R.id.viwe_tilte_right_Tv:
			Intent intent = new Intent(this, AdvancedQueryActivity.class);
			intent.putExtra("queryType", queryType);
			// These are the same two types for which initView leaves this button visible; for any
			// other type the Intent is built but nothing is started.
			if (queryType.equals("企业") || queryType.equals("个人")) {
				startActivity(intent);// 打开高级查询
			}
			break;
		case R.id.query_name_Tv:
			if (isShow) {// 根据状态来显示和隐藏菜单
				isShow = false;
				query_Lv.setVisibility(View.GONE);
			} else {
				query_Lv.setVisibility(View.VISIBLE);
				isShow = true;
			}
			imm.hideSoftInputFromWindow(query_name_Ev.getWindowToken(), 0); // 隐藏输入法
			break;
		default:
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_query);
		ReflectionUtil.initViews(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initView() {
		// 标题
		Intent intent = getIntent();
		queryType = intent.getStringExtra("type");
		viwe_tilte_tilte_Tv.setText(queryType);
		item = intent.getStringArrayExtra("item");
		if (!(queryType.equals("企业") || queryType.equals("个人"))) {
			viwe_tilte_right_Tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
		viwe_tilte_right_Tv.setOnClickListener(this);
		query_name_Tv.setOnClickListener(this);
		query_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes item directly, which works because getCount returns item.length
				// and rows are drawn in array order; getItem and getItemId play no part in the
				// pick.
				query_name_Tv.setText(item[position]);
				query_Lv.setVisibility(View.GONE);
				isShow = false;
			}
		});
	}

	@Override
	public void initData() {
		ListAdapter adapter = new ListAdapter();
		query_Lv.setAdapter(adapter);
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return item.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is built on every call and convertView is not reused, so each row is
			// laid out fresh from its item text.
			LinearLayout layout = new LinearLayout(QueryActivity.this);
			layout.setBackgroundResource(R.drawable.selector_layout);
			TextView textView = new TextView(QueryActivity.this);
			layout.addView(textView);
			textView.getLayoutParams().width = ToolUtils.getInterface()
					.getScreenWH(QueryActivity.this)[0];

			textView.setTextColor(getResources().getColor(R.color.gray));
			textView.setPadding(dip(5), dip(5), dip(5), dip(5));
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setText(item[position]);
			return layout;
		}
	}
}
