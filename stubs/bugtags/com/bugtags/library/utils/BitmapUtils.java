package com.bugtags.library.utils;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Stand-in for the Bugtags SDK (the report service cannot be had): collects screenshots
 * from several threads into one list.
 */
public class BitmapUtils {
	static void addBitmap(List<Bitmap> bitmaps, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		synchronized (bitmaps) {
			bitmaps.add(bitmap);
		}
	}
}
