/*
 * Keeps decoded bitmaps in a synchronized map by url. A hit is answered at once; a miss is fetched
 * and decoded on the AsyncTask thread pool and stored on the main thread before the callback.
 * Entries are never removed.
 */
package com.example.spravochnick.spravochnick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmaps by url off the main thread and keeps the loaded ones.
 */
public final class BitmapCache {

    public interface BitmapCallback {
        /** Runs on the main thread, with null when the bitmap could not be loaded. */
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public void loadBitmap(final String url, final BitmapCallback callback) {
        Bitmap cached = bitmaps.get(url);
        // A hit calls back on the caller's thread before loadBitmap returns.
        if (cached != null) {
            callback.onBitmapLoaded(cached);
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    AppLog.logStackTrace(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Failures are not stored, so the next call for that url tries again; two
                // concurrent misses for one url both fetch.
                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                }
                callback.onBitmapLoaded(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
