/*
 * Expandable list that tells PullToRefreshLayout when it may be pulled, using the same top and
 * bottom checks as PullableListView. Clearing isPullUp turns off pulling up, while pulling down
 * keeps working.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.sybetro.creditzhejiang.listener.Pullable;

/**
 * 可下拉刷新、上拉加载的ExpandableListView
 */
public class PullableExpandableListView extends ExpandableListView implements Pullable {
	/** false时不能上拉加载 */
	public boolean isPullUp = true;

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return PullableListView.atTop(this);
	}

	@Override
	public boolean canPullUp() {
		return isPullUp && PullableListView.atBottom(this);
	}
}
