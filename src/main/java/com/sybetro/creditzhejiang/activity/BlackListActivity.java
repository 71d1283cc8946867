/*
 * Paged list of entries fetched by POST from the BLACKLIST URL, filtered by the fbdwxmmc string
 * passed in the intent. initData loads page 1. Pull-to-refresh resets to page 1 and replaces the
 * list, while load-more asks for the next page and appends. Each response is parsed into content
 * rows and a header, both handed to the adapter, and tapping a row opens the details screen with
 * that row's hmdid. The page and isRefresh fields are shared between the refresh listener and
 * getInfo's callback, which rolls back the page number when a load-more fails.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestBlackList;
import com.sybetro.creditzhejiang.result.HttpResultBlackList;
import com.sybetro.creditzhejiang.result.bean.BlackHeader;
import com.sybetro.creditzhejiang.result.bean.BlackListContent;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.PullToRefreshLayout;
import com.sybetro.creditzhejiang.view.PullableListView;

import java.util.List;

public class BlackListActivity extends BaseActivity {
    private ListAdapter adapter;
    private PullableListView black_Lv;
    private List<BlackListContent> contents;
    private String fbdwxmmc;
    private PullToRefreshLayout view_refresh;
    private ImageView viwe_tilte_left_Iv;
    private TextView viwe_tilte_tilte_Tv;
    /**
     * 1-based page number of the last page requested; it starts at 1 to match the initial load.
     */
    private int page = 1;
    /**
     * Starts true so the first response replaces the still-null contents list instead of appending
     * to it.
     */
    private boolean isRefresh = true;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_blacklist);
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
        this.viwe_tilte_tilte_Tv.setText("法人和其他组织名称");
        this.adapter = new ListAdapter();
        this.black_Lv.setAdapter(this.adapter);
    }

    @Override
    public void initListener() {
        this.viwe_tilte_left_Iv.setOnClickListener(this);
        this.view_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                BlackListActivity.this.page = 1;
                BlackListActivity.this.isRefresh = true;
                BlackListActivity.this.getInfo(BlackListActivity.this.page, BlackListActivity.this.isRefresh);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request; fail() moves it back, so a retry asks
                // for the same page. For example, at page 2 load-more requests page 3, and if that
                // fails page returns to 2.
                BlackListActivity.this.page++;
                BlackListActivity.this.isRefresh = false;
                BlackListActivity.this.getInfo(BlackListActivity.this.page, BlackListActivity.this.isRefresh);
            }
        });
        this.black_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BlackListActivity.this, BlackListDetailsActivity.class);
                // The position indexes the activity's contents, which is the same list object the
                // adapter displays, so the tapped row and the hmdid match.
                intent.putExtra("hmdid", BlackListActivity.this.contents.get(position).getHmdid());
                BlackListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        this.fbdwxmmc = getIntent().getStringExtra("fbdwxmmc");
        getInfo(1, this.isRefresh);
    }

    /**
     * These parameters shadow the fields of the same names; isRefresh is final so the callback can
     * read the mode this request was made with.
     */
    private void getInfo(int page, final boolean isRefresh) {
        // The page number is sent as a decimal string, e.g. 3 becomes "3".
        HttpRequestBlackList httpRequestBlackList = new HttpRequestBlackList(this.fbdwxmmc, page + "");
        this.request.doQuestByPostMethod(HttpURL.BLACKLIST, httpRequestBlackList, new HttpCallback() {
            @Override
            public void success(String result) {
                try {
                    // Any exception during parsing or the update below is routed to fail(), so the
                    // refresh or load-more indicator is finished in either case.
                    HttpResultBlackList httpResultBlackList = BlackListActivity.this.request.formatResult(result, HttpResultBlackList.class);
                    if (isRefresh) {
                        // A refresh swaps in the response's list object, and a load-more appends
                        // to the current one. The adapter and the click listener are then given or
                        // keep the same list.
                        BlackListActivity.this.contents = httpResultBlackList.getContent();
                        BlackListActivity.this.view_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        BlackListActivity.this.contents.addAll(httpResultBlackList.getContent());
                        BlackListActivity.this.view_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    // The header goes to the adapter with the rows; its values fill the caption
                    // labels of every row.
                    BlackListActivity.this.adapter.setInfo(BlackListActivity.this.contents, httpResultBlackList.getHeader());
                    BlackListActivity.this.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    fail(result);
                }
            }

            @Override
            public void fail(String result) {
                // A failed refresh leaves page at 1 and keeps the rows already shown.
                if (isRefresh) {
                    BlackListActivity.this.view_refresh.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    BlackListActivity.this.page--;
                    BlackListActivity.this.view_refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viwe_tilte_left_Iv:
                finish();
                return;
            default:
                return;
        }
    }

    class ListAdapter extends BaseAdapter {
        List<BlackListContent> contents;
        BlackHeader header;

        ListAdapter() {
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows, so nothing is drawn before the first
            // successful response.
            if (this.contents == null || this.contents.size() < 1) {
                return 0;
            }
            return this.contents.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = BlackListActivity.this.getLayoutInflater().inflate(R.layout.view_list_black, null);
            TextView black_name_T_Tv = (TextView) itemView.findViewById(R.id.black_name_T_Tv);
            TextView black_home_T_Tv = (TextView) itemView.findViewById(R.id.black_home_T_Tv);
            TextView black_time_T_Tv = (TextView) itemView.findViewById(R.id.black_time_T_Tv);
            TextView black_name_Tv = (TextView) itemView.findViewById(R.id.black_name_Tv);
            TextView black_home_Tv = (TextView) itemView.findViewById(R.id.black_home_Tv);
            TextView black_time_Tv = (TextView) itemView.findViewById(R.id.black_time_Tv);
            // The same header captions are written into every row, beside that row's own values.
            black_name_T_Tv.setText(this.header.getCompanyname());
            black_time_T_Tv.setText(this.header.getFbsj());
            black_name_Tv.setText(this.contents.get(position).getCompanyname());
            black_time_Tv.setText(this.contents.get(position).getFbsj());
            return itemView;
        }

        /**
         * Stores references only; the caller must call notifyDataSetChanged afterwards, as getInfo
         * does.
         */
        public void setInfo(List<BlackListContent> contents, BlackHeader header) {
            this.contents = contents;
            this.header = header;
        }
    }
}
