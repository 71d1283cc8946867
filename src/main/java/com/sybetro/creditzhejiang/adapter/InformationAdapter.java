/*
 * Shows a list of information groups, each expanding into one child row that holds a MaxListView.
 * setPageData supplies the groups, and getChildView hands the group's whole getData list to a new
 * InformationChildAdapter, which draws one block per inner list. getGroupView numbers headers from
 * 1 and swaps the arrow icon by expansion state.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.result.HttpResultContextformation;
import com.sybetro.creditzhejiang.view.MaxListView;

import java.util.List;

/**
 * 信息分组列表，每组的子项由InformationChildAdapter显示
 */
public class InformationAdapter extends BaseExpandableListAdapter {
	private List<HttpResultContextformation> conformation;
	private Context context;
	private ImageView group_arrow_Iv;
	/**
	 * Overwritten by every getGroupView call, so it reflects only the group drawn last: true when
	 * that group was collapsed.
	 */
	private boolean isBottom;

	public InformationAdapter(Context context) {
		this.context = context;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child at childPosition is one entry of the group's getData list, which
		// InformationChildAdapter treats as one list of Information.
		return conformation.get(groupPosition).getData().get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent) {
		convertView=LayoutInflater.from(context).inflate(R.layout.view_list_information_child, null);
		MaxListView clild_Elv=(MaxListView) convertView.findViewById(R.id.clild_Elv);
    	// A new child adapter and view are built on each call; nothing is cached between calls.
    	InformationChildAdapter informationChildAdapter=new InformationChildAdapter(context);
    	informationChildAdapter.setPageData(conformation.get(groupPosition).getData());
    	clild_Elv.setAdapter(informationChildAdapter);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the nested list, however many entries getData holds.
		return 1;
	}

	@Override
	public Object getGroup(int position) {
		return  conformation.get(position);
	}

	@Override
	public int getGroupCount() {
		// A null list before setPageData and an empty list both give zero groups.
		return conformation!=null && conformation.size()>=1 ? conformation.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		convertView=LayoutInflater.from(context).inflate(R.layout.view_list_information_group, null);
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.group_L);
		TextView group_name_Tv=(TextView) convertView.findViewById(R.id.group_name_Tv);
		ImageView group_arrow_Iv=(ImageView) convertView.findViewById(R.id.group_arrow_Iv);
		// Example: group 0 named "X" shows "1、X".
		group_name_Tv.setText((groupPosition+1)+"、"+conformation.get(groupPosition).getName());
		View line_V = convertView.findViewById(R.id.line_V);
		// Only the first group switches its line_V on; the others keep the layout's default.
		if (groupPosition == 0) {
			line_V.setVisibility(View.VISIBLE);
		}
		if (isExpanded) {
			isBottom = false;
			group_arrow_Iv.setImageResource(R.drawable.arrow_gray_bottom);
		} else {
			isBottom = true;
			group_arrow_Iv.setImageResource(R.drawable.arrow_gray_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids equal positions, so they stay stable only while the group list is not reordered.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		System.out.println("12");
		return false;
	}
	
	public void setPageData(List<HttpResultContextformation> conformation){
		this.conformation=conformation;
	}
}
