/*
 * Supplies group headers and child rows for an expandable list. getGroupView inflates a header
 * layout, picks its caption from the group position and swaps the arrow drawable by expansion
 * state. getChildView inflates a fixed child layout. A 2×2 String table created in the constructor
 * backs getChild, and dip converts density-independent units to pixels through ToolUtils.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.utils.ToolUtils;

/**
 * 企业详情：公司名片，公司实景
 */
public class BusinessdetailsAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Two rows of two cells, all null until filled; getChild indexes it directly, so positions
	 * outside 0..1 throw ArrayIndexOutOfBoundsException.
	 */
	private String[][] item;

	public BusinessdetailsAdapter(Context context) {
		this.context = context;
		item = new String[2][2];
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return item[groupPosition][childPosition];
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused.
		convertView=LayoutInflater.from(context).inflate(R.layout.view_list_businessdetails_child, null);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		convertView=LayoutInflater.from(context).inflate(R.layout.view_list_information_group, null);
		TextView group_name_Tv=(TextView) convertView.findViewById(R.id.group_name_Tv);
		ImageView group_arrow_Iv=(ImageView) convertView.findViewById(R.id.group_arrow_Iv);
		// Positions 1 and 2 share the same caption; any other position keeps the layout's default
		// text.
		switch (groupPosition) {
		case 0:
			group_name_Tv.setText("公司名片");
			break;
		case 1:
			group_name_Tv.setText("公司实景");
			break;
		case 2:
			group_name_Tv.setText("公司实景");
			break;
		}
		// Expanded groups show a downward arrow and collapsed ones a rightward arrow, so the icon
		// follows the list's state on each redraw.
		if (isExpanded) {
			group_arrow_Iv.setImageResource(R.drawable.arrow_gray_bottom);
		} else {
			group_arrow_Iv.setImageResource(R.drawable.arrow_gray_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	
	/**
	 * DIP转成像素
	 */
	public int dip(int dp){
		return ToolUtils.getInterface().dip2px(context, dp);
	}

}
