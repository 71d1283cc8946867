/*
 * List whose Pullable answers come from atTop and atBottom. These are static helpers that work on
 * any AbsListView and are shared with PullableExpandableListView.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sybetro.creditzhejiang.listener.Pullable;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return atTop(this);
	}

	@Override
	public boolean canPullUp() {
		return atBottom(this);
	}

	/** 没有数据或第一行完全显示时可以下拉 */
	static boolean atTop(AbsListView list) {
		// An empty list counts as at top so it can still be refreshed. Otherwise the first row
		// must be the first child, and its top must not be scrolled above the list.
		return list.getCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0 && list.getChildAt(0).getTop() >= 0);
	}

	/** 最后一行完全显示时可以上拉 */
	static boolean atBottom(AbsListView list) {
		// An empty list never counts as at bottom. Otherwise the last row must be visible, with
		// its bottom within the list's height.
		return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
	}
}
