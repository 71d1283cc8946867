/*
 * Fills a five-row home list from built-in company names and icons held in two parallel arrays.
 * getView inflates a fresh row into the view field, and the private findViewById reads that field,
 * so lookups only work after the inflate in the same call. dip converts density-independent units
 * to pixels through ToolUtils.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页
 */
public class HomeAdapter extends BaseAdapter{
	private Context context;
	private View view;
	private ImageLoader imageLoader; 
	private DisplayImageOptions options;
	
	public HomeAdapter(Context context, ImageLoader imageLoader,DisplayImageOptions options) {
		this.context=context;
		this.imageLoader=imageLoader;
		this.options=options;
	}
	String[] items={"样本甲号单位",
			"样本乙号单位",
			"杭州市退休干部管理委员会办公室",
			"中国共产主义青年团下城区委员会",
			"杭州网络科技工作室"
	};
	/**
	 * Must hold at least as many entries as items, since getCount uses items.length and getView
	 * indexes both arrays by position.
	 */
	int[] image={
			R.drawable.credit_business,
			R.drawable.credit_company,
			R.drawable.credit_personal,
			R.drawable.credit_government,
			R.drawable.credit_group,
	};
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row built by the most recent getView call, whatever position is asked for.
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.view=convertView;
		view=LayoutInflater.from(context).inflate(R.layout.view_list_home, null);
		
		View line_V=findViewById(R.id.line_V);
		ImageView home_companyLogo_Iv=(ImageView) findViewById(R.id.home_companyLogo_Iv);
		TextView home_companyName_Tv=(TextView) findViewById(R.id.home_companyName_Tv);
		TextView home_organizationCode_Tv=(TextView) findViewById(R.id.home_organizationCode_Tv);
		TextView home_businessLicense_Tv=(TextView) findViewById(R.id.home_businessLicense_Tv);

		home_companyName_Tv.setText(items[position]);
		home_companyLogo_Iv.setImageResource(image[position]);
		
		// The divider is hidden for the first row only; other rows keep the layout's default
		// visibility.
		if (position ==0) {
			line_V.setVisibility(View.GONE);
		}
		return view;
	}
	
	private View findViewById(int id) {
		return this.view.findViewById(id);
	}
	
	/**
	 * DIP转成像素
	 */
	public int dip(int dp){
		return ToolUtils.getInterface().dip2px(context, dp);
	}
}
