/*
 * Shows credit news as swipeable tabs. A fixed list of seven column names becomes the tab titles
 * of a ViewPager whose pages are NewsFragment instances created by index, with CategoryTabStrip
 * bound to the pager. The edit icon opens EditColumnActivity with the current and the other column
 * lists, and the lists it returns rebuild the pager. The page index passed in as "position" is not
 * selected in initData; a Timer posts to a main-thread Handler, which selects it and then cancels
 * the Timer.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.fragment.NewsFragment;
import com.sybetro.creditzhejiang.result.bean.ColumName;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.CategoryTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 信用动态
 */
public class DynamicCreditActivity extends BaseActivity {

    private ImageView viwe_tilte_left_Iv, dynamicCredit_Iv;
    private TextView viwe_tilte_tilte_Tv;
    //viewPager
    private ViewPager vp;
    //CategoryTabStrip
    private CategoryTabStrip category_strip;
    //自定义Adapter
    private MyPagerAdapter adapter;
    //我的
    private List<ColumName> myColumNames;
    //其他
    private List<ColumName> otherColumNames;
    /**
     * Page to open first, read from the launching Intent with a default of 0; it is applied later
     * by handler rather than directly in initData.
     */
    private int position;

    private Timer timer;
    /**
     * One-shot flag. The first timer tick clears it, so only one message reaches handler even if
     * further ticks run before timer.cancel takes effect.
     */
    private boolean upData = true;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viwe_tilte_left_Iv:
                finish();
                break;
            case R.id.dynamicCredit_Iv:
                //编辑 栏目
                Intent intent = new Intent(this, EditColumnActivity.class);
                // Both lists travel as Serializable extras and come back under the same keys in
                // onActivityResult.
                intent.putExtra("myColum", (Serializable) myColumNames);
                intent.putExtra("otherColum", (Serializable) otherColumNames);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_dynamic_credit);
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
        viwe_tilte_tilte_Tv.setText("信用动态");


    }

    @Override
    public void initListener() {
        viwe_tilte_left_Iv.setOnClickListener(this);
        dynamicCredit_Iv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra("position", 0);
        String myColumJson = "[{\"colunName\":\"省内信用\"},{\"colunName\":\"省外信用\"},{\"colunName\":\"国内信用\"},{\"colunName\":\"国外信用\"},{\"colunName\":\"工作动态\"},{\"colunName\":\"视频新闻\"},{\"colunName\":\"政策法规\"}]";
        String otherColumJson = "[]";
        // otherColumNames starts empty because its JSON is an empty array, so every column begins
        // in the visible list.
        otherColumNames = request.formatlistResult(otherColumJson, ColumName.class);
        myColumNames = request.formatlistResult(myColumJson, ColumName.class);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // setList stores the list reference itself, so the adapter and this field share one list.
        adapter.setList(myColumNames);

        vp.setAdapter(adapter);
        category_strip.setViewPager(vp);
        // The requested page is selected asynchronously, about 100 ms later, after the pager and
        // strip are set up.
        startThread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent triggers a rebuild, and the request and result codes are
        // not checked. Leaving the editor with its back arrow returns no data, so the old tabs
        // stay.
        if (data != null) {
            myColumNames = (List<ColumName>) data.getSerializableExtra("myColum");
            otherColumNames = (List<ColumName>) data.getSerializableExtra("otherColum");
            adapter = null;
            // A new adapter is built from the returned list, and the strip is bound again so the
            // pager and strip both switch to it.
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            adapter.setList(myColumNames);
            vp.setAdapter(adapter);
            category_strip.setViewPager(vp);
        }
    }

    private void startThread() {
        timer = new Timer();
        // The first run comes after 100 ms, then every 100 ms until handler cancels the timer. run
        // executes on the Timer's own thread, so it only sends a message instead of touching the
        // pager.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (upData) {
                    handler.sendEmptyMessage(1);
                    upData = false;
                }
            }
        }, 100, 100);
    }

    /**
     * Created during construction, this Handler is tied to the main-thread looper, so
     * handleMessage may update vp; the message's what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyLog.d("哈哈");
            // ViewPager clamps an out-of-range index, so a position beyond the last tab lands on
            // the last one.
            vp.setCurrentItem(position);
            // Cancelling stops further ticks; upData already keeps any tick that slips through
            // from posting again.
            timer.cancel();
        }
    };


    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Shadows the activity field of the same name; getCount and getPageTitle read only this
         * one.
         */
        public List<ColumName> myColumNames = new ArrayList<>();

        public void setList(List<ColumName> myColumNames) {
            this.myColumNames = myColumNames;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return myColumNames.get(position).getColunName();

        }

        @Override
        public int getCount() {
            return myColumNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives only its index, not the ColumName at that index, so the
            // fragment's content is chosen by position.
            return NewsFragment.newInstance(position);
        }
    }


}
