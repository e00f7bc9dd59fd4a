package free.music.offline.music.apps.audio.songs.theme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityBlurImageBinding;
import free.music.offline.music.apps.audio.songs.simplecropview.CropImageActivity;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Last step of a user theme: the cropped image (the intent's data Uri) is blurred by the ambiguity
 * bar (radius 1 to 25) and darkened by the transparency bar, over a preview of the app. "Set"
 * writes the result into the app's files and returns it as data Uri with result code 2001, which
 * ThemeActivity then keeps as the user theme.
 */
public class BlurImageActivity extends BaseActivity<ActivityBlurImageBinding>
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public static final int RESULT_BLURRED = 2001;
    /**
     * The ambiguity bar runs from 0 to MAX_RADIUS - 1 and blur adds 1, so the radius is 1 to 25.
     */
    private static final int MAX_RADIUS = 25;
    /**
     * Alpha of the black overlay, out of 255: at most about 78% dark, so the image never turns
     * fully black.
     */
    private static final int MAX_DARKNESS = 200;

    private Bitmap original;
    private Bitmap blurred;
    private Subscription blurSubscription;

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
        // Passes the screen height in pixels along with the Uri. A null result means the image
        // could not be read, and the screen closes with a toast.
        original = CropImageActivity.decodeBitmap(this, getIntent().getData(),
                getResources().getDisplayMetrics().heightPixels);
        if (original == null) {
            Toast.makeText(this, R.string.crop_image_load_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.cropImageViewNormal.setImageBitmap(original);
        binding.ambiguitySeekbar.setMax(MAX_RADIUS - 1);
        binding.transparencySeekbar.setMax(MAX_DARKNESS);
        binding.ambiguitySeekbar.setOnSeekBarChangeListener(this);
        binding.transparencySeekbar.setOnSeekBarChangeListener(this);
        binding.setWallpaper.setOnClickListener(this);
        // Both run once at start so the preview matches the bars' starting positions before either
        // is touched.
        updateDarkness();
        blur();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blur_image;
    }

    /**
     * Darkness follows the bar live; the blur is redone only when the ambiguity bar is let go, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == binding.transparencySeekbar) {
            updateDarkness();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.ambiguitySeekbar) {
            blur();
        }
    }

    private void updateDarkness() {
        binding.darkMock.setBackgroundColor(Color.argb(binding.transparencySeekbar.getProgress(), 0, 0, 0));
    }

    private void blur() {
        final int radius = binding.ambiguitySeekbar.getProgress() + 1;
        // Drops the previous blur so that a slower, older result cannot replace the newer one in
        // the preview.
        if (blurSubscription != null) {
            blurSubscription.unsubscribe();
        }
        binding.progressBarLayout.setVisibility(View.VISIBLE);
        blurSubscription = Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // Always blurs the original, not the last result, so blur does not stack from one
                // setting to the next.
                return ThemeHelper.blurBitmap(getApplicationContext(), original, radius, 0.5f);
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        // Kept for Set. It stays null until the first blur arrives, so a tap
                        // before then does nothing.
                        blurred = bitmap;
                        binding.cropImageView.setImageBitmap(bitmap);
                        binding.progressBarLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.progressBarLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.setWallpaper && blurred != null) {
            // The overlay is a separate view, so the darkness is read now and drawn into the saved
            // pixels.
            save(blurred, binding.transparencySeekbar.getProgress());
        }
    }

    /**
     * The blurred image with the chosen darkness drawn over it, kept in files/themes, since the
     * cache may be cleared while the theme is in use.
     */
    private void save(final Bitmap image, final int darkness) {
        binding.progressBarLayout.setVisibility(View.VISIBLE);
        Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws IOException {
                // A mutable copy, so the Canvas can draw on it while the preview's bitmap stays
                // undarkened.
                Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(result).drawColor(Color.argb(darkness, 0, 0, 0));
                File folder = new File(getFilesDir(), "themes");
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot create " + folder);
                }
                // A new timestamped file for each save, so an earlier theme file is not
                // overwritten.
                File file = new File(folder, "theme_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                try {
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    // Closed in finally, so the stream is released even if compress throws.
                    out.close();
                }
                return Uri.fromFile(file);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Uri>() {
                    @Override
                    public void onNext(Uri uri) {
                        super.onNext(uri);
                        setResult(RESULT_BLURRED, new Intent().setData(uri));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.progressBarLayout.setVisibility(View.GONE);
                        Toast.makeText(BlurImageActivity.this, R.string.crop_image_load_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blurSubscription != null) {
            blurSubscription.unsubscribe();
        }
    }
}
