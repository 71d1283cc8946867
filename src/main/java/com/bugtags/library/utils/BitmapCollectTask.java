package com.bugtags.library.utils;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Adds one bitmap to a shared list and always counts the latch down, even if adding throws, so a
 * waiter on the latch cannot hang.
 */
final class BitmapCollectTask implements Runnable {
    final List wr_bitmapsList;
    final Bitmap bitmap;
    final CountDownLatch countDownLatch;

    BitmapCollectTask(List bitmaps, Bitmap b, CountDownLatch latch) {
        this.wr_bitmapsList = bitmaps;
        this.bitmap = b;
        this.countDownLatch = latch;
    }

    @Override
    public void run() {
        try {
            BitmapUtils.addBitmap(this.wr_bitmapsList, this.bitmap);
        } finally {
            this.countDownLatch.countDown();
        }
    }
}
