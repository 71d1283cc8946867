/*
 * Shows a fixed five-row list where each row takes its title and content from parallel arrays
 * passed in by the caller and a leading icon from a built-in drawable table. getView indexes all
 * three arrays by the row position, so each caller array must hold at least five entries.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;

/**
 * 详情列表，每项带图标
 */
public class DetailedListAdapter extends BaseAdapter {
	private String[] title;
	private String[] content;
	private Context context;
	/**
	 * Icons in row order: position 0 gets the business icon and position 4 the group icon.
	 */
	int[] image = {
			R.drawable.credit_business,
			R.drawable.credit_personal,
			R.drawable.credit_government,
			R.drawable.credit_company,
			R.drawable.credit_group,
	};
	
	public DetailedListAdapter(Context context,String[] title,String[] content) {
		this.context = context;
		this.title = title;
		this.content = content;
	}
	@Override
	public int getCount() {
		// Fixed at five to match the icon table, not the length of title or content.
		return 5;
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
		convertView = LayoutInflater.from(context).inflate(R.layout.view_list_detailedlist, null);
		TextView detailedlist_title_Tv = (TextView) convertView.findViewById(R.id.detailedlist_title_Tv);
		TextView detailedlist_content_Tv = (TextView) convertView.findViewById(R.id.detailedlist_content_Tv);
		// The two leading spaces keep the title text apart from the icon drawn on its left.
		detailedlist_title_Tv.setText("  "+title[position]);
		detailedlist_content_Tv.setText(content[position]);
		detailedlist_title_Tv.setGravity(Gravity.CENTER_VERTICAL);
		//icon
		Drawable drawable = context.getResources().getDrawable(image[position]);
        // setCompoundDrawables needs explicit bounds; using the minimum width and height draws the
        // icon at its own size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detailedlist_title_Tv.setCompoundDrawables(drawable, null, null, null);
		return convertView;
	}
}
