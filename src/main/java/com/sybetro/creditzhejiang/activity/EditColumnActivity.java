/*
 * Lets the user move news columns between two grids: the top grid holds the chosen columns and the
 * bottom one the rest, both taken from the Intent extras "myColum" and "otherColum". A single
 * touch on a chosen column moves it to the front of the bottom grid, and a click on a bottom item
 * moves it to the front of the top grid. The top grid can also be drag-reordered while edit mode
 * is on. Each adapter holds the same list object as the matching activity field, so moves made in
 * the listeners show after notifyDataSetChanged. Turning edit mode off with the button returns
 * both lists to the caller and closes the screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.listener.DragGridBaseAdapter;
import com.sybetro.creditzhejiang.result.bean.ColumName;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.DragGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 信息编辑栏目
 */
public class EditColumnActivity extends BaseActivity {

    //返回
    private ImageView viwe_tilte_left_Iv;
    //标题
    private TextView viwe_tilte_tilte_Tv;

    /**
     * The top grid reports single touches and drags; the bottom grid uses plain item clicks.
     */
    private DragGridView colum_myColum_Gv, colum_ColumRecommend_Gv;
    /**
     * These empty lists are replaced in initData by the lists from the Intent, which are then
     * shared with the adapters.
     */
    private List<ColumName> myColumNames = new ArrayList<>();
    private List<ColumName> columRecommendNames = new ArrayList<>();

    //编辑 完成
    private Button colum_edit_But;
    private MyColumGridAdapter columGridAdapter;
    private ColumRecommendGridAdapter columRecommendGridAdapter;
    /**
     * Set to match colum_myColum_Gv.isDragControl after each button press; it decides whether that
     * press ends editing.
     */
    private boolean isEdit = false;
    //提示文字
    private TextView colum_hint_Tv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viwe_tilte_left_Iv:
                finish();
                break;
            case R.id.colum_edit_But:
                // The grid's isDragControl is the state read here, so each press flips drag mode.
                // On shows "完成" and the hint; off shows "编辑" and hides the hint. The top adapter
                // is told either way so it can show or hide the clear icons.
                if (colum_myColum_Gv.isDragControl) {
                    colum_myColum_Gv.isDragControl = false;
                    colum_edit_But.setText("编辑");
                    colum_hint_Tv.setVisibility(View.GONE);
                    isEdit = false;
                    columGridAdapter.setEdit(isEdit);
                } else {
                    colum_myColum_Gv.isDragControl = true;
                    colum_edit_But.setText("完成");
                    colum_hint_Tv.setVisibility(View.VISIBLE);
                    isEdit = true;
                    columGridAdapter.setEdit(isEdit);
                }
                //编辑完成回传数据
                if (!isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("myColum", (Serializable) myColumNames);
                    intent.putExtra("otherColum", (Serializable) columRecommendNames);
                    setResult(1, intent);
                    finish();

                }

