package free.music.offline.music.apps.audio.songs.simplecropview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityCropImageBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Crops the picked image (the intent's data Uri) to the square frame of the CropImageView, after
 * optional quarter turns. The crop is written to the cache folder and returned as the result's data
 * Uri with result code 2001, which ThemeActivity waits for.
 */
public class CropImageActivity extends BaseActivity<ActivityCropImageBinding> implements View.OnClickListener {
    public static final int RESULT_CROPPED = 2001;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeOnStart = false;
        super.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.turnLeft.setOnClickListener(this);
        binding.turnRight.setOnClickListener(this);
        binding.setWallpaper.setOnClickListener(this);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        bitmap = decodeBitmap(this, getIntent().getData(), maxSide);
        if (bitmap == null) {
            Toast.makeText(this, R.string.crop_image_load_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.cropImageView.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void onClick(View v) {
        if (bitmap == null) {
            return;
        }
        if (v == binding.turnLeft) {
            rotate(-90);
        } else if (v == binding.turnRight) {
            rotate(90);
        } else if (v == binding.setWallpaper) {
            crop();
        }
    }

    private void rotate(float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        binding.cropImageView.setImageBitmap(bitmap);
    }

    /**
     * The frame CropImageView draws (a square of 80 % of its shorter side, centred) mapped back
     * through the image matrix onto the bitmap.
     */
    private void crop() {
        int width = binding.cropImageView.getWidth();
        int height = binding.cropImageView.getHeight();
        float size = Math.min(width, height) * 0.8f;
        RectF frame = new RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        Matrix inverse = new Matrix();
        binding.cropImageView.getImageMatrix().invert(inverse);
        inverse.mapRect(frame);
        if (!frame.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        final Bitmap source = bitmap;
        final int left = (int) frame.left;
        final int top = (int) frame.top;
        final int cropWidth = Math.max(1, (int) frame.width());
        final int cropHeight = Math.max(1, (int) frame.height());
        binding.progressBarLayout.setVisibility(View.VISIBLE);
        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws IOException {
                Bitmap cropped = Bitmap.createBitmap(source, left, top,
                        Math.min(cropWidth, source.getWidth() - left), Math.min(cropHeight, source.getHeight() - top));
                File file = new File(CacheUtils.getCacheDirectory(getApplicationContext()), "theme_crop.jpg");
                writeJpeg(cropped, file);
                return Uri.fromFile(file);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        super.onNext(uri);
                        setResult(RESULT_CROPPED, new Intent().setData(uri));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.progressBarLayout.setVisibility(View.GONE);
                        Toast.makeText(CropImageActivity.this, R.string.crop_image_load_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * The image behind the uri, sampled down by powers of two until its longer side is at most
     * maxSide (or a little more); null when it cannot be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int maxSide) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
