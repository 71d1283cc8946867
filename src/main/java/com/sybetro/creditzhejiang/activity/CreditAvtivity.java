/*
 * Static credit-rating help page. It sets a fixed explanatory paragraph, colours its first two
 * characters red, titles the screen and closes when the back arrow is tapped.
 */
package com.sybetro.creditzhejiang.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

/**
 * 信用度页面
 */
public class CreditAvtivity extends BaseActivity {
    //左边按钮
    private ImageView viwe_tilte_left_Iv;
    //标题
    private TextView viwe_tilte_tilte_Tv;
    //说明
    private TextView include_Tv;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_credit);
        ReflectionUtil.initViews(this);
        String explanation = "说明：分类信息是根据《浙江省企业信用联合奖惩实施办法（试行）》（浙政办函〔2014〕61号）"
                + "（以下简称《奖惩办法》）设定，基础数据来源于各政府部门向省公共信用信息服务平台提供的最近3年的质监、税务、人社、工商、物价、环保、进出口等荣誉和失信信息，分类信息自动更新，仅供参考。"
                + "企业认为相关信息有误的，可书面提出异议，省信用中心将按流程核实，规定时间内答复。";
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
                explanation);
        // The range 0 to 2 covers the first two characters, the "说明" label. With
        // EXCLUSIVE_INCLUSIVE, text inserted right after index 2 would also turn red, but text
        // inserted before index 0 would not.
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        include_Tv.setText(mSpannableStringBuilder);
    }

    @Override
    public void initView() {
        viwe_tilte_tilte_Tv.setText("信誉度提示");
    }

    @Override
    public void initListener() {
        // The back arrow gets its own anonymous listener, so the activity's onClick below is not
        // involved.
        viwe_tilte_left_Iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {

    }
}
