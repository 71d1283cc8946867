/*
 * Horizontal pager that measures every child to its own size and places the children side by side,
 * one width apart. The scroll offset decides which screen shows. onInterceptTouchEvent claims a
 * gesture only once the finger has moved horizontally past the touch slop. Dragging and the choice
 * of target screen are left to code that reads the public fields. snapToScreen starts a Scroller
 * animation, and computeScroll applies each step of it until it ends.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动切换的布局，每个子控件占一屏
 * 触摸由使用者(StartActivity)通过公开字段处理，这里只负责摆放、拦截横向滑动和滚到某一屏
 */
public class ScrollLayout extends ViewGroup {
	public Scroller mScroller;
	public VelocityTracker mVelocityTracker;
	public float mLastMotionX;
	/** 当前屏 */
	public int mCurScreen;
	/** 0静止 1滑动中 */
	public int mTouchState;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// EXACTLY specs make each child fill one full screen whatever its own layout params ask
		// for.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*width to (i+1)*width; with a width of 720, child 2 sits at 1440 to
			// 2160.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Only when the bounds change is the scroll re-aligned to mCurScreen at the new width.
		if (changed) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/** 横向滑动超过一定距离时拦截，子控件(如可点击的屏)上也能滑动；按下时未滚完的直接到位 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				// abortAnimation leaves the scroll where it stopped, so jumping to the final X
				// lands on the screen the snap was heading for.
				scrollTo(mScroller.getFinalX(), 0);
			}
			mTouchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the down point, not the last move. Once past the slop,
			// mTouchState stays 1 until UP or CANCEL.
			if (Math.abs(mLastMotionX - ev.getX()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				mTouchState = 1;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = 0;
			break;
		}
		// Returning true takes the gesture away from the child.
		return mTouchState != 0;
	}

	/** 滚到离当前位置最近的一屏 */
	public void snapToDestination() {
		int width = Math.max(getWidth(), 1);
		// Adding half a width rounds to the nearest screen. With a width of 720, scrollX 1000
		// gives (1000+360)/720 = 1, and 1100 gives 2.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps into the child range; with no children the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is twice the distance in pixels, so a 720 px move takes 1440 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		mCurScreen = whichScreen;
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the animation runs, and postInvalidate keeps the draw
		// loop calling back here.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurScreen() {
		return mCurScreen;
	}
}
