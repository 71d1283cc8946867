/*
 * Shows the credit-list page: a fixed five-row list built from two parallel string arrays. Tapping
 * a row opens UnitDirectoryActivity with that row's title passed as "type". Loading the page also
 * sends a GET request to CREDIT_LIST through getInfo. The title views are looked up in initUI; the
 * row list and its adapter are set up in initData.
 */
package com.sybetro.creditzhejiang.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.activity.UnitDirectoryActivity;
import com.sybetro.creditzhejiang.adapter.DetailedListAdapter;
import com.sybetro.creditzhejiang.common.BaseFragment;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.result.HttpResultCreditList;
import com.sybetro.creditzhejiang.view.TitleRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用清单
 * 
 */
public class ServiceFragment extends BaseFragment {

	private ListView detailedList;
	private ListView infromationList;

	private DetailedListAdapter adapter;
	private TextView viwe_tilte_tilte_Tv;
	private ImageView viwe_tilte_left_Iv;

	private TitleRadioGroup service_rg;

	private List<View> mViews = new ArrayList<View>();
	private ViewPager service_vp;

	private String[] items;
	private String[] contents;
	private String[] titles;
	
	private List<HttpResultCreditList> lists;
	
	private ListView dynamic_Lv;
	
	private float fromX;
	private View iv_scroll;

	private int[] numbers;
	private int[] imgs;
	@Override
	public void initView() {
		view = inflater.inflate(R.layout.fragment_service, null);

	}
	

	@Override
	public void initUI() {
		dynamic_Lv = (ListView) findViewById(R.id.dynamic_Lv);
		viwe_tilte_tilte_Tv = (TextView) findViewById(R.id.viwe_tilte_tilte_Tv);
		// These lookups fill this class's own title-view fields from its inflated layout. The
		// title text and the hidden left icon are set through them.
		viwe_tilte_left_Iv =  (ImageView) findViewById(R.id.viwe_tilte_left_Iv);
		viwe_tilte_tilte_Tv.setText("信用清单");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setVisibility(View.GONE);
		dynamic_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				
				Intent intent = new Intent(getActivity(),UnitDirectoryActivity.class);
				// The position indexes titles directly, which works because the adapter was built
				// from the same titles array in initData.
				intent.putExtra("type", titles[position]);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		getInfo();
		
		// titles and contents are parallel arrays: entry i of contents describes entry i of
		// titles. Both must keep the same length and order, and the row click depends on titles'
		// order.
		titles = new String[]{"企业","个人","政府机关","事业单位","社会组织"};
		contents = new String[]{
				"省内企业、部分省外企业的登录注册、资质、荣誉、欠薪、未履行生效裁判等80余条信息",
				"我省范围内公民的职业资质、奖惩、未履行生效裁判等20余条类信息",
				"我省个各级政府的登记注册信息、未履行生效裁判失信信息",
				"我省各级事业单位登记注册信息",
				"各类基金会、社会团体、民办非企业的登记注册、年检信息"
		}; 
		adapter = new DetailedListAdapter(getActivity(), titles,contents);
		dynamic_Lv.setAdapter(adapter);
	}
	
	private void getInfo(){
		final String url = HttpURL.CREDIT_LIST;
		
		request.doQuestByGetMethod(url, new HttpCallback() {
			@Override
			public void success(String result) {
				
			}

			@Override
			public void fail(String result) {
				
			}
		});
	}
}
