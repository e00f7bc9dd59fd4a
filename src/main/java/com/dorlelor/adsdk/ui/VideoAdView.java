/*
 * Shows an ad's media in a ViewSwitcher, either the cover image (child 0) or a VideoView (child
 * 1). setMediaInfo stores the ad and calls refreshMedia, which plays the video only when the ad is
 * a VideoBean whose preview file is already in the local cache; otherwise it shows the cover. Once
 * playback is prepared, progressTask polls the position every 200 ms and reports tracking when
 * playback nears 0, 25, 50, 75 and 100 percent. Polling stops on completion, on error, on detach
 * and when the view is hidden; when the view becomes visible again, playback resumes from the
 * saved position.
 */
package com.dorlelor.adsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import com.dorlelor.adsdk.inner.model.NewAdResponse;
import com.dorlelor.adsdk.inner.model.entity.VideoSettings;
import com.dorlelor.adsdk.model.BaseNativeAd;
import com.dorlelor.adsdk.tracking.TrackingReporter;
import com.dorlelor.adsdk.util.ImageLoaderHelper;
import com.dorlelor.adsdk.util.Logger;
import com.dorlelor.adsdk.util.VideoFileUtils;

public class VideoAdView extends RelativeLayout {

    // Playback fractions at which progress is reported, each at most once
    private static final float[] PROGRESS_STEPS = new float[]{0.0f, 0.25f, 0.5f, 0.75f, 1.0f};
    private ImageView coverView;
    private VideoView videoView;
    private ViewSwitcher switcher;
    private BaseNativeAd mediaAd;
    /**
     * A Handler built without arguments is bound to the looper of the thread that constructs the
     * view, so progressTask runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable progressTask;
    private String videoPath;
    private int savedPosition;
    /**
     * Position in PROGRESS_STEPS where the next scan starts; each report advances it by one, and
     * setMediaInfo resets it to 0.
     */
    private int reportedIndex;

    public VideoAdView(Context context) {
        this(context, null);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        videoView = new VideoView(context);
        switcher = new ViewSwitcher(context);

        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The order of addView fixes the child indexes: 0 is the cover and 1 is the video, which
        // refreshMedia relies on.
        switcher.addView(coverView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        switcher.addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(switcher, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        setGravity(Gravity.CENTER);
        progressTask = new Runnable() {
            public void run() {
                // The task reschedules itself before doing its work, so it keeps running until
                // removeCallbacks is called.
                handler.postDelayed(progressTask, 200);
                if (videoView != null) {
                    int currentVideoPercentage = videoView.getCurrentPosition();
                    updateProgress(currentVideoPercentage, videoView.getDuration());
                }
            }
        };
    }

    private void refreshMedia() {
        if (mediaAd == null || switcher == null) {
            return;
        }
        if (mediaAd instanceof NewAdResponse.AdsBean.VideoBean) {
            NewAdResponse.AdsBean.VideoBean videoBean = (NewAdResponse.AdsBean.VideoBean) mediaAd;
            String coverUrl = videoBean.getCoverImageUrl();
            String videoUrl = videoBean.getPreviewUrl();
            // cacheVideo also stores videoPath, which startVideo reads, so it must run before
            // startVideo.
            if (cacheVideo(videoUrl)) {
                switcher.setDisplayedChild(1);
                VideoSettings videoSettings = VideoSettings.ensureInitialized();
                videoSettings.remove(VideoSettings.VideoKey.KEY_VIDEO_MODEL.getKey());
                startVideo();
            } else {
                switcher.setDisplayedChild(0);
                ImageLoaderHelper.displayImage(coverView, coverUrl);
            }
        } else {
            String coverUrl = mediaAd.getCoverImageUrl();
            switcher.setDisplayedChild(0);
            ImageLoaderHelper.displayImage(coverView, coverUrl);
        }
    }

    private void reportProgress(float percentage) {
        // Scanning starts at reportedIndex and stops at the first step within tolerance. Reports
        // are sent only for VideoBean ads, so for other ads reportedIndex never advances.
        for (int i = reportedIndex; i < PROGRESS_STEPS.length; i++) {
            if (isNearMark(percentage, PROGRESS_STEPS[i])) {
                if (mediaAd instanceof NewAdResponse.AdsBean.VideoBean) {
                    TrackingReporter.reportVideoTracking(getContext(), ((NewAdResponse.AdsBean.VideoBean) mediaAd), i);
                    StringBuilder message = new StringBuilder();
                    message.append("reportProgress: ")
                            .append(i);
                    reportedIndex++;
                }
                break;
            }
        }
    }

    private void updateProgress(int value, int max) {
        Logger.log("PSMEDIAVIEW", "progress :" + value + "/" + max);
        // With a 10000 ms duration at position 2450, the ratio is 0.245, which is within 0.02 of
        // the 0.25 step. A zero duration gives NaN or infinity, and neither matches any step.
        reportProgress(value * 1.0f / max);
    }

    private boolean isNearMark(float current, float mark) {
        // 0.02 is two percent of the duration; with 200 ms polling, videos shorter than about 10
        // seconds can jump past this window between two ticks.
        return Math.abs(current - mark) < 0.02f;
    }

    private boolean cacheVideo(String videoUrl) {
        boolean fileStatus = false;
        if (TextUtils.isEmpty(videoUrl)) {
            fileStatus = false;
        } else {
            videoPath = VideoFileUtils.getVideoCachePath(getContext(), videoUrl);
            fileStatus = VideoFileUtils.fileExists(videoPath);
        }
        return fileStatus;
    }

    private void startVideo() {
        if (videoView != null) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Polling starts only once the player is prepared, so getDuration returns the
                    // real length.
                    handler.post(progressTask);
                    Logger.log("PSMEDIAVIEW", "onPrepared");
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressTask);
                    Logger.log("PSMEDIAVIEW", "OnCompletion");
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.log("PSMEDIAVIEW", "onError");
                    handler.removeCallbacks(progressTask);
                    // Returning false leaves VideoView's own error handling in place after polling
                    // has been stopped.
                    return false;
                }
            });

            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }


    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (videoView != null) {
            if (visibility == VISIBLE) {
                // Only video ads resume. The seek goes to the position saved when the view was
                // last hidden, or to 0 before that.
                if (!videoView.isPlaying() && mediaAd instanceof NewAdResponse.AdsBean.VideoBean) {
                    videoView.seekTo(savedPosition);
                    handler.post(progressTask);
                    videoView.start();
                }
                return;
            }
            // The position is saved before pausing, so the next VISIBLE call can seek back to it.
            savedPosition = videoView.getCurrentPosition();
            handler.removeCallbacks(progressTask);
            videoView.pause();
        }
    }

    public void setMediaInfo(BaseNativeAd ad) {
        mediaAd = ad;
        // Resetting to 0 before refreshMedia lets a new ad report its progress steps again from
        // the first one.
        reportedIndex = 0;
        refreshMedia();
    }
}
