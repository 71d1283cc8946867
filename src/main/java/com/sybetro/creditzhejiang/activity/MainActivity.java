/*
 * Hosts the app's four bottom tabs: the RadioGroup drives onCheckedChanged, which recolours the
 * buttons and calls showFragment to hide every created tab fragment and show or lazily add the
 * chosen one in a single transaction. On setup it asks the server for a newer version, starts
 * JPush and stores its registration ID, and registers a broadcast receiver for pushed messages
 * that onDestroy unregisters. fm must be assigned in initContentView before showFragment runs, and
 * main_rg before initListener. The static isForeground flag is true only between onResume and
 * onPause.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyApplication;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.fragment.HomeFragment;
import com.sybetro.creditzhejiang.fragment.QueryFragment;
import com.sybetro.creditzhejiang.fragment.ServiceFragment;
import com.sybetro.creditzhejiang.fragment.UserFragment;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.utils.UpdataAPP;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, HomeFragment.BackFramentListener {

	/**
	 * 上次按返回键的时间
	 */
	private long exitTime;

	private RadioGroup main_rg;
	private HomeFragment home;
	private ServiceFragment service;
	private QueryFragment query;
	private UserFragment user;
	private FragmentManager fm;

	/**
	 * Internal tab keys for showFragment, separate from the RadioButton view IDs that
	 * onCheckedChanged maps onto them; they are switch case labels, so they must stay distinct
	 * constants.
	 */
	private final int homeIndex = 1;
	private final int serviceIndex = 2;
	private final int queryIndex = 3;
	private final int userIndex = 4;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Every child is cast to RadioButton, so the group must hold only radio buttons; the
		// checked one gets the selected colour and all others the unselected one.
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton rb = (RadioButton) group.getChildAt(i);
			if (rb.getId() != checkedId) {
				rb.setTextColor(getResources().getColor(R.color.tab_unselect));
			} else {
				rb.setTextColor(getResources().getColor(R.color.tab_select));
			}
		}

		switch (checkedId) {
		case R.id.rg_home_rb:
			showFragment(homeIndex);
			break;
		case R.id.rg_service_rb:
			showFragment(serviceIndex);
			break;
		case R.id.rg_query_rb:
			showFragment(queryIndex);
			break;
		case R.id.rg_user_rb:
			showFragment(userIndex);
			break;
		default:
			break;
		}
	}

	private void showFragment(int checkId) {
		// Existing fragments are all hidden first so that only the chosen tab is visible after the
		// commit; each tab fragment is created at most once and afterwards only shown again,
		// keeping its state.
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (checkId) {
		case homeIndex:// 首页
			if (home != null) {
				ft.show(home);
			} else {
				// HomeFragment receives this activity, which implements its BackFramentListener.
				home = new HomeFragment(this);
				ft.add(R.id.main_container_F, home);
			}
			break;
		case serviceIndex:// 服务
			if (service != null) {
				ft.show(service);
			} else {
				service = new ServiceFragment();
				ft.add(R.id.main_container_F, service);
			}
			break;
		case queryIndex:// 查询
			if (query != null) {
				ft.show(query);
			} else {
				query = new QueryFragment();
				ft.add(R.id.main_container_F, query);
			}
			break;
		case userIndex:// 用户
			if (user != null) {
				ft.show(user);
			} else {
				user = new UserFragment();
				ft.add(R.id.main_container_F, user);
			}
			break;
		default:
			break;
		}
		ft.commit();
	}

	private void hideFragments(FragmentTransaction ft) {
		if (home != null) {
			ft.hide(home);
		}

		if (service != null) {
			ft.hide(service);
		}

		if (query != null) {
			ft.hide(query);
		}

		if (user != null) {
			ft.hide(user);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with exitTime 0, a press at 10000 ms differs by more than 2000, so it shows
			// the hint and stores 10000; a second press at 11500 differs by 1500, so the app
			// exits.
			if (System.currentTimeMillis() - exitTime > 2000) {
				exitTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
			} else {
				MyApplication.app.exit();
			}
			// The back key is consumed in both branches, so super.onKeyDown never handles it.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_main);
		fm = getFragmentManager();

		main_rg = (RadioGroup) findViewById(R.id.main_rg);
		// 获取最新安装包
		MyLog.d("更新");
		// The response is read as a JSON array by position: [0] force flag, [1] version code as a
		// string, [2] version name, [3] download path relative to HttpURL.HOST.
		request.doQuestByGetMethod(HttpURL.APP_UPDATA,
				new HttpCallback() {

					@Override
					public void success(String result) {
						JSONArray myArray = null;
						try {
							myArray = new JSONArray(result);

							boolean isforceUpdata = myArray.getBoolean(0);
							String versionCode = myArray.getString(1);
							String versionName = myArray.getString(2);
							String updataPath = myArray.getString(3);
							// Updates only when the server code is strictly greater: server "5"
							// against installed 4 downloads xinyong.apk into the xinyong folder on
							// external storage, while "4" against 4 does nothing.
							if (Integer.parseInt(versionCode) > ToolUtils.getVersion(MainActivity.this)) {
								new UpdataAPP().builder(MainActivity.this).setForceUpdata(isforceUpdata)
										.setApkName("xinyong.apk").setApkPath(android.os.Environment.getExternalStorageDirectory() + "/xinyong/")
										.setDownUrlPath(HttpURL.HOST + updataPath).updata();

							}
						} catch (JSONException e) {
							// A malformed response only prints the stack trace; no update prompt
							// is shown.
							e.printStackTrace();
						}
					}

					@Override
					public void fail(String result) {
					}
				});
	}

	@Override
	public void initView() {
		showFragment(homeIndex);
	}

	@Override
	public void initListener() {
		main_rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		// JPush is initialised before its registration ID is read; the ID is saved under
		// MyConstants.REGISTERID in the APPINFO store.
		JPushInterface.init(getApplicationContext());
		registerMessageReceiver();
		String registerId =JPushInterface.getRegistrationID(getApplicationContext());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(MyConstants.REGISTERID, registerId);
		MyDataUtils.putData(this, MyConstants.APPINFO, map );
		MyLog.d("registerId = "+registerId);
	}

	@Override
	public void backOnClick(int index) {
		// Index 1 checks the group's child at position 1, any other index the child at position 2;
		// checking it fires onCheckedChanged through the group's listener, which switches the tab.
		RadioButton rb = null;
		if (index == 1) {
			rb = (RadioButton) main_rg.getChildAt(1);
		} else {
			rb = (RadioButton) main_rg.getChildAt(2);
		}

		rb.setChecked(true);
	}

	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.sybetro.creditzhejiang.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static, so it is shared across instances and readable without one.
	 */
	public static boolean isForeground = false;

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Listens at system-high priority for MESSAGE_RECEIVED_ACTION; the receiver is kept in
		// mMessageReceiver so onDestroy can unregister the same instance.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds text of the form "message : <text>\n", adding an "extras : ..." line only
			// when extras is non-empty, and passes it to setCostomMsg.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!Check.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
	}
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Relies on registerMessageReceiver having run, since it unregisters mMessageReceiver.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

}
