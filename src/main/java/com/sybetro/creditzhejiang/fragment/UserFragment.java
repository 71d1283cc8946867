/*
 * Shows the user center: an avatar, a name and a four-item menu that opens history, follows,
 * messages and settings. On every resume it reads the stored login flag. When the flag is set, it
 * first draws any cached user JSON, then calls getInfo to post the stored login ids to
 * PERSONALINFO. getInfo redraws the page from the reply's "sysUser" object and saves it as the new
 * cache. The userInfo field, filled by both paths, is what the avatar tap hands to
 * UserInfoActivity when logged in.
 */
package com.sybetro.creditzhejiang.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.activity.BrowsingHistoryActivity;
import com.sybetro.creditzhejiang.activity.LoginActivity;
import com.sybetro.creditzhejiang.activity.MyFollowActivity;
import com.sybetro.creditzhejiang.activity.MyMessgaeActivity;
import com.sybetro.creditzhejiang.activity.SetingActivity;
import com.sybetro.creditzhejiang.activity.UserInfoActivity;
import com.sybetro.creditzhejiang.common.BaseFragment;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestUserInfo;
import com.sybetro.creditzhejiang.result.HttpResultLogin;
import com.sybetro.creditzhejiang.result.HttpResultUserInfo;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户中心
 * 
 */

public class UserFragment extends BaseFragment {
	private ListView user_Lv;//用户信息
	private ImageView user_image_Iv;//头像
	private TextView user_login_Tv;//用户名
	
	/**
	 * title and title_img are parallel arrays. The adapter takes its row count from title and
	 * indexes title_img by the same position, and the item-click switch assumes this same order.
	 */
	private String[] title = {"浏览历史","我的关注","我的消息","设置"};
	private int[] title_img = {R.drawable.history,R.drawable.follow,R.drawable.message,R.drawable.set};
	
	/**
	 * Filled from the cached JSON in onResume and again by getInfo's reply. It stays null until
	 * one of them succeeds.
	 */
	private HttpResultUserInfo userInfo;//保存用户信息
	
	@Override
	public void initView() {	
		view = inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void initUI() {
		viwe_tilte_left_Iv.setVisibility(View.GONE);
		viwe_tilte_tilte_Tv.setText("用户中心");
		
		user_image_Iv = (ImageView) findViewById(R.id.user_image_Iv);
		user_login_Tv = (TextView) findViewById(R.id.user_login_Tv);
		user_Lv = (ListView) findViewById(R.id.user_Lv);
		
	}

	@Override
	public void initListener() {
		//点击头像
		user_image_Iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean isLogin = (Boolean) MyDataUtils.getData(getActivity(),MyConstants.BASEINFO, MyConstants.IS_LOGIN,boolean.class);
				
				if(isLogin){
					Intent intent = new Intent(getActivity(),UserInfoActivity.class);
					// userInfo can still be null here if neither the cache nor the network has
					// filled it yet, in which case the extra carries null.
					intent.putExtra("userData", userInfo);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		user_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			private Intent intent;
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The positions follow the order of the title array: history, follows, messages,
				// then settings.
				switch (position) {
				case 0:
					intent = new Intent(getActivity(),BrowsingHistoryActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(getActivity(),MyFollowActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(getActivity(),MyMessgaeActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(getActivity(),SetingActivity.class);
					startActivity(intent);
					break;
				}
			}
		});
	}
	
	/**
	 * 功能暂未开放
	 */
	private void prompt(){
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(getResources().getDrawable(R.drawable.ic_error_outline_black_34dp)).setTitle("温馨提示").setMessage(" \n此功能暂未开放，敬请期待...\n ").show();
	}
	
	
	
	@Override
	public void initData() {
		ListAdapter adapter = new ListAdapter();
		user_Lv.setAdapter(adapter);
	}

	/**
	 * 获取用户信息
	 */
	private void getInfo() {
		
		// The login reply stored at sign-in is re-parsed to recover the ids, user category and
		// user fields that the user-info request needs.
		String json = MyDataUtils.getData(getActivity(), MyConstants.BASEINFO, MyConstants.LOGIN_JSON,String.class).toString();
		final HttpResultLogin resultLogin = request.formatResult(json, HttpResultLogin.class);
		
		final String url = HttpURL.PERSONALINFO;
		HttpRequestUserInfo params = new HttpRequestUserInfo(resultLogin.getIds(), resultLogin.getUsercat(), resultLogin.getW_user());
		request.doQuestByPostMethod(url, params,true, new HttpCallback() {
			@Override
			public void success(String result) {
				try {
					// Only the reply's "sysUser" object is kept. A reply without that key throws
					// into the catch and shows 数据异常 without changing the UI.
					String json = new JSONObject(result).getString("sysUser");
					userInfo = request.formatResult(json, HttpResultUserInfo.class);
					
					//更新UI
					upDataUi(userInfo);
					
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put(MyConstants.USERINFO, json);
					
					// The same JSON is saved under USERINFO so that the next onResume can draw it
					// before its own request returns.
					MyDataUtils.putData(getActivity(), MyConstants.BASEINFO, map);
					
				} catch (Exception e) {
					showToast("数据异常");
				}
			}

			@Override
			public void fail(String result) {
				
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		boolean isLogin = (Boolean) MyDataUtils.getData(getActivity(),MyConstants.BASEINFO, MyConstants.IS_LOGIN,boolean.class);
		if(isLogin){
			
			String userInfoJson = MyDataUtils.getData(getActivity(), MyConstants.BASEINFO, MyConstants.USERINFO,String.class).toString();
			// An empty cache skips the early redraw, but the network refresh below still runs.
			if(Check.isEmpty(userInfoJson)){
				
			}else{
				// The cached data is drawn first. getInfo then replaces it when its reply arrives.
				userInfo = request.formatResult(userInfoJson, HttpResultUserInfo.class);
				upDataUi(userInfo);
			}
			
			//用户以登录，获取用户信息
			getInfo();
		}else{
			// When logged out, only the name text changes; the avatar view is left as it was.
			user_login_Tv.setText("未登录");
		}
	}
	
	//更新UI
	private void upDataUi(HttpResultUserInfo userInfo){
		
		// A null userInfo clears the name and skips loading the avatar. Otherwise the image URL is
		// HOST followed by the user's relative url.
		user_login_Tv.setText(userInfo==null?"":userInfo.getUsername());
		if(userInfo != null){
			imageLoader.displayImage(HttpURL.HOST+userInfo.getUrl(), user_image_Iv, options);
		}
	}
	
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count comes from title, so title_img must have at least as many entries.
			return title.length;
		}

		@Override
		public Object getItem(int position) {
			// The click listener works only from the position, so no item object or id is needed
			// here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView.
			View view = getActivity().getLayoutInflater().inflate(R.layout.view_list_user, null);
			ImageView view_Img_Iv = (ImageView) view.findViewById(R.id.view_img_Iv);
			TextView view_name_Tv = (TextView) view.findViewById(R.id.view_name_Tv);
			view_Img_Iv.setImageResource(title_img[position]);
			view_name_Tv.setText(title[position]);
			View line_V = view.findViewById(R.id.line_V);
			// Only the third row ("我的消息") forces its divider visible; the other rows keep the
			// layout's default visibility.
			if(position == 2){
				line_V.setVisibility(View.VISIBLE);
			}
			return view;
		}
		
	}
	
}
