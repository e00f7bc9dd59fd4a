/*
 * Loads bitmaps through a Volley RequestQueue backed by a caller-supplied memory cache, merging
 * concurrent requests for the same URL, size and scale type into one network call. getWithScale
 * answers from the ImageCache when it can. Otherwise it adds an ImageContainer to the in-flight
 * PendingRequest for that cache key, and only the first caller starts an ImageRequest.
 * onImageLoaded and onImageError move the PendingRequest from inFlightRequests to batchedRequests.
 * batchResponse then delivers all batched results together on the main thread after batchDelayMs.
 * The plain HashMaps are shared with that main-thread runnable, so the public get methods must run
 * on the main thread.
 */
package com.dorlelor.adsdk.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ImageLoader {
    private final RequestQueue requestQueue;
    private final ImageCache imageCache;
    /**
     * Maps each cache key to the request still waiting for the network; a key stays here from the
     * first getWithScale until onImageLoaded or onImageError removes it.
     */
    private final HashMap<String, PendingRequest> inFlightRequests = new HashMap();
    /**
     * Finished requests waiting for the next batch delivery; cleared together with batchRunnable
     * once they are delivered.
     */
    private final HashMap<String, PendingRequest> batchedRequests = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while a batch delivery is posted, so later results join that batch instead
     * of posting another.
     */
    private Runnable batchRunnable;
    /**
     * Delay in milliseconds before a batch is delivered; results arriving within this window go
     * out in one pass.
     */
    private int batchDelayMs = 100;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.requestQueue = queue;
        this.imageCache = imageCache;
    }

    private static String createCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // The key puts the dimensions and the scale-type ordinal before the URL, so the same URL
        // at other sizes is cached and fetched separately. Example: url "a.png" at 0x0 with
        // CENTER_INSIDE (ordinal 7) gives "#W0#H0#S7a.png".
        StringBuilder sb = new StringBuilder(url.length() + 12);
        sb.append("#W").append(maxWidth).append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url);
        return sb.toString();
    }

    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }

    private void batchResponse(String cacheKey, PendingRequest request) {
        // A later result for the same key replaces the earlier one in the map before delivery.
        this.batchedRequests.put(cacheKey, request);
        if (this.batchRunnable == null) {
            this.batchRunnable = new Runnable() {
                @Override
                public void run() {
                    Iterator requestIterator = ImageLoader.this.batchedRequests.values().iterator();

                    while (true) {
                        ImageContainer container;
                        while (requestIterator.hasNext()) {
                            ImageLoader.PendingRequest request = (ImageLoader.PendingRequest) requestIterator.next();
                            Iterator containerIterator = request.containers.iterator();

                            while (containerIterator.hasNext()) {
                                container = (ImageLoader.ImageContainer) containerIterator.next();
                                // Containers served from the cache have a null listener and
                                // receive nothing here.
                                if (container.listener != null) {
                                    // On success the bitmap is stored in the container before the
                                    // callback, so getBitmap() returns it; isImmediate is false
                                    // for these deferred answers.
                                    if (request.getError() == null) {
                                        container.bitmap = request.bitmap;
                                        container.listener.onResponse(container, false);
                                    } else {
                                        container.listener.onErrorResponse(request.getError());
                                    }
                                }
                            }
                        }

                        // Clearing the map and nulling the runnable after delivery lets the next
                        // result schedule a fresh batch.
                        ImageLoader.this.batchedRequests.clear();
                        ImageLoader.this.batchRunnable = null;
                        return;
                    }
                }
            };
            this.mainHandler.postDelayed(this.batchRunnable, (long) this.batchDelayMs);
        }

    }

    public ImageLoader.ImageContainer get(String requestUrl, final ImageLoader.ImageListener listener) {
        // A size of 0x0 means no limit, so the image is decoded at full size.
        return this.getWithSize(requestUrl, listener, 0, 0);
    }

    public ImageLoader.ImageContainer getWithSize(String requestUrl, final ImageLoader.ImageListener listener, int maxWidth, int maxHeight) {
        return this.getWithScale(requestUrl, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    public ImageLoader.ImageContainer getWithScale(String requestUrl, final ImageLoader.ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // Throws IllegalStateException when called off the main thread, which guards the
        // unsynchronized maps and the cache lookup.
        this.checkMainThread();
        String cacheKey = createCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
        Bitmap cachedBitmap = this.imageCache.get(cacheKey);
        ImageLoader.ImageContainer imageContainer;
        if (cachedBitmap != null) {
            imageContainer = new ImageLoader.ImageContainer(cachedBitmap, requestUrl, (String) null, (ImageLoader.ImageListener) null);
            // A cache hit answers synchronously with isImmediate true. This container has no
            // listener and no key, so it takes no part in batching.
            listener.onResponse(imageContainer, true);
            return imageContainer;
        } else {
            imageContainer = new ImageLoader.ImageContainer(null, requestUrl, cacheKey, listener);
            // On a miss the listener is called at once with an empty container, then again from
            // the batch when the network answers; the listener must not be null.
            listener.onResponse(imageContainer, true);
            ImageLoader.PendingRequest request = this.inFlightRequests.get(cacheKey);
            // A request for the same key is already running, so this caller joins it and no second
            // network call is made.
            if (request != null) {
                request.addContainer(imageContainer);
                return imageContainer;
            } else {
                Request newRequest = this.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
                this.requestQueue.add(newRequest);
                PendingRequest pendingRequest = new PendingRequest(newRequest, imageContainer);
                // The new container is the first member of the PendingRequest, and the key stays
                // in inFlightRequests until a result arrives.
                this.inFlightRequests.put(cacheKey, pendingRequest);
                return imageContainer;
            }
        }
    }

    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, final String cacheKey) {
        // Volley's listener is raw here, so the Object overload casts the response and forwards it
        // to the Bitmap overload.
        return new ImageRequest(requestUrl, new com.android.volley.Response.Listener() {
            public void onResponse(Bitmap response) {
                ImageLoader.this.onImageLoaded(cacheKey, response);
            }

            @Override
            public void onResponse(Object response) {
                this.onResponse((Bitmap) response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ImageLoader.this.onImageError(cacheKey,error);
            }
        });
    }

    protected void onImageLoaded(String cacheKey, Bitmap response) {
        // The bitmap is cached before any waiter is notified, so a getWithScale after this point
        // hits the cache instead of starting a new request.
        this.imageCache.put(cacheKey, response);
        // Removing the key means a later request for it starts fresh rather than joining a
        // finished one.
        PendingRequest request = this.inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.bitmap = response;
            this.batchResponse(cacheKey, request);
        }

    }

    protected void onImageError(String cacheKey, VolleyError error) {
        PendingRequest request = this.inFlightRequests.remove(cacheKey);
        if (request != null) {
            // Errors are not cached, so the next request for this key tries the network again.
            request.setError(error);
            this.batchResponse(cacheKey, request);
        }

    }


   /**
    * Errors arrive through the inherited onErrorResponse. On a cache miss, onResponse runs twice
    * for one call: first with isImmediate true and no bitmap, then from the batch.
    */
   public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageLoader.ImageContainer response, boolean isImmediate);
    }

    private class PendingRequest {
        private Bitmap bitmap;
        private VolleyError error;
        /**
         * Every container that asked for this key while the request was running; each one is
         * notified in the batch.
         */
        private final LinkedList<ImageLoader.ImageContainer> containers = new LinkedList();
        private final Request<?> request;

        public PendingRequest(Request<?> request, ImageLoader.ImageContainer container) {
            this.request = request;
            this.containers.add(container);
        }

        public VolleyError getError() {
            return this.error;
        }

        public void addContainer(ImageLoader.ImageContainer container) {
            this.containers.add(container);
        }

        public void setError(VolleyError error) {
            this.error = error;
        }
    }

    public class ImageContainer {
        private Bitmap bitmap;
        private final ImageLoader.ImageListener listener;
        private final String cacheKey;
        private final String requestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageLoader.ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }
    }

    /**
     * Implemented by the caller; get must return null on a miss for the loader to go to the
     * network.
     */
    public interface ImageCache {
        Bitmap get(String key);

        void put(String key, Bitmap bitmap);
    }
}
