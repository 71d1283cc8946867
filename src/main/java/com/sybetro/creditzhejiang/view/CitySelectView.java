/*
 * A bottom dialog for picking a region from three linked NumberPicker wheels. The constructor
 * reads every "code name" line of the raw city file into areas. builder lists codes of two
 * characters as provinces and wires up the wheels. A province change refills the cities and a city
 * change refills the districts, and every refill resets that wheel to its first entry. Confirm
 * reports either an address string or the chosen region's name and code through BackShareOnClick.
 */
package com.sybetro.creditzhejiang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.sybetro.creditzhejiang.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 底部弹出的地区选择：省、市、区县三个滚轮，地区来自res/raw/city(每行"代码 名称")
 * 市和区县的第一项"全部"表示选上一级本身
 */
public class CitySelectView implements NumberPicker.OnValueChangeListener {
	private Context context;
	private BackShareOnClick backShareOnClick;
	private Dialog dialog;
	private NumberPicker wheel_province, wheel_city, wheel_district;
	/** true回传整个地址，false回传{地区名称, 代码} */
	private boolean isAddress;
	/** 全部地区{代码, 名称}：省2位、市4位、区县6位代码 */
	private List<String[]> areas = new ArrayList<String[]>();
	private List<String[]> provinces, cities, districts;

	public CitySelectView(Context context, BackShareOnClick backShareOnClick) {
		this.context = context;
		this.backShareOnClick = backShareOnClick;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.city), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) {
					// Limit 2 keeps any spaces inside the name; blank lines are skipped.
					areas.add(line.split(" ", 2));
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public CitySelectView builder() {
		return builder(true);
	}

	/**
	 * Must run before show, because it creates the dialog. Each call rebuilds the province list
	 * from areas.
	 */
	public CitySelectView builder(boolean isAddress) {
		this.isAddress = isAddress;
		View view = LayoutInflater.from(context).inflate(R.layout.view_cityselect, null);
		// A minimum width equal to the screen width makes the dialog span the full width.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		wheel_province = (NumberPicker) view.findViewById(R.id.wheel_province);
		wheel_city = (NumberPicker) view.findViewById(R.id.wheel_city);
		wheel_district = (NumberPicker) view.findViewById(R.id.wheel_district);
		wheel_province.setOnValueChangedListener(this);
		// The district wheel gets no listener, because nothing depends on its value.
		wheel_city.setOnValueChangedListener(this);
		provinces = new ArrayList<String[]>();
		for (String[] area : areas) {
			if (area[0].length() == 2) {
				provinces.add(area);
			}
		}
		fill(wheel_province, provinces, false);
		fillCities();
		view.findViewById(R.id.wheel_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.wheel_true).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] province = provinces.get(wheel_province.getValue());
				String[] area = districts.get(wheel_district.getValue());
				if (CitySelectView.this.isAddress) {
					// area == province only when the city wheel is on 全部, whose district list
					// holds the province row itself. Otherwise the stored names are joined
					// untrimmed. For province 33 with city 3301 and district 全部, the result is the
					// province name followed by city 3301's full stored name, not the shortened
					// wheel text.
					backShareOnClick.shareOnClick(area == province ? province[1] : province[1] + area[1]);
				} else {
					// Sent as {name, code}. When both lower wheels are on 全部, this is the province
					// row itself.
					backShareOnClick.shareOnClick(new String[] { area[1], area[0] });
				}
				dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionCitySelectStyle);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Only the province and city wheels carry this listener, so the else branch is the city
		// wheel.
		if (picker == wheel_province) {
			fillCities();
		} else {
			fillDistricts();
		}
	}

	private void fillCities() {
		cities = children(provinces.get(wheel_province.getValue()));
		fill(wheel_city, cities, true);
		fillDistricts();
	}

	private void fillDistricts() {
		// 市选"全部"时区县只有"全部"(即省本身)
		String[] city = cities.get(wheel_city.getValue());
		// Index 0 of cities is the province row, so choosing 全部 gives a one-entry list holding the
		// province.
		districts = wheel_city.getValue() == 0 ? Collections.singletonList(city) : children(city);
		fill(wheel_district, districts, true);
	}

	/** 上一级本身加上它的下一级地区 */
	private List<String[]> children(String[] parent) {
		List<String[]> list = new ArrayList<String[]>();
		list.add(parent);
		for (String[] area : areas) {
			// Exactly two more characters keeps only the next level: for parent 33, 3301 is
			// included but 330102 is not.
			if (area[0].length() == parent[0].length() + 2 && area[0].startsWith(parent[0])) {
				list.add(area);
			}
		}
		return list;
	}

	private void fill(NumberPicker picker, List<String[]> list, boolean withAll) {
		String[] names = new String[list.size()];
		String parent = list.get(0)[1];
		for (int i = 0; i < names.length; i++) {
			// Index 0 shows 全部 on the lower wheels. Other names lose the parent's name prefix for
			// display: with parent AB, child ABC shows as C.
			String name = list.get(i)[1];
			// 区县名称去掉前面的市名
			names[i] = withAll && i == 0 ? "全部" : withAll && name.startsWith(parent) ? name.substring(parent.length()) : name;
		}
		// Displayed values are cleared before the range changes, because NumberPicker fails when
		// the range exceeds the displayed array. The list is never empty, since it always starts
		// with the parent.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		picker.setValue(0);
	}

	public CitySelectView show() {
		dialog.show();
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Implementers must supply both methods; the isAddress flag passed to builder decides which
	 * one is called.
	 */
	public interface BackShareOnClick {
		/** builder()：选中的整个地址 */
		void shareOnClick(String shareText);

		/** builder(false)：{地区名称, 代码} */
		void shareOnClick(String[] values);
	}
}
