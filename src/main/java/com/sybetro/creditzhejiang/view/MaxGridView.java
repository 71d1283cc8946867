/*
 * Grid that measures itself with an AT_MOST height of Integer.MAX_VALUE >> 2, so it lays out every
 * row at full height inside another scrolling list.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，用于放在其他列表里
 */
public class MaxGridView extends GridView {

	public MaxGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
