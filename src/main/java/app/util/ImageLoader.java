/*
 * Fetches a notification image by starting a BitmapDownloader thread and blocking until it
 * finishes.
 */
package app.util;

import android.graphics.Bitmap;

/**
 * downloads images for notifications, waiting for the result
 */
public class ImageLoader {

    public Bitmap loadBitmap(String url) {
        // One-element array through which the thread hands back the bitmap; it returns null if
        // none is stored or the wait is interrupted.
        Bitmap[] result = {null};
        Thread downloader = new BitmapDownloader(url, result);
        downloader.start();
        try {
            downloader.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}