                break;
        }

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_editcolumn);
        ReflectionUtil.initViews(this);

    }

    @Override
    public void initView() {
        viwe_tilte_tilte_Tv.setText("栏目");
    }

    @Override
    public void initListener() {
        viwe_tilte_left_Iv.setOnClickListener(this);
        colum_edit_But.setOnClickListener(this);
        colum_myColum_Gv.setOnSingleTouchListener(new DragGridView.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view, int position) {
                // Keeps at least one chosen column: with one left, the move is refused with a
                // toast. Example: chosen [A,B,C], a touch at 1 leaves chosen [A,C] and puts B
                // first in the recommended list.
                if (myColumNames.size() == 1) {
                    showToast("必须保留一个栏目");
                } else {
                    // get(position) is read before remove, because remove shifts later items down
                    // and the same index would then name the next column.
                    columRecommendNames.add(0, myColumNames.get(position));
                    myColumNames.remove(position);
                    // Both grids are refreshed because the item left one list and joined the
                    // other.
                    columGridAdapter.notifyDataSetChanged();
                    columRecommendGridAdapter.notifyDataSetChanged();
                }
            }
        });

        colum_ColumRecommend_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same move in the opposite direction, but no minimum is kept here, so the bottom
                // list can become empty.
                myColumNames.add(0, columRecommendNames.get(position));
                columRecommendNames.remove(position);
                columGridAdapter.notifyDataSetChanged();
                columRecommendGridAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // The Intent list is cast straight to List<ColumName>. The adapter receives this same
        // reference, so listener edits on myColumNames change what the grid shows.
        myColumNames = (List<ColumName>) getIntent().getSerializableExtra("myColum");
        columGridAdapter = new MyColumGridAdapter();
        columGridAdapter.setDatas(myColumNames);
        colum_myColum_Gv.setAdapter(columGridAdapter);

        columRecommendNames = (List<ColumName>) getIntent().getSerializableExtra("otherColum");
        columRecommendGridAdapter = new ColumRecommendGridAdapter();
        columRecommendGridAdapter.setDatas(columRecommendNames);
        colum_ColumRecommend_Gv.setAdapter(columRecommendGridAdapter);

    }


    /**
     * Adapter for the top grid; reorderItems and setHideItem are its DragGridBaseAdapter
     * callbacks.
     */
    class MyColumGridAdapter extends BaseAdapter implements DragGridBaseAdapter {
        List<ColumName> myColumNames = new ArrayList<>();
        private int mHidePosition = -1;
        /**
         * Separate from the activity's isEdit. It is set through setEdit, and only it decides
         * whether getView shows the clear icon.
         */
        private boolean isEdit;

        @Override
        public int getCount() {
            return myColumNames.size();
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
            // The refresh redraws every cell so the clear icons appear or disappear at once.
            notifyDataSetChanged();
        }

        public void setDatas(List<ColumName> names) {
            this.myColumNames = names;
        }

        @Override
        public Object getItem(int position) {
            return myColumNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh cell is inflated on each call, so the clear icon's visibility is set from
            // isEdit every time.
            view = getLayoutInflater().inflate(R.layout.view_grid_colum, null);
            TextView colum_name_Tv = (TextView) view.findViewById(R.id.colum_name_Tv);
            ImageView colum_clear_Iv = (ImageView) view.findViewById(R.id.colum_clear_Iv);
            colum_name_Tv.setText(myColumNames.get(position).getColunName());
            if (isEdit) {
                colum_clear_Iv.setVisibility(View.VISIBLE);
            } else {
                colum_clear_Iv.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {
            // Moves the item at oldPosition to newPosition through adjacent swaps, shifting the
            // items between by one. Example: [A,B,C,D] from 1 to 3 swaps (1,2) then (2,3), giving
            // [A,C,D,B]; from 3 to 1 gives [A,D,B,C]. The set below writes the saved item where
            // the swaps already put it, and equal positions leave the list unchanged.
            ColumName columName = myColumNames.get(oldPosition);
            if (oldPosition < newPosition) {
                for (int i = oldPosition; i < newPosition; i++) {
                    Collections.swap(myColumNames, i, i + 1);
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition; i > newPosition; i--) {
                    Collections.swap(myColumNames, i, i - 1);
                }
            }
            myColumNames.set(newPosition, columName);

        }

        @Override
        public void setHideItem(int hidePosition) {
            mHidePosition = hidePosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the bottom grid: one text label per column, with no clear icon and no edit mode.
     * Its reorderItems uses the same adjacent-swap steps as MyColumGridAdapter.
     */
    class ColumRecommendGridAdapter extends BaseAdapter implements DragGridBaseAdapter {
        List<ColumName> columRecommendNames = new ArrayList<>();
        private int mHidePosition = -1;

        @Override
        public int getCount() {
            return columRecommendNames.size();
        }

        public void setDatas(List<ColumName> names) {
            // Holds the activity's list reference, so moves made in the click listeners appear
            // after notifyDataSetChanged.
            this.columRecommendNames = names;
        }

        @Override
        public Object getItem(int position) {
            return columRecommendNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = getLayoutInflater().inflate(R.layout.view_grid_colum, null);
            TextView colum_name_Tv = (TextView) view.findViewById(R.id.colum_name_Tv);
            colum_name_Tv.setText(columRecommendNames.get(position).getColunName());
            return view;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {
            ColumName columName = columRecommendNames.get(oldPosition);
            if (oldPosition < newPosition) {
                for (int i = oldPosition; i < newPosition; i++) {
                    Collections.swap(columRecommendNames, i, i + 1);
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition; i > newPosition; i--) {
                    Collections.swap(columRecommendNames, i, i - 1);
                }
            }
            columRecommendNames.set(newPosition, columName);
        }

        @Override
        public void setHideItem(int hidePosition) {
            mHidePosition = hidePosition;
            notifyDataSetChanged();
        }
    }
}
