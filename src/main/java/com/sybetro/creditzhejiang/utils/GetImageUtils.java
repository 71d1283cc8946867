/*
 * Sets up the shared ImageLoader once and supplies the display options used when loading images.
 */
package com.sybetro.creditzhejiang.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载配置
 */
public class GetImageUtils {

	/**
	 * 初始化ImageLoader（只初始化一次）
	 */
	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// Uses the application context so the loader holds no Activity. The configuration is 3
			// threads, one cached size per image in memory, and a disk cache of 50 × 1024 × 1024 =
			// 52,428,800 bytes.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context.getApplicationContext())
					.threadPoolSize(3)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheSize(50 * 1024 * 1024)
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		// A new options object each call. RGB_565 takes 2 bytes per pixel instead of 4 and drops
		// transparency, and EXIF orientation is applied.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
