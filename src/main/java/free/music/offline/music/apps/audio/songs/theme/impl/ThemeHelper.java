/*
 * Central point for theme images. The current theme url lives in preferences under
 * CURRENT_THEME_URL, and resolveSource maps a null or empty source to the default wallpaper
 * resource before loading. Sources containing http are loaded through Glide with disk caching,
 * other strings are decoded directly as local files with BitmapFactory and downsampled by
 * calculateInSampleSize, and resource ids are set straight on the view. It also offers bitmap
 * helpers that rewrite the alpha of every pixel and blur a scaled copy with RenderScript. One
 * shared instance is handed out by getInstance.
 */
package free.music.offline.music.apps.audio.songs.theme.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

import java.io.ByteArrayOutputStream;

public class ThemeHelper {
    private static final String TAG = ThemeHelper.class.getSimpleName();
    private static ThemeHelper instance;

    public static ThemeHelper getInstance(){
        // The lock is taken on every call, so two threads can never each create an instance.
        synchronized (ThemeHelper.class) {
            if (instance == null) {
                instance = new ThemeHelper();
            }
        }
        return instance;
    }

    public void setCurrentThemeUrl(String url) {
        // Null and empty are both stored as an empty string, which resolveSource later treats as
        // the default wallpaper.
        if (TextUtils.isEmpty(url)) {
            PreferenceUtils.putString("CURRENT_THEME_URL", "");
        } else {
            PreferenceUtils.putString("CURRENT_THEME_URL", url);
        }
    }

    public String getCurrentThemeUrl(){
        return PreferenceUtils.getString("CURRENT_THEME_URL", "");
    }

    public void loadBackground(Context context, DrawableCallback callback) {
        String theme = PreferenceUtils.getString("CURRENT_THEME_URL", "");
        loadBackground(context, callback, theme);
    }

    public void loadBackground(Context context, final DrawableCallback callback, Object theme) {
        theme = resolveSource(theme);
        // Uses the application context so the request is not tied to the caller's lifecycle, and
        // submit() loads without a view target; the drawable only reaches the caller through the
        // listener.
        Glide.with(context.getApplicationContext())
                .load(theme)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from both listener methods lets Glide carry on with its
                        // own handling; on failure the callback is not called at all.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onDrawableReady(resource);
                        }
                        return false;
                    }
                })
                .submit();
    }

    public RequestBuilder<Bitmap> requestBitmap(Context context, Object obj){
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap().load(obj);
        // Only String models get options: ones containing http are cached on disk, other strings
        // such as local paths skip the disk cache; resource ids and other models load with Glide
        // defaults.
        if (obj instanceof String) {
            if (!String.valueOf(obj).contains("http")) {
                bitmapRequest.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).format(DecodeFormat.PREFER_ARGB_8888));
            } else {
                bitmapRequest.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888));
            }
        }
        return bitmapRequest;
    }

    public void showImage(ImageView view, Object obj){
        obj = resolveSource(obj);
        if (obj instanceof Integer) {
            view.setImageResource((Integer) obj);
        } else if (obj instanceof String) {
            if (((String) obj).contains("http")) {
                Glide.with(view)
                        .load(obj)
                        .thumbnail(0.5f)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                                new RoundedCorners(ScreenUtils.dpToPx(6.0F))))
                                .placeholder(R.mipmap.theme_no_theme)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .error(R.mipmap.theme_no_theme))
                        .into(view);
            } else {
                // local file: read the bounds first, then decode a downsampled copy
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile((String) obj, options);
                // A -1 minimum side means only the pixel cap applies; for a 4000×3000 file,
                // sqrt(12,000,000 / 19584) ≈ 24.75 gives 25, which rounds up to 32.
                options.inSampleSize = calculateInSampleSize(options, -1, 19584);
                options.inJustDecodeBounds = false;
                // RGB_565 halves memory per pixel against ARGB_8888 and drops alpha; the decode
                // runs synchronously on the calling thread.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile((String) obj, options);
                // A path that cannot be decoded yields null and leaves the view unchanged.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static int calculateInSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 round up to a power of two (3 → 4, 5 → 8); larger ones round up to a
        // multiple of 8 (25 → 32, 33 → 40).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest ratio that keeps w*h/ratio² at or under maxNumOfPixels;
        // upperBound is the largest ratio keeping both sides at least minSideLength, and -1
        // disables either limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public Object resolveSource(Object obj){
        // obj.equals("") matches only an empty String; other types pass through unchanged.
        if (obj == null || obj.equals("")) {
            obj = R.mipmap.wallpaper;
        }
        return obj;
    }

    public Bitmap applyAlpha(Bitmap sourceBitmap, int alpha) {
        int[] argbArray = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];

        sourceBitmap.getPixels(argbArray, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        for (int i = 0; i < argbArray.length; i ++) {
            // Keeps the RGB bits and puts alpha (expected 0–255) in the top byte: alpha 128 turns
            // 0xFF112233 into 0x80112233. The result is a new ARGB_8888 bitmap built from the
            // array.
            argbArray[i] = (alpha << 24) | (argbArray[i] & 0x00FFFFFF);
        }
        sourceBitmap = Bitmap.createBitmap(argbArray, sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceBitmap;
    }

    public static Bitmap blurBitmap(Context context, Bitmap image, int radius, float scale) {
        Logger.info(TAG, Thread.currentThread().getName());
        Logger.warning(TAG, "origin size:"+image.getWidth()+"*"+image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scaling first shrinks the work for the blur: scale 0.25 on a 1080×1920 image gives
        // 270×480, and the JPEG quality is also scale×100, here 25.
        Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), baos);
        byte[] byteArray = baos.toByteArray();
        // Re-decoding the compressed bytes gives the bitmap that the blur reads and then
        // overwrites with its output.
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        RenderScript rs = RenderScript.create(context);
        Logger.warning(TAG, "scale size:"+bitmap.getWidth()+"*"+bitmap.getHeight());
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAlloc = Allocation.createTyped(rs, overlayAlloc.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(overlayAlloc);
        // ScriptIntrinsicBlur accepts a radius above 0 and up to 25.
        blur.setRadius(radius);
        blur.forEach(outputAlloc);
        outputAlloc.copyTo(bitmap);
        if (rs != null) {
            // From API 23 releaseAllContexts releases every RenderScript context in the process;
            // older versions destroy only this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RenderScript.releaseAllContexts();
            } else {
                rs.destroy();
            }
        }
        return bitmap;
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable resource);
    }
}
