/*
 * Lists query results passed in the Intent and opens a detail screen for the tapped row. initData
 * reads the "list" extra and the "isNoCompany" flag, hands the list to the adapter created in
 * initView and refreshes it, so initView has to run first. The flag picks the fields used in both
 * places: getJgmc for display and getJgdm for the id when true, getCorporationname and getCreditid
 * when false.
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
import com.sybetro.creditzhejiang.result.HttpResultQueryResult;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.List;

public class QueryResultActivity extends BaseActivity {

	private TextView viwe_tilte_tilte_Tv;
	private ImageView viwe_tilte_left_Iv;
	private ListView result_Lv;

	private ListAdapter adapter;

	List<HttpResultQueryResult> results;
	private boolean isNoCompany;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_queryresult);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("查询结果");
		adapter = new ListAdapter();
		result_Lv.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		result_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(QueryResultActivity.this,
						BusinessdetailsActivity.class);
				String cId = "";
				// The chosen id goes out under the "creditid" key in both cases, together with the
				// "type" extra this screen was started with.
				if (isNoCompany) {
					cId = results.get(position).getJgdm();
				} else {
					cId = results.get(position).getCreditid();
				}
				intent.putExtra("type", getIntent().getStringExtra("type"));
				intent.putExtra("creditid", cId);
				startActivity(intent);
			}
		});

		viwe_tilte_left_Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		isNoCompany = getIntent().getBooleanExtra("isNoCompany",
				false);
		results = (List<HttpResultQueryResult>) getIntent().getSerializableExtra("list");
		adapter.setInfo(results);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Holds the same list reference as the activity's results field, so row positions here match
	 * the positions the click listener reads.
	 */
	class ListAdapter extends BaseAdapter {

		List<HttpResultQueryResult> results;

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows, so the list can be drawn before setInfo is
			// called.
			return results != null && results.size() >= 1 ? results.size() : 0;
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
					R.layout.view_list_queryreuslt, null);
			TextView result_Tv = (TextView) view.findViewById(R.id.result_Tv);

			String showText = "";
			if (isNoCompany) {
				showText = results.get(position).getJgmc();
			} else {
				showText = results.get(position).getCorporationname();
			}
			result_Tv.setText(showText);
			return view;
		}

		public void setInfo(List<HttpResultQueryResult> results) {
			this.results = results;
		}
	}

}
