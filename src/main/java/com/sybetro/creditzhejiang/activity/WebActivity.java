/*
 * Shows the user registration agreement, an HTML file bundled in the app's assets, in a WebView
 * under a title bar whose left icon closes the screen. A progress bar is visible while a page
 * loads and is hidden when it finishes.
 */
package com.sybetro.creditzhejiang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

/**
 * 用户注册协议
 */
public class WebActivity extends BaseActivity {
	private ImageView viwe_tilte_left_Iv;
	private TextView viwe_tilte_tilte_Tv;
	private WebView web;
	private ProgressBar web_bar;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_web);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("用户注册协议");
		// The client must be in place before a page load starts, or the start and finish callbacks
		// that drive the progress bar are not received.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				web_bar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				web_bar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void initData() {
		web.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			finish();
			break;
		default:
			break;
		}
	}
}
