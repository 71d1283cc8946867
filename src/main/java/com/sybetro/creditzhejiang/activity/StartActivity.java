/*
 * Runs the first-launch guide, a full-screen ScrollLayout of pages with a row of dot indicators,
 * or jumps straight to MainActivity when the stored first-start flag is already true. On the guide
 * path initView builds one dot per page and saves the flag as true, so a later start that reads it
 * skips the guide. onTouch drives the pages itself through the ScrollLayout's public fields: it
 * drags on move, snaps on release, then marks the current page's dot. Clicking the third page also
 * opens MainActivity.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.ScrollLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 开机动画
 * 
 */
public class StartActivity extends BaseActivity implements View.OnTouchListener {

	private ImageView[] imgItems;
	private LinearLayout start_L;
	private ScrollLayout start_S;

	@Override
	public void initContentView() {
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		boolean is_fristStartState_App = (boolean) MyDataUtils.getData(
				StartActivity.this, MyConstants.APPINFO,
				MyConstants.IS_FRISTSTARTSTATE_APP, boolean.class);
		if (is_fristStartState_App) {
			// 进入主页面
			upActivity();
		} else {
			// imgItems gets one dot per child page, so a page index can be used straight as a dot
			// index in setSelect.
			int size = start_S.getChildCount();
			imgItems = new ImageView[size];
			for (int i = 0; i < size; i++) {
				ImageView imgItem = new ImageView(this);
				imgItem.setImageResource(R.drawable.dian);
				imgItem.setPadding(5, 5, 5, 5);
				imgItems[i] = imgItem;
				start_L.addView(imgItem);
			}
			Map<String, Object> map = new HashMap<>();
			map.put(MyConstants.IS_FRISTSTARTSTATE_APP, true);
			MyDataUtils.putData(StartActivity.this, MyConstants.APPINFO, map);// 保存打开APP状态
		}
	}

	@Override
	public void initListener() {
		start_S.setOnTouchListener(this);
		start_S.getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upActivity();
			}
		});
	}

	/**
	 * 进入主页面
	 */
	private void upActivity() {
		// 进入主页面
		startActivity(new Intent(this, MainActivity.class));
		// Fade animations replace the default transition, and finish removes the guide so Back
		// from MainActivity does not return to it.
		overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
		finish();
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Marks the dot at index with dian_tag and every other dot with dian; an index outside the
	 * array leaves all dots plain.
	 */
	private void setSelect(int index) {
		for (int i = 0; i < imgItems.length; i++) {
			if (index == i) {
				imgItems[i].setImageResource(R.drawable.dian_tag);
			} else {
				imgItems[i].setImageResource(R.drawable.dian);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (start_S.mVelocityTracker == null) {
			start_S.mVelocityTracker = VelocityTracker.obtain();
		}
		start_S.mVelocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!start_S.mScroller.isFinished()) {

				start_S.mScroller.abortAnimation();
			}
			start_S.mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaX is positive when the finger moves left; for example, x going from 300 to 280
			// gives 20, which scrolls the content toward the next page.
			int deltaX = (int) (start_S.mLastMotionX - x);
			if (start_S.mCurScreen == 0 && deltaX < 0) {// 边界判断,如果第一屏向右滑返回
				break;
			}
			if (start_S.mCurScreen + 1 == start_S.getChildCount() && deltaX > 0) {// 边界判断,如果最后一屏向左滑屏蔽
				break;
			}
			// mLastMotionX only advances when a scroll happens, so a drag blocked at either end
			// keeps measuring from the last accepted point.
			start_S.mLastMotionX = x;// 剩下的一定可以滑动了
			start_S.scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = start_S.mVelocityTracker;
			// With 1000 the velocity is in pixels per second: a release faster than 600 to the
			// right goes back one page, faster than 600 to the left goes forward one, and anything
			// slower is left to snapToDestination.
			velocityTracker.computeCurrentVelocity(1000);// 可以计算出自滚动的速度
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 600 && start_S.mCurScreen > 0) {
				start_S.snapToScreen(start_S.mCurScreen - 1);
			} else if (velocityX < -600
					&& start_S.mCurScreen < start_S.getChildCount() - 1) {
				start_S.snapToScreen(start_S.mCurScreen + 1);
			} else {
				start_S.snapToDestination();
			}
			// The tracker is recycled and cleared so that the null check at the top obtains a new
			// one on the next touch.
			if (start_S.mVelocityTracker != null) {
				start_S.mVelocityTracker.recycle();
				start_S.mVelocityTracker = null;
			}
			start_S.mTouchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			start_S.mTouchState = 0;
			break;
		}
		// This runs after every event type, so the dots follow the page while dragging as well as
		// after a snap; returning true keeps the touch stream coming to this listener.
		if (start_S.getCurScreen() <= imgItems.length - 1) {
			setSelect(start_S.getCurScreen());// 滚动时改变指示图标状态
			if (start_L.getVisibility() == View.GONE) {
				start_L.setVisibility(View.VISIBLE);
			}
		} else {
			start_L.setVisibility(View.GONE);
		}
		return true;
	}
}
