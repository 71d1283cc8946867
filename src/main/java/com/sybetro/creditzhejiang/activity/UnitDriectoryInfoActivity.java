/*
 * Lists the information tables of one department and opens a chosen table's category screen.
 * initData reads requestType, type, deptid and pvalue from the Intent and titles the screen with
 * type. It adds a header showing pvalue, attaches an empty adapter, then posts requestType and
 * deptid to CREDIT_CONTENT_INFO. On success the parsed list is stored in the activity field and
 * passed to the adapter. Tapping a row below the header takes the matching bean, sets pvalue and
 * type on it, and passes it to InfoCategoryActivity.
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

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestCreditCatalogInfo;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;

import java.util.List;

/**
 * 单位目录信息列表
 *
 */
public class UnitDriectoryInfoActivity extends BaseActivity {

	private TextView viwe_tilte_tilte_Tv;// 标题
	private ImageView viwe_tilte_left_Iv;// 返回

	private ListAdapter adapter;
	private String requestType;// 请求描述
	private String type;// 请求类型
	private String deptid;// 请求id
	private String pvalue;// 单位名称

	/**
	 * Set only by the success callback and read by the click listener; it is null until the
	 * response arrives.
	 */
	private List<HttpResultCreditCatalogInfo> catalogsInfo;
	private ListView driectoryInfo_Lv;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.viwe_tilte_left_Iv:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_unitdriectoryinfo);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		driectoryInfo_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header occupies position 0, so list entry i sits at position i+1. For
				// example, position 3 reads index 2.
				if (position!=0) {//第一个是头布局
					Intent go = new Intent(UnitDriectoryInfoActivity.this, InfoCategoryActivity.class);
					HttpResultCreditCatalogInfo infoBean = catalogsInfo.get(position - 1);
					// Modifies the bean inside the shared list before it is passed as an extra.
					infoBean.setSuperUnitName(pvalue);
					infoBean.setType(type);
					go.putExtra("catalogsInfo", infoBean);
					startActivity(go);
				}
			}
		});
	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		requestType = intent.getStringExtra("requestType");
		type = intent.getStringExtra("type");
		deptid = intent.getStringExtra("deptid");
		pvalue = intent.getStringExtra("pvalue");

		viwe_tilte_tilte_Tv.setText(type);

		// The header is added before setAdapter, which older ListView versions require. It must
		// also follow the pvalue read, because getHead displays pvalue.
		driectoryInfo_Lv.addHeaderView(getHead());
		adapter = new ListAdapter();
		driectoryInfo_Lv.setAdapter(adapter);

		getInfo();
	}

	/**
	 * 获取单位目录信息
	 */
	private void getInfo() {
		HttpRequestCreditCatalogInfo hrccl = new HttpRequestCreditCatalogInfo(requestType, deptid);
		request.doQuestByPostMethod(HttpURL.CREDIT_CONTENT_INFO, hrccl, new HttpCallback() {
			@Override
			public void success(String result) {

				catalogsInfo = JSON.parseArray(result, HttpResultCreditCatalogInfo.class);

				adapter.setInfo(catalogsInfo);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void fail(String msg) {

			}
		});
	}

	private View getHead() {
		View v = getLayoutInflater().inflate(R.layout.view_head_driectoryinfo, null);
		TextView unitName_Tv = (TextView) v.findViewById(R.id.unitName_Tv);
		unitName_Tv.setText(pvalue);
		return v;
	}

	class ListAdapter extends BaseAdapter {

		List<HttpResultCreditCatalogInfo> catalogsInfo;

		@Override
		public int getCount() {
			// Returns 0 until setInfo supplies a non-empty list; the header row is not counted
			// here.
			return (catalogsInfo == null || catalogsInfo.size() < 1) ? 0 : catalogsInfo.size();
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
			convertView = getLayoutInflater().inflate(R.layout.view_list_driectoryinfo, null);
			TextView info_name_Tv = (TextView) convertView.findViewById(R.id.info_name_Tv);
			TextView info_time_Tv = (TextView) convertView.findViewById(R.id.info_time_Tv);

			// Caps the name width at the screen width minus 250 px. For example, 1080 gives 830.
			info_name_Tv.setMaxWidth(ToolUtils.getInterface().getScreenWH(UnitDriectoryInfoActivity.this)[0] - 250);

			info_name_Tv.setText(catalogsInfo.get(position).getTablename());
			info_time_Tv.setText(catalogsInfo.get(position).getUpdatetime());
			return convertView;
		}

		public void setInfo(List<HttpResultCreditCatalogInfo> catalogsInfo) {
			this.catalogsInfo = catalogsInfo;
		}

	}
}
