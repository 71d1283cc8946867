/*
 * Draws one vertical block per inner list of Information, with a title and value line for each
 * entry. A new LinearLayout is built on every getView call and convertView is not reused, so
 * blocks follow the current data. setPageData must be called before the list asks for views;
 * getCount handles null.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.result.bean.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得每一个Group的子项
 * 
 */
public class InformationChildAdapter extends BaseAdapter {
	private Context context;
	private List< ArrayList<Information>> child;

	
	public InformationChildAdapter(Context context) {
		this.context = context;
	}
	
	public void setPageData(List< ArrayList<Information>> child) {
		this.child = child;
	}
	
	@Override
	public int getCount() {
		return child!=null && child.size()>=1 ? child.size() : 0;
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
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.color.light_gray_t);
		if (position != 0) {
			// Blocks after the first get 10 px of top padding to separate them.
			layout.setPadding(0, 10, 0, 0);
		}
//		添加布局
		ArrayList<Information> informations = child.get(position);
		for (Information item : informations) {
			// convertView serves here only as a local holder for each inflated line.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_list_information_child_child, null);
    		TextView child_title_Tv=(TextView) convertView.findViewById(R.id.child_title_Tv); 
    		TextView child_content_Tv=(TextView) convertView.findViewById(R.id.child_content_Tv); 
    		child_title_Tv.setText(item.getName());
    		child_content_Tv.setText(item.getValue());
    		layout.addView(convertView);
		}
		// An empty inner list adds no lines, so the block stays empty.
		if (layout.getChildCount() == 0) {
			return layout;
		}
		// Example: with one line both calls hit the same view and the second replaces the first,
		// leaving top 0 and bottom 5; with two or more lines the first gets top 3 and the last
		// bottom 5.
		layout.getChildAt(0).setPadding(0, 3, 0, 0);
		layout.getChildAt(layout.getChildCount()-1).setPadding(0, 0, 0, 5);
		return layout;
	}
}
