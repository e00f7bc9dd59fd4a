package free.music.offline.music.apps.audio.songs.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the image: it is scaled down by sampling, then blurred with
 * three passes of a box blur of the given radius (close to a Gaussian blur). Used for the
 * backdrops behind covers; the play screen's also darkens it by a share of black (dim) to keep its texts readable.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "free.music.offline.music.apps.audio.songs.transform.BlurTransformation";

    private final int radius;
    private final int sampling;
    private final float dim;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, radius, sampling, 0f);
    }

    public BlurTransformation(Context context, int radius, int sampling, float dim) {
        this.radius = radius;
        this.sampling = sampling;
        this.dim = dim;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // At least 1 pixel each way: 1000 x 600 with sampling 4 gives 250 x 150, and an image
        // narrower than sampling still gets width 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas fits the whole source into the smaller bitmap; the filter flag
        // smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The radius is split over three passes: 9 gives 3 per pass, and anything below 6 gives 1.
        int passRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // Horizontal into buffer, then vertical back, so each pass ends with the result in
            // pixels.
            boxBlur(pixels, buffer, width, height, passRadius, true);
            boxBlur(buffer, pixels, width, height, passRadius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Drawn after setPixels, or the blurred pixels would cover the dim. dim is a fraction: 0.3
        // gives alpha 77.
        if (dim > 0f) {
            canvas.drawColor(android.graphics.Color.argb(Math.round(dim * 255), 0, 0, 0));
        }
        return bitmap;
    }

    /**
     * Averages each pixel with the r pixels on either side along a row (horizontal) or a column,
     * clamping at the edges, and writes the result into to.
     */
    private static void boxBlur(int[] from, int[] to, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Sum for position 0. Because of clamping, the left half of the window repeats the
            // first pixel.
            for (int i = -r; i <= r; i++) {
                int color = from[index(line, clamp(i, length), width, horizontal)];
                // >>> so that an alpha of 255 stays positive instead of sign-extending.
                a += color >>> 24;
                red += (color >> 16) & 0xFF;
                green += (color >> 8) & 0xFF;
                blue += color & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                to[index(line, i, width, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // Slides the window: drops the pixel leaving on the left and adds the one entering
                // on the right. Division truncates.
                int out = from[index(line, clamp(i - r, length), width, horizontal)];
                int in = from[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all three fields, so Glide keeps results with different settings apart;
        // hashCode uses the same fields.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling && ((BlurTransformation) o).dim == dim;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10 + Math.round(dim * 100);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling + dim).getBytes(Charset.forName("UTF-8")));
    }
}
