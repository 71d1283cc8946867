/*
 * Lists the push messages for this device and opens a detail screen for the tapped message.
 * initData creates the adapter before calling getInfo, so the asynchronous callback has an adapter
 * to give the parsed list to. The list is held twice: myMessages is indexed by the click handler
 * and the adapter's data drives the rows, and the callback sets both to the same list. Messages
 * are requested by the JPush registration id, not by a user account.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.result.HttpResultMyMessage;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.List;

import org.json.JSONObject;

public class MyMessgaeActivity extends BaseActivity{
    private ImageView viwe_tilte_left_Iv;
    private TextView viwe_tilte_tilte_Tv;
    private ListView message_nitice_Lv;
	private ListAdapter adapter;
	private List<HttpResultMyMessage> myMessages;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Iv:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_mymessgae);
		ReflectionUtil.initViews(this); 
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initListener() {
		viwe_tilte_left_Iv.setOnClickListener(this);
		
		message_nitice_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion,
					long arg3) {
				Intent intent =new Intent(MyMessgaeActivity.this,MessageDetailsActivity.class);
				// The whole message object goes in as an extra, so its type must be Serializable
				// or Parcelable for this putExtra overload to compile.
				intent.putExtra("message", myMessages.get(postion));
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		viwe_tilte_tilte_Tv.setText("我的消息");
		adapter = new ListAdapter();
		message_nitice_Lv.setAdapter(adapter);
		getInfo();
	}
	
	public void getInfo(){
		// The device is identified only by its JPush registration id, with the platform fixed to
		// android.
		String url=HttpURL.MESSAGE_LIST + "?platform=android&registrationid="+JPushInterface.getRegistrationID(getApplicationContext());
		request.doQuestByGetMethod(url, true, new HttpCallback() {
			
			@Override
			public void success(String data) {
				try {
					// The response is a JSON object whose "data" field holds the message array.
					// Any exception, such as a missing field or bad JSON, shows a toast and leaves
					// the list unchanged.
					JSONObject obj = new JSONObject(data);
					String resultJson = obj.getString("data");
					 myMessages=JSON.parseArray(resultJson, HttpResultMyMessage.class);
					 adapter.setData(myMessages);
					 adapter.notifyDataSetChanged();
				} catch (Exception e) {
					showToast("数据异常");
				}
			}
			
			@Override
			public void fail(String data) {
				
			}
		});
		
	}
	
	
	
	class ListAdapter extends BaseAdapter{
        List<HttpResultMyMessage> data;
        @Override
        public int getCount() {
            // A null or empty data list gives 0 rows.
            return (data != null&&data.size()>=1)?data.size():0;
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
            LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call and convertView is not reused.
			View view=inflater.inflate(R.layout.view_list_message, null);
			TextView message_time_Tv=(TextView) view.findViewById(R.id.message_time_Tv);
			TextView message_content_Tv=(TextView) view.findViewById(R.id.message_content_Tv);
			TextView message_title_Tv=(TextView) view.findViewById(R.id.message_title_Tv);
			// Each row shows the message text and its date.
			message_content_Tv.setText(data.get(position).getMessage());
			message_time_Tv.setText(data.get(position).getMessagedate());
			
            return view;
        }
        /**
         * Only stores the reference; the caller must call notifyDataSetChanged for the list to
         * redraw.
         */
        public void setData(List<HttpResultMyMessage> data) {
            this.data = data;
        }
    }
}
