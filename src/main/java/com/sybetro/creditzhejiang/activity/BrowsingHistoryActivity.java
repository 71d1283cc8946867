/*
 * Shows the locally stored browsing history and lets the user reopen an entry or clear all of it.
 * The history is a JSON array string stored under the HISTORY key of the LIKE_COLLECTION store.
 * initData parses it into History items, and the adapter reads the activity's histories list
 * directly. Tapping an entry opens a unit details screen for category "c" and a business details
 * screen for any other category. Clearing overwrites the stored string with "[]" and empties the
 * in-memory list.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.result.bean.History;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowsingHistoryActivity extends BaseActivity {

	private ListAdapter adapter;
	
	private TextView viwe_tilte_left_Tv;
	private TextView viwe_tilte_tilte_Tv;
	private TextView viwe_tilte_right_Tv;
	private ListView history_Lv;
	
	private List<History> histories;
	private String[] items;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			finish();
			break;
		case R.id.viwe_tilte_right_Tv:
			// The confirm dialog puts the clear action on the negative button labelled "清空". The
			// positive "取消" button has no listener and only dismisses the dialog.
			new AlertDialog.Builder(this)
			.setIcon(
					getResources().getDrawable(
							R.drawable.ic_error_outline_black_34dp))
			.setMessage(" 确认清空历史")
			.setNegativeButton("清空",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Map<String, Object> map = new HashMap<String, Object>();
							// Writing "[]" keeps the stored value a valid empty JSON array, and
							// initData later skips it because it is only two characters long.
							map.put(MyConstants.HISTORY,"[]");
							MyDataUtils.putData(BrowsingHistoryActivity.this, MyConstants.LIKE_COLLECTION, map);
							// 无历史记录时列表未初始化
							if (histories != null) {
								histories.clear();
								// adapter is created together with histories in initData, so it is
								// non-null whenever histories is. After the clear, getCount
								// returns 0.
								adapter.notifyDataSetChanged();
							}
						}
					}).setPositiveButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_browsinghistory);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("浏览历史");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
		viwe_tilte_right_Tv.setOnClickListener(this);
		history_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = null;
				// Category "c" entries pass id, tableid, title and isQurey to UnitDetailsActivity.
				// Every other category passes only its type to BusinessdetailsActivity.
				if (histories.get(position).getCate().equals("c")) {
					intent = new Intent(BrowsingHistoryActivity.this, UnitDetailsActivity.class);
					intent.putExtra("id", histories.get(position).getId());
					intent.putExtra("tableid", histories.get(position).getTableid());
					intent.putExtra("title", histories.get(position).getTitle());
					intent.putExtra("isQurey", histories.get(position).isQurey());
				}else {
					intent = new Intent(BrowsingHistoryActivity.this, BusinessdetailsActivity.class);
					intent.putExtra("type", histories.get(position).getType());
				}
				
				// Both target screens receive the entry's creditid.
				intent.putExtra("creditid", histories.get(position).getCreditid());
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		String history = MyDataUtils.getData(this, MyConstants.LIKE_COLLECTION, MyConstants.HISTORY, String.class).toString();
		// Only strings longer than five characters are parsed. A stored "[]" leaves histories and
		// adapter null, and the ListView is never given an adapter.
		if (history!=null&&history.length()>5) {
			histories = JSON.parseArray(history, History.class);
			adapter=new ListAdapter();
			history_Lv.setAdapter(adapter);
		}
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return histories != null && histories.size() >= 1 ? histories.size()
					: 0;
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
			View itemView = getLayoutInflater().inflate(R.layout.view_list_history, null);
			TextView history_name_Tv = (TextView) itemView.findViewById(R.id.history_name_Tv);
			TextView history_time_Tv = (TextView) itemView.findViewById(R.id.history_time_Tv);
			TextView history_include_Tv = (TextView) itemView.findViewById(R.id.history_include_Tv);
			
			// Each row shows the title, time and introduction of the entry at the same position in
			// histories.
			history_name_Tv.setText(histories.get(position).getTitle());
			history_time_Tv.setText(histories.get(position).getTime());
			history_include_Tv.setText(histories.get(position).getIntroduce());
			return itemView;
		}

	}
}
