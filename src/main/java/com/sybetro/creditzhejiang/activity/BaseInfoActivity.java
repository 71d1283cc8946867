/*
 * Shows one organization's basic-information record as a two-column list. initData reads a
 * BaseInfo from the "data" intent extra and builds two parallel arrays: fixed Chinese labels and
 * the record's getter values in the same order. It then sets an adapter that renders one row per
 * label, pairing titles[i] with contents[i]. The title's left image button closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.result.bean.BaseInfo;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

public class BaseInfoActivity extends BaseActivity {
    private ListAdapter adapter;
    private ListView info_Lv;
    private BaseInfo baseInfo = null;
    private String[] contents = null;
    private String[] titles = null;
    private ImageView viwe_tilte_left_Iv;
    private TextView viwe_tilte_tilte_Tv;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_baseinfo);
        ReflectionUtil.initViews(this);
        // The title is set here, right after the views are bound, rather than in initView.
        this.viwe_tilte_tilte_Tv.setText("基本信息");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        this.viwe_tilte_left_Iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Expects a serialized BaseInfo under the "data" key.
        this.baseInfo = (BaseInfo) getIntent().getSerializableExtra("data");
        // Some labels embed "\n" and padding spaces so wrapped captions line up with the
        // single-line ones. The order and length must match contents exactly, because the adapter
        // reads both arrays with the same position.
        this.titles = new String[]{"企业名称：", "统一社会\n信用代码：", "信誉度提\n示            ：", "组织机构\n代码        ：", "营业执照：", "法定代表\n人            ：", "经济行业：", "经济类型：", "联系电话：", "职工人数：", "机构类型：", "邮政编码：", "所在区域：", "工商注册\n日期        ：", "注册地址："};
        // Each value pairs with the label at the same index; for example, index 0 pairs the first
        // label with getQymc() and index 1 pairs the second with getUqcrited(). Reordering one
        // array without the other mislabels every row after the change.
        this.contents = new String[]{this.baseInfo.getQymc(), this.baseInfo.getUqcrited(), this.baseInfo.getXyd(), this.baseInfo.getZzjgdm(), this.baseInfo.getYyzz(), this.baseInfo.getFrdb(), this.baseInfo.getIndcate(), this.baseInfo.getEcotype(), this.baseInfo.getTelphone(), this.baseInfo.getEmpnum(), this.baseInfo.getOrgtype(), this.baseInfo.getPostcode(), this.baseInfo.getYb(), this.baseInfo.getRegdate(), this.baseInfo.getZcdz()};
        this.info_Lv.setAdapter(new ListAdapter());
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
        ListAdapter() {
        }

        @Override
        public int getCount() {
            // The row count comes from titles, so contents must have at least as many entries.
            return BaseInfoActivity.this.titles.length;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            View itemView = BaseInfoActivity.this.getLayoutInflater().inflate(R.layout.view_list_baseinfo, null);
            TextView baseinfo_title_Tv = (TextView) itemView.findViewById(R.id.baseinfo_title_Tv);
            TextView baseinfo_content_Tv = (TextView) itemView.findViewById(R.id.baseinfo_content_Tv);
            // Two trailing spaces separate the label from its value.
            baseinfo_title_Tv.setText(BaseInfoActivity.this.titles[position] + "  ");
            baseinfo_content_Tv.setText(BaseInfoActivity.this.contents[position]);
            return itemView;
        }
    }
}
