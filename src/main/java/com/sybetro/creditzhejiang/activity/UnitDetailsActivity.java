/*
 * Shows the fields of one credit record and adds that record to a stored browsing history.
 * initData reads the record keys from the launching Intent. getInfo then posts one of two
 * requests. On success, the parsed result feeds ListAdapter, and only then is writeInHistory
 * called. The adapter shows either the data entries (name and content) or, when data is null,
 * header titles paired by index with content strings. The history is a JSON array kept under the
 * LIKE_COLLECTION store with the HISTORY key.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestDetalis;
import com.sybetro.creditzhejiang.result.HttpResultUnitDetails;
import com.sybetro.creditzhejiang.result.bean.History;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单位目录详情
 *
 */
public class UnitDetailsActivity extends BaseActivity {

	private TextView viwe_tilte_tilte_Tv;// 标题
	private ImageView viwe_tilte_left_Iv;// 返回
	private ListView details_Lv;
	private TextView details_title_Tv;// 标题栏
	private String id;
	private String title;

	private String tableid;
	private String creditid;

	/**
	 * Chooses the request: true posts only creditid to DEATALIS_NO, false posts tableid and id to
	 * DEATALIS.
	 */
	private boolean isQurey;

	private String showname;
	private String zdname;
	private String zdnamevalue;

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
		setContentView(R.layout.activity_unitdetails);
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

		viwe_tilte_tilte_Tv.setText("详情");

		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		details_title_Tv.setText(title);

		tableid = getIntent().getStringExtra("tableid");
		// A missing extra gives false, so the tableid-and-id request is used.
		isQurey = getIntent().getBooleanExtra("isQurey", false);
		creditid = getIntent().getStringExtra("creditid");

		// Runs last, because the request is built from the extras read above.
		getInfo();
	}

	private void getInfo() {
		HttpRequestDetalis ds;
		String path;
		if (isQurey) {
			path = HttpURL.DEATALIS_NO;
			ds = new HttpRequestDetalis(creditid);
		} else {
			path = HttpURL.DEATALIS;
			ds = new HttpRequestDetalis(tableid, id);
		}
		// fail is empty, so on failure the list gets no adapter and no history entry is written.
		request.doQuestByPostMethod(path, ds, new HttpCallback() {

			@Override
			public void success(String result) {
				MyLog.d("请求结果：" + result);

				HttpResultUnitDetails hrcu = request.formatResult(result,
						HttpResultUnitDetails.class);
				details_Lv.setAdapter(new ListAdapter(hrcu));
				// History is written only after a successful response, so records that fail to
				// load are never recorded.
				writeInHistory();
			}

			@Override
			public void fail(String result) {
			}
		});
	}

	/**
	 * 写入历史
	 */
	private void writeInHistory() {

		String historyJson = MyDataUtils.getData(this,
				MyConstants.LIKE_COLLECTION, MyConstants.HISTORY, String.class)
				.toString();
		// 防止空的情况发生
		if (!(historyJson != null && historyJson.length() >= 1)) {
			// Replaces an empty stored value with "[]", so parseArray is always given array text.
			historyJson = "[]";
		}

		List<History> hlr = JSON.parseArray(historyJson, History.class);
		// If more than 19 entries are stored, the one at index 19 is dropped before the new one is
		// inserted, so a 20-entry list stays at 20 after the write.
		if (hlr.size() > 19) {
			hlr.remove(19);
		}
		History hr = new History();
		// Stores every key this screen reads from its Intent (id, creditid, isQurey, tableid and
		// title), so the same request can be rebuilt from the entry.
		hr.setCate("c");
		hr.setId(this.id);
		hr.setCreditid(this.creditid);
		hr.setQurey(this.isQurey);
		hr.setTableid(this.tableid);
		hr.setTitle(this.title);
		hr.setTime(System.currentTimeMillis());
		hr.setIntroduce("信用清单历史");
		// Inserted at index 0, so the list runs newest first.
		hlr.add(0, hr);
		Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		// Serialised with Gson, although it is read back with fastjson; the map holds only the
		// HISTORY key.
		historyJson = gson.toJson(hlr).toString();
		map.put(MyConstants.HISTORY, historyJson);
		MyDataUtils.putData(this,
				MyConstants.LIKE_COLLECTION, map);
	}

	/**
	 * 详情列表适配器
	 */
	class ListAdapter extends BaseAdapter {

		/**
		 * Holds either a data list or parallel header and content lists; data takes priority when
		 * it is not null.
		 */
		HttpResultUnitDetails ds;

		public ListAdapter(HttpResultUnitDetails ds) {
			super();
			this.ds = ds;
		}

		@Override
		public int getCount() {
			int count = 0;
			// Data, if present, gives the row count; otherwise the header size is used. For
			// example, null data with 5 headers gives 5 rows.
			if (ds.getData() == null) {
				if (ds == null || ds.getHeader() == null
						|| ds.getHeader().size() < 1)
					count = 0;
				else count = ds.getHeader().size();
			} else if (ds.getData() != null) count = ds.getData().size();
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

			// Inflates a new row on every call instead of reusing convertView.
			convertView = getLayoutInflater().inflate(
					R.layout.view_list_unitdetails, null);
			TextView details_title_Tv = (TextView) convertView
				.findViewById(R.id.details_title_Tv);
			TextView details_content_Tv = (TextView) convertView
				.findViewById(R.id.details_content_Tv);


			if (ds.getData() == null) {
				details_title_Tv.setText(ds.getHeader().get(position));
				// Rows beyond the content list keep an empty content field. For example, 5 headers
				// and 3 contents leave rows 3 and 4 with a title only.
				if (ds.getContent() != null && ds.getContent().size() > position)
					details_content_Tv.setText(ds.getContent().get(position));
			} else {
				details_title_Tv.setText(ds.getData().get(position).getName());
				details_content_Tv.setText(ds.getData().get(position)
					.getContent());
			}

			return convertView;
		}

	}
}
