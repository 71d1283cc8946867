/*
 * Base for the app's fragments. onCreateView creates a per-fragment HttpRequest and lets the
 * subclass inflate its root into view. It then looks up the shared title bar widgets and runs
 * initUI, initData and initListener before preparing the image loader. Subclasses must assign view
 * in initView, since the title lookups and findViewById read it.
 */
package com.sybetro.creditzhejiang.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.http.HttpRequest;
import com.sybetro.creditzhejiang.utils.GetImageUtils;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类描述：所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	public View view;
	public HttpRequest request;
	public LayoutInflater inflater;
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	public ImageView viwe_tilte_left_Iv;
	public TextView viwe_tilte_tilte_Tv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		request = new HttpRequest(getActivity());
		initView();
		// The title widgets are found after initView and before initUI, so initUI can already
		// change the title.
		viwe_tilte_left_Iv=(ImageView)findViewById(R.id.viwe_tilte_left_Iv);
		viwe_tilte_tilte_Tv=(TextView)findViewById(R.id.viwe_tilte_tilte_Tv);
		initUI();
		initData();
		initListener();
		// imageLoader and options are set only after the init hooks, so on the first call they are
		// still null while initUI and initData run.
		GetImageUtils.initImageLoader(getActivity());
		imageLoader=ImageLoader.getInstance();
		options=GetImageUtils.getDisplayImageOptions();
		return view;
	}

	public abstract void initView();
	public abstract void initUI();
	public abstract void initData();
	public abstract void initListener();

	/**
	 * 实例化控件
	 */
	public View findViewById(int resId) {
		// Searches only inside this fragment's own root view, not the whole activity.
		return view.findViewById(resId);
	}
	
	//工具类
	/**
	 * <pre>
	 * 函数: dip 
	 * 描述: @param dp
	 * 描述: @return 
	 * 返回: int
	 * </pre>
	 */
	public int dip(int dp){
		return ToolUtils.getInterface().dip2px(getActivity(), dp);
	}
	
	/**
	 * <pre>
	 * 函数: showToast 
	 * 描述: @param str 
	 * 返回: void
	 * </pre>
	 */
	public void showToast(String str){
		if (getActivity() != null) {// 回调到达时页面可能已被销毁
			Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
		}
	}

}
