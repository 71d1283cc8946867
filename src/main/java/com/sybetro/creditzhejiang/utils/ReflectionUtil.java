/*
 * Fills an Activity's own View fields from its layout by matching each field name to an R.id
 * constant. For example, the field viwe_tilte_left_Iv receives
 * findViewById(R.id.viwe_tilte_left_Iv).
 */
package com.sybetro.creditzhejiang.utils;

import android.app.Activity;
import android.view.View;

import com.sybetro.creditzhejiang.R;

import java.lang.reflect.Field;

/**
 * 按字段名绑定控件：字段名即控件id
 */
public class ReflectionUtil {

	/**
	 * Activity自身声明的每个View类型字段，设为findViewById(R.id.字段名)；
	 * 没有此id或此控件时不处理。控件类型与字段不符时抛出异常（布局错误）。
	 */
	public static void initViews(Activity activity) {
		// getDeclaredFields skips inherited fields. The call must come after setContentView, or
		// every lookup returns null.
		for (Field field : activity.getClass().getDeclaredFields()) {
			if (!View.class.isAssignableFrom(field.getType())) {
				continue;
			}
			try {
				int id = R.id.class.getField(field.getName()).getInt(null);
				View view = activity.findViewById(id);
				if (view != null) {
					field.setAccessible(true);
					field.set(activity, view);
				}
			} catch (NoSuchFieldException e) {
				// 没有此id
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
