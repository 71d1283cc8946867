/*
 * Frame layout that stacks the header, the content and the footer vertically and shifts all three
 * by the pull distance. dispatchTouchEvent sees each event before the children. It turns half of
 * each finger move into pullDownY or pullUpY when the content is Pullable and reports it is at its
 * top or bottom, updates the state, and re-lays out. On release, a RELEASE_TO_* state becomes
 * REFRESHING or LOADING and the listener is called. The back runnable then eases the offsets
 * toward the header or footer height, or toward zero. The listener's owner must later call
 * refreshFinish or loadmoreFinish; that shows the result and, a second later, springs back to
 * INIT.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.listener.Pullable;

/**
 * 下拉刷新、上拉加载的布局：头部(list_refresh_head)、内容(实现Pullable的控件)、尾部(list_load_more)
 * 布局里只放内容即可，头部和尾部没有时自动加上
 */
public class PullToRefreshLayout extends FrameLayout {
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	// 状态：初始、释放刷新、正在刷新、释放加载、正在加载、完成
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
	private int state = INIT;
	private OnRefreshListener mListener;
	// 下拉距离(>=0)、上拉距离(<=0)
	private float pullDownY, pullUpY;
	private float lastY;
	// 子控件请求不要拦截时(如拖动排序)不拉动
	private boolean disallowPull;
	private View refreshView, pullableView, loadmoreView;
	private View pullView, refreshingView, pullUpView, loadingView;
	private TextView refreshStateTextView, loadStateTextView;

	/** 回弹：逐步回到当前状态的位置 */
	private final Runnable back = new Runnable() {
		@Override
		public void run() {
			// Targets follow the state, so a spring-back during REFRESHING or LOADING leaves the
			// header or footer showing at its full measured height.
			float toDown = state == REFRESHING ? refreshView.getMeasuredHeight() : 0;
			float toUp = state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
			// Each run moves an offset a third of the way to its target and snaps once within 8
			// pixels. For example, 90 toward 0 goes 60, 40, 26.7, 17.8, 11.9, 7.9, then 0.
			pullDownY = Math.abs(toDown - pullDownY) < 8 ? toDown : pullDownY + (toDown - pullDownY) / 3;
			pullUpY = Math.abs(toUp - pullUpY) < 8 ? toUp : pullUpY + (toUp - pullUpY) / 3;
			requestLayout();
			if (pullDownY != toDown || pullUpY != toUp) {
				// Reposts every 10 ms until both offsets reach their targets. Only a DONE state
				// then returns to INIT.
				postDelayed(this, 10);
			} else if (state == DONE) {
				changeState(INIT);
			}
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The header is added at index 0 and the footer at the end, and only when the inflated
		// layout lacks them.
		if (findViewById(R.id.head_view) == null) {
			addView(inflater.inflate(R.layout.list_refresh_head, this, false), 0);
		}
		if (findViewById(R.id.loadmore_view) == null) {
			addView(inflater.inflate(R.layout.list_load_more, this, false));
		}
		refreshView = findViewById(R.id.head_view);
		loadmoreView = findViewById(R.id.loadmore_view);
		// pullableView ends up as the last child that is neither the header nor the footer.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != refreshView && getChildAt(i) != loadmoreView) {
				pullableView = getChildAt(i);
			}
		}
		pullView = findViewById(R.id.pull_icon);
		refreshingView = findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) findViewById(R.id.state_tv);
		pullUpView = findViewById(R.id.pullup_icon);
		loadingView = findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) findViewById(R.id.loadstate_tv);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The content top sits at the pull offset, with the header just above it and the footer
		// just below. With a 60 px header and pullDownY of 50, the header spans -10 to 50 and the
		// content starts at 50. The l and t arguments are ignored; children are placed from x 0 at
		// their measured widths.
		int top = (int) (pullDownY + pullUpY);
		int contentBottom = top + pullableView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), contentBottom);
		loadmoreView.layout(0, contentBottom, loadmoreView.getMeasuredWidth(), contentBottom + loadmoreView.getMeasuredHeight());
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		// Records a child's request, such as DragGridView's or DragListView's, so pulling stops
		// for the rest of the gesture. The flag is cleared on each DOWN.
		disallowPull = disallowIntercept;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			disallowPull = false;
			// Stops any running spring-back so the finger takes over from the current offset.
			removeCallbacks(back);
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动距离的一半作为拉动距离
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			boolean pullable = pullableView instanceof Pullable && !disallowPull;
			// An offset already pulled keeps following the finger either way and is clamped at
			// zero, so pushing back past the start ends that pull. A new pull starts only when the
			// content allows it and no child has asked to keep the touch.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable && ((Pullable) pullableView).canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
			} else if (pullUpY < 0 || (dy < 0 && pullable && ((Pullable) pullableView).canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
			} else {
				break;
			}
			// During REFRESHING or LOADING the state is left alone, so dragging cannot trigger
			// again. Otherwise the state depends on the pull passing the header or footer height:
			// with a 60 px header, pullDownY 70 gives RELEASE_TO_REFRESH and 50 gives INIT.
			if (state != REFRESHING && state != LOADING) {
				changeState(pullDownY > refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH
						: -pullUpY > loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
			}
			requestLayout();
			// 拉动时内容不再处理这次触摸
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The listener fires once per release, and only from a RELEASE_TO_* state.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			// Posted on every release. When nothing was pulled, it finds the offsets already at
			// target and stops.
			post(back);
			break;
		}
		super.dispatchTouchEvent(ev);
		// Returns true whatever the children return, so the layout keeps receiving the whole
		// gesture.
		return true;
	}

	private void changeState(int to) {
		state = to;
		// One state value drives the icons and texts of both the header and the footer. DONE hides
		// arrows and spinners so finish's result text stands alone.
		refreshingView.setVisibility(to == REFRESHING ? View.VISIBLE : View.GONE);
		pullView.setVisibility(to == REFRESHING || to == DONE ? View.GONE : View.VISIBLE);
		pullView.setRotation(to == RELEASE_TO_REFRESH ? 180 : 0);
		refreshStateTextView.setText(to == RELEASE_TO_REFRESH ? R.string.release_to_refresh
				: to == REFRESHING ? R.string.refreshing : R.string.pull_to_refresh);
		loadingView.setVisibility(to == LOADING ? View.VISIBLE : View.GONE);
		pullUpView.setVisibility(to == LOADING || to == DONE ? View.GONE : View.VISIBLE);
		pullUpView.setRotation(to == RELEASE_TO_LOAD ? 180 : 0);
		loadStateTextView.setText(to == RELEASE_TO_LOAD ? R.string.release_to_load
				: to == LOADING ? R.string.loading : R.string.pullup_to_load);
	}

	/**
	 * 刷新结束
	 * @param refreshResult SUCCEED(0)成功 FAIL(1)失败
	 */
	public void refreshFinish(int refreshResult) {
		finish(refreshStateTextView, refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
	}

	/**
	 * 加载结束
	 * @param refreshResult SUCCEED(0)成功 FAIL(1)失败
	 */
	public void loadmoreFinish(int refreshResult) {
		finish(loadStateTextView, refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
	}

	/** 显示结果，一秒后回弹 */
	private void finish(TextView stateText, int result) {
		changeState(DONE);
		stateText.setText(result);
		// Removing a pending spring-back first keeps it from snapping early. After 1000 ms both
		// targets are 0, because DONE is neither REFRESHING nor LOADING, and the runnable then
		// switches to INIT.
		removeCallbacks(back);
		postDelayed(back, 1000);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
