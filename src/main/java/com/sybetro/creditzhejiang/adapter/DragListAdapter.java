/*
 * Backs the home screen list of ResultHome entries that can be reordered by dragging and deleted
 * in edit mode. Callers feed drag state through setInvisiblePosition, showDropItem, setLastFlag
 * and setHeight, and getView reads that state to blank the dragged row and slide its neighbours by
 * one row height. Reordering can run on a working copy: copyList fills mCopyHomes from homes,
 * exchangeCopy moves items inside it, and pastList writes the order back, so copyList must run
 * before getCopyItem or exchangeCopy. The delete button reports its position through
 * DeleteListener.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.result.bean.ResultHome;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页拖动排序控件的适配器
 * 
 */
public class DragListAdapter extends BaseAdapter{
	private View view;
	//是否删除按钮
	private boolean isEdit;
	//记录组件的位置（如果被拖拽的道途中经过，则该item不可见)
	private int mInvisilePosition=-1;
	//判断是否组件发生改变
	private boolean isChanged=true;
	//标记放下的位置是否有组件占用
	private boolean mShowItem = false;
	//备份原数据
	private List<ResultHome> mCopyHomes = new ArrayList<ResultHome>();
	//判断拖拽上下移动过程中方向是否改变
	private boolean isSameDragDirection = true;
	
	/**
	 * Drag direction: 1 for downward, 0 for upward, -1 for none; getView picks the slide animation
	 * from it.
	 */
	private int mLastFlag = -1;
	//按下位置的索引值
	private int mDragPosition = -1;
	//Item高度
	private int mHeight;
	
	private Context mContext;
	private List<ResultHome> homes;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	//删除item 接口
	private DeleteListener deleteListener;
	
	public DragListAdapter(Context context,ImageLoader imageLoader, DisplayImageOptions options,List<ResultHome> homes) {
		this.mContext = context;
		this.imageLoader = imageLoader;
		this.options = options;
		this.homes=homes;
	}
	
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener=deleteListener;
	}

	/**
	 * 设置隐藏item
	 */
	public void showDropItem(boolean showItem){
		this.mShowItem=showItem;
	}
	/**
	 * 设置不可见item的位置
	 * @param position
	 */
	public void setInvisiblePosition(int position) {
		mInvisilePosition = position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.view=convertView;
		// initItemView receives the recycled view, if any, before a new row view is inflated into
		// view.
		initItemView(position, view);
		view=LayoutInflater.from(mContext).inflate(R.layout.view_list_home, null);
		ImageView home_companyLogo_Iv=(ImageView) view.findViewById(R.id.home_companyLogo_Iv);
		LinearLayout drag_layout_L=(LinearLayout) view.findViewById(R.id.drag_layout_L);
		Button home_delete_But=(Button) view.findViewById(R.id.home_delete_But);
		TextView home_companyName_Tv=(TextView) view.findViewById(R.id.home_companyName_Tv);
		TextView home_updateUumber_Tv=(TextView) view.findViewById(R.id.home_updateUumber_Tv);
		TextView home_updateTimer_Tv=(TextView) view.findViewById(R.id.home_updateTimer_Tv);
		TextView home_type_Tv=(TextView) view.findViewById(R.id.home_type_Tv);
		TextView home_followNumber_Tv=(TextView) view.findViewById(R.id.home_followNumber_Tv);
		//拖拽移动标示
		ImageView drag_list_item_image=(ImageView) view.findViewById(R.id.drag_list_item_image);
		
		//数据填充
		ResultHome home=homes.get(position);
		// Each row is read straight from the shared homes list, so reorders made through exchange
		// or pastList show on the next redraw.
		home_followNumber_Tv.setText(home.getCarenum());
		home_type_Tv.setText(home.getCate());
		home_companyName_Tv.setText(home.getTablename());
		// getImg throws NullPointerException if the entry's type is null.
		home_companyLogo_Iv.setImageResource(getImg(home.getType()));
		// A null update time or count leaves just the label, without the text "null".
		home_updateTimer_Tv.setText(home.getUptime()==null?"更新时间：":"更新时间："+home.getUptime());
		home_updateUumber_Tv.setText(home.getUptonum()==null?"更新数：":"更新数："+home.getUptonum());
		// Edit mode shows the drag handle and delete button and hides the normal right-hand block;
		// normal mode does the reverse.
		if (isEdit) {
			drag_list_item_image.setVisibility(View.VISIBLE);
			drag_layout_L.setVisibility(View.GONE);
			home_delete_But.setVisibility(View.VISIBLE);
		}else{
			drag_list_item_image.setVisibility(View.GONE);
			drag_layout_L.setVisibility(View.VISIBLE);
			home_delete_But.setVisibility(View.GONE);
		}
		//如果拖动的position和当前position相同，则看不见
		if (isChanged) {
			// The dragged row is blanked rather than removed, so it keeps its slot in the list
			// while looking empty.
			if (position == mInvisilePosition&&!mShowItem) {
				view.findViewById(R.id.drag_item_layout).setBackgroundColor(Color.TRANSPARENT);
				view.findViewById(R.id.drag_list_item_image).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.home_R).setVisibility(View.INVISIBLE);
				home_companyName_Tv.setVisibility(View.INVISIBLE);
			}
			// Example: dragging down with mInvisilePosition 2 and mHeight 120 slides rows 3 and
			// later up by 120 px; dragging up slides rows 0 and 1 down by 120 px instead.
			if (mLastFlag != -1) {
				if(mLastFlag == 1){
//					向下移动
					if (position > mInvisilePosition) {
						Animation trans = getFromSelfAnimation(0,-mHeight);
						view.startAnimation(trans);
					}
				}else if(mLastFlag ==0){
//					向上移动
					if (position < mInvisilePosition) {
						Animation trans = getFromSelfAnimation(0,mHeight);
						view.startAnimation(trans);
					}
				}
			}
		}
		home_delete_But.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// deleteListener must be set through setDeleteListener before any click, since it
				// is called without a null check.
				deleteListener.delete(position);
			}
		});
		return view;
	}
	
	/**
	 * 给复用的item右部区域设置点击删除
	 * @param position
	 * @param convertView
	 */
	private void initItemView(final int position,View convertView) {
		// Only a recycled view gets the handler; on first creation convertView is null and nothing
		// is attached.
		if (convertView != null) {
			//布局中空出的右部分区域默认点击执行删除操作，防止出现乱序的现象（删掉移动的项目，如果速度快这个项目你跟随手指移动会看到后面的item）  
			convertView.findViewById(R.id.home_R).setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) { 
					removeItem(position);
				}
			});
		}
	}
	
	/**
     * 移动Item
     * @param startPosition
     * @param endPosition
     */
    public void exchange(int startPosition, int endPosition){
    	// Example with [A,B,C,D,E]: exchange(1,3) inserts B at 4 giving [A,B,C,D,B,E], then
    	// removes index 1, leaving [A,C,D,B,E]; exchange(3,1) inserts D at 1 and removes index 4,
    	// leaving [A,D,B,C,E]. Inserting before removing is why each branch shifts one index by
    	// one.
    	ResultHome startObject = getItem(startPosition);  
        if(startPosition < endPosition){  
        	homes.add(endPosition+1, startObject);  
        	homes.remove(startPosition); 
        }else{  
        	homes.add(endPosition, startObject);  
        	homes.remove(startPosition+1); 
        }  
        isChanged = true;  
        
    }
    
    public void exchangeCopy(int startPosition, int endPosition){
    	// Same move as exchange, applied to the working copy filled by copyList.
    	ResultHome startObject = getCopyItem(startPosition);  
        if(startPosition < endPosition){  
        	mCopyHomes.add(endPosition+1, startObject);  
        	mCopyHomes.remove(startPosition); 
        }else{  
        	mCopyHomes.add(endPosition, startObject);  
        	mCopyHomes.remove(startPosition+1); 
        }  
        isChanged = true; 
    	
    }
    

	 /**  
	  * 删除某项，根据位置更新列表内容  
	  * @param pos  
	  */    
	private void removeItem(int pos) {
		// Out-of-range positions are ignored instead of throwing, and the list redraws only after
		// an actual removal.
		if(homes != null && homes.size() > pos) {
			homes.remove(pos);
			notifyDataSetChanged();   
		}    
	}
	
