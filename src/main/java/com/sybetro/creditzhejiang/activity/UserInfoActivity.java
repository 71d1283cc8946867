/*
 * Shows the signed-in user's profile as five label/value rows, and a tapped row opens an edit
 * screen for that row. The profile comes from the "userData" extra. When that extra is absent, the
 * profile comes from a POST built from the login data saved in preferences. The same fetch runs
 * again when the edit screen returns result code 200. The adapter reads the userInfo field each
 * time it draws, so replacing that field and calling notifyDataSetChanged is all a refresh needs.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestUserInfo;
import com.sybetro.creditzhejiang.result.HttpResultLogin;
import com.sybetro.creditzhejiang.result.HttpResultUserInfo;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import org.json.JSONObject;

/**
 * 个人信息：点击一行进入修改
 */
public class UserInfoActivity extends BaseActivity {
	private ImageView viwe_tilte_left_Iv;
	private TextView viwe_tilte_tilte_Tv;
	private ListView userinfo_Lv;

	/**
	 * Row labels. Their order must match the values array in getView, and the tapped label is sent
	 * as the "type" extra, so renaming one changes what the edit screen receives.
	 */
	private String[] titles = { "性别", "出生日期", "地区", "手机", "邮箱" };
	private HttpResultUserInfo userInfo;
	private ListAdapter adapter;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_userinfo);
		ReflectionUtil.initViews(this);
	}

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("个人信息");
	}

	@Override
	public void initData() {
		// A non-null extra skips the network fetch. The adapter is attached either way and shows
		// no rows until userInfo is set.
		userInfo = (HttpResultUserInfo) getIntent().getSerializableExtra("userData");
		adapter = new ListAdapter();
		userinfo_Lv.setAdapter(adapter);
		if (userInfo == null) {
			getInfo();
		}
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		userinfo_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(UserInfoActivity.this, UpDataInfoActivity.class);
				// The key is the row's label text: tapping the fourth row (position 3) sends "手机".
				intent.putExtra("type", titles[position]);
				intent.putExtra("info", userInfo);
				// Request code 0; onActivityResult checks only the result code.
				startActivityForResult(intent, 0);
			}
		});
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改成功，重新获取用户信息
		if (resultCode == 200) {
			getInfo();
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getInfo() {
		// Reads the login JSON saved in preferences through the inherited request object. Its ids,
		// usercat and w_user fields identify the user for the request.
		String json = MyDataUtils.getData(this, MyConstants.BASEINFO, MyConstants.LOGIN_JSON, String.class).toString();
		HttpResultLogin resultLogin = request.formatResult(json, HttpResultLogin.class);
		HttpRequestUserInfo params = new HttpRequestUserInfo(resultLogin.getIds(), resultLogin.getUsercat(), resultLogin.getW_user());
		request.doQuestByPostMethod(HttpURL.PERSONALINFO, params, true, new HttpCallback() {
			@Override
			public void success(String result) {
				try {
					// The profile sits under the "sysUser" key of the response. A missing key or
					// bad JSON lands in the catch and shows a toast, and the previous userInfo
					// stays in place.
					String json = new JSONObject(result).getString("sysUser");
					userInfo = request.formatResult(json, HttpResultUserInfo.class);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					showToast("数据异常");
				}
			}

			@Override
			public void fail(String result) {
				showToast("获取用户信息失败");
			}
		});
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows while userInfo is null keeps getView from reading a null profile.
			return userInfo == null ? 0 : titles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.view_list_userinfo, null);
			TextView userinfo_name_Tv = (TextView) view.findViewById(R.id.userinfo_name_Tv);
			TextView info_content_Tv = (TextView) view.findViewById(R.id.info_content_Tv);
			// Any sex value other than 1 shows as 女, for example 0 or 2. Indexes 0..4 line up with
			// titles.
			String[] values = { userInfo.getSex() == 1 ? "男" : "女", userInfo.getBirdates(),
					userInfo.getArea(), userInfo.getPhonenumber(), userInfo.getEmail() };
			userinfo_name_Tv.setText(titles[position]);
			info_content_Tv.setText(values[position]);
			return view;
		}
	}
}
