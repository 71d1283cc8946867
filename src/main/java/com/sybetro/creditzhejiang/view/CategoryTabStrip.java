/*
 * A horizontal, scrollable row of tabs tied to a ViewPager. setViewPager builds one tab per
 * adapter page from the page titles, makes a tap switch the pager, and listens for page changes.
 * select then highlights the current tab and scrolls it toward the center. Tabs are built only
 * when setViewPager is called, so later adapter changes need another call.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;

/**
 * 栏目标签条：每页一个标签，点标签显示该页，当前页的标签高亮
 */
public class CategoryTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		// A HorizontalScrollView holds one direct child, so all tabs go into this container.
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabsContainer.removeAllViews();
		// The pager must already have its adapter, because the count and titles are read from it
		// here.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = LayoutInflater.from(getContext()).inflate(R.layout.view_category_tab, tabsContainer, false);
			((TextView) tab.findViewById(R.id.category_text)).setText(adapter.getPageTitle(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Replaces any listener set earlier on the same pager through setOnPageChangeListener.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Highlights the starting page's tab right away, since no page change has fired yet.
		select(pager.getCurrentItem());
	}

	/** 高亮当前页的标签并滚到可见 */
	private void select(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			tab.setBackgroundResource(i == position ? R.color.category_tab_highlight_bg : R.color.transparent);
			((TextView) tab.findViewById(R.id.category_text)).setTextColor(getResources().getColor(
					i == position ? R.color.category_tab_highlight_text : R.color.category_tab_text));
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centers the tab: with a 400px strip and a 100px tab at left 500, it scrolls to 500 −
			// 150 = 350.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
