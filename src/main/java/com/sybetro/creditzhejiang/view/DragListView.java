/*
 * Lets a list be reordered by pressing a row's visible drag_list_item_image handle and moving up
 * or down. It also measures tall enough to show every row, for nesting in another scrolling list.
 * A DOWN inside the handle is intercepted, and startDrag snapshots the row into a bitmap and
 * primes the DragListAdapter. While dragImage is non-null, onTouchEvent swaps the adapter's data
 * each time the finger crosses into another row. dispatchDraw paints the snapshot under the
 * finger. UP or CANCEL clears the bitmap, which returns the list to ordinary touch handling.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.adapter.DragListAdapter;

/**
 * 拖动排序的列表(放在其他列表的一行里，显示全部行)
 * 编辑状态下按住一行的拖动标示(drag_list_item_image)上下移动即可排序
 */
public class DragListView extends ListView {
	/** 拖动的项当前所在位置 */
	private int dragPosition;
	/** 是否向下拖动 */
	private boolean moveDown;
	/** 拖动项的图像、手指在该项内的偏移、手指位置 */
	private Bitmap dragImage;
	private int dragOffset, dragY;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge height makes the list measure all its rows instead of a
		// scrolling window. The right shift keeps the size out of the two top bits, which a
		// MeasureSpec uses for its mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		int position = pointToPosition(x, y);
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getAdapter() instanceof DragListAdapter
				&& position != INVALID_POSITION) {
			// pointToPosition returns an adapter position; subtracting the first visible position
			// turns it into a child index.
			View item = getChildAt(position - getFirstVisiblePosition());
			View handle = item.findViewById(R.id.drag_list_item_image);
			Rect rect = new Rect();
			// The rect stays empty when the handle is missing or hidden. An empty Rect contains no
			// point, so the touch is then not intercepted.
			if (handle != null && handle.getVisibility() == View.VISIBLE) {
				handle.getDrawingRect(rect);
				// Moves the handle's rect into this list's coordinates so it can be compared with
				// the event's x and y.
				offsetDescendantRectToMyCoords(handle, rect);
			}
			if (rect.contains(x, y)) {
				startDrag(item, position, y);
				// Returning true sends the rest of the gesture to onTouchEvent.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(View item, int position, int y) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		dragPosition = position;
		// dragOffset keeps the grip point inside the row. For a row top of 120 and a touch at 150,
		// the offset is 30, and the image is drawn with its top at dragY - 30.
		dragOffset = y - item.getTop();
		dragY = y;
		// createBitmap rejects a zero width or height, hence the minimum of 1 for a row that is
		// not yet laid out.
		dragImage = Bitmap.createBitmap(Math.max(item.getWidth(), 1), Math.max(item.getHeight(), 1), Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(dragImage));
		// Resets the adapter's drag bookkeeping before the first redraw. Marking the position
		// invisible with the drop item hidden makes the row appear as a gap while the bitmap
		// floats.
		adapter.copyList();
		adapter.setHeight(item.getHeight());
		adapter.setLastFlag(-1);
		adapter.setIsSameDragDirection(true);
		adapter.setCurrentDragPosition(position);
		// 拖动的项留空，图像跟着手指
		adapter.setInvisiblePosition(position);
		adapter.showDropItem(false);
		adapter.notifyDataSetChanged();
		// 外层列表不再拦截这次触摸
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragImage == null) {
			return super.onTouchEvent(ev);
		}
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		dragY = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), dragY);
			if (position != INVALID_POSITION && position != dragPosition) {
				// 经过别的项时换位，数据跟着变
				adapter.setIsSameDragDirection(moveDown == position > dragPosition);
				moveDown = position > dragPosition;
				adapter.exchangeCopy(dragPosition, position);
				adapter.pastList();
				// Hiding the new position keeps the gap under the finger as the data moves.
				dragPosition = position;
				adapter.setCurrentDragPosition(position);
				adapter.setInvisiblePosition(position);
				adapter.notifyDataSetChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 放下，显示该项
			dragImage = null;
			adapter.showDropItem(true);
			adapter.setInvisiblePosition(-1);
			adapter.setCurrentDragPosition(-1);
			adapter.notifyDataSetChanged();
			break;
		}
		// Redraws after every event so the floating image follows dragY.
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null) {
			// Drawn after the children so it floats above them, always at x 0.
			canvas.drawBitmap(dragImage, 0, dragY - dragOffset, null);
		}
	}
}
