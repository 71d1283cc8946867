/*
 * Plain holder that pairs an image view with an associated object.
 */
package com.sybetro.creditzhejiang.common;

import android.widget.ImageView;

public class DragItemInfo {

	public ImageView dragImgView;
	public Object obj;
	
}
