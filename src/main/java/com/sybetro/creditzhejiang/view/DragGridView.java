/*
 * Turns the grid into a drag-to-reorder grid while isDragControl is set; otherwise every event
 * goes to the normal GridView handling. Each touch is sorted out as it happens. A release before
 * the long-press timeout, within the touch slop of the down point, is a tap reported to
 * OnSingleTouchListener. A touch held past the timeout and then moved becomes a drag. Moving past
 * the slop before the timeout makes the touch neither. During a drag the DragGridBaseAdapter does
 * the reordering and hiding, and dragPosition follows the dragged item from cell to cell.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.sybetro.creditzhejiang.listener.DragGridBaseAdapter;

/**
 * 可拖动排序的GridView
 * isDragControl为true时：点一下某格回调onSingleTouch，长按后移动则通过适配器(DragGridBaseAdapter)换位
 */
public class DragGridView extends GridView {
	/** 是否可拖动(编辑状态) */
	public boolean isDragControl;
	private OnSingleTouchListener onSingleTouchListener;
	/** 按下的格子(拖动时为其当前位置)，INVALID_POSITION表示这次触摸不点也不拖 */
	private int dragPosition = INVALID_POSITION;
	private boolean dragging;
	private float downX, downY;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragControl) {
			return super.onTouchEvent(ev);
		}
		DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
		int x = (int) ev.getX(), y = (int) ev.getY();
		// moved and longPressed are computed for every event. On ACTION_DOWN they still use the
		// previous touch's start point, but that case never reads them.
		boolean moved = Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
		boolean longPressed = ev.getEventTime() - ev.getDownTime() >= ViewConfiguration.getLongPressTimeout();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps ancestor ViewGroups, such as an enclosing list or pull layout, from
			// intercepting the rest of this gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			downX = x;
			downY = y;
			dragging = false;
			dragPosition = pointToPosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// The first MOVE that arrives after the long-press timeout starts the drag. A MOVE
			// past the slop before then sets INVALID_POSITION, which ends both tap and drag for
			// this touch. Small moves within the slop change nothing.
			if (!dragging && dragPosition != INVALID_POSITION) {
				if (longPressed) {
					// 长按后开始拖动
					dragging = true;
					adapter.setHideItem(dragPosition);
				} else if (moved) {
					// 没到长按就移动了，不点也不拖
					dragPosition = INVALID_POSITION;
				}
			}
			int position = pointToPosition(x, y);
			// For example, dragging from cell 2 into cell 5 reorders 2 to 5, hides cell 5 and sets
			// dragPosition to 5. The next crossing then reorders from 5.
			if (dragging && position != INVALID_POSITION && position != dragPosition) {
				adapter.reorderItems(dragPosition, position);
				adapter.setHideItem(position);
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
			// getChildAt takes an on-screen child index, so subtracting the first visible position
			// gives the touched cell's view.
			if (!dragging && !moved && !longPressed && dragPosition != INVALID_POSITION && onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch(getChildAt(dragPosition - getFirstVisiblePosition()), dragPosition);
			}
			// 继续往下，结束拖动
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				adapter.setHideItem(-1);
			}
			dragging = false;
			break;
		}
		// Consumes every event while editing, so the whole gesture keeps coming to this view.
		return true;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch(View view, int position);
	}
}
