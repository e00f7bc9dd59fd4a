/*
 * Volley request that decodes the response body into a Bitmap, optionally shrunk to fit maxWidth
 * and maxHeight under a scale type. For a bounded size, doParse first reads only the image bounds
 * and resolves the target width and height with resolveTargetDimension. It then picks a
 * power-of-two sample size with findBestSampleSize, decodes, and scales down any result still
 * larger than the target. All decoding is serialized through a static lock, and an out-of-memory
 * failure becomes an error response.
 */
package com.dorlelor.adsdk.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class ImageRequest extends Request {
    private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config config;
    private final int maxWidth;
    private final int maxHeight;
    private ImageView.ScaleType scaleType;
    /**
     * Shared by all instances, so only one image decodes at a time across every dispatcher thread,
     * which limits how many bitmaps are being built at once.
     */
    private static final Object decodeLock = new Object();

    ImageRequest(
            String url,
            Response.Listener<Bitmap> listener,
            int maxWidth,
            int maxHeight,
            ImageView.ScaleType scaleType,
            Bitmap.Config decodeConfig,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.config = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public Priority getPriority() {
        // Low priority lets Volley dispatch other queued requests ahead of images.
        return Priority.LOW;
    }

    private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // Returns the largest power of two not above the smaller of the two shrink ratios, so the
        // sampled image stays at least as large as desired in both dimensions. Example: 1000x800
        // toward 200x300 gives ratios 5 and 2.67; n doubles from 1 to 2 and stops before 4, so the
        // result is 2.
        double wr = (double)actualWidth / (double)desiredWidth;
        double hr = (double)actualHeight / (double)desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0F;

        while(n * 2.0F <= ratio) {
            n *= 2.0F;
        }

        return (int)n;
    }

    private static int resolveTargetDimension(int requestedTargetDimension, int requestedOtherDimension, int actualDimension, int actualOtherDimension, ImageView.ScaleType scaleType) {
        // Example: a 400x200 image in a 100x100 box resolves to 100x50 without cropping, because a
        // height of 200 would exceed 100, giving 100/2. With CENTER_CROP it resolves to 200x100 so
        // the box is covered. When one requested side is 0 it follows the aspect ratio: width 100
        // and height 0 on 400x200 gives height 100/400*200 = 50.
        if(requestedTargetDimension == 0 && requestedOtherDimension == 0) {
            return actualDimension;
        } else if(scaleType == ImageView.ScaleType.FIT_XY) {
            // FIT_XY ignores the aspect ratio and uses each requested side as given, falling back
            // to the actual size where the request is 0.
            return requestedTargetDimension == 0?actualDimension:requestedTargetDimension;
        } else if(requestedTargetDimension == 0) {
            return (int)((double)requestedOtherDimension / (double)actualOtherDimension * (double)actualDimension);
        } else if(requestedOtherDimension == 0) {
            return requestedTargetDimension;
        } else {
            double ratio = (double)actualOtherDimension / (double)actualDimension;
            if(scaleType == ImageView.ScaleType.CENTER_CROP) {
                return (double)requestedTargetDimension * ratio < (double)requestedOtherDimension?(int)((double)requestedOtherDimension / ratio):requestedTargetDimension;
            } else {
                return (double)requestedTargetDimension * ratio > (double)requestedOtherDimension?(int)((double)requestedOtherDimension / ratio):requestedTargetDimension;
            }
        }
    }

    private Response<Bitmap> doParse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap;
        int desiredWidth;
        int desiredHeight;
        // With no bounds, the image is decoded at full size in the requested config.
        if(this.maxWidth == 0 && this.maxHeight == 0) {
            decodeOptions.inPreferredConfig = this.config;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        } else {
            // The first pass reads only the encoded width and height into decodeOptions and
            // allocates no pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            desiredWidth = decodeOptions.outWidth;
            desiredHeight = decodeOptions.outHeight;
            // desiredWidth and desiredHeight hold the encoded bounds. actualHeight receives the
            // target width resolved from maxWidth, and actualWidth the target height resolved from
            // maxHeight; they are used in that order below.
            int actualHeight = resolveTargetDimension(this.maxWidth, this.maxHeight, desiredWidth, desiredHeight, this.scaleType);
            int actualWidth = resolveTargetDimension(this.maxHeight, this.maxWidth, desiredHeight, desiredWidth, this.scaleType);
            decodeOptions.inJustDecodeBounds = false;
            // Sampling only shrinks by powers of two and stays at or above the target, so the
            // exact size is reached by the scaling step that follows.
            decodeOptions.inSampleSize = findBestSampleSize(desiredWidth, desiredHeight, actualHeight, actualWidth);
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            // Scaling runs only when the sampled bitmap exceeds the target, so smaller results are
            // kept as they are and never enlarged. The sampled copy is recycled to free its pixels
            // at once.
            if(tempBitmap != null && (tempBitmap.getWidth() > actualHeight || tempBitmap.getHeight() > actualWidth)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, actualHeight, actualWidth, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // BitmapFactory returns null for data it cannot decode, and that becomes an error carrying
        // the network response.
        return bitmap == null? Response.error(new VolleyError(response)):Response.success(bitmap, null);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        synchronized(decodeLock) {
            try {
                return this.doParse(response);
            } catch (OutOfMemoryError error) {
                // Catching OutOfMemoryError turns a too-large image into an ordinary error
                // callback instead of an uncaught error on the dispatcher thread.
                return Response.error(new VolleyError(error));
            }
        }
    }

    protected void deliverBitmap(Bitmap response) {
        this.listener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        this.deliverBitmap((Bitmap)response);
    }
}
