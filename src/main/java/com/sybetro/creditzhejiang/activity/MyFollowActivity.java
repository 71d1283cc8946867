/*
 * Shows the entries the user follows as a list and opens a detail screen for the tapped row.
 * Logged-in users get the list from a GET request keyed by their stored user id, while guests get
 * it from a JSON string kept in local storage. Both paths fill the shared homes field, which backs
 * the adapter's rows and the click handler, so a row position is also an index into homes. getInfo
 * calls notifyDataSetChanged on the adapter, so initView must have created the adapter before
 * initData runs.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.result.HttpResultLogin;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyFollowActivity extends BaseActivity{

	private TextView viwe_tilte_left_Tv;
	private TextView viwe_tilte_tilte_Tv;
	private TextView viwe_tilte_right_Tv;
	private ListView follow_Lv;
	private ListAdapter adapter;
 	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			this.finish();
			break;
		case R.id.viwe_tilte_right_Tv:
			prompt();
			break;
		default:
			break;
		}
	}
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_myfollow);
		ReflectionUtil.initViews(this); 
	}
	/**
	 * Shows a dialog with no buttons saying the feature is not open yet, so the user closes it by
	 * cancelling.
	 */
	private void prompt() {
		new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.ic_error_outline_black_34dp))
        .setTitle("温馨提示")
        .setMessage(" \n此功能暂未开放，敬请期待...\n ")
        .show();
	}
	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("我的关注");
		adapter=new ListAdapter();
		follow_Lv.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
		viwe_tilte_right_Tv.setOnClickListener(this);
		
		follow_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				// Rows whose category is "分类" open the category screen with a catalog-info object
				// built from the row; every other row opens the business detail screen with the
				// name, the comcode as credit id, and the type.
				Intent intent = null;
				if(homes.get(postion).getCate().equals("分类")){
					intent = new Intent(MyFollowActivity.this,InfoCategoryActivity.class);
					HttpResultCreditCatalogInfo catalogInfo =new HttpResultCreditCatalogInfo();
					catalogInfo.setTableid(homes.get(postion).getComcode());
					catalogInfo.setTablename(homes.get(postion).getTablename());
					catalogInfo.setSuperUnitName(homes.get(postion).getSuperUnitName());
					// The raw type letter is turned into a type name by
					// InfoCategoryActivity.getTypeName before it is sent.
					catalogInfo.setType(InfoCategoryActivity.getTypeName(homes.get(postion).getType()));
					// This second setTableid decides the final table id: a tableid longer than 10
					// characters is replaced by the comcode. For example, a 12-character tableid
					// sends the comcode, while an 8-character one is kept.
					catalogInfo.setTableid(homes.get(postion).getTableid().length() > 10?homes.get(postion).getComcode():homes.get(postion).getTableid());
					intent.putExtra("catalogsInfo", catalogInfo);
				}else{
					intent = new Intent(MyFollowActivity.this,BusinessdetailsActivity.class);
					intent.putExtra("name", homes.get(postion).getTablename());
					intent.putExtra("creditid", homes.get(postion).getComcode());
					intent.putExtra("type", homes.get(postion).getType());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		getInfo();
	}
	/**
	 * Null until the first load finishes; the adapter's getCount treats null as an empty list.
	 */
	private List<ResultHome> homes;
	private void getInfo() {
		// The stored login flag chooses between the server list and the locally saved guest list.
		Boolean isLogIn = (Boolean)MyDataUtils.getData(this, MyConstants.BASEINFO,MyConstants.IS_LOGIN, boolean.class);
		if(isLogIn){
			// 有账号用户
			String account_info = MyDataUtils.getData(this, MyConstants.BASEINFO,MyConstants.LOGIN_JSON, String.class).toString();
			HttpResultLogin result = request.formatResult(account_info, HttpResultLogin.class);
			// The user id from the stored login JSON is passed as the userId query parameter.
			String url = HttpURL.MYCARE + "?userId="+result.getIds();
			request.doQuestByGetMethod(url, true, new HttpCallback() {
				@Override
				public void success(String data) {
					try {
						// When checkTtoken returns null, homes and the list are left unchanged.
						String resultJson = Check.checkTtoken(MyFollowActivity.this, data);
						if(resultJson != null){
							homes = JSON.parseArray(resultJson, ResultHome.class);
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("数据异常");
					}
				}
				@Override
				public void fail(String data) {}
			});
		}else{
			// 游客用户
			String com_info = MyDataUtils.getData(this, MyConstants.LIKE_COLLECTION,MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
			MyLog.d("关注json"+com_info);
			// The guest JSON is parsed only if it is non-empty and longer than 5 characters. For
			// example, "[]" has 2 characters, so it falls to the else branch and yields an empty
			// list.
			if(!Check.isEmpty(com_info)&&com_info.length()>5){
				try {
					homes= JSON.parseArray(com_info, ResultHome.class);
				} catch (Exception e1) {
					MyLog.w("JSON数据异常:"+com_info);
					// If the first parse throws, every "},ull" is replaced by "}" and the string
					// is parsed once more.
					com_info=com_info.replace("},ull", "}");
					if(!Check.isEmpty(com_info)&&com_info.length()>5){
						homes= JSON.parseArray(com_info, ResultHome.class);
					}
				}
			}else{
				homes=new ArrayList<ResultHome>();
			}
			// Runs on both guest branches, so an empty or parsed list is shown right away.
			adapter.notifyDataSetChanged();
		}
		
	}
	class ListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null or empty list gives 0 rows.
            return (homes!= null&&homes.size()>=1)?homes.size():0;
        }
        @Override
        public Object getItem(int position) {
            // Returns null, so the click handler reads rows from homes by position instead.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(MyFollowActivity.this);
			// A new row is inflated for each call and convertView is not reused.
			View view=inflater.inflate(R.layout.view_list_home, null);
			ImageView home_companyLogo_Iv=(ImageView) view.findViewById(R.id.home_companyLogo_Iv);
			TextView home_companyName_Tv=(TextView) view.findViewById(R.id.home_companyName_Tv);
			TextView home_updateUumber_Tv=(TextView) view.findViewById(R.id.home_updateUumber_Tv);
			TextView home_updateTimer_Tv=(TextView) view.findViewById(R.id.home_updateTimer_Tv);
			TextView home_type_Tv=(TextView) view.findViewById(R.id.home_type_Tv);
			TextView home_followNumber_Tv=(TextView) view.findViewById(R.id.home_followNumber_Tv);
			
			ResultHome homeResult=homes.get(position);
			home_followNumber_Tv.setText(homeResult.getCarenum());
			home_type_Tv.setText(homeResult.getCate());
			
			home_companyName_Tv.setText(homeResult.getTablename());
			home_companyLogo_Iv.setImageResource(getImg(homeResult.getType()));
			// The update time is set only when present; otherwise the row keeps the layout's
			// default text.
			if(!Check.isEmpty(homeResult.getUptime())){
				home_updateTimer_Tv.setText("更新时间："+homeResult.getUptime());
			}
			// A null update count is shown as "/" rather than a number.
			home_updateUumber_Tv.setText(homeResult.getUptonum()==null?"更新数：/":"更新数："+homeResult.getUptonum());
            return view;
        }
        private int getImg(String type) {
			  // Maps the type letters e, p, g, u and o to their credit icons; any other letter
			  // gets ic_them.
			  return type.equals("e")?R.drawable.credit_business:type.equals("p")?R.drawable.credit_personal:
				           type.equals("g")?R.drawable.credit_government:type.equals("u")?R.drawable.credit_company:type.equals("o")?R.drawable.credit_group:R.drawable.ic_them;
        }
    }
}
