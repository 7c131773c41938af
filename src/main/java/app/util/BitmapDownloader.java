/*
 * Downloads an image over HTTP on its own thread and puts the decoded Bitmap in slot 0 of a
 * caller-supplied array. The caller must join the thread before reading the slot; on failure the
 * slot is set to null.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * In App Message Asynchronous downloads images
 */
public final class BitmapDownloader extends Thread {
    public final String url;
    /**
     * Single-element holder shared with the caller; only index 0 is written.
     */
    public final Bitmap[] result;

    public BitmapDownloader(String u, Bitmap[] result)
    {
        super();
        this.url = u;
        this.result = result;
    }

    @Override
    public void run()
    {
        Bitmap b = null;

        try {

            URL url1 = new URL(this.url);
            HttpURLConnection connection= (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream=connection.getInputStream();
            b=BitmapFactory.decodeStream(inputStream);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so a failed download or undecodable data still stores null,
        // overwriting any earlier value.
        this.result[0] = b;
    }
}
