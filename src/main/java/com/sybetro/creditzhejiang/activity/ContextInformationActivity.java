/*
 * Shows a detail page for one company. The caption passed in as "type" becomes the screen title
 * and, together with "creditid", is posted to the company-details endpoint. The response's "data"
 * array is parsed into HttpResultContextformation items, handed to InformationAdapter and shown as
 * an expandable list with its groups opened. The back arrow is the only click handled, and it
 * closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.adapter.InformationAdapter;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestCompanyDetailsInfo;
import com.sybetro.creditzhejiang.result.HttpResultContextformation;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.PullToRefreshLayout;
import com.sybetro.creditzhejiang.view.PullableExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextInformationActivity extends BaseActivity {
    /**
     * Both come from the launching Intent in initData and are read by getInfo, so getInfo must run
     * after they are set; type is also used as the title text.
     */
    private String type, creditid;
    private PullToRefreshLayout view_refresh;
    private PullableExpandableListView refresh_Elv;
    //返回
    public ImageView viwe_tilte_left_Iv;
    //标题
    public TextView viwe_tilte_tilte_Tv;
    private InformationAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viwe_tilte_left_Iv:
                finish();
                break;
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_contextinformation);
        // The layout must be set first. The view fields below are never assigned in this class,
        // yet initView, initListener and initData dereference them, so they must be non-null by
        // the time those run.
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
        adapter = new InformationAdapter(this);
        // The adapter is attached empty; getInfo fills it later through setPageData.
        refresh_Elv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        viwe_tilte_left_Iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        creditid = getIntent().getStringExtra("creditid");
        viwe_tilte_tilte_Tv.setText(type);
        // Started only after both extras are read, because the request object is built from
        // creditid and type.
        getInfo();
    }

    /**
     * 根据type 获取 详情说明
     */
    private void getInfo() {
        HttpRequestCompanyDetailsInfo parma = new HttpRequestCompanyDetailsInfo(creditid, type);
        request.doQuestByPostMethod(HttpURL.COMPANY_DETALIS, parma, new HttpCallback() {
            @Override
            public void success(String result) {
                try {
                    // The body must parse as a JSON object with a "data" field. A non-object body
                    // or a missing field throws JSONException and ends in the toast below;
                    // otherwise the "data" value is read as text and parsed by fastjson into the
                    // list.
                    List<HttpResultContextformation> conformation = JSON.parseArray(new JSONObject(result).getString("data"), HttpResultContextformation.class);
                    adapter.setPageData(conformation);
                    // Groups are expanded only after the adapter has the data, so each section
                    // opens fully. The null check skips expansion when parsing yields no list.
                    for (int i = 0; conformation != null && i < conformation.size(); i++) {
                        refresh_Elv.expandGroup(i);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常");
                }


            }

            // A failed request leaves the list as it was, with no message.
            @Override
            public void fail(String result) {

            }
        });


    }


}
