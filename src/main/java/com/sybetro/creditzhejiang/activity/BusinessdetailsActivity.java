/*
 * Shows one organisation's credit details: initView builds a header holding the basic facts, a
 * grid of category counts and a follow button above an expandable list, and initData loads the
 * data and the follow state. getInfo fetches the details, fills the header, feeds the grid adapter
 * and, on the first load only, records the visit in local history. The follow label text ("关注" or
 * "取消") is the only follow state; clicks read it to choose between following and unfollowing.
 * Logged-in users follow through server calls, and guests through a JSON array kept by MyDataUtils
 * under LIKE_COLLECTION.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.adapter.BusinessdetailsAdapter;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestMyCare;
import com.sybetro.creditzhejiang.result.bean.BaseInfo;
import com.sybetro.creditzhejiang.result.bean.History;
import com.sybetro.creditzhejiang.result.bean.HttpResultConpanyDetails;
import com.sybetro.creditzhejiang.result.bean.InfoList;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.MaxGridView;
import com.sybetro.creditzhejiang.view.PullToRefreshLayout;
import com.sybetro.creditzhejiang.view.PullableExpandableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessdetailsActivity extends BaseActivity {

    private ImageView details_img_Iv;
    private TextView  home_name_Tv;
    private TextView home_companyName_Tv;
    private TextView details_collec_Tv;
    private ImageView details_xyd_Iv;
    private ImageView open_Iv;
    private TextView home_jyfw_Tv;
    private TextView home_organizationCode_Tv;
    private TextView home_businessLicense_Tv;
    /**
     * Basic-info block of the last successful load; stays null until then, and the base-info click
     * ignores taps while it is null.
     */
    private BaseInfo baseInfo;

    /**
     * True while the grid shows every category; toggled by open_Iv and used to pick between
     * openJgxx and colseJgxx.
     */
    private boolean isOpen = false;
    private GridAdapter adapter;
    private PullableExpandableListView refresh_Elv;
    private View view;
    private PullToRefreshLayout view_refresh;
    /**
     * Set once the user pulls to refresh; from then on getInfo reports the result to the refresh
     * layout and no longer writes history.
     */
    private boolean isRefresh =false;
    private String type;
    /**
     * Full response of the last load; the follow handlers return early while it is null, because
     * they need the company name from it.
     */
    private HttpResultConpanyDetails details;
    /**
     * At most the first five entries of openJgxx, shown while the grid is collapsed.
     */
    private List<InfoList> colseJgxx;
    private String creditId;
    private LinearLayout view_head_L;
    /**
     * Every category entry from the response; grid clicks always index into this list.
     */
    private List<InfoList> openJgxx;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_businessdetails);
        // Runs right after setContentView so the views in the inflated layout exist when it looks
        // them up.
        ReflectionUtil.initViews(this);
    }


    /**
     * Inflates the list header, keeps its views in fields for getInfo to fill, and wires its click
     * handlers. It relies on the type field already being set, since getImg calls equals on it.
     */
    private View getHeadView() {
        view = getLayoutInflater().inflate(R.layout.view_list_businessdetails_head, null);
        view_head_L = (LinearLayout) view.findViewById(R.id.view_head_L);
        // Header background follows the type extra: e, p, g and u each map to their own color, any
        // other value to the group color.
        view_head_L.setBackgroundResource(getColor(getIntent().getStringExtra("type")));
        RelativeLayout details_baseInfo = (RelativeLayout) view.findViewById(R.id.details_baseInfo);
        ImageView viwe_tilte_left_Iv = (ImageView) view.findViewById(R.id.viwe_tilte_left_Iv);
        home_jyfw_Tv = (TextView) view.findViewById(R.id.home_jyfw_Tv);
        home_companyName_Tv = (TextView) view.findViewById(R.id.home_companyName_Tv);
        details_collec_Tv = (TextView) view.findViewById(R.id.details_collec_Tv);
        details_xyd_Iv = (ImageView) view.findViewById(R.id.details_xyd_Iv);
        open_Iv = (ImageView) view.findViewById(R.id.open_Iv);
        home_name_Tv = (TextView) view.findViewById(R.id.home_name_Tv);
        home_organizationCode_Tv = (TextView) view.findViewById(R.id.home_organizationCode_Tv);
        home_businessLicense_Tv = (TextView) view.findViewById(R.id.home_businessLicense_Tv);
        details_img_Iv = (ImageView) view.findViewById(R.id.details_img_Iv);
        MaxGridView details_Gv = (MaxGridView) view.findViewById(R.id.details_Gv);
        details_img_Iv.setImageResource(getImg(type));
        adapter = new GridAdapter();
        details_Gv.setAdapter(adapter);
        open_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the grid between the full list and the five-entry list and swaps the
                // arrow icon; notifyDataSetChanged below redraws the grid either way.
                if (!isOpen) {
                    isOpen = true;
                    adapter.setInfo(openJgxx);
                    open_Iv.setImageResource(R.drawable.ic_expand_more_24dp);
                } else {
                    open_Iv.setImageResource(R.drawable.ic_keyboard_arrow_right_24dp);
                    isOpen = false;
                    adapter.setInfo(colseJgxx);
                }
                adapter.notifyDataSetChanged();
            }
        });
        viwe_tilte_left_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        details_collec_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action: "关注" means not followed yet, so this branch
                // follows; anything else unfollows.
                if (details_collec_Tv.getText().toString().equals("关注")) {
                    if (details == null) {
                        return;
                    }
                    // Login flag from stored preferences; logged-in users follow on the server,
                    // guests in the local JSON.
                    boolean login = (boolean) MyDataUtils.getData(BusinessdetailsActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class);
                    if (login) {
                        String rul = HttpURL.HOST + "/bs/zjxy/mycare/save";
                        HttpRequestMyCare care = new HttpRequestMyCare("p", creditId, getLoginUserId(), details.getJbxx().getQymc(),type);
                        request.doQuestByPostMethod(rul, care, true, new HttpCallback() {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String success = object.getString("success");
                                    // The label only flips when the server's success text matches
                                    // exactly; any other reply leaves it unchanged without a
                                    // message.
                                    if (success.equals("关注成功！")) {
                                        showToast("关注成功");
                                        details_collec_Tv.setText("取消");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Unparseable replies only show a toast, and the label keeps
                                    // its old value.
                                    showToast("数据异常");
                                }
                                MyLog.d("关注成功 ===== " + result);
                            }

                            @Override
                            public void fail(String result) {

                            }
                        });
                    } else {

                        // Guest path: the follow entry is added to the locally stored JSON array
                        // of followed items, with cate "p", the current type, the company name and
                        // the credit id.
                        String json = MyDataUtils.getData(BusinessdetailsActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
                        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                        object.put("cate", "p");
                        object.put("type", type);
                        object.put("tablename", details.getJbxx().getQymc());
                        object.put("comcode", getIntent().getStringExtra("creditid"));
                        object.put("img", 0);
                        // An empty or "[]" store gets a new one-element array; otherwise the text
                        // is edited in place.
                        if (Check.isEmpty(json) || json.equals("[]")) {
                            JSONArray array = new JSONArray();
                            array.add(object);
                            json = array.toJSONString();
                        } else {
                            // insert the new entry at the front of the stored JSON array
                            StringBuilder builder = new StringBuilder(json);
                            // Index 1 is just after the opening bracket, so "[{a}]" becomes
                            // "[{new},{a}]", keeping the array valid without parsing it.
                            builder.insert(1, object.toJSONString() + ",");
                            json = builder.toString();
                        }
                        MyLog.d("关注json ： " + json);
                        Map<String, Object> map = new HashMap<>();
                        map.put(MyConstants.LIKE_COLLECTION_JSON, json);
                        MyDataUtils.putData(BusinessdetailsActivity.this, MyConstants.LIKE_COLLECTION, map);

                        showToast("关注成功");
                        details_collec_Tv.setText("取消");
                    }
                } else {
                    boolean login = (boolean) MyDataUtils.getData(BusinessdetailsActivity.this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class);
                    if (login) {
                        // Logged-in unfollow sends the credit id as batIds in a GET; the label
                        // returns to "关注" only on the exact "删除成功" reply.
                        String rul = HttpURL.MYCARE_CANCEL + "?batIds=" + creditId;
                        request.doQuestByGetMethod(rul, true, new HttpCallback() {
                            @Override
                            public void success(String result) {
                                JSONObject object;
                                try {
                                    object = new JSONObject(result);
                                    String success = object.getString("success");
                                    if (success.equals("删除成功")) {
                                        showToast("取消关注成功");
                                        details_collec_Tv.setText("关注");
                                    }
                                    MyLog.d("取消关注成功 ===== " + result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("数据异常");
                                }
                            }

                            @Override
                            public void fail(String result) {

                            }
                        });
                    } else {
                        // Guest unfollow needs the company name from details, because local
                        // entries are matched by tablename rather than by credit id.
                        if (details == null) {
                            return;
                        }
                        String json = MyDataUtils.getData(BusinessdetailsActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
                        List<ResultHome> homes = JSON.parseArray(json, ResultHome.class);
                        for (ResultHome resultHome : homes) {
                            if (resultHome.getTablename().equals(details.getJbxx().getQymc())) {
                                // Returning right after the removal stops the for-each loop from
                                // going on over a list it has just changed, which would throw
                                // ConcurrentModificationException. Only the first matching entry
                                // is removed.
                                homes.remove(resultHome);
                                Gson gson = new Gson();
                                Map<String, Object> map = new HashMap<>();
                                // The shortened list is written back as JSON, replacing the stored
                                // array.
                                map.put(MyConstants.LIKE_COLLECTION_JSON, gson.toJson(homes).toString());
                                MyDataUtils.putData(BusinessdetailsActivity.this, MyConstants.LIKE_COLLECTION, map);
                                details_collec_Tv.setText("关注");
                                return;
                            }
                        }
                    }
                }


            }
        });
        details_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusinessdetailsActivity.this,ContextInformationActivity.class);
                // Positions in the collapsed grid match the first five of openJgxx, because
                // colseJgxx copies them in order, so openJgxx serves both states.
                intent.putExtra("type",openJgxx.get(position).getName());
                intent.putExtra("creditid", getIntent().getStringExtra("creditid"));
                startActivity(intent);
            }
        });
        details_baseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseInfo != null) {
                    // BaseInfo is passed whole as the "data" extra.
                    Intent intent = new Intent(BusinessdetailsActivity.this, BaseInfoActivity.class);
                    intent.putExtra("data", baseInfo);
                    startActivity(intent);
                }

            }
        });
        details_xyd_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BusinessdetailsActivity.this, CreditAvtivity.class));
            }
        });

        return view;
    }

    @Override
    public void initView() {

        // Both extras must be read before getHeadView, which uses type for the icon; a missing
        // type extra would make getColor and getImg throw.
        creditId = getIntent().getStringExtra("creditid");
        type = getIntent().getStringExtra("type");
        refresh_Elv.isPullUp = false;
        refresh_Elv.addHeaderView(getHeadView());
        refresh_Elv.setAdapter(new BusinessdetailsAdapter(this));
        // Opens the first two groups of the BusinessdetailsAdapter, so that adapter needs at least
        // two groups.
        for (int i = 0; i < 2; i++) {
            refresh_Elv.expandGroup(i);
        }

    }

    @Override
    public void initListener() {
        view_refresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Marks the load as a refresh so getInfo ends the refresh animation and skips
                // writing history.
                isRefresh = true;
                getInfo();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });


    }

    @Override
    public void initData() {
        // Details load in the background while the follow label is set up: from the server for
        // logged-in users, from the local store for guests.
        getInfo();
        boolean login = (boolean) MyDataUtils.getData(this, MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class);
        if (login) {
            getCare();
        }else {
            String json = MyDataUtils.getData(BusinessdetailsActivity.this, MyConstants.LIKE_COLLECTION, MyConstants.LIKE_COLLECTION_JSON, String.class).toString();
            // Stored text of five characters or fewer, such as "[]", holds no entries, so the
            // label stays as it is.
            if (Check.isEmpty("json") || json.length() <= 5) {
                return;
            }
            List<ResultHome> homes = request.formatlistResult(json, ResultHome.class);
            for (ResultHome resultHome : homes) {
                // Guest entries match by comcode, which the follow handler fills from the creditid
                // extra.
                if (creditId.equals(resultHome.getComcode())){
                    details_collec_Tv.setText("取消");
                }
            }
        }
    }

    /**
     * Adds this organisation to the front of the locally stored history. It must run after details
     * is set, since it reads the company name from it.
     */
    private void writeInHistory() {
        String json = MyDataUtils.getData(this, MyConstants.LIKE_COLLECTION, MyConstants.HISTORY, String.class).toString();
        if (json == null ||json.length()<1){
           json="[]";
        }
        List<History> histories = JSON.parseArray(json, History.class);
        // Drops the entry at index 19 before the new one goes in: a stored list of 20 becomes 19,
        // then 20 again after the insert.
        if (histories.size()>19) {
            histories.remove(19);
        }
        History history = new History();
        history.setCate("p");
        history.setType(type);
        history.setCreditid(getIntent().getStringExtra("creditid"));
        history.setTitle(details.getJbxx().getQymc());
        history.setTime(System.currentTimeMillis());
        history.setIntroduce("企业详情历史");
        // Newest visit first; the time is the current epoch milliseconds.
        histories.add(0,history);
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        gson.toJson(histories).toString();
        map.put(MyConstants.HISTORY,gson.toJson(histories).toString());
        MyDataUtils.putData(this,MyConstants.LIKE_COLLECTION,map);

    }


    /**
     * Asks the server whether this user follows the organisation and sets the label from the
     * boolean "iscare"; on parse errors or failure the label keeps its current text.
     */
    private void getCare() {
        request.doQuestByGetMethod(HttpURL.ISCARE + "?userid=" + getLoginUserId() + "&comcode=" + creditId + "&type=" + type, true, new HttpCallback() {
            @Override
            public void success(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    boolean iscare = object.getBoolean("iscare");
                    if (iscare) {
                        details_collec_Tv.setText("取消");
                    } else {
                        details_collec_Tv.setText("关注");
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
     * Builds the details URL from type: "e" sends creditId as creditId, any other type sends it as
     * jgdm. The success callback fills the header from the jbxx block.
     */
    private void getInfo() {
        String url;
        if (type.equals("e")) {
            url = HttpURL.COMPANY_DETALIS + "?creditId=" + creditId;
        } else {
            url = HttpURL.NO_COMPANY_DETALIS + "?jgdm=" + creditId;
        }
        MyLog.d("dddd:" + url);
        request.doQuestByGetMethod(url, new HttpCallback() {
            @Override
            public void success(String result) {
                if (isRefresh) {
                    // The refresh indicator is only touched after a pull, since a first load never
                    // started it.
                    view_refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                details = request.formatResult(result, HttpResultConpanyDetails.class);
                baseInfo = details.getJbxx();
                home_companyName_Tv.setText(details.getJbxx().getQymc());
                // Optional lines are hidden when empty. The code line prefers the unified social
                // credit code and falls back to the organisation code, then hides itself if both
                // are empty.
                if (!Check.isEmpty(details.getJbxx().getFrdb())) {
                    home_name_Tv.setText("法定代表人  " + details.getJbxx().getFrdb());
                } else {
                    home_name_Tv.setVisibility(View.GONE);
                }
                if (!Check.isEmpty(details.getJbxx().getUqcrited())) {
                    home_organizationCode_Tv.setText("统一社会信用代码：" + details.getJbxx().getUqcrited());
                } else if (!Check.isEmpty(details.getJbxx().getZzjgdm())) {
                    home_organizationCode_Tv.setText("组织机构代码：" + details.getJbxx().getZzjgdm());
                } else {
                    home_organizationCode_Tv.setVisibility(View.GONE);
                }
                if (!Check.isEmpty(details.getJbxx().getYyzz())) {
                    home_businessLicense_Tv.setText("营业执照：" + details.getJbxx().getYyzz());
                } else {
                    home_businessLicense_Tv.setVisibility(View.GONE);
                }
                // The leading spaces indent the first line of the business-scope text.
                home_jyfw_Tv.setText("        " + details.getJbxx().getJyfw());
                // Maps the credit grade A–D to its badge; any other grade leaves the badge as it
                // was.
                if (details.getJbxx().getXyd().equals("A")) {
                    details_xyd_Iv.setImageResource(R.drawable.a);
                } else if (details.getJbxx().getXyd().equals("B")) {
                    details_xyd_Iv.setImageResource(R.drawable.b);
                } else if (details.getJbxx().getXyd().equals("C")) {
                    details_xyd_Iv.setImageResource(R.drawable.c);
                } else if (details.getJbxx().getXyd().equals("D")) {
                    details_xyd_Iv.setImageResource(R.drawable.d);
                }
                openJgxx = details.getJgxx();
                colseJgxx = new ArrayList<InfoList>();
                // More than five categories show only the first five until expanded. With eight
                // entries the collapsed grid shows five and the expanded grid shows eight; with
                // five or fewer the full list is shown at once.
                if (details.getJgxx().size() > 5) {
                    for (int i = 0; i < details.getJgxx().size(); i++) {
                        if (i < 5) {
                            colseJgxx.add(details.getJgxx().get(i));
                        }
                    }
                    adapter.setInfo(colseJgxx);
                } else {
                    adapter.setInfo(openJgxx);
                }
                adapter.notifyDataSetChanged();
                // History is written for the first load only, not for refreshes.
                if (!isRefresh) {
                    writeInHistory();
                }
            }

            @Override
            public void fail(String result) {
                if (isRefresh) {
                    // Failure only ends a running refresh; the header keeps whatever it showed
                    // before.
                    view_refresh.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }


    private int getColor(String type) {
        return type.equals("e") ? R.color.business : type.equals("p") ? R.color.personal : type.equals("g") ? R.color.government : type.equals("u") ? R.color.company : R.color.group;
    }

    /**
     * Icon per type: e, p, g and u as in getColor, "o" maps to the group icon, and any other value
     * gives 0.
     */
    private int getImg(String type) {
        return type.equals("e") ? R.drawable.business : type.equals("p") ? R.drawable.personal : type.equals("g") ? R.drawable.government : type.equals("u") ? R.drawable.company : type.equals("o") ? R.drawable.group : 0;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Opens ContextInformationActivity without passing any extras.
     */
    private void up() {
        Intent intent = new Intent(this, ContextInformationActivity.class);
        startActivity(intent);
    }


    /**
     * Grid adapter for the category entries; the list it shows is swapped through setInfo and
     * redrawn by the caller with notifyDataSetChanged.
     */
    class GridAdapter extends BaseAdapter {

        List<InfoList> jgxx;

        public void setInfo(List<InfoList> jgxx) {
            this.jgxx = jgxx;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can be drawn before the first load.
            return jgxx != null && jgxx.size() >= 1 ? jgxx.size() : 0;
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
            // Inflates a fresh cell for every position, without reusing convertView.
            View view = getLayoutInflater().inflate(R.layout.view_list_conpanydetails, null);
            LinearLayout l = (LinearLayout) view.findViewById(R.id.L);
            // Minimum cell height is one sixth of the first value returned by getScreenWH.
            l.setMinimumHeight(ToolUtils.getInterface().getScreenWH(BusinessdetailsActivity.this)[0] / 6);
            TextView number_Tv = (TextView) view.findViewById(R.id.number_Tv);
            TextView name_Tv = (TextView) view.findViewById(R.id.name_Tv);
            // Shows the entry's data value in 【】 brackets above its name.
            number_Tv.setText("【" + jgxx.get(position).getData() + "】");
            name_Tv.setText(jgxx.get(position).getName());
            return view;
        }
    }
}
