/*
 * Adds one bitmap to a shared list through BitmapUtils, then counts down a latch, so a thread
 * awaiting the latch can tell this bitmap was handled.
 */
package com.bugtags.library.utils;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class BitmapCollectTask implements Runnable {
    final List bitmaps;
    final Bitmap bitmap;
    final CountDownLatch countDownLatch;

    BitmapCollectTask(List bitmaps, Bitmap bitmap, CountDownLatch latch) {
        this.bitmaps = bitmaps;
        this.bitmap = bitmap;
        this.countDownLatch = latch;
    }

    @Override
    public void run() {
        try {
            BitmapUtils.addBitmap(this.bitmaps, this.bitmap);
        } finally {
            this.countDownLatch.countDown();
        }
    }
}
