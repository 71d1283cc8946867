/*
 * Base screen for the app's activities. onCreate removes the title bar and makes the status bar
 * translucent. It then binds the shared application object and HTTP helper, prepares the image
 * loader and its display options, and calls the four abstract init hooks in a fixed order. Resume,
 * pause and touch events are also passed to Bugtags, and small helpers convert dp, show toasts and
 * read the logged-in user's id.
 */
package com.sybetro.creditzhejiang.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.sybetro.creditzhejiang.http.HttpRequest;
import com.sybetro.creditzhejiang.result.HttpResultLogin;
import com.sybetro.creditzhejiang.utils.GetImageUtils;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	//全局参数
	MyApplication app;
	public HttpRequest request;
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is set, which is why it comes before
		// initContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		app = (MyApplication) MyApplication.getInstance();
		request = MyApplication.getHttpRequestInstance();
		MyLog.DEBUG=true;
		// The image loader is prepared before the hooks, so subclasses can already use imageLoader
		// and options inside initView or initData.
		GetImageUtils.initImageLoader(this);
		imageLoader=ImageLoader.getInstance();
		options=GetImageUtils.getDisplayImageOptions();
		// Hooks run in this order: the content view first so initView can find its widgets, then
		// data, then listeners.
		initContentView();
		initView();
		initData();
		initListener();
	}

		@Override
		protected void onResume() {
			super.onResume();
			Bugtags.onResume(this);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			Bugtags.onPause(this);
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			Bugtags.onDispatchTouchEvent(this, ev);
			return super.dispatchTouchEvent(ev);
		}
		
		public int dip(int dp){
			return ToolUtils.getInterface().dip2px(this, dp);
		}

		public void showToast(String string) {
			Toast.makeText(BaseActivity.this, string, Toast.LENGTH_SHORT).show();
			
		}
		public String getLoginUserId(){
			// Reads the login JSON stored under LOGIN_JSON in BASEINFO and parses it with the HTTP
			// helper to take the user id; toString is called directly on the stored value.
			String loginJson=MyDataUtils.getData(BaseActivity.this, MyConstants.BASEINFO, MyConstants.LOGIN_JSON, String.class).toString();
			return request.formatResult(loginJson, HttpResultLogin.class).getIds();
		
			}

	public abstract void initContentView();
	public abstract void initView();
	public abstract void initData();
	public abstract void initListener();
}
