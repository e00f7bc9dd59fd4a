/*
 * Drives the mini player banner. Once the bound PlayService is ready it builds a
 * PlayerBannerAdapter over it, then keeps the seek bar, buffering spinner and play button in step
 * with playback callbacks. Every track change puts the pager back on the centre page. When
 * scrolling settles on page 0 or 2, playPrevious or playNext is called. An upward swipe, a tap on
 * a page or a tap on the banner opens PlayActivity. A one-time swipe hint is shown during playback
 * and deferred until the fragment is resumed, and the floating player switches between this
 * banner's mode on resume and FLOAT on pause.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;

import com.talvivia.player.Player;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.ServiceBoundFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.FragmentPlayerBannerBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.event.EmptyTag;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.play.PlayingMusicDialog;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.widget.slide.SwipeCallback;
import free.music.offline.music.apps.audio.songs.widget.slide.SwipeGestureListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PlayerBannerFragment extends ServiceBoundFragment<FragmentPlayerBannerBinding>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseItemAdapter.ItemClickListener {

    private PlayerBannerAdapter bannerAdapter;
    /**
     * Defaults to BANNER and is replaced by newInstance. It is pushed to FloatPlayerManager on
     * resume and when the service becomes ready.
     */
    private AdStyle bannerMode = AdStyle.BANNER;

    private GestureDetector gestureDetector;
    private SwipeGestureListener swipeGestureListener;

    /**
     * Set when a hint was requested while the fragment was not resumed; onResume shows the hint
     * and then clears the flag.
     */
    private boolean pendingSwipeTips;
    /**
     * Allows the hint only once per fragment instance, in addition to the stored preference.
     */
    private boolean tipsShown;

    public static PlayerBannerFragment newInstance(AdStyle adStyle) {
        PlayerBannerFragment fragment = new PlayerBannerFragment();
        // The style is kept in a field rather than in these arguments, so a fragment recreated by
        // the system starts with BANNER again.
        fragment.setArguments(new Bundle());
        fragment.setBannerMode(adStyle);
        return fragment;
    }

    public void setBannerMode(AdStyle adStyle) {
        bannerMode = adStyle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the floating player into this banner's mode while the banner is visible; onPause
        // switches it back.
        FloatPlayerManager.getInstance().setDisplayMode(bannerMode);
        if (pendingSwipeTips) {
            showSwipeTips();
            // Cleared after showing so that a later resume does not add a second hint.
            pendingSwipeTips = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        // Switching to FLOAT is skipped only while a hosting BaseActivity reports that its editor
        // dialog is showing. Any other host, or no host, always switches.
        if (activity == null || !(activity instanceof BaseActivity) || !((BaseActivity) activity).isEditorDialogShowing()) {
            FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivPlayContainer.setOnClickListener(this);
        binding.ivPlayList.setOnClickListener(this);
        binding.rootLayout.setOnClickListener(this);

        binding.viewPager.addOnPageChangeListener(this);
        // A limit of 3 keeps all of the adapter's pages (three at most) attached while swiping
        // between them.
        binding.viewPager.setOffscreenPageLimit(3);

        swipeGestureListener = new SwipeGestureListener();
        gestureDetector = new GestureDetector(FreeMusicPlusApplication.getInstance(), swipeGestureListener);
        // The root layout gets the detector. Of the four swipe callbacks, only onSwipeUp acts.
        binding.rootLayout.setGestureDetector(gestureDetector);
        swipeGestureListener.setCallback(new SwipeCallback() {
            @Override
            public void onSwipeUp() {
                bindPlayService();
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }
        });
    }

    /**
     * Opens PlayActivity from the hosting activity.
     */
    private void bindPlayService() {
        PlayActivity.launch(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_banner;
    }

    /**
     * The adapter is built here because it reads from playService. onPlayListCleared and
     * onPlayListLoaded check it for null for that reason.
     */
    @Override
    protected void onPlayServiceReady() {
        if (null != playService) {
            if (playService.isPlaying()) {
                showSwipeTipsIfNeeded();
            }
            FloatPlayerManager.getInstance().setDisplayMode(bannerMode);
            List<Music> playList = playService.getPlayList();
            if (playList == null || playList.isEmpty()) {
                binding.rootLayout.setEnabled(false);
            }
            // bind view data
            bannerAdapter = new PlayerBannerAdapter(playService);
            bannerAdapter.setItemClickListener(this);
            binding.viewPager.setAdapter(bannerAdapter);
            // Runs the full sync once so the pager and progress show the track that is already
            // loaded.
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        if (null != playService) {
            // Any track change makes the banner tappable again.
            binding.rootLayout.setEnabled(true);

            // Progress
            binding.sbProgress.setMax(playService.isPlaying() ? playService.getDuration() : 0);
            // When not playing, max and progress are both 0, so the bar reads empty until
            // onPlaying or onProgressChanged supplies the duration.
            binding.sbProgress.setProgress(playService.isPlaying() ? playService.getCurrentPosition() : 0);
            binding.sbProgress.setSecondaryProgress(0);
            // This only shows the spinner. It is hidden by onPlaying, onPaused or the
            // buffering-ended info event.
            if (playService.isPreparing()) {
                binding.progress.setVisibility(View.VISIBLE);
            }

            // Play State
            if (!playService.isPlaying() && !playService.isPreparing()) {
                binding.ivPlay.setSelected(false);
            } else {
                binding.ivPlay.setSelected(true);
            }

            // viewpager
            bannerAdapter.refresh();
            // Jumps back to the centre page without animation; after refresh that page shows the
            // new current track. The next swipe is then judged against page 1.
            binding.viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPlaying() {
        binding.ivPlay.setSelected(true);
        binding.sbProgress.setSecondaryProgress(0);
        binding.progress.setVisibility(View.INVISIBLE);
        if (null != playService) {
            // The max is set again here because onMusicChanged set it to 0 if the track was not
            // yet playing.
            binding.sbProgress.setMax(playService.getDuration());
        }
    }

    @Override
    public void onPaused() {
        binding.ivPlay.setSelected(false);
        binding.progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(int progress) {
        // A max of 0 or less means the duration was not known before, so it is fetched before the
        // progress is applied.
        if (binding.sbProgress.getMax() <= 0 && null != playService) {
            binding.sbProgress.setMax(playService.getDuration());
        }
        binding.sbProgress.setProgress(progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Secondary progress is scaled from percent to the bar's range; for example, max 200000 at
        // 25 percent gives 50000.
        if (percent > 0) {
            // A percent of 0 leaves the buffered part as it is.
            binding.sbProgress.setSecondaryProgress(binding.sbProgress.getMax() * percent / 100);
        }
    }

    @Override
    public void onPlayListCleared() {
        binding.sbProgress.setProgress(0);
        // A cleared list disables the banner and shows a stopped state, and refresh then drops the
        // pager to a single page.
        binding.rootLayout.setEnabled(false);
        binding.ivPlay.setSelected(false);
        if (bannerAdapter != null) {
            bannerAdapter.refresh();
        }
    }

    @Override
    public void onPlayListLoaded() {
        // A newly loaded list can bring back three pages, which refresh rebuilds from the service.
        binding.sbProgress.setProgress(0);
        if (bannerAdapter != null) {
            bannerAdapter.refresh();
        }
    }

    @Override
    public void onInfo(Player player, int eventCode, int extra) {
        // The superclass handling runs first. Here only buffering start and end change the
        // spinner, and other codes are ignored.
        super.onInfo(player, eventCode, extra);
        switch (eventCode) {
            // buffering started
            case 701:
                binding.progress.setVisibility(View.VISIBLE);
                break;
            // buffering ended
            case 702:
                binding.progress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The play and list controls also log a tracking event with fixed labels after they act.
        switch (view.getId()) {
            case R.id.iv_play_container:
                playOrPause();
                EventTracker.trackKeyValue(getContext(), "播放banner", "点击入口", "播放暂停");
                break;
            case R.id.iv_play_list:
                showPlayList();
                EventTracker.trackKeyValue(getContext(), "播放banner", "点击入口", "播放列表");
                break;
            case R.id.play_banner:
                bindPlayService();
                break;
        }
    }

    private void showPlayList() {
        PlayingMusicDialog.newInstance().show(getActivity().getSupportFragmentManager());
    }

    private void playOrPause() {
        if (playService != null) {
            playService.resumePlayback();
        }
    }

    private void playPrevious() {
        if (playService != null) {
            playService.playPrevious();
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.playNext();
        }
    }

    /**
     * Event bus subscriber: any EmptyTag event asks for the swipe hint.
     */
    @Subscribe
    public void onEvent(EmptyTag event) {
        showSwipeTipsIfNeeded();
    }

    private void showSwipeTipsIfNeeded() {
        // The hint needs the stored SWIPE_PLAY_TIPS flag, which stays true until a swipe changes
        // songs, and must not have been shown in this instance. It appears only when the host is
        // MainActivity.
        if (PreferenceUtils.getBoolean("SWIPE_PLAY_TIPS", true) && !tipsShown) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                if (isResumed()) {
                    showSwipeTips();
                } else {
                    // While the fragment is not resumed, the transaction is deferred to onResume.
                    pendingSwipeTips = true;
                }
            }
        }
    }

    private void showSwipeTips() {
        // Marked before the commit so that repeated requests do not stack several hint fragments.
        tipsShown = true;
        // The hint is added into the container with id banner. Allowing state loss avoids an
        // exception if state was already saved.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.banner, new SwipeTipsFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Checked only when scrolling settles, so a drag that returns to page 1 does nothing. Page
        // 2 plays the next song and page 0 the previous one. Either swipe also sets the hint
        // preference to false for good, and the next onMusicChanged recentres the pager.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem > 1) {
                playNext();
                EventTracker.trackKeyValue(getContext(), "Banner切歌", "点击入口", "Banner切歌");
                PreferenceUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            } else if (currentItem < 1) {
                playPrevious();
                EventTracker.trackKeyValue(getContext(), "Banner切歌", "点击入口", "Banner切歌");
                PreferenceUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter always reports position 1, so the position is not used.
        bindPlayService();
    }
}
