/*
 * Home screen listing the items the user follows, under a banner and an edit/add bar. getInfo
 * fills homes from the server when the stored login flag is set, and from the locally saved follow
 * JSON otherwise. ListAdapter shows two rows: a header built by headView and a DragListView whose
 * adapter is rebuilt from homes on every getView. Deletions, and the list when editing ends, go
 * back to the server for logged-in users or are saved again as local JSON. A Timer advances
 * currentItem every three seconds and posts to handler, which moves the banner on the thread that
 * owns it.
 */
package com.sybetro.creditzhejiang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.activity.BlackListTypeActivity;
import com.sybetro.creditzhejiang.activity.BusinessdetailsActivity;
import com.sybetro.creditzhejiang.activity.InfoCategoryActivity;
import com.sybetro.creditzhejiang.adapter.DragListAdapter;
import com.sybetro.creditzhejiang.common.BaseFragment;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.result.HttpResultCreditCatalogInfo;
import com.sybetro.creditzhejiang.result.HttpResultLogin;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.MyLog;
import com.sybetro.creditzhejiang.utils.ToolUtils;
import com.sybetro.creditzhejiang.view.BannerPage;
import com.sybetro.creditzhejiang.view.DragListView;
import com.sybetro.creditzhejiang.view.PullableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
	public BannerPage vp;
	private PullableListView refresh_Lv;
	private ListAdapter adapter;
	private List<ResultHome> homes;
	private 	ImageView []mImageViews;
    private boolean isEdit;
	/**
	 * Banner page index shared by the timer thread, the page listener and handler; the timer wraps
	 * it with modulo banner.length.
	 */
	private int currentItem;
	private Timer timer;
	/**
	 * With a single drawable, the timer always computes (0 + 1) % 1 = 0, so the banner stays on
	 * the same page.
	 */
	private int[] banner = { R.drawable.banner2 };
	private List<ImageView> bannerViews = new ArrayList<ImageView>();
	/**
	 * Bound to the looper of the thread that constructs the fragment; it applies currentItem to
	 * the banner there, because the Timer task runs on a background thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// vp stays null until headView runs, so timer ticks before that are ignored.
			if (vp != null) {
				vp.setCurrentItem(currentItem);
			}
		};
	};
	/**
	 * Receives 1 or 2 from the add dialog; it is set by the constructor or, failing that, by
	 * onAttach.
	 */
	private BackFramentListener listener;
	/**
	 * Recreated on each getView of the second list row; the edit toggle calls it, so that row must
	 * have been built first.
	 */
	private DragListAdapter dragListAdapter;

	public interface BackFramentListener {
		public void backOnClick(int position);
	}

	public HomeFragment() {
	}

	@SuppressLint("ValidFragment")
	public HomeFragment(BackFramentListener listener) {
		// A listener passed here is kept; the no-argument constructor leaves the field for
		// onAttach to fill.
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity becomes the listener only when none was supplied, so a listener passed to
		// the constructor takes priority.
		if (listener == null && activity instanceof BackFramentListener) {
			listener = (BackFramentListener) activity;
		}
	}

	@Override
	public void initView() {
		view = inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void initUI() {
		viwe_tilte_left_Iv.setVisibility(View.GONE);
		viwe_tilte_tilte_Tv.setText("主页");
		refresh_Lv = (PullableListView) findViewById(R.id.refresh_Lv);
		adapter = new ListAdapter();
		refresh_Lv.setAdapter(adapter);
		// Starts the banner timer once the list and its adapter are in place.
		startThread();
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		getInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyLog.d("-------------------onResume---------------------");
		// getInfo runs again on every resume, in addition to initData, so the followed list
		// reloads when the user returns. This notify only reflects the local path, because the
		// server path updates inside its callback.
		getInfo();
		adapter.notifyDataSetChanged();
	}

	private void getInfo() {
		
		if ((Boolean) MyDataUtils.getData(getActivity(),
				MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {//如果登录了 就用上次登录存贮的json
		String loginJson=MyDataUtils.getData(getActivity(), MyConstants.BASEINFO, MyConstants.LOGIN_JSON, String.class).toString();
		HttpResultLogin resultLogin = request.formatResult(loginJson, HttpResultLogin.class);
			// Asks the server for the user's follows, taking the user id from the saved login
			// JSON.
			request.doQuestByGetMethod(HttpURL.MYCARE + "?userId="+resultLogin.getIds(), true,	new HttpCallback() {
						@Override
						public void success(String result) {
							try {
								
								JSONObject	jsonObject = new JSONObject(result);
									String code= jsonObject.getString("code");
									// Code "100" falls back to the local list and stores IS_LOGIN
									// as false, so later calls take the local path.
									if(code.equals("100")){
										getNoLoginData();
										adapter.notifyDataSetChanged();
										Map<String, Object> map = new HashMap<String, Object>();
					            		map.put(MyConstants.IS_LOGIN, false);
					            		MyDataUtils.putData(getActivity(), MyConstants.BASEINFO, map);
									}else{
									// Any other code goes through Check.checkTtoken; a null result
									// leaves homes unchanged.
									String data = Check
											.checkTtoken(getActivity(), result);
									if (data != null) {
										homes = JSON.parseArray(data,
												ResultHome.class);
										adapter.notifyDataSetChanged();
									}
									}
							} catch (JSONException e) {
								// Reached when the reply is not JSON or has no code field; the
								// user sees a toast.
								e.printStackTrace();
								showToast("数据异常");
							}
						
						}
						@Override
						public void fail(String result) {

						}
					});
		} else {// 如果没登录就读取本地的
			
			getNoLoginData();
		}
	}
		private void getNoLoginData(){//获取关注数据json解析
			// Reads the follow JSON saved locally. Any string of five characters or fewer gives an
			// empty list.
			String data = MyDataUtils.getData(getActivity(),
					MyConstants.LIKE_COLLECTION,
					MyConstants.LIKE_COLLECTION_JSON, String.class)
					.toString();
			MyLog.d("关注json"+data);
			if (!Check.isEmpty(data)&&data.length() > 5) {
				try{
				homes = JSON.parseArray(data, ResultHome.class);
				}catch(Exception e){
					MyLog.w("JSON数据异常:"+data);
					// If parsing fails, every "},ull" sequence is shortened to "}" and the text is
					// parsed once more; an exception from that second parse is not caught here.
					data = data.replace("},ull", "}");
					if (!Check.isEmpty(data)&&data.length() > 5) {
					homes = JSON.parseArray(data, ResultHome.class);
					}
				}
			} else {
				homes = new ArrayList<ResultHome>();
			}
	}

	/**
	 * Always reports two rows: row 0 is the header from headView and row 1 is a DragListView
	 * holding every followed item. convertView is never reused, so both rows are rebuilt each time
	 * the list redraws.
	 */
	class ListAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (position == 0) {
				convertView = headView();
			} else if (position == 1) {
				DragListView view = new DragListView(getActivity(), null);
				view.setDividerHeight(0);
				// A new DragListAdapter over the current homes is made each time and given the
				// isEdit state, so an open edit mode survives redraws.
				dragListAdapter = new DragListAdapter(getActivity(),imageLoader,options, homes);
				dragListAdapter.setIsEdit(isEdit);
				view.setAdapter(dragListAdapter);
				view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int postion, long id) {
						Intent intent;
						// Items whose cate is "分类" open the category screen with a catalog info
						// object; all others open the details screen with name, creditid and type
						// extras.
						if(homes.get(postion).getCate().equals("分类")){
							intent = new Intent(
									getActivity(),
									InfoCategoryActivity.class);
							HttpResultCreditCatalogInfo catalogInfo=new HttpResultCreditCatalogInfo();
							catalogInfo.setTableid(homes.get(postion).getComcode());
							catalogInfo.setTablename(homes.get(postion).getTablename());
							catalogInfo.setSuperUnitName(homes.get(
									postion).getSuperUnitName());
							catalogInfo.setType(InfoCategoryActivity.getTypeName(homes.get(postion).getType()));
							// Replaces the tableid set above: a tableid longer than 10 characters
							// is swapped for comcode. For example, an 11-character id yields
							// comcode, while a 10-character id is kept.
							catalogInfo.setTableid(homes.get(
									postion).getTableid().length()>10?homes.get(
									postion).getComcode():homes.get(
									postion).getTableid());
							
							 intent.putExtra("catalogsInfo", catalogInfo);
						}else{
							intent = new Intent(
									getActivity(),
									BusinessdetailsActivity.class);
							intent.putExtra("name", homes.get(postion)
									.getTablename());
							
							intent.putExtra("creditid", homes.get(postion).getComcode());
							intent.putExtra("type", homes.get(postion).getType());
						}
						 startActivity(intent);
					}
				});
				dragListAdapter.setDeleteListener(new DragListAdapter.DeleteListener() {
					
					@Override
					public void delete(final int position) {
						// Logged-in users delete on the server by comcode, and the row is removed
						// only on success. Otherwise the row is removed at once and the remaining
						// list is saved back as JSON.
						if ((Boolean) MyDataUtils.getData(getActivity(),
								MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {
							String ids =  homes.get(
									position).getComcode();
							request.doQuestByGetMethod(HttpURL.MYCARE_CANCEL + "?batIds="+ids, true,	new HttpCallback() {
								
								@Override
								public void success(String result) {
									showToast("删除成功");
									// position is captured when delete is called, so it assumes
									// homes has not shifted before the server replies.
									homes.remove(position);
									dragListAdapter.notifyDataSetChanged();
								}
								
								@Override
								public void fail(String result) {
									
								}
							});
						}else{
							homes.remove(position);
							Gson gson = new Gson();
			    			String json = gson.toJson(homes).toString();
			    			Map<String, Object> map = new HashMap<String, Object>();
			    			map.put(MyConstants.LIKE_COLLECTION_JSON, json);
			    			MyDataUtils.putData(getActivity(),
									MyConstants.LIKE_COLLECTION, map);
			    			 showToast("删除成功");
								dragListAdapter.notifyDataSetChanged();
						}
						
						
					}
				});

				convertView = view;
			}
			return convertView;
		}
	}
	
	/**
	 * Single-page pager. instantiateItem removes the image at index position modulo banner.length
	 * and then adds it again, so the same view is never attached twice.
	 */
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			if (bannerViews != null) {
				container.removeView(mImageViews[position% banner.length]);
				container.addView(mImageViews[position% banner.length],0);
		        return mImageViews[position % mImageViews.length];
			} else {
				return null;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}
	}

	private View headView() {
		// Builds the header: a banner as wide as the screen and half as tall (a width of 1080
		// gives a height of 540), followed by the follow bar with its edit and add controls.
		LinearLayout viewGroup = new LinearLayout(getActivity());
		viewGroup.setBackgroundResource(R.color.white);
		viewGroup.setOrientation(LinearLayout.VERTICAL);

		vp = new BannerPage(getActivity());
		viewGroup.addView(vp);
		// The params are read after addView, so they are LinearLayout params set by the parent.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) vp.getLayoutParams();
		lParams.width=ToolUtils.getInterface().getScreenWH(getActivity())[0];
		int heigth=(ToolUtils.getInterface().getScreenWH(getActivity())[0]/2);
		lParams.height=heigth;
		vp.setLayoutParams(lParams);
		vp.setBackgroundResource(R.color.white);
		mImageViews = new ImageView[banner.length];
		for (int i = 0; i < banner.length; i++) {// 初始化广告页数据
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundResource(banner[i]);
			mImageViews[i] = image;
			bannerViews.add(image);
		}
		vp.setAdapter(new BannerAdapter());
		vp.setOnSingleTouchListener(new BannerPage.OnSingleTouchListener() {
			@Override
			public void onSingleTouch(View view) {
				System.out.println(""+(currentItem % 3));
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Moves currentItem one step toward the selected page, so manual swipes stay in
				// step with the timer.
				if (position > currentItem) {
					currentItem++;
				} else if (position < currentItem) {
					currentItem--;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		vp.setOnSingleTouchListener(new BannerPage.OnSingleTouchListener() {

			@Override
			public void onSingleTouch(View arg0) {
				
				// A tap on the banner opens the blacklist type screen.
				Intent intent = new Intent(getActivity(),BlackListTypeActivity.class);
				startActivity(intent);
			}
		});
		View topView = getActivity().getLayoutInflater().inflate(R.layout.view_follow, null);
		viewGroup.addView(topView);
		final ImageView follow_add_Iv = (ImageView) topView.findViewById(R.id.follow_add_Iv);
		final TextView follow_edit_Tv = (TextView) topView.findViewById(R.id.follow_edit_Tv);
		// Sets the bar to match isEdit, because the header is rebuilt on every redraw.
		if(isEdit){
			follow_edit_Tv.setText("完成");
			follow_edit_Tv.setTextColor(getResources().getColor(R.color.red));
			follow_add_Iv.setVisibility(View.VISIBLE);
		}else{
			follow_edit_Tv.setText("编辑");
			follow_edit_Tv.setTextColor(getResources().getColor(R.color.gray));
		}
		follow_edit_Tv.setOnClickListener(new View.OnClickListener() {//编辑

			@Override
			public void onClick(View arg0) {
				
				// The label text decides the state: "编辑" enters edit mode, and any other text ends
				// it and saves.
				if(follow_edit_Tv.getText().toString().equals("编辑")){
					follow_edit_Tv.setText("完成");
					follow_edit_Tv.setTextColor(getResources().getColor(R.color.red));
					dragListAdapter.setIsEdit(true);
					dragListAdapter.notifyDataSetChanged();
					follow_add_Iv.setVisibility(View.VISIBLE);
					isEdit=true;
				  }else{
					  isEdit=false;
					  
					  if ((Boolean) MyDataUtils.getData(getActivity(),
								MyConstants.BASEINFO, MyConstants.IS_LOGIN, boolean.class)) {//如果登录了 需要网络请求数据
						  // Builds a comma-separated id list in display order, using tableid for
						  // items typed "分类" and creditid for all others. For example, item A
						  // (creditid 7) followed by item B (分类, tableid 3) gives "7,3".
						  String  ids="";
					      for (int i=0;i<homes.size();i++) {
					    	  if(homes.get(i).getType().equals("分类")){//如果是分类
					    		  if(i==0){
					    			  ids=homes.get(i).getTableid();
					    		  }else{
					    			  ids=ids+","+homes.get(i).getTableid();
					    		  }
					    	  }else{
					    		  if(i==0){
					    			  ids=homes.get(i).getCreditid();
					    		  }else{
					    			  ids=ids+","+homes.get(i).getCreditid();
					    		  }
					    	  }
					      }
					      MyLog.d("ids = "+ids);
					      // The ids are appended directly to the update URL; both callbacks are
					      // empty, so the reply is not checked.
					      request.doQuestByGetMethod(HttpURL.MYCARE_UPDATA+ids,
								true, new HttpCallback() {

									@Override
									public void success(String result) {
										
									}
									@Override
									public void fail(String result) {

									}
								});
					}else{
						
						// When not logged in, the current homes list is saved as JSON under the
						// same key that getNoLoginData reads.
						Gson gson = new Gson();
						String jsonStr = gson.toJson(homes).toString();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put(MyConstants.LIKE_COLLECTION_JSON, jsonStr);
						MyDataUtils.putData(getActivity(),
								MyConstants.LIKE_COLLECTION, map);
					}
					follow_edit_Tv.setText("编辑");
					follow_edit_Tv.setTextColor(getResources().getColor(R.color.gray));
					dragListAdapter.setIsEdit(false);
					dragListAdapter.notifyDataSetChanged();
					follow_add_Iv.setVisibility(View.GONE);
				}
			}
		});
		follow_add_Iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				new AlertDialog.Builder(getActivity())
				.setMessage("您选择关注的主体 还是分类")
				.setPositiveButton("主体",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface arg0,
									int arg1) {
								// The listener receives 2 for "主体" and 1 for "分类"; it must be set
								// by the time the dialog is answered.
								listener.backOnClick(2);
							}
						}).setNegativeButton("分类",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface arg0,
							int arg1) {
						listener.backOnClick(1);
					}
				}).show();

			}
		});
		return viewGroup;
	}

	private void startThread() {
		// The null check stops a second call from starting another timer; onDestroyView cancels it
		// and clears the field, so a new view starts a fresh timer.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if (banner.length != 0) {
						// Runs off the UI thread, so it only updates currentItem and signals
						// handler. The first tick comes after 3000 ms and then every 3000 ms.
						currentItem = (currentItem + 1) % banner.length;
						handler.sendEmptyMessage(1);
					}
				}
			}, 3000, 3000);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		timer.cancel();
		timer = null;
	}

}
