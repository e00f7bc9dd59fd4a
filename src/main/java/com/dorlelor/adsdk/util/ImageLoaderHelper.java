/*
 * Fetches images from URLs into ImageViews through a shared image loader backed by a request queue
 * and an in-memory bitmap cache. The queue, cache and loader are static, built lazily on the first
 * displayImage call and then reused, so every view shares one cache sized from the heap limit.
 * reset drops the loader and two queue references so the next display rebuilds the loader.
 */
package com.dorlelor.adsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorlelor.adsdk.diagnostics.ErrorReporter;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.dorlelor.adsdk.request.ImageLoader;

public class ImageLoaderHelper {
    private static ImageLoader imageLoader;
    private static RequestQueue requestQueue;
    private static RequestQueue defaultQueue;
    private static RequestQueue imageQueue;
    private static BitmapLruCache bitmapLruCache;

    /**
     * Lazily creates a general queue kept apart from the image queue; VideoFileUtils sends its
     * video downloads through it.
     */
    public static RequestQueue getDefaultQueue(Context context) {
        if (defaultQueue == null) {
            defaultQueue = Volley.newRequestQueue(context);
        }
        return defaultQueue;
    }

    public static void displayImage(final ImageView imageView, String imgUrl) {
        if (imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        try {
            // The loader is built from this queue and the cache, so both must exist before it is
            // created below.
            if (requestQueue == null) {
                requestQueue = getRequestQueue(imageView.getContext());
            }
            if (bitmapLruCache == null) {
                bitmapLruCache = new BitmapLruCache();
            }
            if (imageLoader == null) {
                imageLoader = new ImageLoader(requestQueue, bitmapLruCache);
            }
            imageLoader.get(imgUrl, new ImageLoader.ImageListener() {
                @Override
                public final void onResponse(ImageLoader.ImageContainer response, boolean b) {
                    // A response without a bitmap is ignored and errors are dropped, so the view
                    // keeps whatever it showed before.
                    if (response.getBitmap() != null) {
                        imageView.setImageBitmap(response.getBitmap());
                    }
                }

                @Override
                public final void onErrorResponse(VolleyError error) {
                    // do nothing
                }
            });
        } catch (Exception e) {
            // Any exception while setting up or issuing the request is reported instead of
            // reaching the caller.
            ErrorReporter.getHandler().report(e);
        }
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (imageQueue == null) {
            imageQueue = Volley.newRequestQueue(context);
            imageQueue.start();
        }
        return imageQueue;
    }

    /**
     * The image queue and bitmap cache are kept, so a rebuilt loader gets the same queue and
     * cached bitmaps.
     */
    public static void reset() {
        imageLoader = null;
        requestQueue = null;
        defaultQueue = null;
    }

    private static class BitmapLruCache
            extends LruCache
            implements ImageLoader.ImageCache {

        BitmapLruCache() {
            this(defaultCacheSize());
        }

        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        /**
         * The budget is in kilobytes: with a 256 MB heap limit, maxMemory is 262144 KB and the
         * cache gets 32768 KB.
         */
        static int defaultCacheSize() {
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            return cacheSize;
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return sizeOfBitmap((String) key, (Bitmap) value);
        }

        @Override
        public Bitmap get(String url) {
            return (Bitmap) get((Object) url);
        }

        @Override
        public void put(String url, Bitmap bitmap) {
            put((Object) url, (Object) bitmap);
        }

        /**
         * Size in kilobytes, matching the cache budget: a 100x100 ARGB_8888 bitmap has 400 row
         * bytes, so 40000 / 1024 gives 39, and bitmaps under 1 KB count as zero.
         */
        protected int sizeOfBitmap(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight() / 1024;
        }

    }
}