//	移动时使用的临时内容
	public ResultHome getCopyItem(int position) {
		return mCopyHomes.get(position);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return homes!=null&&homes.size()>=1?homes.size():0;
	}
	@Override
	public ResultHome getItem(int position) {
		return homes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addDragItem(int start, Object obj){
	    //重新赋值，更新列表使用
		homes.remove(start);
		// The index in obj is read after the removal, so it refers to the shortened list; obj must
		// be an Integer or the cast throws ClassCastException.
		homes.add(start,homes.get((Integer) obj));
	}
	
//	复制数据
	public void copyList() {
		// Both lists hold the same ResultHome objects; only their order can differ.
		mCopyHomes.clear();
		for (ResultHome collectHome : homes) {
			mCopyHomes.add(collectHome);
		}
	}
	
//	拖动完成时赋值给集合、
	public void pastList() {
		// Clearing and refilling keeps the same homes list object, so anyone holding it sees the
		// working copy's order.
		homes.clear();
		for (ResultHome copyHome : mCopyHomes) {
			 homes.add(copyHome);
		}
	}
	
	public void setIsSameDragDirection(boolean value) {
		this.isSameDragDirection = value;
	}

	public void setLastFlag(int flag){
		mLastFlag = flag;
	}
	
	public void setHeight(int height){
		this.mHeight = height;
	}
	
	public void setCurrentDragPosition (int position) {
		mDragPosition=position;
	}
	
	/**
	 * 移动效果
	 * @param toX
	 * @param toY
	 * @return
	 */
	private Animation getFromSelfAnimation(int toX, int toY) {
		// Starts at the row's own position and moves by toX, toY pixels over 100 ms; fillAfter
		// keeps the row at that offset after the animation ends.
		TranslateAnimation go = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
				toX, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
				toY);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
	}
	/**
	 * 回调删除监听器
	 *
	 */
	public interface DeleteListener{
		void delete(int position);
	}

	public void setIsEdit(boolean isEdit) {
		this.isEdit=isEdit;
		
	}
	
	/**
	 * 获取图片资源
	 */
	private int getImg(String type){
		// Maps the type codes e, p, g, u and o to their icons; any other code falls back to
		// ic_them.
		return type.equals("e")?R.drawable.credit_business:
				type.equals("p")?R.drawable.credit_personal:
					type.equals("g")?R.drawable.credit_government:
						type.equals("u")?R.drawable.credit_company:
							type.equals("o")?R.drawable.credit_group:
								R.drawable.ic_them;
	}
	
	
}
