/*
 * Shows a search box above a row of five category radio buttons and sends the typed text to the
 * server when the search icon is tapped. The checked-change listener writes the shared fields
 * isNoCompany and queryLb, and also recolors the buttons and changes the box's hint. The search
 * click handler reads those two fields to pick the endpoint and request body. It parses the JSON
 * array reply and opens QueryResultActivity with the list, a mapped type letter and the flag. The
 * title's right text opens AdvancedQueryActivity instead.
 */
package com.sybetro.creditzhejiang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.activity.AdvancedQueryActivity;
import com.sybetro.creditzhejiang.activity.QueryActivity;
import com.sybetro.creditzhejiang.activity.QueryResultActivity;
import com.sybetro.creditzhejiang.common.BaseFragment;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestZHQuery;
import com.sybetro.creditzhejiang.result.HttpResultQueryResult;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  综合查询页
 */
public class QueryFragment extends BaseFragment {

	private ProgressDialog dialog;

	private TextView viwe_tilte_right_Tv;

	private ImageView query_Iv;

	private EditText query_edit_Ev;
	
	/**
	 * Every button built by getTextView is appended here, so after initUI it holds the five
	 * category buttons in tab order.
	 */
	private ArrayList<TextView> listText = new ArrayList<TextView>();

	private RadioGroup query_L;

	/**
	 * Both defaults describe the first (enterprise) tab. That tab is checked in initUI before any
	 * listener exists, so these values are not written by the listener at startup.
	 */
	private boolean isNoCompany=false;
	
	private String queryLb = "e";
	
	@Override
	public void initView() {

		view = inflater.inflate(R.layout.fragment_query, null);
	}

