/*
 * Shows a settings list of three rows built in initData: push reminders, about us and log out. The
 * click listener acts on row positions, so it depends on that build order: position 1 opens
 * AboutActivity and position 2 logs out, while position 0 only shows an extra label in its row.
 * Logging out stores IS_LOGIN as false under BASEINFO before moving to LoginActivity.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 * 
 */
public class SetingActivity extends BaseActivity {

	private TextView viwe_tilte_tilte_Tv;
	private TextView viwe_tilte_left_Tv;
	private ListView seting_Lv;
	/**
	 * Each row is a map with a "name" text and an "img" drawable id; getView converts these back
	 * with toString and an Integer cast, so every row needs both keys.
	 */
	private List<Map<String, Object>> list;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_seting);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("设置");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
		seting_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions match the order rows are added in initData; reordering that list
				// changes which row opens AboutActivity and which one logs out.
				if (position == 1) {
					Intent intent = new Intent(SetingActivity.this,
							AboutActivity.class);
					startActivity(intent);
				}
				if (position == 2) {// 退出登录
					// The flag is saved before LoginActivity starts, and finish removes this
					// screen so Back from the login screen does not return here.
					Map<String, Object> map = new HashMap<>();
					map.put(MyConstants.IS_LOGIN, false);
					MyDataUtils.putData(SetingActivity.this, MyConstants.BASEINFO, map);
					Intent intent = new Intent(SetingActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	public void initData() {
		list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<>();
		map.put("name", "推送提醒");
		map.put("img", R.drawable.notice);
		map.put("isOpen", true);
		list.add(map);
		map = new HashMap<>();
		map.put("name", "关于我们");
		map.put("img", R.drawable.aboutus);
		list.add(map);
		map = new HashMap<>();
		map.put("name", "退出登录");
		map.put("img", R.drawable.out);
		list.add(map);
		ListAdapter adapter = new ListAdapter();
		seting_Lv.setAdapter(adapter);
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
			View view = getLayoutInflater().inflate(
					R.layout.view_list_seting, null);

			TextView seting_name_Tv = (TextView) view
					.findViewById(R.id.seting_name_Tv);
			ImageView seting_img_Iv = (ImageView) view
					.findViewById(R.id.seting_img_Iv);
			TextView seting_include_Tv = (TextView) view
					.findViewById(R.id.seting_include_Tv);
			Map<String, Object> map = list.get(position);
			seting_name_Tv.setText(map.get("name").toString());
			seting_img_Iv.setImageResource((Integer) map.get("img"));
			// Each call inflates a new row, so only row 0 gets seting_include_Tv made visible; the
			// other rows keep the layout's own setting.
			if (position == 0) {
				seting_include_Tv.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}
}
