/*
 * Holds one lazily created instance that hands out a Volley request queue and an image loader,
 * each also built on first use and then reused. The image loader is layered on the same queue, so
 * asking for the loader first creates the queue as well.
 */
package com.shopping.cliff.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley request queue and image loader, bound to the application context.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;
    private final Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private VolleySingleton(Context context) {
        // Keeping the application context instead of the caller's means the static instance never
        // holds on to an activity that called getInstance.
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Keeps up to 20 decoded bitmaps in memory.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Built on getRequestQueue, so image downloads share the queue that addToRequestQueue
            // feeds.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache's default sizeOf counts each entry as 1, so the limit is in bitmaps,
                // not bytes: a 21st put evicts the least recently used URL.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