	@Override
	public void initUI() {
		query_edit_Ev = (EditText) findViewById(R.id.query_edit_Ev);
		viwe_tilte_right_Tv = (TextView) findViewById(R.id.viwe_tilte_right_Tv);
		query_Iv = (ImageView) findViewById(R.id.query_Iv);

		viwe_tilte_left_Iv.setVisibility(View.GONE);
		viwe_tilte_tilte_Tv.setText("综合查询");

		query_L = (RadioGroup) findViewById(R.id.query_L);
		
		// The order of these addView calls fixes each tab's child index, and the listener's two
		// switch statements rely on that index. Reordering these lines changes which letter, color
		// and hint each tab gets.
		query_L.addView(getTextView(R.drawable.selector_business_tab, "企业"));
		query_L.addView(getTextView(R.drawable.selector_personal_tab, "个人"));
		query_L.addView(getTextView(R.drawable.selector_government_tab, "政府机关"));
		query_L.addView(getTextView(R.drawable.selector_company_tab, "事业单位"));
		query_L.addView(getTextView(R.drawable.selector_group_tab, "社会团体"));
		
		((RadioButton) query_L.getChildAt(0)).setChecked(true);
		((RadioButton) query_L.getChildAt(0)).setTextColor(Color.parseColor("#8183f6"));
		// The listener is attached only after the first tab is checked, so that initial check does
		// not fire it. This is why the first tab's color is set by hand just above.
		addLstener();
	}
	@Override
	public void initListener() {
		viwe_tilte_right_Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),AdvancedQueryActivity.class);
				startActivity(intent);
			}
		});

		query_Iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tap creates a new dialog and stores it in the field. Both callbacks dismiss
				// whatever dialog the field holds when they run.
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("搜索中...");
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				
				String queryText = query_edit_Ev.getText().toString();
				String url = null;
				HttpRequestZHQuery params = null;
				// The enterprise tab sends only the text to ADVANCED_QUERY. Every other tab sends
				// the text plus its category letter to ADVANCED_QUERY_NO.
				if(isNoCompany){
					params = new HttpRequestZHQuery(queryText, queryLb);
					url = HttpURL.ADVANCED_QUERY_NO;
				}else{
					params = new HttpRequestZHQuery(queryText);
					url = HttpURL.ADVANCED_QUERY;
				}
				
				request.doQuestByPostMethod(url, params, new HttpCallback() {
					@Override
					public void success(String result) {
						try {
							// The dialog is dismissed before parsing, so it also closes when
							// parsing throws and the catch shows 数据异常.
							dialog.dismiss();
							List<HttpResultQueryResult> results = JSON.parseArray(result,HttpResultQueryResult.class);
							// A null or empty parsed list counts as no match and shows 暂无该信息
							// instead of opening the result page.
							if (results != null && results.size() >=1) {

								Intent intent = new Intent(getActivity(), QueryResultActivity.class);
								String type = getType(queryLb);
								intent.putExtra("type", type);
								// The list is passed as a Serializable extra. If the object
								// returned by parseArray is not Serializable, the cast throws and
								// the catch below reports 数据异常.
								intent.putExtra("list", (Serializable) results);
								intent.putExtra("isNoCompany", isNoCompany);
								startActivity(intent);

							} else {
								showToast("暂无该信息");
							}
						} catch (Exception e) {
							showToast("数据异常");
						}
					}

					@Override
					public void fail(String result) {
						dialog.dismiss();
						showToast("失败");
					}
				});

			}
		});
		
		
	}


	// 将查询类别转换为结果页使用的类型
	private String getType(String str){
		 // Maps the query letters to the letters the result page uses: z becomes g, s becomes u
		 // and n becomes o, while e and p pass through unchanged. For example, the government
		 // tab's "z" reaches QueryResultActivity as "g".
		 String type = str;
		 if(type.equals("z")){
			 type="g";
		 }else if(type.equals("s")){
			 type="u";
		 }else if(type.equals("n")){
			 type="o";
		 }
		 return type;
	}
	
	@Override
	public void initData() {

	}
	@SuppressLint("NewApi")
	private TextView getTextView(int id,String text) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,	LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 20, 0, 20);
		// Splits the screen width, less 20dp, evenly across the five tabs. For example, if
		// getScreenWH's first value is 1080 and dip(20) returns 60, each button is (1080 - 60) / 5
		// = 204 px wide.
		params.width = (ToolUtils.getInterface().getScreenWH(getActivity())[0]-dip(20))/5;
		RadioButton button = new RadioButton(getActivity());
		Drawable img = getActivity().getResources().getDrawable(id);  
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// to the image's own minimum size.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		button.setCompoundDrawables(null, img, null, null);
		button.setLayoutParams(params);
		button.setGravity(Gravity.CENTER);
		// A transparent button drawable hides the radio circle, so only the icon above the text
		// shows.
		button.setButtonDrawable(android.R.color.transparent);
		button.setBackgroundResource(R.color.white);
		button.setText(text);
		button.setTextSize(12);
		button.setTextColor(getActivity().getResources().getColor(R.color.gray));
		listText.add(button);
		
		return button;
	}
	
	private void addLstener(){
		query_L.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Walks every child so that exactly the checked tab gets its category color and
				// the others go back to gray.
				for (int i = 0; i < query_L.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) group.getChildAt(i);
					
					if(radioButton.getId()==checkedId){
						// The child index picks the tab's color and query letter. Only index 0
						// (enterprise) clears isNoCompany; every other tab sets it.
						switch (i) {
						case 0:
							radioButton.setTextColor(Color.parseColor("#8183f6"));
							isNoCompany=false;
							queryLb = "e";
							break;
						case 1:
							radioButton.setTextColor(Color.parseColor("#67de49"));
							isNoCompany=true;
							queryLb = "p";
							break;
						case 2:
							radioButton.setTextColor(Color.parseColor("#ff6766"));
							isNoCompany=true;
							queryLb = "z";
							break;
						case 3:
							radioButton.setTextColor(Color.parseColor("#27b3fe"));
							isNoCompany=true;
							queryLb = "s";
							break;
						case 4:
							radioButton.setTextColor(Color.parseColor("#e271fe"));
							isNoCompany=true;
							queryLb = "n";
							break;
						}
					}else{
						radioButton.setTextColor(getResources().getColor(R.color.gray));
					}
				}
				
				// indexOfChild plus one gives 1 to 5 in the same tab order. If checkedId matches
				// no child, findViewById returns null, indexOfChild gives -1, the switch value is
				// 0, and the hint stays unchanged.
				switch (group.indexOfChild(group.findViewById(checkedId)) + 1) {
				case 1:
					String[] item = new String[]{"省内企业","省内非法企业","省外企业"}; 
					query_edit_Ev.setHint("请输入企业名称");
					break;
				case 2:
					query_edit_Ev.setHint("该类信息暂时不开放查询");
					break;
				case 3:
					query_edit_Ev.setHint("请输入政府机关名称");
					break;
				case 4:
					query_edit_Ev.setHint("请输入事业单位名称");
					break;
				case 5:
					query_edit_Ev.setHint("请输入社会团体名称");
					break;
				}
			}
		});
	}
	
	private void upDeataTextColor(int i){
		
	}

	private void upQuery(String type,String[] item){
		Intent intent = new Intent(getActivity(),QueryActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("item", item);
		startActivity(intent);
	}
}
