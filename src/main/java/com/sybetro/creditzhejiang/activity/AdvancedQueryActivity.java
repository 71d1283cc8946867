/*
 * Builds a two-page search screen: a ViewPager holds two form pages, a radio-group tab bar
 * switches between them, and an indicator view slides under the tabs as the pages scroll. Page one
 * collects an area code from a city picker, several free-text fields and a grade letter, then
 * posts them to HttpURL.QUERY. Page two collects a category and three text fields and posts them
 * to HttpURL.QUERY_NO. Both searches show a progress dialog held in the shared dialog field, parse
 * the reply as a JSON array, and then either open QueryResultActivity with the list or show a
 * toast. Setup is split across the overridden hooks initContentView, initView, initListener and
 * initData, and initView relies on the fields that initContentView binds.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestAdvancedQuery;
import com.sybetro.creditzhejiang.result.HttpResultQueryResult;
import com.sybetro.creditzhejiang.result.bean.City;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.CitySelectView;
import com.sybetro.creditzhejiang.view.ProgressDialog;
import com.sybetro.creditzhejiang.view.TitleRadioGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, but only the back view in the title bar is routed to
 * onClick.
 */
public class AdvancedQueryActivity extends BaseActivity{

	/** 标题 **/
	private TextView viwe_tilte_left_Tv;//左边的
	private TextView viwe_tilte_tilte_Tv;//标题

	private ListView advancedquery_Lv;
	private Button advancedquery_queryAll_But;
	private Button advancedquery_query_But;

	private ViewPager query_vp;// 中间内容显示部分
	private TitleRadioGroup query_rg;//下面标题标	
	/**
	 * Its width is set to half the screen in initView, and it is moved only by the
	 * TranslateAnimation built in onPageScrolled.
	 */
	private View iv_scroll;//图片滚动显示
	private List<View> mViews = new ArrayList<View>();  
	/**
	 * The x position the indicator last animated to, starting at 0. Each scroll animation starts
	 * here and then stores its end point, so consecutive animations chain without jumping back.
	 */
	private float fromX;
	//-----------------------1--------------------------------
	private String areacode = "";
	//-----------------------2-----------------------------
	private String[] types = { "社会团体", "事业单位", "政府机关" };
	/**
	 * The category code for page two, always one of "o", "u" or "g". It defaults to "o", which
	 * matches the first entry of types, so a search works without opening the category dialog.
	 * getQueryType converts it before it is sent.
	 */
	private String type = "o";
	
	/** 加载界面 **/
	private ProgressDialog dialog;
	
	/**
	 * Kept as a field so the picker's callback can dismiss the same instance that the click
	 * created.
	 */
	private CitySelectView citySelectView;
	/** 城市列表 **/	
	private List<City> citys;
	/**
	 * City names filled in by initData, in the same order as citys.
	 */
	private String[] itmes ;
	
/******************************************** 初始化部分 ******************************************************/
	@Override
	public void onClick(View v) {
		// Ids other than the back view fall through to default and are ignored.
		switch (v.getId()) {
			case R.id.viwe_tilte_left_Tv://返回
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_advancedquery);	
		// Fields such as query_vp, iv_scroll and viwe_tilte_tilte_Tv are never assigned with
		// findViewById in this class, so initView depends on this call having run first.
		ReflectionUtil.initViews(this);//初始化View						
	}
	
	@Override
	public void initView() {
		viwe_tilte_tilte_Tv.setText("高级查询");//标题
				
		// The order of adding fixes the page indices: page 0 is the first form and page 1 the
		// second. initListener maps tab i to page i, so the radio buttons must be in the same
		// order.
		mViews.add(getViewOne());
		mViews.add(getViewTwo());
		
		query_rg = (TitleRadioGroup) findViewById(R.id.query_rg);
		query_rg.getRadioButtonCount();
		// With the limit at least the tab count, the pager keeps every page attached instead of
		// calling destroyItem on it while the user switches tabs.
		query_vp.setOffscreenPageLimit(query_rg.getRadioButtonCount());
		android.view.ViewGroup.LayoutParams lp = iv_scroll.getLayoutParams();
		// For example, a 1080-pixel-wide screen gives an indicator width of 540, one slot for each
		// of the two pages.
		int width = ToolUtils.getInterface().getScreenWH(this)[0] / 2;
		lp.width = width;//图片宽度为屏幕宽度的一半
		query_rg.getRadioButtonAt(0).setChecked(true);//默认第一个是选中的。
		MyPagerAdapter adapter = new MyPagerAdapter();
		query_vp.setAdapter(adapter);
	}
	
