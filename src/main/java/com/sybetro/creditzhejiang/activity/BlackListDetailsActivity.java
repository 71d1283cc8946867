/*
 * Shows one blacklist record as a list of label and value rows. It fetches the record by appending
 * the URL-encoded "hmdid" intent extra to the details URL. It turns the returned JSON object into
 * an ordered list of title/content maps and hands that list to the inner adapter, which renders
 * one row per map. The back icon in the title bar closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListDetailsActivity extends BaseActivity {

	private ListAdapter adapter;
	
	private ImageView viwe_tilte_left_Iv; 
	private TextView viwe_tilte_tilte_Tv; 
	private ListView details_Lv; 
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_blacklistdetails);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("黑名单信息");
		// The adapter starts with no list, so getCount reports 0 and the ListView stays empty
		// until the request succeeds.
		adapter=new ListAdapter();
		details_Lv.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getInfo();
	}
	
	private void getInfo(){
		// The record id is URL-encoded before it is appended, so spaces or '&' in the extra cannot
		// break the query string.
		request.doQuestByGetMethod(HttpURL.BLACKLIST_DETAILS+Uri.encode(getIntent().getStringExtra("hmdid"))
				, new HttpCallback() {
			@Override
			public void success(String json) {
				try {
					JSONObject jsonObject=new JSONObject(json);
					jsonObject.keys();
					
					// Rows appear in the order they are added here. Any getString throws
					// JSONException when its key is absent, which skips the remaining steps and
					// leaves the adapter's list unset, so nothing is shown.
					List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
					addMap(list, "企业名称：",jsonObject.getString("companyname"));
					// For a JSON null, org.json's getString returns the text "null". For the
					// organisation code and the penalty basis below, that text is replaced by an
					// empty string; the other fields are shown exactly as returned.
					addMap(list, "组织机构代码：",jsonObject.getString("orgcode").equals("null")?""
							:jsonObject.getString("orgcode"));
					addMap(list, "法定代表人：",jsonObject.getString("fddbr"));
					addMap(list, "处罚依据：",jsonObject.getString("cfyj").equals("null")?""
							:jsonObject.getString("cfyj"));
					addMap(list, "处罚时间：",jsonObject.getString("cfsj"));
					addMap(list, "处罚事实：",jsonObject.getString("cfss"));
					addMap(list, "处罚结果：",jsonObject.getString("cfjg"));
					// 发布时间
					addMap(list, "发布时间：",jsonObject.getString("fbsj"));
					// 发布期限
					addMap(list, "发布期限：",jsonObject.getString("fbqx"));
					
					// The new list replaces any previous one, and notifyDataSetChanged makes the
					// ListView call getCount again and redraw its rows.
					adapter.setInfo(list);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void fail(String json) {
				
			}
		});
		
		
	}
	
	/**
	 * Each row is a map with the fixed keys "title" and "content", which getView reads back under
	 * the same names.
	 */
	private void addMap(List<Map<String, Object>> list,String title,String values){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("title", title);
		map.put("content", values);
		list.add(map);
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
		List<Map<String, Object>> list;
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list!=null&&list.size()>=1?list.size():0;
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
			// A new row view is inflated for every position, and its two TextViews are filled from
			// the map at that position.
			View itemView = getLayoutInflater().inflate(R.layout.view_list_blackdetails, null);
			TextView details_title_Tv= (TextView) itemView.findViewById(R.id.details_title_Tv);
			TextView details_content_Tv= (TextView) itemView.findViewById(R.id.details_content_Tv);
			
			Map<String, Object> map=list.get(position);
			details_title_Tv.setText(map.get("title").toString());
			details_content_Tv.setText(map.get("content").toString());
			return itemView;
		}
		public void setInfo(List<Map<String, Object>> list) {
			this.list=list;
		}
		
	}
	
}
