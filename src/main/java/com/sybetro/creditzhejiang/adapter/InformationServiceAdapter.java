/*
 * Lists titles passed in by the caller and pairs each row, by the same position, with a time
 * string from a fixed built-in array.
 */
package com.sybetro.creditzhejiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;

/**
 * 信息服务列表：标题和时间
 */
public class InformationServiceAdapter extends BaseAdapter {
	private String[] title;
	private String[] detailss;
	private Context context;
	/**
	 * Eight entries; getCount uses title.length, so a title array longer than eight throws
	 * ArrayIndexOutOfBoundsException at time[position].
	 */
	private String[] time = { "2016-02-22", "2016-02-02", "2016-02-12",
			"2016-01-22", "2016-02-21", "2016-02-08", "2016-01-11", "2016-01-11"
			};	
	public InformationServiceAdapter(Context context, String[] title,
			String[] detailss) {
		this.context = context;
		this.title = title;
		this.detailss = detailss;
	}
	@Override
	public int getCount() {
		return title.length;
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
		// A new row is inflated on every call and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.view_list_informationservice, null);
		TextView info_content_Tv=(TextView) convertView.findViewById(R.id.info_content_Tv);
		TextView info_time_Tv=(TextView) convertView.findViewById(R.id.info_time_Tv); 
		info_content_Tv.setText(title[position]);
		info_time_Tv.setText(time[position]);
		return convertView;
	}
}