	/**
	 * 获得界面一
	 * 
	 * @return
	 */
	private View getViewOne(){
		// The form views are local finals captured by the listeners below, so every value is read
		// when the button is clicked, not when the page is built.
		View view = getLayoutInflater().inflate(R.layout.view_queryone, null);
		Button query_query_But = (Button)view.findViewById(R.id.query_query_But);
		//地区
		RelativeLayout query_administrativeDivision_R = (RelativeLayout)view.findViewById(R.id.query_administrativeDivision_R);	
		final TextView query_administrativeDivision_Tv = (TextView)view.findViewById(R.id.query_administrativeDivision_Tv);	
		//机构代码 注册号 名称 法定代表人 经营范围 信用等级
		final EditText query_institutionCode_Ev = (EditText)view.findViewById(R.id.query_institutionCode_Ev);
		final EditText query_license_Ev = (EditText)view.findViewById(R.id.query_license_Ev);	
		final EditText query_commpayName_Ev = (EditText)view.findViewById(R.id.query_commpayName_Ev);
		final EditText query_legalRepresentative_Ev = (EditText)view.findViewById(R.id.query_legalRepresentative_Ev);					
		final EditText query_range_Ev = (EditText)view.findViewById(R.id.query_range_Ev);
		final EditText query_code_Ev = (EditText)view.findViewById(R.id.query_code_Ev);	
		final TextView query_reputation_Tv = (TextView)view.findViewById(R.id.query_reputation_Tv);
		

		// When a city is picked, values[0] is shown as the name and values[1] is stored in
		// areacode, which the search button sends later. If nothing is picked, areacode stays "".
		query_administrativeDivision_R.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//显示选地区的
				citySelectView = new CitySelectView(AdvancedQueryActivity.this, new CitySelectView.BackShareOnClick() {					
					@Override
					public void shareOnClick(String shareText) {}
					@Override
					public void shareOnClick(String[] values) {
						query_administrativeDivision_Tv.setText(values[0]);
						areacode = values[1];
						MyLog.d(values[0]+"       "+values[1]);
						citySelectView.dismiss();
					}
				}).builder(false).show();
			}
		});
		
		// Offers the grades A to D. The chosen letter becomes the label's text, and that text is
		// what the search sends as xyd.
		query_reputation_Tv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {							
						final String[] items = { "A", "B", "C", "D" };
						new AlertDialog.Builder(AdvancedQueryActivity.this).setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								query_reputation_Tv.setText(items[which]);
								MyLog.d(citys.get(which).getCode());
							}
						}).show();
					}
		});
		
		query_query_But.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//------获取地区  机构代码 注册号等等参数 
			    //-------调用查询方法
				dialog = new ProgressDialog(AdvancedQueryActivity.this);
	            dialog.setMessage("搜索中...");  
	            dialog.setCanceledOnTouchOutside(true);         
	            dialog.show();
	            
	            
				// Empty fields are sent as empty strings and are not validated.
				String uscc = query_code_Ev.getText().toString();
				String jgdm = query_institutionCode_Ev.getText().toString();
				String yyzz = query_license_Ev.getText().toString();
				String qymc = query_commpayName_Ev.getText().toString();
				String frdb = query_legalRepresentative_Ev.getText().toString();
				String jyfw = query_range_Ev.getText().toString();
				// xyd is whatever text the grade label currently shows.
				String xyd = query_reputation_Tv.getText().toString();				
				
				// The argument order must match query's parameters, which are passed to the
				// eight-argument request constructor in the same order.
				query(areacode, uscc, jgdm, yyzz, qymc, frdb ,jyfw, xyd);
			}
		});
		return view;
	}
	
	/**
	 * Wraps the eight filters in a request and posts it to HttpURL.QUERY. The reply handling below
	 * decides between the results screen and a toast.
	 */
	private void query(String areacode,String uscc,String jgdm,String yyzz,String qymc,String frdb,String jyfw,String xyd){
		
		//接口初始化参数				
		HttpRequestAdvancedQuery params = new HttpRequestAdvancedQuery(areacode , uscc, jgdm, yyzz, qymc, frdb , jyfw, xyd);
		
		request.doQuestByPostMethod(HttpURL.QUERY, params, new HttpCallback() {					
					@Override
					public void success(String result) {
						 // The dialog is dismissed first, so it closes whether parsing succeeds or
						 // fails.
						 dialog.dismiss();
						 
						 try {
							 // Any parse failure jumps to the catch block and shows the 数据异常 toast
							 // instead of opening the results screen.
							 List<HttpResultQueryResult> results =JSON.parseArray(result, HttpResultQueryResult.class);
							 // A null or empty list shows 查无该类信息. One or more results open
							 // QueryResultActivity.
							 if(results != null &&  results.size() >= 1 ){
								 //--显示界面
								Intent intent = new Intent(AdvancedQueryActivity.this,QueryResultActivity.class);	
								//-----查询结果
								intent.putExtra("list", (Serializable)results);
								//----参数 
								intent.putExtra("isNoCompany", false);
								intent.putExtra("type", "e");
								startActivity(intent);
							 }else{
								showToast("查无该类信息");
							 }
						 } catch (Exception e) {
							 showToast("数据异常");
						}
										
					}

					@Override
					public void fail(String result) {
						// On failure only the dialog is closed; no message is shown.
						dialog.dismiss();
					}
				});
	}

	/**
	 * 获得界面二
	 * 
	 * @return
	 */
	private View getViewTwo() {
		View view = getLayoutInflater().inflate(R.layout.view_querytwo, null);	
		final TextView query_typeContent_Tv = (TextView)view.findViewById(R.id.query_typeContent_Tv);
		final EditText query_institutionCode_Ev = (EditText)view.findViewById(R.id.query_institutionCode_Ev);
		final EditText query_license_Ev = (EditText)view.findViewById(R.id.query_license_Ev);//营业执照
		final EditText query_unitName_Ev = (EditText)view.findViewById(R.id.query_unitName_Ev);//单位名称
		// The dialog index maps to the code in the same order as types: 0 to "o", 1 to "u", 2 to
		// "g". For example, picking 事业单位 (index 1) sets type to "u". The default branch cannot be
		// reached with three items.
		query_typeContent_Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AdvancedQueryActivity.this)
						.setTitle("类别")
						.setItems(types, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								query_typeContent_Tv.setText(types[which]);
								switch (which) {
								case 0:
									type = "o";
									break;
								case 1:
									type = "u";
									break;
								case 2:
									type = "g";
									break;

								default:
									break;
								}
							}
						}).show();
			}
		});		
		Button query_query_But = (Button)view.findViewById(R.id.query_query_But);	//查询
		query_query_But.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same dialog pattern as page one; queryNo's callbacks dismiss this field.
				dialog = new ProgressDialog(AdvancedQueryActivity.this);
	            dialog.setMessage("搜索中...");  
	            dialog.setCanceledOnTouchOutside(true);         
	            dialog.show();
				
				String jgdm = query_institutionCode_Ev.getText().toString();
				String qymc = query_unitName_Ev.getText().toString();
				// The text of the license field is what gets passed as frdb.
				String frdb = query_license_Ev.getText().toString();
				// The current field value of type is passed, and queryNo captures it as a final
				// for its callback.
				queryNo(jgdm, qymc, frdb, type);
			}
		});
		
		return view;
	}
	
	//--------法人查询的时候传递的类型。和查企业的不一样---
	private String getQueryType(String type) {
		if (type.equals("g")) {
			type = "z";
		} else if (type.equals("u")) {
			type = "s";
		} else if (type.equals("o")) {
			type = "n";// 社会团体
		}
		return type;
	}
	//----------------------------法人查询------------------
	private void queryNo(String jgdm,String qymc,String frdb,final String type){
		//接口初始化参数				
		HttpRequestAdvancedQuery params = new HttpRequestAdvancedQuery(qymc , jgdm, frdb, getQueryType(type));
		
		request.doQuestByPostMethod(HttpURL.QUERY_NO, params, new HttpCallback() {
			
			@Override
			public void success(String result) {
				try {
					// Here the dismiss sits inside the try block, but it still runs before any
					// parsing.
					dialog.dismiss();
					List<HttpResultQueryResult> results =JSON.parseArray(result, HttpResultQueryResult.class);
					if(results != null &&  results.size() >= 1 ){
						 //--显示界面
						Intent intent = new Intent(AdvancedQueryActivity.this,QueryResultActivity.class);	
						//-----查询结果
						intent.putExtra("list", (Serializable)results);
						//----参数
						intent.putExtra("isNoCompany", true);
						
						// type is the final parameter captured by this callback, not the field,
						// which may have changed since the click.
						intent.putExtra("type", type);
						startActivity(intent);
					 }else{
						 showToast("查无该类信息");
					 }
				} catch (Exception e) {
					showToast("数据异常");
				}										
			}
			
			@Override
			public void fail(String result) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 获得界面三
	 * 
	 * @return
	 */
	private View getViewThree(){
		// Inflates the third layout and looks up its three fields without attaching any listeners,
		// then returns the bare view.
		View view = getLayoutInflater().inflate(R.layout.view_querythree, null);
		EditText query_area_Tv = (EditText)view.findViewById(R.id.query_area_Tv);//选择地区
		EditText query_license_Ev = (EditText)view.findViewById(R.id.query_license_Ev);//营业执照号码
		EditText query_legalRepresentative_Ev = (EditText)view.findViewById(R.id.query_legalRepresentative_Ev);//法定代表人	
		
		return view;
	}
	
	@Override
	public void initListener() {
		viwe_tilte_left_Tv.setOnClickListener(this);//返回

		// Finds the index of the checked button and moves the pager there. The checked tab gets
		// text size 16 and the others 12, all white. Every child is cast to RadioButton, so the
		// group must contain only radio buttons.
		query_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {				
				for (int i = 0; i < query_rg.getChildCount(); i++) {
					RadioButton radio = (RadioButton) query_rg.getChildAt(i);

					if (radio.getId() == checkedId) {
						// This fires onPageSelected, which checks the same button again. Checking
						// a button that is already checked changes nothing, so the two listeners
						// do not loop.
						query_vp.setCurrentItem(i);//跟随选择来选择而改变
						radio.setTextColor(getResources().getColor(R.color.white));
						radio.setTextSize(16);
					} else {
						radio.setTextColor(getResources().getColor(R.color.white));
						radio.setTextSize(12);
					}

				}
			}
		});

		query_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override//跟随手动滑动改变	
			public void onPageSelected(int i) {
				query_rg.getRadioButtonAt(i).setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float offset, int arg2) {
				// position is the leftmost visible page and offset is how far, from 0 to 1, the
				// next page has scrolled in. toX is that tab's window x plus the fraction of its
				// width. For example, a tab at x 0 with width 540 and offset 0.5 gives toX 270.
				RadioButton rb = query_rg.getRadioButtonAt(position);
				int[] location = new int[2];
				rb.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
				float toX = location[0] + rb.getWidth() * offset;
				TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
				
				anim.setDuration(30);
				// An animation does not move the view's layout position, so fillAfter keeps the
				// indicator drawn at toX until the next animation starts from there.
				anim.setFillAfter(true);// 平移动画停留在最后位置

				iv_scroll.startAnimation(anim);

				fromX = toX;// 起始位置由当前位置而定
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void initData() {
		// An inline JSON array of objects, each with a code and a name, parsed into City objects
		// on every call to initData.
		String s = "[{\"code\":\"33\",\"name\":\"浙江省\"},{\"code\":\"3301\",\"name\":\"杭州市\"},{\"code\":\"330102\",\"name\":\"杭州市上城区\"},{\"code\":\"330103\",\"name\":\"杭州市下城区\"},{\"code\":\"330104\",\"name\":\"杭州市江干区\"},{\"code\":\"330105\",\"name\":\"杭州市拱墅区\"},{\"code\":\"330106\",\"name\":\"杭州市西湖区\"},{\"code\":\"330108\",\"name\":\"杭州市滨江区\"},{\"code\":\"330109\",\"name\":\"杭州市萧山区\"},{\"code\":\"330110\",\"name\":\"杭州市余杭区\"},{\"code\":\"330122\",\"name\":\"杭州市桐庐县\"},{\"code\":\"330127\",\"name\":\"杭州市淳安县\"},{\"code\":\"330182\",\"name\":\"杭州市建德市\"},{\"code\":\"330183\",\"name\":\"杭州市富阳市\"},{\"code\":\"330185\",\"name\":\"杭州市临安市\"},{\"code\":\"3302\",\"name\":\"宁波市\"},{\"code\":\"330203\",\"name\":\"宁波市海曙区\"},{\"code\":\"330204\",\"name\":\"宁波市江东区\"},{\"code\":\"330205\",\"name\":\"宁波市江北区\"},{\"code\":\"330206\",\"name\":\"宁波市北仑区\"},{\"code\":\"330211\",\"name\":\"宁波市镇海区\"},{\"code\":\"330225\",\"name\":\"宁波市象山县\"},{\"code\":\"330226\",\"name\":\"宁波市宁海县\"},{\"code\":\"330227\",\"name\":\"宁波市鄞县\"},{\"code\":\"330281\",\"name\":\"宁波市余姚市\"},{\"code\":\"330282\",\"name\":\"宁波市慈溪市\"},{\"code\":\"330283\",\"name\":\"宁波市奉化市\"},{\"code\":\"3303\",\"name\":\"温州市\"},{\"code\":\"330302\",\"name\":\"温州市鹿城区\"},{\"code\":\"330303\",\"name\":\"温州市龙湾区\"},{\"code\":\"330304\",\"name\":\"温州市瓯海区\"},{\"code\":\"330322\",\"name\":\"温州市洞头县\"},{\"code\":\"330324\",\"name\":\"温州市永嘉县\"},{\"code\":\"330326\",\"name\":\"温州市平阳县\"},{\"code\":\"330327\",\"name\":\"温州市苍南县\"},{\"code\":\"330328\",\"name\":\"温州市文成县\"},{\"code\":\"330329\",\"name\":\"温州市泰顺县\"},{\"code\":\"330381\",\"name\":\"温州市瑞安市\"},{\"code\":\"330382\",\"name\":\"温州市乐清市\"},{\"code\":\"3304\",\"name\":\"嘉兴市\"},{\"code\":\"330402\",\"name\":\"嘉兴市南湖区\"},{\"code\":\"330411\",\"name\":\"嘉兴市秀洲区\"},{\"code\":\"330421\",\"name\":\"嘉兴市嘉善县\"},{\"code\":\"330424\",\"name\":\"嘉兴市海盐县\"},{\"code\":\"330481\",\"name\":\"嘉兴市海宁市\"},{\"code\":\"330482\",\"name\":\"嘉兴市平湖市\"},{\"code\":\"330483\",\"name\":\"嘉兴市桐乡市\"},{\"code\":\"3305\",\"name\":\"湖州市\"},{\"code\":\"330521\",\"name\":\"湖州市德清县\"},{\"code\":\"330522\",\"name\":\"湖州市长兴县\"},{\"code\":\"330523\",\"name\":\"湖州市安吉县\"},{\"code\":\"3306\",\"name\":\"绍兴市\"},{\"code\":\"330602\",\"name\":\"绍兴市越城区\"},{\"code\":\"330621\",\"name\":\"绍兴市绍兴县\"},{\"code\":\"330624\",\"name\":\"绍兴市新昌县\"},{\"code\":\"330681\",\"name\":\"绍兴市诸暨市\"},{\"code\":\"330682\",\"name\":\"绍兴市上虞市\"},{\"code\":\"330683\",\"name\":\"绍兴市嵊州市\"},{\"code\":\"3307\",\"name\":\"金华市\"},{\"code\":\"330702\",\"name\":\"金华市婺城区\"},{\"code\":\"330703\",\"name\":\"金华市金东区\"},{\"code\":\"330723\",\"name\":\"金华市武义县\"},{\"code\":\"330726\",\"name\":\"金华市浦江县\"},{\"code\":\"330727\",\"name\":\"金华市磐安县\"},{\"code\":\"330781\",\"name\":\"金华市兰溪市\"},{\"code\":\"330782\",\"name\":\"金华市义乌市\"},{\"code\":\"330783\",\"name\":\"金华市东阳市\"},{\"code\":\"330784\",\"name\":\"金华市永康市\"},{\"code\":\"3308\",\"name\":\"衢州市\"},{\"code\":\"330802\",\"name\":\"衢州市柯城区\"},{\"code\":\"330821\",\"name\":\"衢州市衢江区\"},{\"code\":\"330822\",\"name\":\"衢州市常山县\"},{\"code\":\"330824\",\"name\":\"衢州市开化县\"},{\"code\":\"330825\",\"name\":\"衢州市龙游县\"},{\"code\":\"330881\",\"name\":\"衢州市江山市\"},{\"code\":\"3309\",\"name\":\"舟山市\"},{\"code\":\"330902\",\"name\":\"舟山市定海区\"},{\"code\":\"330903\",\"name\":\"舟山市普陀区\"},{\"code\":\"330921\",\"name\":\"舟山市岱山县\"},{\"code\":\"330922\",\"name\":\"舟山市嵊泗县\"},{\"code\":\"3310\",\"name\":\"台州市\"},{\"code\":\"331002\",\"name\":\"台州市椒江区\"},{\"code\":\"331003\",\"name\":\"台州市黄岩区\"},{\"code\":\"331004\",\"name\":\"台州市路桥区\"},{\"code\":\"331021\",\"name\":\"台州市玉环县\"},{\"code\":\"331022\",\"name\":\"台州市三门县\"},{\"code\":\"331023\",\"name\":\"台州市天台县\"},{\"code\":\"331024\",\"name\":\"台州市仙居县\"},{\"code\":\"331081\",\"name\":\"台州市温岭市\"},{\"code\":\"331082\",\"name\":\"台州市临海市\"},{\"code\":\"3311\",\"name\":\"丽水市\"},{\"code\":\"331102\",\"name\":\"丽水市莲都区\"},{\"code\":\"331121\",\"name\":\"丽水市青田县\"},{\"code\":\"331122\",\"name\":\"丽水市缙云县\"},{\"code\":\"331123\",\"name\":\"丽水市遂昌县\"},{\"code\":\"331124\",\"name\":\"丽水市松阳县\"},{\"code\":\"331125\",\"name\":\"丽水市云和县\"},{\"code\":\"331126\",\"name\":\"丽水市庆元县\"},{\"code\":\"331127\",\"name\":\"丽水市景宁县\"},{\"code\":\"331181\",\"name\":\"丽水市龙泉市\"}]\n";
		 citys = JSON.parseArray(s, City.class);
		 // itmes gets one slot per city, so itmes[i] is always the name of citys.get(i).
		 itmes = new String[citys.size()];
		 for (int i = 0; i < citys.size(); i++) {
			 itmes[i] = citys.get(i).getName();
		}
	}	
	
	/** viewpage 的适配器 **/
	class MyPagerAdapter extends PagerAdapter {

		/**
		 * The pages are the prebuilt views in mViews. instantiateItem adds a view and returns that
		 * same view as its key, so isViewFromObject compares by identity. destroyItem only
		 * detaches the view, which stays in mViews and is reused with its typed text intact.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}
	}
	
	/**
	 * Rows come from a list of maps. setListData must be called before getCount, because items
	 * starts out null.
	 */
	class ListAdapter extends BaseAdapter{
		private List<Map<String,Object>> items ; 
		@Override
		public int getCount() {
			return items.size();
		}

		public void setListData(List<Map<String,Object>> oneList){
			items = oneList;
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
			// convertView is ignored, and a fresh row is inflated on every call.
			ViewGroup itemView = (ViewGroup)getLayoutInflater().inflate(R.layout.view_list_advancedquery, null);
			TextView query_condition_Tv = (TextView)itemView.findViewById(R.id.query_condition_Tv);
			EditText query_condition_Ev = (EditText)itemView.findViewById(R.id.query_condition_Ev);
			TextView query_name_Tv = (TextView)itemView.findViewById(R.id.query_name_Tv);
			// Each map must hold a non-null "title" entry; its toString value becomes the row's
			// name.
			query_name_Tv.setText(items.get(position).get("title").toString());
			// Only the first row hides its edit box; every other row keeps it visible.
			if(position == 0){
				query_condition_Ev.setVisibility(View.GONE);
			}
			return itemView;
		}
		
	}
}
