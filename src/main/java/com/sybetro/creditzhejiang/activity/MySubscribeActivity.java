/*
 * Shows a fixed list of five sample organizations with icons, reusing the follow-list layouts, and
 * makes no network request. initData parses a hard-coded JSON array into homes, gives each entry a
 * drawable by index, and then attaches the adapter. The adapter's rows show only that icon.
 */
package com.sybetro.creditzhejiang.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;

import java.util.List;

public class MySubscribeActivity extends BaseActivity {

	private TextView viwe_tilte_left_Tv;

	private TextView viwe_tilte_tilte_Tv;

	private ListView follow_Lv;

	private List<ResultHome> homes;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viwe_tilte_left_Tv:
			this.finish();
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

	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("我的关注");

	}

	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Five entries, each with img 1; the loop below replaces every img value.
		String json = "[{\"title\":\"杭州红兔子教育咨询有限公司\",\"content\":\"\",\"img\":1},"
				+ "{\"title\":\"杭州翠苑园林绿化工程有限公司\",\"content\":\"\",\"img\":1},"
				+ "{\"title\":\"杭州市退休干部管理委员会办公室\",\"content\":\"\",\"img\":1},"
				+ "{\"title\":\"中国共产主义青年团下城区委员会\",\"content\":\"\",\"img\":1},"
				+ "{\"title\":\"杭州网络科技工作室\",\"content\":\"\",\"img\":1}]";
		homes = request.formatlistResult(json, ResultHome.class);
		int[] image = { R.drawable.credit_business,
				          R.drawable.credit_company, R.drawable.credit_personal,
				          R.drawable.credit_government, R.drawable.credit_group };
		// The loop runs over all 5 icons, so homes must have at least 5 entries, which matches the
		// JSON above. For example, index 1 gets credit_company and index 4 gets credit_group.
		for (int i = 0; i < image.length; i++) {
			homes.get(i).setImg(image[i]);
		}
		// The adapter is attached only after homes is filled, because getCount reads homes.size()
		// with no null check.
		ListAdapter adapter = new ListAdapter();
		follow_Lv.setAdapter(adapter);
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return homes.size();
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
			View view = inflater.inflate(R.layout.view_list_home, null);
			ImageView home_companyLogo_Iv = (ImageView) view
					.findViewById(R.id.home_companyLogo_Iv);
			TextView home_companyName_Tv = (TextView) view
					.findViewById(R.id.home_companyName_Tv);
			TextView home_organizationCode_Tv = (TextView) view
					.findViewById(R.id.home_organizationCode_Tv);
			TextView home_businessLicense_Tv = (TextView) view
					.findViewById(R.id.home_businessLicense_Tv);
			ImageView drag_list_item_image_Iv = (ImageView) view
					.findViewById(R.id.drag_list_item_image);

			// Only the icon is set; the name and the other views keep the layout's default
			// content.
			home_companyLogo_Iv.setImageResource(homes.get(position).getImg());
			return view;
		}
	}

}
