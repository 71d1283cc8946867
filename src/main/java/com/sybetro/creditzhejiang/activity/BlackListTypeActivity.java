/*
 * Lists the publishing bodies of blacklist records and opens the blacklist for the one tapped. A
 * GET to the type URL returns a JSON array that fastjson parses into HttpResultBlackListType
 * items. The same list object is stored in the activity field and handed to the adapter, so a
 * tapped row's position indexes the item it shows. On failure the pull-to-refresh layout, if
 * present, is told whether a refresh or a load-more failed.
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
import com.sybetro.creditzhejiang.result.HttpResultBlackListType;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.PullToRefreshLayout;

import java.util.List;

public class BlackListTypeActivity extends BaseActivity {

	private ListAdapter adapter;
	/**
	 * page and isRefresh are passed to getInfo. The request URL does not use page, and isRefresh
	 * only picks which finish callback runs on failure.
	 */
	private int page=0;
	private ImageView viwe_tilte_left_Iv; 
	private TextView viwe_tilte_tilte_Tv; 
	private ListView black_Lv; 
	private PullToRefreshLayout view_refresh; 
	private List<HttpResultBlackListType> blackListTypes;
	private boolean isRefresh=true;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_blacklisttype);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("发布机关");
		adapter=new ListAdapter();
		black_Lv.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		black_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(BlackListTypeActivity.this, BlackListActivity.class);
				// The tapped item's fbdwxmmc value is forwarded under the same extra name.
				intent.putExtra("fbdwxmmc", blackListTypes.get(position).getFbdwxmmc());
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		getInfo(page,isRefresh);
	}
	
	private void getInfo(final int page, final boolean isRefresh) {
		request.doQuestByGetMethod(HttpURL.BLACKLISTTYPE, new HttpCallback() {
			
			@Override
			public void success(final String json) {
				try {
					// A parse error is swallowed, which leaves the previous list and the adapter's
					// contents unchanged.
					blackListTypes = 
							JSON.parseArray(json, HttpResultBlackListType.class);
					adapter.setInfo(blackListTypes);
					adapter.notifyDataSetChanged();
				} catch (Exception e1) {
				}
			}
			
			@Override
			public void fail(String json) {
				// The null check stops the failure callback from throwing when there is no refresh
				// layout. true reports a failed refresh, and false reports a failed load-more.
				if (view_refresh!=null) {
					if (isRefresh) {
						view_refresh.refreshFinish(PullToRefreshLayout.FAIL);
					}else {
						view_refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
				}
			}
		});
	}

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
	
	class ListAdapter extends BaseAdapter {
		List<HttpResultBlackListType> blackListTypes;
		@Override
		public int getCount() {
			// A null list, as before the first successful response, counts as zero rows.
			return blackListTypes!=null&&blackListTypes.size()>=1?
					blackListTypes.size():0;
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
			View itemView = getLayoutInflater().inflate(R.layout.view_list_blacktype, null);
			TextView black_name_Tv= (TextView) itemView.findViewById(R.id.black_name_Tv);
			TextView black_time_Tv= (TextView) itemView.findViewById(R.id.black_time_Tv);
			TextView black_number_Tv= (TextView) itemView.findViewById(R.id.black_number_Tv);
			black_name_Tv.setText(blackListTypes.get(position).getPvalue());
			// Row text is built by concatenation; for example, a cnum of 12 gives "信息：12条".
			black_time_Tv.setText("更新至："+blackListTypes.get(position).getCtime());
			black_number_Tv.setText("信息："+blackListTypes.get(position).getCnum()+"条");
			
			return itemView;
		}
		public void setInfo(List<HttpResultBlackListType> blackListTypes) {
			this.blackListTypes=blackListTypes;
		}
		
	}
	
}
