/*
 * Shows the records of one credit catalog table, passed in through the Intent, as a paged list
 * with name search, pull-to-refresh, load-more and a follow toggle. initData reads the catalog
 * entry, installs the header and adapter, loads page 1 and sets the follow button from the local
 * JSON list when logged out or from the server when logged in. The click handlers and the refresh
 * listener share the page, isRefresh and isSearch fields, and getInfo reads them to replace or
 * append rows, or to roll back a failed load-more. Each row is a list of strings; element 0 is an
 * id and later elements pair with header entries of the same index.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestTypeInfoCom;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.result.HttpResultTypeInfoCom;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.MaxListView;
import com.sybetro.creditzhejiang.view.ProgressDialog;
import com.sybetro.creditzhejiang.view.PullToRefreshLayout;
import com.sybetro.creditzhejiang.view.PullableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class InfoCategoryActivity extends BaseActivity {

    //返回
    private TextView viwe_tilte_left_Tv;
    //标题
    private TextView viwe_tilte_tilte_Tv;
    //关注
    private TextView viwe_tilte_right_Tv;

    private PullToRefreshLayout view_refresh;

    private ImageView info_search_Iv;

    private TextView info_canecl_Tv;

    private PullableListView category_Lv;

    private EditText info_search_Ev;

    /**
     * Last parsed response; every successful request overwrites it, load-more pages included.
     */
    private HttpResultTypeInfoCom infoComs;

    /**
     * Catalog entry from the Intent extra "catalogsInfo"; it supplies the title, search hint,
     * table id and every field written when following.
     */
    private HttpResultCreditCatalogInfo catalogInfo;
    private String tableid;
    private String type;
    private String showname;
    /**
     * Page number of the most recent request; load-more raises it before asking and getInfo's fail
     * handler lowers it again.
     */
    private int page = 1;
    private boolean isRefresh = true;
    private boolean isSearch = false;//是否是搜索框进入的刷新

    private ListAdapter adapter;
    /**
     * Same list object the adapter holds, so load-more appends straight into what is displayed.
     */
    private List<ArrayList<String>> contents;
    /**
     * Created only by the search button, then dismissed whenever a request made while isSearch is
     * true finishes.
     */
    private ProgressDialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viwe_tilte_left_Tv:
                finish();
                break;
            case R.id.info_search_Iv:
                // Starts a fresh filtered first page; isSearch keeps later pulls and load-mores
                // using the box text.
                dialog = new ProgressDialog(this);
                dialog.setMessage("搜索中...");
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                isSearch = true;
                page = 1;
                isRefresh = true;
                getInfo(page, isRefresh, info_search_Ev.getText().toString());
                break;
            case R.id.info_canecl_Tv:
                // Clears the filter and reloads page 1 with a null name, so the list shows all
                // records again.
                info_search_Ev.setText("");
                isSearch = false;
                page = 1;
                isRefresh = true;
                getInfo(page, isRefresh, null);
                break;
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_infocategory);
        // The widget fields have no other assignment in this class, so their values come from
        // ReflectionUtil.initViews.
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        info_search_Iv.setOnClickListener(this);
        info_canecl_Tv.setOnClickListener(this);

        view_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (isSearch) {
                    // The assignments inside the arguments update the shared fields, so a later
                    // load-more continues from page 1.
                    getInfo(page = 1, isRefresh = true, info_search_Ev.getText().toString());
                } else {
                    getInfo(page = 1, isRefresh = true, null);
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isSearch) {
                    // Example: page 3 fails, fail() puts the field back to 2, and the next pull
                    // asks for page 3 again.
                    getInfo(page = page + 1, isRefresh = false, info_search_Ev.getText().toString());
                } else {
                    getInfo(page = page + 1, isRefresh = false, null);
                }
            }
        });

        viwe_tilte_left_Tv.setOnClickListener(this);

        viwe_tilte_right_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text itself is the follow state: "关注" means not followed, any other
                // text means followed.
                if (viwe_tilte_right_Tv.getText().toString().equals("关注")) {
                    if ((boolean) MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {
                        // Logged-in follow goes to the server; the text only flips when the
                        // request succeeds.
                        String rul = HttpURL.HOST + "/bs/zjxy/mycare/save?userid=" + getLoginUserId() + "&cate=c&catename=" + Uri.encode(catalogInfo.getSuperUnitName())
                                + "&comcode=" + tableid + "&type=" + getRequestParams(catalogInfo.getType());
                        request.doQuestByGetMethod(rul, true, new HttpCallback() {
                            @Override
                            public void success(String result) {
                                MyLog.d("关注成功 ===== " + result);
                                viwe_tilte_right_Tv.setText("取消关注");
                            }

                            @Override
                            public void fail(String result) {

                            }
                        });
                    } else {
                        //未登录时保存到本地关注列表
                        String json = MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
                        // Fields saved per local follow; getTypeName turns the stored type code
                        // back into a name.
                        JSONObject object = new JSONObject();
                        object.put("cate", "c");//信息类型 信用目录 主体 c
                        object.put("type", getRequestParams(catalogInfo.getType()));
                        object.put("tableid", catalogInfo.getTableid());
                        object.put("uptime", catalogInfo.getUpdatetime());
                        object.put("tablename", catalogInfo.getTablename());
                        object.put("superUnitName", catalogInfo.getSuperUnitName());

                        // An empty or "[]" store starts a new one-element array.
                        if (Check.isEmpty(json) || json.equals("[]")) {
                            //空
                            JSONArray array = new JSONArray();
                            array.add(object);
                            json = array.toJSONString();
                        } else {
                            // Splices the object right after the opening bracket, so "[{A}]"
                            // becomes "[{new},{A}]" and the newest follow comes first.
                            StringBuilder builder = new StringBuilder(json);
                            builder.insert(1, object.toJSONString() + ",");
                            json = builder.toString();
                        }

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(MyConstants.LIKE_COLLECTION_JSON, json);
                        MyDataUtils.putData(InfoCategoryActivity.this, MyConstants.LIKE_COLLECTION, map);
                        showToast("关注成功");
                        viwe_tilte_right_Tv.setText("取消关注");
                    }
                } else {
                    // Logged-out unfollow edits the local list; logged-in unfollow asks the server
                    // by table id.
                    if (!(boolean) MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {
                        //未登录时从本地关注列表移除
                        String json = MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
                        // Matches on tablename only and removes the first match; with no match the
                        // handler returns and the text stays as it is.
                        List<ResultHome> homes = JSON.parseArray(json, ResultHome.class);
                        ResultHome home = null;
                        for (ResultHome resultHome : homes) {
                            if (resultHome.getTablename().equals(catalogInfo.getTablename())) {
                                home = resultHome;
                                break;
                            }
                        }
                        if (home == null) {
                            return;
                        }
                        homes.remove(home);
                        Gson gson = new Gson();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(MyConstants.LIKE_COLLECTION_JSON, gson.toJson(homes).toString());
                        MyDataUtils.putData(InfoCategoryActivity.this, MyConstants.LIKE_COLLECTION, map);
                        viwe_tilte_right_Tv.setText("关注");
                    } else {
                        // Cancels by tableid alone; the text returns to "关注" only on success.
                        String rul = HttpURL.MYCARE_CANCEL + "?batIds=" + tableid;
                        request.doQuestByGetMethod(rul, true, new HttpCallback() {
                            @Override
                            public void success(String result) {
                                MyLog.d("取消关注成功 ===== " + result);
                                viwe_tilte_right_Tv.setText("关注");
                            }

                            @Override
                            public void fail(String result) {

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * List header showing the catalog's table name above the records.
     */
    private View getHead() {
        View view = getLayoutInflater().inflate(R.layout.view_head_driectoryinfo, null);
        TextView unitName_Tv = (TextView) view.findViewById(R.id.unitName_Tv);
        unitName_Tv.setText(catalogInfo.getTablename());
        return view;
    }

    @Override
    public void initData() {
        // The extra must be present, since the title and hint are read from it at once.
        catalogInfo = (HttpResultCreditCatalogInfo) getIntent().getSerializableExtra("catalogsInfo");
        viwe_tilte_tilte_Tv.setText(catalogInfo.getSuperUnitName());
        info_search_Ev.setHint("请输入" + catalogInfo.getType() + "名称");

        category_Lv.addHeaderView(getHead());

        adapter = new ListAdapter();
        category_Lv.setAdapter(adapter);

        tableid = catalogInfo.getTableid();
        // Loads page 1 unfiltered; the follow check below runs alongside this request.
        getInfo(page, isRefresh, null);

        String json = MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
        // && binds tighter than ||, so the block runs when the stored list has more than 5
        // characters or whenever the user is logged in; stored "[]" while logged out skips it and
        // keeps the default text.
        if (!Check.isEmpty(json) && json.length() > 5 || (boolean) MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {
            List<ResultHome> homes = JSON.parseArray(json, ResultHome.class);
            if (!(boolean) MyDataUtils.getData(InfoCategoryActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {
                ResultHome home = null;
                for (ResultHome resultHome : homes) {
                    if (resultHome.getTablename().equals(catalogInfo.getTablename())) {
                        home = resultHome;
                        break;
                    }
                }
                if (home != null) {
                    viwe_tilte_right_Tv.setText("取消关注");
                    return;
                }
            } else {
                //登录后判断是否关注
                getCare();
            }
        }
    }

    /**
     * Asks the server whether this table is followed and reads the boolean "iscare"; a parse error
     * is only printed and leaves the text unchanged.
     */
    private void getCare() {
        String rul = HttpURL.ISCARE + "?userid=" + getLoginUserId() + "&comcode=" + tableid;
        request.doQuestByGetMethod(rul, true, new HttpCallback() {
            @Override
            public void success(String result) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(result);
                    boolean isCare = object.getBoolean("iscare");
                    if (isCare) {
                        viwe_tilte_right_Tv.setText("取消关注");
                    } else {
                        viwe_tilte_right_Tv.setText("关注");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String result) {

            }
        });
    }

    /**
     * Posts the page number, table id and optional name filter; isRefresh decides whether the
     * result replaces the rows or is appended to them.
     */
    private void getInfo(int page, final boolean isRefresh, String comname) {
        HttpRequestTypeInfoCom catalog = new HttpRequestTypeInfoCom(page, tableid, comname);
        request.doQuestByPostMethod(HttpURL.TYPEINFOCOM, catalog, new HttpCallback() {
            @Override
            public void success(String result) {
                MyLog.d("请求结果：" + result);
                try {
                    infoComs = request.formatResult(result, HttpResultTypeInfoCom.class);
                    // A null parse result goes through fail() so the refresh state, page rollback
                    // and dialog are handled in one place.
                    if (infoComs == null) {
                        showToast("没有此类信息");
                        fail(result);
                    } else {
                        // A refresh swaps in the new page's list; load-more appends to it and ends
                        // the matching pull state.
                        if (isRefresh) {
                            contents = infoComs.getData().getContent();
                            view_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            contents.addAll(infoComs.getData().getContent());
                            view_refresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                        // The header is replaced on every response and applies to all rows already
                        // shown.
                        adapter.setInfo(contents, infoComs.getData().getHeader());
                        adapter.notifyDataSetChanged();
                        if (isSearch) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as missing data, is treated
                    // as a failed request.
                    showToast("数据异常");
                    fail(result);
                }
            }

            @Override
            public void fail(String result) {
                if (isRefresh) {
                    view_refresh.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    // The parameter page shadows the field, so the activity's field is lowered
                    // explicitly.
                    InfoCategoryActivity.this.page--;
                    view_refresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
                if (isSearch) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取关注需要的请求参数
     */
    private String getRequestParams(String type) {
        // Turns a type name into the one-letter code the follow request needs, e.g. "个人" gives
        // "p"; any unlisted name gives "o".
        return type.equals("企业") ? "e" : type.equals("个人") ? "p" : type.equals("政府机关") ? "g" : type.equals("事业单位") ? "u" : "o";
    }

    /**
     * 关注记录中的类型代码转为类别名称
     */
    public static String getTypeName(String code) {
        // Reverse of getRequestParams, e.g. "g" gives "政府机关"; any other code, "o" included, gives
        // "社会组织".
        return "e".equals(code) ? "企业" : "p".equals(code) ? "个人" : "g".equals(code) ? "政府机关" : "u".equals(code) ? "事业单位" : "社会组织";
    }

    /**
     * One list item per record; each item holds a nested list of that record's fields.
     */
    class ListAdapter extends BaseAdapter {

        List<ArrayList<String>> contents;
        ArrayList<String> header;

        @Override
        public int getCount() {
            // Null or empty contents give 0 rows.
            return (contents == null || contents.size() < 1) ? 0 : contents.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Inflates a new view and child adapter for every call; convertView is not reused.
            View itemView = getLayoutInflater().inflate(R.layout.view_list_infocatefory, null);
            MaxListView info_Lv = (MaxListView) itemView.findViewById(R.id.info_Lv);
            ChildListAdapter adapter = new ChildListAdapter(header, contents.get(position));
            info_Lv.setAdapter(adapter);
            info_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(InfoCategoryActivity.this, UnitDetailsActivity.class);
                    // Element 0 is passed as the record id and element 1 as the detail screen
                    // title.
                    intent.putExtra("id", contents.get(position).get(0));
                    intent.putExtra("tableid", catalogInfo.getTableid());
                    intent.putExtra("title", contents.get(position).get(1));
                    startActivity(intent);
                }
            });
            return itemView;
        }

        public void setInfo(List<ArrayList<String>> contents, ArrayList<String> header) {
            this.contents = contents;
            this.header = header;
        }
    }

    /**
     * Lists one record's fields as name/value lines, skipping element 0.
     */
    class ChildListAdapter extends BaseAdapter {

        ArrayList<String> contents;
        ArrayList<String> header;

        public ChildListAdapter(ArrayList<String> header, ArrayList<String> contents) {
            this.header = header;
            this.contents = contents;
        }

        @Override
        public int getCount() {
            // Element 0 is left out, so a row of 4 strings gives 3 lines.
            return (contents == null || contents.size() < 1) ? 0 : contents.size() - 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View itemView = getLayoutInflater().inflate(R.layout.view_list_infochild, null);
            TextView info_name_Tv = (TextView) itemView.findViewById(R.id.info_name_Tv);
            TextView info_time_Tv = (TextView) itemView.findViewById(R.id.info_time_Tv);
            // Caps the name width at the first value from getScreenWH minus 250 pixels.
            info_name_Tv.setMaxWidth(ToolUtils.getInterface().getScreenWH(InfoCategoryActivity.this)[0] - 250);
            info_name_Tv.setText(header.get(position + 1));
            info_time_Tv.setText(contents.get(position + 1));
            View line_V = itemView.findViewById(R.id.line_V);
            // The first line hides its separator.
            if (position == 0) {
                line_V.setVisibility(View.GONE);
            }
            return itemView;
        }
    }
}
