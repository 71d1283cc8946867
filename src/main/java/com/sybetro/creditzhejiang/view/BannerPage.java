/*
 * A ViewPager that keeps its parent from taking its touch gestures and reports taps to a listener.
 * On down it records the start point, and on up it counts a move of less than 5 pixels as a tap.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BannerPage extends ViewPager {
	private OnSingleTouchListener singleTouchListener;
	private PointF pointF = new PointF();

	public BannerPage(Context context) {
		super(context, null);
	}

	public BannerPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN://按下
				// Asked on both down and move so that an enclosing scrolling parent can't
				// intercept the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
				pointF.x = ev.getX();
				pointF.y = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE://移动
				getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_UP://离开
				// A tap consumes the up event and skips the ViewPager's own handling. For example,
				// down at (100,50) and up at (103,54) gives a distance of 5, which is not under 5,
				// so the event passes to super as a normal up.
				if (PointF.length(ev.getX() - pointF.x, ev.getY() - pointF.y) < 5) {
					if (singleTouchListener != null) {
						singleTouchListener.onSingleTouch(this);
					}
					return true;
				}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener){
		this.singleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener{
		void onSingleTouch(View view);
	}
}
