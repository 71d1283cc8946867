/*
 * RadioGroup with index access to its children. getRadioButtonAt casts, so it relies on every
 * child being a RadioButton; getRadioButtonCount counts all children.
 */
package com.sybetro.creditzhejiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 标题栏的RadioGroup，子控件都是RadioButton
 */
public class TitleRadioGroup extends RadioGroup {

	public TitleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getRadioButtonCount() {
		return getChildCount();
	}

	public RadioButton getRadioButtonAt(int index) {
		return (RadioButton) getChildAt(index);
	}
}
