/*
 * Full-screen player screen that shows the current PlayService track with a control overlay, a
 * seek bar, a thin bottom progress bar and a cover image. Touching the root layout toggles the
 * controls, and showControls schedules hideControlsRunnable so they hide again after 2000 ms;
 * while locked, only the lock button appears and back is refused. In the foreground it sets the
 * float player mode to NONE and moves the player view into binding.container; on pause it sets
 * FLOAT again. As a PlayServiceListener it updates times, progress, buffering and the play button
 * from service callbacks, and finishes when playback stops.
 */
package free.music.offline.music.apps.audio.songs.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.ActivityFullScreenBinding;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.service.PlayServiceListener;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;
import free.music.offline.music.apps.audio.songs.util.WindowUtils;

import com.talvivia.player.Player;

import org.greenrobot.eventbus.Subscribe;

public class FullScreenActivity extends BasePlayerActivity<ActivityFullScreenBinding> implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayServiceListener {

    //Controls状态
    private boolean controlsVisible;
    /**
     * While true, showControls and hideControls toggle only the lock button; the other controls
     * stay hidden and back shows a toast.
     */
    private boolean locked;

    /**
     * Last seek bar position in ms written to the current-time text; it limits text updates to
     * steps of at least 1000 ms.
     */
    private int lastProgress;
    /**
     * True while the user drags the seek bar; onProgressChanged(int) then skips service updates so
     * the thumb is not moved under the finger.
     */
    private boolean seeking;

