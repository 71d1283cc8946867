/*
 * Shows the credit catalogue for one subject type and leads on to a department's table list. The
 * type label from the Intent is shown and mapped to a one-letter code, which is posted to
 * CREDIT_CONTENT. The response is a JSON array of arrays: each inner array becomes one ListView
 * row, and that row hosts a GridView of catalogue cells padded to a multiple of four. Tapping a
 * real cell opens UnitDriectoryInfoActivity with requestType, type, pvalue and deptid. A progress
 * dialog is shown before the request and dismissed on success, on parse failure and on fail.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestCreditCatalog;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.MaxGridView;
import com.sybetro.creditzhejiang.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 信用目录
 *
 */
public class UnitDirectoryActivity extends BaseActivity {

	private TextView viwe_tilte_tilte_Tv;// 标题
	private ImageView viwe_tilte_left_Iv;// 返回
	private MaxGridView credit_Gv;
	private ListView credit_Lv;
	private TextView credit_type_Tv;

	private ProgressDialog dialog;

	private ListAdapter listAdapter;
	/**
	 * Replaced in each row's getView, so it only refers to the grid adapter built most recently.
	 */
	private GridAdapter gridlAdapter;

	private String type;// 请求参数

	private List<HttpResultCreditCatalog> catalogs,catalogs1,catalogs2;
	private int arrayLength = 0;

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
		setContentView(R.layout.activity_creditdirectory);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("信用目录");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);

	}

	@Override
	public void initData() {

		// Must not be null, because getRequestParams calls equals on it.
		type = getIntent().getStringExtra("type");
		credit_type_Tv.setText(type);
		// The adapter is attached before the request, with no groups, so the list shows 0 rows
		// until setInfo is called.
		listAdapter = new ListAdapter();
		credit_Lv.setAdapter(listAdapter);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		dialog.show();

		getInfo();

	}

	private void getInfo() {
		String params = getRequestParams(type);
		HttpRequestCreditCatalog hrcc = new HttpRequestCreditCatalog(
			params);
		request.doQuestByPostMethod(HttpURL.CREDIT_CONTENT, hrcc,
			new HttpCallback() {

				@Override
				public void success(String result) {
					dialog.dismiss("加载完成...");
					List<List<HttpResultCreditCatalog>> groups = new ArrayList<List<HttpResultCreditCatalog>>();
					try {
						// The outer array is read with org.json and each element is re-parsed with
						// fastjson. For example, [[a,b],[c]] gives 2 groups, and so 2 rows with
						// grids of 2 and 1 items.
						JSONArray array = new JSONArray(result);
						arrayLength = array.length();
						for (int i = 0; i < array.length(); i++) {
						groups.add(JSON.parseArray(array.get(i).toString(),
							HttpResultCreditCatalog.class));
						}
						listAdapter.setInfo(groups);
						listAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss("加载失败...");
					}

				}

				@Override
				public void fail(String result) {
					dialog.dismiss("加载失败...");
				}
			});
	}

	/**
	 * 把类别转化为请求描述 p 个人 e 企业 u 事业单位 g 政府 o 其他
	 */
	private String getRequestParams(String type) {
		// Matches exact labels only; any other label falls through to "o", as does "其他".
		return (type.equals("企业")) ? "e"
			: ((type.equals("个人")) ? "p"
			: ((type.equals("政府机关")) ? "g" : ((type.equals("事业单位")) ? "u"
				: "o")));
	}

	private class ListAdapter extends BaseAdapter {

		List<List<HttpResultCreditCatalog>> ca;

		@Override
		public int getCount() {
			return (ca == null || ca.size() < 1) ? 0 : ca.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = getLayoutInflater().inflate(
				R.layout.view_list_unitdirectory, null);
			GridView credit_Gv = (GridView) convertView.findViewById(R.id.credit_Gv);

			// Each row gets its own GridAdapter bound to that row's group.
			gridlAdapter = new GridAdapter();
			gridlAdapter.setInfo(ca.get(position));
			credit_Gv.setAdapter(gridlAdapter);

			credit_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
				// Cells at or past the group size are padding cells and start nothing. For
				// example, in a group of 5 the cells 5 to 7 are ignored.
				if (gridPosition < ca.get(position).size()) {
							Intent go = new Intent(UnitDirectoryActivity.this, UnitDriectoryInfoActivity.class);
							// Recomputed from the activity's type, so the next screen gets the
							// same one-letter code this screen posted.
							go.putExtra("requestType", getRequestParams(UnitDirectoryActivity.this.type));
							go.putExtra("type", UnitDirectoryActivity.this.type);
							go.putExtra("pvalue", ca.get(position).get(gridPosition).getPvalue());
							go.putExtra("deptid", ca.get(position).get(gridPosition).getDeptid());
							startActivity(go);
						}
					}
				});
			return convertView;
		}

		public void setInfo(List<List<HttpResultCreditCatalog>> ca) {
			this.ca = ca;
		}
	}

	class GridAdapter extends BaseAdapter {

		List<HttpResultCreditCatalog> hrc;

		public GridAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// 补足到4的倍数，多出的格子显示为空白
			int count = 0;
			// Rounds the count up to the next multiple of four. For example, 5 gives 8, 6 gives 8,
			// 7 gives 8, 8 stays 8, and null or empty gives 0.
			if (null != hrc && hrc.size() >= 1) count = (hrc.size() % 4 == 1) ?
				hrc.size() + 3 : ((hrc.size() % 4 == 2) ? hrc.size() + 2 : ((hrc.size() % 4 == 3) ? hrc.size() + 1 : hrc.size()));
			return count;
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
			convertView = getLayoutInflater().inflate(
				R.layout.view_grid_directory, null);
			LinearLayout directory_L = (LinearLayout) convertView
				.findViewById(R.id.directory_L);
			// Width and height are both taken from the screen width, which makes the cell square.
			// For example, a 1080 px screen gives 1080/4-42 = 228.
			directory_L.getLayoutParams().width = ToolUtils.getInterface()
				.getScreenWH(UnitDirectoryActivity.this)[0] / 4 - 42;
			directory_L.getLayoutParams().height = ToolUtils.getInterface()
				.getScreenWH(UnitDirectoryActivity.this)[0] / 4 - 42;

			TextView directory_number_Tv = (TextView) convertView
				.findViewById(R.id.directory_number_Tv);
			TextView directory_name_Tv = (TextView) convertView
				.findViewById(R.id.directory_name_Tv);
			if (position < hrc.size()) {
				directory_number_Tv.setText("【" + hrc.get(position).getNum() + "】");
				// Names longer than four characters get a line break after the fourth character.
				// For example, a six-character name is shown as four plus two.
				if (hrc.get(position).getPvalue().length() > 4) {
					StringBuilder sb = new StringBuilder(hrc.get(position).getPvalue());
					sb.insert(4, "\n");
					directory_name_Tv.setText(sb.toString());
				} else {
				directory_name_Tv.setText(hrc.get(position).getPvalue());
				}
			}else{
				// Padding cells hide the number and turn the background white, so they read as
				// blank.
				directory_number_Tv.setVisibility(View.GONE);
				directory_L.setBackgroundResource(R.color.white);
			}

			return convertView;
		}

		public void setInfo(List<HttpResultCreditCatalog> hrc) {
			this.hrc = hrc;
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows when the screen returns to the foreground.
		if (listAdapter != null) listAdapter.notifyDataSetChanged();
	}

}
