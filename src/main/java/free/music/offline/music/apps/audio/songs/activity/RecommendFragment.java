/*
 * Shows a recommended-song card: music notes fly across the screen while the card slides in from
 * the left with one song picked from the database. loadRecommendation picks a source from the mode
 * saved under "type_mode" and posts it to modeHandler. modeHandler saves that mode and runs the
 * matching query. A query that finds nothing posts the next fallback: online or cached songs fall
 * back to local songs, and local songs fall back to the no-song state. The picked song is held in
 * recommendMusic, and the buttons either play it through the bound PlayService or, when it is
 * null, send the user to search or scanning.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.FragmentRecommendBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.settings.LocalScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RecommendFragment extends BindingFragment<FragmentRecommendBinding>
        implements ServiceConnection, View.OnClickListener {

    /**
     * Created in onViewCreated only after scheduleRefresh. This works because notes use it only on
     * later main-thread emissions, never during the subscribe call itself.
     */
    private Random random;
    private int[] noteIcons = new int[]{
            R.mipmap.icon_music_note_01,
            R.mipmap.icon_music_note_02,
            R.mipmap.icon_music_note_03,
            R.mipmap.icon_music_note_04,
    };
    /**
     * Song shown on the card. It is null in the no-song state, and onClick reads that to choose
     * between playing the song and the search or add-music actions.
     */
    private Music recommendMusic;
    /**
     * Set only once the service binding connects, so it can still be null when the play button is
     * tapped; the button then just closes the card.
     */
    private PlayService playService;

    /**
     * Current note run. scheduleRefresh checks it so a second run cannot start while one is
     * active.
     */
    private Subscription subscription;
    private int screenWidth;
    private int screenHeight;
    private int iconSize;
    /**
     * Result of resolveMode, read by loadRecommendation right after it is set.
     */
    private RecommendMode mode;
    private boolean offline;
    /**
     * Holds the result of NetworkUtils.isNetworkAvailable. Every branch that chooses SEARCH_MODE
     * requires it to be true.
     */
    private boolean hasLocalMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unbindService call in onDestroy, so the binding spans the fragment's
        // whole lifetime.
        bindPlayService();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLayout();
        scheduleRefresh();
        random = new Random();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    private void scheduleRefresh() {
        // A new run starts only when there is no subscription yet or it is unsubscribed. Otherwise
        // the call does nothing, and loadRecommendation is skipped too.
        if (subscription == null || subscription.isUnsubscribed()) {
            // Clears the old cover and parks the card one screen width to the left, so the
            // slide-in at tick 16 brings it into view.
            binding.albumCoverView.setImageResource(0);
            binding.constraintLayout.setTranslationX(-screenWidth);
            // Ticks 0, 1, 2 and so on arrive every 150 ms on the main thread. Ticks 0 through 21
            // add 22 notes, the slide-in starts about 2.55 s after subscribing, and tick 21 ends
            // the run after adding its note.
            subscription = Observable.interval(150L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Long>() {
                        // Every emitted value adds one note. Value 16 starts the card's slide-in,
                        // and any value above 20 unsubscribes.
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            addFloatingNote();
                            if (aLong == 16) {
                                animateSlideIn();
                            }
                            if (aLong > 20) {
                                subscription.unsubscribe();
                            }
                        }
                    });
            // Starts the database pick right away, so it runs alongside the notes; its result
            // reaches the card later through modeHandler messages.
            loadRecommendation();
        }
    }

    private void animateSlideIn() {
        // Starts from minus the card's own width, which initLayout sets to 80% of the screen. The
        // card therefore steps from -screenWidth to that start before easing to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.constraintLayout, "translationX",
                -binding.constraintLayout.getWidth(), 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    private void animateSlideOut(AnimatorListenerAdapter listener) {
        // Slides the card off the right edge. The optional listener lets closeWithAnimation act
        // only once the card is gone.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.constraintLayout, "translationX",
                0, ScreenUtils.getScreenWidth());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscription != null) {
            subscription.unsubscribe();
            // Unsubscribing may stop the run before tick 16, so the card is put back at 0 rather
            // than left off-screen.
            binding.constraintLayout.setTranslationX(0);
        }
    }

    private void initLayout() {
        ViewGroup.LayoutParams layoutParams = binding.constraintLayout.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        iconSize = ScreenUtils.dpToPx(36);
        // For example, a 1080 x 1920 screen gives a card 864 px wide and 1209 px high, since
        // 1209.6 is truncated.
        layoutParams.width = (int) (screenWidth * 0.8f);
        layoutParams.height = (int) (screenHeight * 0.63f);
        binding.giftCup.setOnClickListener(this);
        binding.giftAgainBtn.setOnClickListener(this);
        binding.playAddBtn.setOnClickListener(this);
    }

    private void addFloatingNote() {
        final ImageView icon = new ImageView(getContext());
        icon.setImageResource(noteIcons[random.nextInt(noteIcons.length)]);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(layoutParams);
        binding.rootLayout.addView(icon);
        // Random horizontal end position of the note
        float to = (float) (screenWidth * Math.random() + screenWidth * .2f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(icon, "translationX", -iconSize, to);
        animatorX.setInterpolator(new DecelerateInterpolator());
        animatorX.setDuration(800);
        animatorX.start();

        // The start y lies between to and 2*to; for example, to = 756 with a random 0.25 gives
        // 945. The note rises to just above the top while x decelerates and y accelerates, which
        // traces a curve.
        float newY = (float) (to * (1 + Math.random()));
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(icon, "translationY", newY, -iconSize);
        animatorY.setInterpolator(new AccelerateInterpolator());
        animatorY.setDuration(800);
        animatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing each note when its rise ends keeps the 22 notes of every run from
                // piling up in rootLayout.
                binding.rootLayout.removeView(icon);
            }
        });
        animatorY.start();
    }

    private void resolveMode() {
        offline = !AppConfig.isUpdateNeeded(getContext());
        hasLocalMusic = NetworkUtils.isNetworkAvailable(getContext());

        // Values are written only by modeHandler and always fall in 0 to 3. A stored value outside
        // that range would make values()[modeValue] throw ArrayIndexOutOfBoundsException.
        int modeValue = PreferenceUtils.getInt("type_mode",
                RecommendMode.SEARCH_MODE.value);
        switch (RecommendMode.values()[modeValue]) {
            case SEARCH_MODE:
                mode = RecommendMode.SEARCH_MODE;
                break;
            case LOCAL_MODE:
                mode = RecommendMode.LOCAL_MODE;
                break;
            case CACHE_MODE:
                // A saved CACHE_MODE turns into a search when offline is true, and a saved NO_SONG
                // always retries search, so the no-song state is never reused as a starting point.
                mode = offline ? RecommendMode.SEARCH_MODE : RecommendMode.CACHE_MODE;
                break;
            case NO_SONG:
                mode = RecommendMode.SEARCH_MODE;
                break;
            default:
                break;
        }
    }

    public void loadRecommendation() {
        // Example trace: a saved NO_SONG with offline true and no network resolves to SEARCH_MODE,
        // but the network check fails, so LOCAL_MODE is posted.
        resolveMode();
        if (offline) {
            if (hasLocalMusic && mode == RecommendMode.SEARCH_MODE) {
                // Posting through the Handler means loading begins on a later main-loop pass,
                // after scheduleRefresh has returned.
                modeHandler.sendEmptyMessage(RecommendMode.SEARCH_MODE.value);
            } else {
                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
            }
            return;
        }

        // Example trace: a saved CACHE_MODE with offline false and no network skips search and is
        // not LOCAL_MODE, so CACHE_MODE is posted.
        if (hasLocalMusic && mode == RecommendMode.SEARCH_MODE) {
            modeHandler.sendEmptyMessage(RecommendMode.SEARCH_MODE.value);
        } else {
            if (mode == RecommendMode.LOCAL_MODE) {
                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
            } else {
                modeHandler.sendEmptyMessage(RecommendMode.CACHE_MODE.value);
            }
        }
    }

    private void loadOnlineMusic() {
        // Queries every non-local song. An empty list or a null pick falls back to LOCAL_MODE.
        DualDbManager.getInstance().getSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MusicType.notEq(Music.MusicType.LOCAL.ordinal()))
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);

                        if (musics.size() != 0) {
                            // Null here means the shared rotation index ran past the end of this
                            // list, and the index has just been reset to 0.
                            recommendMusic = pickRecommendMusic(musics);
                            if (recommendMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                            } else {
                                updateView(RecommendMode.SEARCH_MODE);
                            }
                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                        }
                    }
                });
    }

    private void loadCachedMusic() {
        // Filled only from onNext, which observeOn runs on the main thread. The choice is made in
        // onCompleted once the whole stream has been seen.
        final List<Music> cached = new ArrayList<>();
        DualDbManager.getInstance().getSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MusicType.notEq(Music.MusicType.LOCAL.ordinal()))
                .rx()
                .oneByOne()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Keeps only the songs for which isCached returns true, so songs that were
                        // never cached are dropped before collection.
                        return music.isCached(getContext());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Music>() {
                    @Override
                    public void onNext(Music music) {
                        super.onNext(music);
                        cached.add(music);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (cached.size() != 0) {
                            recommendMusic = pickRecommendMusic(cached);
                            if (recommendMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                            } else {
                                updateView(RecommendMode.CACHE_MODE);
                            }
                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.LOCAL_MODE.value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After an error, the songs collected so far are still used, and the chain
                        // falls back to LOCAL_MODE if there are none.
                        onCompleted();
                    }
                });
    }

    private void loadLocalMusic() {
        // Queries local songs only. This is the end of every fallback chain: an empty list or a
        // null pick leads to NO_SONG.
        DualDbManager.getInstance().getSession().getMusicDao().queryBuilder()
                .where(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL.ordinal()))
                .rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);

                        if (musics.size() != 0) {
                            recommendMusic = pickRecommendMusic(musics);
                            if (recommendMusic == null) {
                                modeHandler.sendEmptyMessage(RecommendMode.NO_SONG.value);
                            } else {
                                updateView(RecommendMode.LOCAL_MODE);
                            }
                        } else {
                            modeHandler.sendEmptyMessage(RecommendMode.NO_SONG.value);
                        }
                    }
                });
    }

    private void showNoSong() {
        updateView(RecommendMode.NO_SONG);
    }

    private void updateView(RecommendMode mode) {
        // Query callbacks arrive asynchronously and can come after the fragment is detached. In
        // that case getResources would throw, so the update is dropped.
        if (!isAdded()) {
            return;
        }
        switch (mode) {

            case LOCAL_MODE:
            case CACHE_MODE:
            case SEARCH_MODE:
                binding.albumNoImg.setVisibility(View.VISIBLE);
                binding.albumNoSong.setVisibility(View.GONE);
                Glide.with(binding.albumCoverView)
                        .load(CoverUtils.getCoverModel(recommendMusic))
                        .apply(new RequestOptions().centerCrop())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(binding.albumCoverView);
                binding.playAddBtn.setText(getResources().getString(R.string.common_play));
                binding.giftAgainBtn.setText(getResources().getString(R.string.again));
                binding.musicName.setText(recommendMusic.getTitle() != null ? recommendMusic.getTitle() : "");
                break;
            case NO_SONG:
                // Clearing recommendMusic switches both buttons to their search and add-music
                // actions in onClick.
                recommendMusic = null;
                binding.albumNoImg.setVisibility(View.INVISIBLE);
                binding.albumNoSong.setVisibility(View.VISIBLE);
                binding.playAddBtn.setText(getResources().getString(R.string.play_list_add_music));
                binding.giftAgainBtn.setText(getResources().getString(R.string.search_music));
                binding.musicName.setText(getResources().getString(R.string.no_local_music));
                EventTracker.trackKeyValue(getContext(), "歌曲推荐附加功能弹出", "事件名称", "歌曲推荐附加功能弹出");
                break;
        }
    }

    private Music pickRecommendMusic(List<Music> musics) {
        // The rotation index is one preference shared by the online, cached and local lists.
        // Example with 3 songs: -1 returns item 0 and stores 1, then 1 and 2 return items 1 and 2,
        // then 3 returns null and stores 0.
        int position = PreferenceUtils.getInt("recommend_music_position", -1);
        Music recommended;
        if (position != -1) {
            if (musics.size() > position) {
                recommended = musics.get(position);
                PreferenceUtils.putInt("recommend_music_position", position + 1);
            } else {
                // The caller treats null as "nothing left" and falls back. The fallback's own pick
                // then reads the stored 0 and takes that list's first song.
                recommended = null;
                PreferenceUtils.putInt("recommend_music_position", 0);
            }
        } else {
            // Reached only before the first pick ever stored, because after that the stored value
            // is always 0 or more.
            recommended = musics.get(0);
            PreferenceUtils.putInt("recommend_music_position", 1);
        }
        return recommended;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_close:
                closeWithAnimation();
                break;
            case R.id.gift_again_btn:
                // Null means the card is in the no-song state, so this button opens the main tab
                // for searching instead of repeating the recommendation.
                if (recommendMusic == null) {
                    ActivityNavigator.openMainTab(getActivity(), null);
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("事件名称", "歌曲推荐附加功能点击");
                    map.put("点击入口", "搜索音乐");
                    EventTracker.trackMap(getContext(), "歌曲推荐附加功能弹出", map);
                } else {
                    // Reruns the notes and picks the next song in the rotation. It does nothing
                    // while the current run's subscription is still active.
                    scheduleRefresh();
                }
                break;
            case R.id.play_add_btn:
                if (playService == null) {
                    closeWithAnimation();
                    return;
                }
                if (recommendMusic != null) {
                    List<Music> list = playService.getPlayList();
                    // A song not yet in the play list is queued next. Otherwise its index is
                    // looked up and playback jumps to it before the player screen opens.
                    if (list != null && !list.contains(recommendMusic)) {
                        playService.insertNext(recommendMusic);
                    } else {
                        int index = playService.indexOfMusic(list, recommendMusic);
                        playService.playAt(index);
                    }
                    PlayActivity.launch(getActivity());
                } else {
                    startActivity(new Intent(getContext(), LocalScanActivity.class));
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("事件名称", "歌曲推荐附加功能点击");
                    map.put("点击入口", "添加音乐");
                    EventTracker.trackMap(getContext(), "歌曲推荐附加功能弹出", map);
                }
                // Runs after either branch, so the card always slides out when this button is used
                // with a connected service.
                closeWithAnimation();
                break;
        }
    }

    private void closeWithAnimation() {
        animateSlideOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Goes back only after the slide-out ends. The null check covers the fragment
                    // being detached while the animation was running.
                    activity.onBackPressed();
                }
            }
        });
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only this binder type yields the service; any other binder leaves playService null.
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        getContext().unbindService(this);
    }

    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    protected enum RecommendMode {
        /**
         * resolveMode and modeHandler look up values()[value], so each value must equal its
         * constant's ordinal. Reordering or renumbering the constants breaks both lookups.
         */
        SEARCH_MODE(0), LOCAL_MODE(1), CACHE_MODE(2), NO_SONG(3);

        private int value;

        RecommendMode(int i) {
            this.value = i;
        }
    }

    private Handler modeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case saves its mode before loading, so the last mode tried, including any
            // fallback, is what resolveMode reads on the next run.
            switch (RecommendMode.values()[msg.what]) {
                case SEARCH_MODE:
                    PreferenceUtils.putInt("type_mode",
                            RecommendMode.SEARCH_MODE.value);
                    loadOnlineMusic();
                    break;
                case LOCAL_MODE:
                    PreferenceUtils.putInt("type_mode",
                            RecommendMode.LOCAL_MODE.value);
                    loadLocalMusic();
                    break;
                case CACHE_MODE:
                    PreferenceUtils.putInt("type_mode",
                            RecommendMode.CACHE_MODE.value);
                    loadCachedMusic();
                    break;
                case NO_SONG:
                    PreferenceUtils.putInt("type_mode",
                            RecommendMode.NO_SONG.value);
                    showNoSong();
                    break;
            }
        }
    };
}
