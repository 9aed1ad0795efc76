/*
 * Loads one picture per call on a new thread, with no cache or cancelling, so a view asked twice
 * ends up showing whichever load finishes last.
 */
package cn.com.imageselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows pictures from the network.
 */
public class ImageSelectUtil {

    /**
     * Fetches the picture off the main thread and sets it on the view; an empty url leaves the
     * view as it is.
     */
    public static void showImg(final ImageView view, final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // Handing the bitmap back through post moves the view change onto the view's
                    // UI thread; undecodable data gives null and leaves the view unchanged.
                    view.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // The view keeps what it shows.
            }
        }).start();
    }
}
