/*
 * Lists six fixed category titles, one inflated row each; the row count is the title array's
 * length, so adding a title adds a row.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;

/**
 * 动态分类列表
 */
public class DynamicAdapter extends BaseAdapter {
	/**
	 * The order here is the order on screen, since getView indexes straight into this array by
	 * position.
	 */
	private String[] title={"省内信用","省外信用","国内信用","国外信用","工作动态","视频新闻",};
	private Context context;

	public DynamicAdapter(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		return title.length;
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
		convertView = LayoutInflater.from(context).inflate(R.layout.view_list_dynamic, null);
		TextView dynamic_name_Tv = (TextView) convertView.findViewById(R.id.dynamic_name_Tv);
		dynamic_name_Tv.setText(title[position]);
		return convertView;
	}
}
