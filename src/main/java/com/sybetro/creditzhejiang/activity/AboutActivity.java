/*
 * About screen. After the layout is set, the view fields are bound by ReflectionUtil. The title
 * and a version label built from ToolUtils.getName are then shown, and the title's left button
 * closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.View;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;

public class AboutActivity extends BaseActivity {
    private TextView versionName_Tv;
    private TextView viwe_tilte_left_Tv;
    private TextView viwe_tilte_tilte_Tv;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_aboutus);
        // Nothing else in this class assigns the view fields used by initView and initListener, so
        // those methods depend on this call.
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
        this.viwe_tilte_tilte_Tv.setText("关于我们");
        this.versionName_Tv.setText("版本：" + ToolUtils.getName(this));
    }

    @Override
    public void initListener() {
        this.viwe_tilte_left_Tv.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only the title's left button is handled; other clicks are ignored.
        switch (view.getId()) {
            case R.id.viwe_tilte_left_Tv:
                finish();
                return;
            default:
                return;
        }
    }
}