    //Controls显示隐藏动画
    private Animation animFadeIn, animFadeOut;
    /**
     * Posted on rootLayout by showControls and removed and reposted on every call, so each call
     * restarts the hide timer.
     */
    protected final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyThemeOnStart = false;
        //设置长亮
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NoSuchMethodError ignored) {
        }

        initViews();
    }

    private void initViews() {
        //初始化全屏
        WindowUtils.applyFullScreen(this, true, true);
        WindowUtils.setImmersiveMode(this);

        //初始化显示动画
        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);

        //注册mask点击事件
        binding.fullscreenController.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            // Each call flips the controls; returning false leaves the event unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //更改controller和bar的显示隐藏
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls(2000);
                }
                return false;
            }
        });
        //注册按钮事件
        binding.fullscreenController.playButton.setOnClickListener(this);
        binding.fullscreenController.prevButton.setOnClickListener(this);
        binding.fullscreenController.nextButton.setOnClickListener(this);
        binding.fullscreenController.favoritesButton.setOnClickListener(this);
        binding.fullscreenController.shareButton.setOnClickListener(this);
        binding.fullscreenController.lockButton.setOnClickListener(this);
        binding.fullscreenController.addListButton.setOnClickListener(this);
        binding.fullscreenController.backButton.setOnClickListener(this);
        //SeekBar事件
        binding.fullscreenController.progressSeekBar.setOnSeekBarChangeListener(this);
        // Controls start visible and hide after 2000 ms unless touched.
        showControls(2000);
    }

    /**
     * The show path runs only when controls are hidden: the lock button appears, and when unlocked
     * the full controls and system UI appear while the bottom bar fades out. The hide timer is
     * restarted every time; a timeout of 0 keeps the controls until the next toggle.
     */
    private void showControls(int timeout) {
        if (!controlsVisible) {
            binding.fullscreenController.lockButton.setVisibility(View.VISIBLE);
            if (!locked) {
                bindPlayService();
            }
            if (!locked) {
                binding.fullscreenController.bottomProgress.setVisibility(View.GONE);
                binding.fullscreenController.bottomProgress.startAnimation(animFadeOut);
            }
            controlsVisible = true;
        }
        binding.fullscreenController.rootLayout.removeCallbacks(hideControlsRunnable);
        if (timeout != 0)
            binding.fullscreenController.rootLayout.postDelayed(hideControlsRunnable, timeout);
    }

    /**
     * Mirrors showControls: when unlocked, hides the control containers, re-applies no-limits
     * layout and immersive mode, and fades the bottom bar in to take their place.
     */
    public void hideControls() {
        if (controlsVisible) {
            binding.fullscreenController.lockButton.setVisibility(View.GONE);
            if (!locked) {
                hideControlViews();
                //尝试显示隐藏系统UI
                WindowUtils.setLayoutNoLimits(this);
                WindowUtils.setImmersiveMode(this);
            }
            if (!locked) {
                binding.fullscreenController.bottomProgress.setVisibility(View.VISIBLE);
                binding.fullscreenController.bottomProgress.startAnimation(animFadeIn);
            }
            controlsVisible = false;
        }
    }

    /**
     * Fades in the center, bottom and top containers and the favorite button and brings back the
     * system UI.
     */
    private void bindPlayService() {
        //现实所有UI控件
        binding.fullscreenController.centerContainer.setVisibility(View.VISIBLE);
        binding.fullscreenController.centerContainer.startAnimation(animFadeIn);
        binding.fullscreenController.bottomContainer.setVisibility(View.VISIBLE);
        binding.fullscreenController.bottomContainer.startAnimation(animFadeIn);
        binding.fullscreenController.topContainer.startAnimation(animFadeIn);
        binding.fullscreenController.topContainer.setVisibility(View.VISIBLE);
        binding.fullscreenController.favoritesButton.setVisibility(View.VISIBLE);
        WindowUtils.showSystemUi(this);
    }

    /**
     * Bottom and center become GONE while top and favorites become INVISIBLE, so the latter keep
     * their layout space.
     */
    private void hideControlViews() {
        binding.fullscreenController.bottomContainer.setVisibility(View.GONE);
        binding.fullscreenController.bottomContainer.startAnimation(animFadeOut);
        binding.fullscreenController.centerContainer.setVisibility(View.GONE);
        binding.fullscreenController.centerContainer.startAnimation(animFadeOut);
        binding.fullscreenController.topContainer.setVisibility(View.INVISIBLE);
        binding.fullscreenController.topContainer.startAnimation(animFadeOut);
        binding.fullscreenController.favoritesButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 锁定（UI冻结）
     **/
    private void toggleLock() {
        // Unlocking resets controlsVisible to false so showControls runs its full show path even
        // when the lock button is already visible. Locking calls hideControls while locked is
        // still false, so the full controls are hidden before the flag starts blocking them.
        if (locked) {
            //隐藏和显示mask层
            locked = false;
            controlsVisible = false;
            showControls(2000);

            binding.fullscreenController.lockButton.setSelected(false);
            Toast.makeText(getApplicationContext(), R.string.unlocked, Toast.LENGTH_SHORT).show();
        } else {
            hideControls();
            locked = true;
            binding.fullscreenController.lockButton.setSelected(true);
            Toast.makeText(getApplicationContext(), R.string.locked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen;
    }

    @Override
    public void onBackPressed() {
        if (locked) {
            Toast.makeText(getApplicationContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新悬浮窗状态
        FloatPlayerManager.getInstance().setDisplayMode(AdStyle.NONE);
        FloatPlayerManager.getInstance().addPlayViewTo(binding.container);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen sets FLOAT, which schedules the overlay window to show.
        FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT);
    }

    @Override
    protected void onPlayServiceConnected() {
        //更新悬浮窗状态
        FloatPlayerManager.getInstance().setDisplayMode(AdStyle.NONE);
        showMusicInfo(playService.getCurrentMusic());
        // This listener is removed again in onDestroy.
        playService.addPlayerListener(this);
    }

    @Override
    protected void onDestroy() {
        if (playService != null) {
            playService.removePlayerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPlayListLoaded() {
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
    }

    @Override
    public void onPlayListCleared() {
    }

    @Override
    public void onMusicSkipped() {
    }

    @Override
    public void onMusicChanged(Music music) {
        showMusicInfo(music);
    }

    /**
     * Clears any pending load on the thumb before starting the new one; the cover skips the memory
     * cache, decodes as RGB_565, uses the disk cache, shows a placeholder while loading and the
     * background color on error.
     */
    private void loadCover(Music music) {
        Glide.with(this).clear(binding.thumb);

        Glide.with(this).load(CoverUtils.getCoverModel(music)).apply(new RequestOptions().fitCenter()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.play_page_default_cover)
                .error(R.color.background_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions()
                        .crossFade())
                .into(binding.thumb);
    }

    /**
     * Ignored without a service or music. lastProgress is reset to 0 so the time text updates
     * again once the seek bar moves 1000 ms or more.
     */
    private void showMusicInfo(Music music) {
        if (playService == null || music == null) {
            return;
        }
        binding.fullscreenController.titleText.setText(music.getTitle());
        lastProgress = 0;
        binding.fullscreenController.currentTimeText.setText(R.string.play_time_start);
        // Max and progress are 0 unless playing or paused. onProgressChanged fills in the max once it
        // sees a max of 0 or less.
        binding.fullscreenController.progressSeekBar.setMax(playService.getDuration());
        binding.fullscreenController.progressSeekBar.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.bottomProgress.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.progressSeekBar.setSecondaryProgress(0);
        binding.fullscreenController.bottomProgress.setMax(playService.getDuration());

        // The total time is shown only while playing or paused; otherwise the start time text is
        // used.
        if (playService.isPlaying() || playService.isPaused()) {
            binding.fullscreenController.totalTimeText.setText(formatTime(playService.getDuration()));
        } else {
            binding.fullscreenController.totalTimeText.setText(R.string.play_time_start);
        }

        // The loading indicator is only shown here; onPrepared, onPaused and info code 702 hide
        // it.
        if (playService.isPreparing()) {
            binding.fullscreenController.loadingProgress.setVisibility(View.VISIBLE);
        }
        // The image level is the PlayerState ordinal, so the button drawable's levels follow the
        // enum order.
        binding.fullscreenController.playButton.setImageLevel(playService.getPlayerState().ordinal());

        binding.fullscreenController.favoritesButton.setSelected(DualDbManager.getInstance()
                .isMusicFavorite(music));

        loadCover(music);
        // For a video the cover is hidden while playing so the video shows; audio always shows the
        // cover.
        if (music.getMusicType() == Music.MusicType.VIDEO) {
            boolean isPlaying = playService.isPlaying();
            binding.thumb.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.thumb.setVisibility(View.VISIBLE);
        }
    }

    private String formatTime(long millis) {
        return TimeUtils.formatDuration("mm:ss", millis);
    }

    /**
     * Fills in duration, position and total time once the media is ready, shows the playing level
     * and hides the cover for a video.
     */
    @Override
    public void onPrepared() {
        binding.fullscreenController.progressSeekBar.setMax(playService.getDuration());
        binding.fullscreenController.progressSeekBar.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.currentTimeText.setText(R.string.play_time_start);
        binding.fullscreenController.totalTimeText.setText(formatTime(playService.getDuration()));

        binding.fullscreenController.bottomProgress.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.bottomProgress.setMax(playService.getDuration());

        binding.fullscreenController.loadingProgress.setVisibility(View.INVISIBLE);
        binding.fullscreenController.playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());

        boolean videoPlayer = playService.getCurrentMusic().getMusicType() == Music.MusicType.VIDEO;
        binding.thumb.setVisibility(videoPlayer ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPaused() {
        binding.fullscreenController.playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.fullscreenController.loadingProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Skipped while the user drags. If the max is still 0 or less, the max and total time are
     * filled from the service on the first tick.
     */
    @Override
    public void onProgressChanged(int position) {
        if (seeking) {
            return;
        }
        if (binding.fullscreenController.progressSeekBar.getMax() <= 0) {
            binding.fullscreenController.progressSeekBar.setMax(playService.getDuration());
            binding.fullscreenController.totalTimeText.setText(formatTime(playService.getDuration()));

            binding.fullscreenController.bottomProgress.setMax(playService.getDuration());
        }
        binding.fullscreenController.progressSeekBar.setProgress(position);

        binding.fullscreenController.bottomProgress.setProgress(position);
    }

    /**
     * Converts the buffered percentage into seek bar units, e.g. max 200000 ms and 40 percent give
     * 80000; 0 percent is ignored. The bottom bar uses the seek bar's max as well.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (percent > 0) {
            binding.fullscreenController.progressSeekBar.setSecondaryProgress(binding.fullscreenController.progressSeekBar.getMax() * percent / 100);

            binding.fullscreenController.bottomProgress.setSecondaryProgress(binding.fullscreenController.progressSeekBar.getMax() * percent / 100);
        }
    }

    /**
     * Clears the controls and closes the screen when playback stops.
     */
    @Override
    public void onStopped() {
        binding.fullscreenController.favoritesButton.setSelected(false);
        binding.fullscreenController.titleText.setText("");
        binding.fullscreenController.progressSeekBar.setProgress(0);
        binding.fullscreenController.progressSeekBar.setSecondaryProgress(0);
        finish();
    }

    @Override
    public void onInfo(Player mp, int what, int extra) {
        switch (what) {
            case 701: // buffering started
                binding.fullscreenController.loadingProgress.setVisibility(View.VISIBLE);
                binding.fullscreenController.playButton.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case 702: // buffering finished
                binding.fullscreenController.loadingProgress.setVisibility(View.INVISIBLE);
                // Restores the button level from the service's current state once buffering ends;
                // other info codes are ignored.
                binding.fullscreenController.playButton.setImageLevel(playService.getPlayerState().ordinal());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Prev, next, lock and favorites log a tracking event after their action; share and
        // add-to-list log before it. Both share and add-to-list need a current music, and
        // add-to-list does nothing silently without one.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_prev:
                playPrevious();
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "上一曲");
                break;
            case R.id.iv_play:
                playOrPause();
                break;
            case R.id.iv_next:
                playNext();
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "下一曲");
                break;
            case R.id.iv_lock:
                toggleLock();
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "锁定");
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "收藏");
                break;
            case R.id.iv_share:
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "分享");
                if (playService != null) {
                    if (playService.getCurrentMusic() == null) {
                        Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        //noinspection SpellCheckingInspection
                        String text = getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        ShareUtils.share(this, text);
                    }
                }
                break;
            case R.id.iv_add_list:
                EventTracker.trackKeyValue(getApplicationContext(), "全屏页按钮", "点击入口", "添加到歌单");
                if (playService != null) {
                    Music music = playService.getCurrentMusic();
                    if (music != null) {
                        PlayListSelectFragment.start(this, music);
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike; the text updates only after a move
        // of at least 1000 ms in either direction, e.g. from 0, progress 999 changes nothing and
        // 1000 updates the text and stores 1000.
        if (seekBar == binding.fullscreenController.progressSeekBar) {
            if (Math.abs(progress - this.lastProgress) >= 1000) {
                binding.fullscreenController.currentTimeText.setText(formatTime(progress));
                this.lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.fullscreenController.progressSeekBar) {
            this.seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, seeks to the chosen position in ms only while playing or paused; otherwise
        // the thumb snaps back to 0.
        if (playService != null && seekBar == binding.fullscreenController.progressSeekBar) {
            this.seeking = false;
            if (playService.isPlaying() || playService.isPaused()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    private void playOrPause() {
        if (playService != null) {
            playService.resumePlayback();
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.playNext();
        }
    }

    private void playPrevious() {
        if (playService != null) {
            playService.playPrevious();
        }
    }

    /**
     * 添加到收藏列表
     */
    private void toggleFavorite() {
        // Shows a toast when there is no current music. After toggling, the button flips locally
        // instead of rereading the database; onEvent rereads it when the favorite event arrives.
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            MusicUtils.toggleFavorite(music);
            binding.fullscreenController.favoritesButton.setSelected(!binding.fullscreenController.favoritesButton.isSelected());
        }
    }

    @Override
    protected AdStyle getBannerType() {
        // This screen shows no banner.
        return AdStyle.NONE;
    }

    /**
     * EventBus subscriber; only the favorite event is handled, and it resyncs the favorite button
     * from the database for the current music.
     */
    @Subscribe
    public void onEvent(MusicEvent event) {
        if (playService == null) {
            return;
        }
        Music music = playService.getCurrentMusic();
        if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
            binding.fullscreenController.favoritesButton.setSelected(DualDbManager.getInstance()
                    .isMusicFavorite(music));
        }
    }
}
