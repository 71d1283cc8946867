/*
 * Shows a news list with an auto-advancing image banner as its header, and opens a detail screen
 * for a tapped entry. onCreateView builds the header through headView, attaches ListAdapter and
 * starts the banner timer. Each timer tick raises currentItem and posts to handler, which moves
 * the pager on the thread that created the fragment. onPageSelected keeps currentItem following
 * manual swipes, and onDestroyView stops the timer, so a view created again starts a fresh one.
 */
package com.sybetro.creditzhejiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.activity.ServiceDetailsActivity;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.BannerPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFragment extends Fragment {

	private ListView dynamicCredit_Lv;
	private BannerPage vp;
	private Timer timer;
	private ImageView[] mImageViews;// 展示图片
	/**
	 * Pager position shared by the timer task, handler and page listener; it is not reduced modulo
	 * the banner count, because BannerAdapter maps any position to an image.
	 */
	private int currentItem;
	private int[] banner = {R.drawable.h1,R.drawable.h2,R.drawable.h3} ;
	private List<ImageView> bannerImageViews = new ArrayList<ImageView>();
	/**
	 * Parallel to contents: index i holds the title of the entry whose body is contents[i], so
	 * both arrays must keep the same length.
	 */
	private String[] items = {"国务院批转《法人和其他组织统一社会信用代码制度建设总体方案》","省食品药品监督管理局 \"餐饮服务单位失信黑名单\" 信息在啦啦啦啦","国务院批转《法人和其他组织统一社会信用代码制度建设总体方案》","省食品药品监督管理局 \"餐饮服务单位失信黑名单\" 信息在啦啦啦啦","国务院批转《法人和其他组织统一社会信用代码制度建设总体方案》","省食品药品监督管理局 \"餐饮服务单位失信黑名单\" 信息在啦啦啦啦","国务院批转《法人和其他组织统一社会信用代码制度建设总体方案》","省食品药品监督管理局 \"餐饮服务单位失信黑名单\" 信息在啦啦啦啦","国务院批转《法人和其他组织统一社会信用代码制度建设总体方案》","省食品药品监督管理局 \"餐饮服务单位失信黑名单\" 信息在啦啦啦啦"} ;
	private String[] contents = {"新华网北京6月17日电　经李克强总理签批，国务院日前批转发展改革委等部门制定的《法人和其他组织统一社会信用代码制度建设总体方案》（以下简称《方案》）。2015年《政府工作报告》要求建立统一社会信用代码制度，这是推动社会信用体系建设的一项重要改革措施，也是进一步深化商事制度改革，实现“三证合一”、“一照一码”的基础和前提。", "近日, 省食品药品监督管理局向 \"信用浙江\" 网报送了首批涉及2家企业的 \"餐饮服务单位失信黑名单\" 信息, 分别为象山虾满楼...","新华网北京6月17日电　经李克强总理签批，国务院日前批转发展改革委等部门制定的《法人和其他组织统一社会信用代码制度建设总体方案》（以下简称《方案》）。2015年《政府工作报告》要求建立统一社会信用代码制度，这是推动社会信用体系建设的一项重要改革措施，也是进一步深化商事制度改革，实现“三证合一”、“一照一码”的基础和前提。", "近日, 省食品药品监督管理局向 \"信用浙江\" 网报送了首批涉及2家企业的 \"餐饮服务单位失信黑名单\" 信息, 分别为象山虾满楼...","新华网北京6月17日电　经李克强总理签批，国务院日前批转发展改革委等部门制定的《法人和其他组织统一社会信用代码制度建设总体方案》（以下简称《方案》）。2015年《政府工作报告》要求建立统一社会信用代码制度，这是推动社会信用体系建设的一项重要改革措施，也是进一步深化商事制度改革，实现“三证合一”、“一照一码”的基础和前提。", "近日, 省食品药品监督管理局向 \"信用浙江\" 网报送了首批涉及2家企业的 \"餐饮服务单位失信黑名单\" 信息, 分别为象山虾满楼...","新华网北京6月17日电　经李克强总理签批，国务院日前批转发展改革委等部门制定的《法人和其他组织统一社会信用代码制度建设总体方案》（以下简称《方案》）。2015年《政府工作报告》要求建立统一社会信用代码制度，这是推动社会信用体系建设的一项重要改革措施，也是进一步深化商事制度改革，实现“三证合一”、“一照一码”的基础和前提。", "近日, 省食品药品监督管理局向 \"信用浙江\" 网报送了首批涉及2家企业的 \"餐饮服务单位失信黑名单\" 信息, 分别为象山虾满楼...","新华网北京6月17日电　经李克强总理签批，国务院日前批转发展改革委等部门制定的《法人和其他组织统一社会信用代码制度建设总体方案》（以下简称《方案》）。2015年《政府工作报告》要求建立统一社会信用代码制度，这是推动社会信用体系建设的一项重要改革措施，也是进一步深化商事制度改革，实现“三证合一”、“一照一码”的基础和前提。", "近日, 省食品药品监督管理局向 \"信用浙江\" 网报送了首批涉及2家企业的 \"餐饮服务单位失信黑名单\" 信息, 分别为象山虾满楼..."} ;
	private static final String ARG_POSITION = "position";

	private int position;

	/**
	 * Passes position through the arguments Bundle, which the framework restores when it recreates
	 * the fragment, unlike a constructor parameter.
	 */
	public static NewsFragment newInstance(int position) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null unless arguments were set, as newInstance does, so the
		// fragment must be created through it.
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout_* attributes are not applied.
		View view = inflater.inflate(R.layout.fragment_dynamiccredit, null);
		dynamicCredit_Lv = (ListView) view.findViewById(R.id.dynamicCredit_Lv);
		dynamicCredit_Lv.addHeaderView(headView());
		ListAdapter adapter = new ListAdapter();
		dynamicCredit_Lv.setAdapter(adapter);
		startThread();
		dynamicCredit_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// positions are shifted by one because of the banner header view
				Intent intent = new Intent(getActivity(), ServiceDetailsActivity.class);
				intent.putExtra("head", "动态详情");
				intent.putExtra("content", contents[arg2 - 1]);
				intent.putExtra("title", items[arg2 - 1]);
				startActivity(intent);
			}
		});
		return view;
	}

	private View headView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackgroundResource(R.color.white);
		layout.setOrientation(LinearLayout.VERTICAL);

		vp = new BannerPage(getActivity());
		layout.addView(vp);
		// The cast holds because vp was just added without explicit params, so LinearLayout gave
		// it default LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) vp
				.getLayoutParams();
		lParams.width = ToolUtils.getInterface().getScreenWH(getActivity())[0];
		// Half the first entry of getScreenWH, the value also used for the width, so the banner is
		// twice as wide as tall; 1080 gives 540.
		int height = ToolUtils.getInterface().getScreenWH(getActivity())[0] / 2;
		lParams.height = height;
		vp.setLayoutParams(lParams);
		vp.setBackgroundResource(R.color.white);
		// mImageViews and bannerImageViews hold the same views; the adapter indexes into the
		// array.
		mImageViews = new ImageView[banner.length];
		for (int i= 0; i < banner.length; i++) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundResource(banner[i]);
            mImageViews[i] = image;
			bannerImageViews.add(image);
		}

		BannerAdapter adapter = new BannerAdapter();
		vp.setAdapter(adapter);

		vp.setOnSingleTouchListener(new BannerPage.OnSingleTouchListener() {

			@Override
			public void onSingleTouch(View view) {
				System.out.println(""+currentItem % 3);
			}
		});

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Moves currentItem one step toward the selected page. After a timer-driven
				// setCurrentItem the two are already equal, so nothing changes.
				if (position > currentItem) {
					currentItem = currentItem + 1;
				} else if (position < currentItem) {
					currentItem = currentItem - 1;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		return layout;
	}

	/**
	 * Exists so pager changes run on the looper of the thread that builds the fragment rather than
	 * on the Timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp.setCurrentItem(currentItem);
		}
	};

	private void startThread() {
		// Only one timer runs at a time; onDestroyView cancels it, so a view created again starts
		// a new one.
		if (timer == null) {
			timer = new Timer();
			// First tick after 3000 ms, then one every 3000 ms; the task runs on the Timer's own
			// background thread.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Without this check an empty banner would still post page changes.
					if (banner.length != 0) {
						currentItem = currentItem + 1 % (banner.length);
						handler.sendEmptyMessage(1);
					}
				}
			}, 3000, 3000);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops ticks once the view and pager are gone; resetting to null lets startThread create
		// a new timer on the next onCreateView.
		timer.cancel();
		timer = null;
	}

	class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// An effectively unbounded count lets the banner keep advancing without reaching an
			// end.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            return bannerImageViews == null ? null : addImageToBannerPage(container, position);
		}

        /**
         * Position p shows image p % banner.length; for example, p = 4 with three images gives
         * index 1, the second image. The view is removed first because a View can have only one
         * parent, and destroyItem leaves earlier copies attached. Adding at index 0 places it at
         * the bottom of the child order.
         */
        private Object addImageToBannerPage(ViewGroup container, int position) {
			container.removeView(mImageViews[position
					% banner.length]);
			container.addView(mImageViews[position
					% banner.length], 0);
            return mImageViews[position % mImageViews.length];
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from items alone, so contents must be at least as long.
			return items.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// Inflates a new row on every call instead of reusing the recycled view passed in
			// arg1, and fills it from items and contents at the same index.
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.view_list_dynamiccredit, null);
			TextView dynamicCredit_title_Tv = (TextView) view
					.findViewById(R.id.dynamicCredit_title_Tv);
			TextView dynamicCredit_content_Tv = (TextView) view
					.findViewById(R.id.dynamicCredit_content_Tv);
			dynamicCredit_title_Tv.setText(items[position]);
			dynamicCredit_content_Tv.setText(contents[position]);
			return view;
		}

	}

}
