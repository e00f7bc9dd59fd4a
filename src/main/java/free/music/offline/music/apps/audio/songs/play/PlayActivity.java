/*
 * Runs the full-screen player screen for whatever PlayService is playing: it shows the track,
 * cover, blurred background, progress and controls, and keeps them current through the
 * PlayServiceListener callbacks registered in onPlayServiceConnected. Intents that carry a file
 * URI, a push bundle, a shortcut flag or a notification key are turned into tracks and handed to
 * the service; if the service is not bound yet, they wait in the pending fields until
 * onPlayServiceConnected drains them. Ads are chosen by stored probabilities: a back ad picked at
 * creation, a banner, a native ad over the cover for online tracks, and a pause interstitial. The
 * native and pause ads are only shown while isResumed is true. Video tracks also drive the
 * floating player, keep-screen-on and the play trackers, which are reset whenever the track stops
 * being a video or playback pauses.
 */
package free.music.offline.music.apps.audio.songs.play;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.base.AdEvents;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.AdsNativeActivity;
import free.music.offline.music.apps.audio.songs.ads.BannerAd;
import free.music.offline.music.apps.audio.songs.ads.InterstitialAd;
import free.music.offline.music.apps.audio.songs.ads.NativeAd2;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BasePlayerActivity;
import free.music.offline.music.apps.audio.songs.base.BottomMenuDialog;
import free.music.offline.music.apps.audio.songs.event.BooleanHolder;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.databinding.PlayActivityBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.LayoutConfig;
import free.music.offline.music.apps.audio.songs.data.BottomSheetItem;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerActivity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.firebase.message.PushMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.SoundMessage;
import free.music.offline.music.apps.audio.songs.transform.BlurTransformation;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AdRequests;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.playjudge.YtPlayJudge;
import free.music.offline.music.apps.audio.songs.playjudge.YtSearchJudge;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.musicstore.fragment.PlayListSelectFragment;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PlayServiceListener;
import free.music.offline.music.apps.audio.songs.widget.slide.SwipeCallback;
import free.music.offline.music.apps.audio.songs.widget.slide.SwipeGestureListener;

import com.talvivia.player.Player;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own buttons, the progress seek bar and PlayService. Service callbacks reach it
 * only between onPlayServiceConnected, which adds it as a listener, and onDestroy, which removes
 * it.
 */
public class PlayActivity extends BasePlayerActivity<PlayActivityBinding>
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayServiceListener {

	/**
	 * Last seek-bar position whose time was written to currentTimeText. updateMusicUi sets it to 0
	 * for each track, and onPlaying starts the trackers only while it is still 0.
	 */
	private int lastProgress;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, progress
	 * callbacks from the service leave the bar alone so the thumb stays under the finger.
	 */
	private boolean userSeeking;
	/**
	 * Set when the YouTube dialog hands a playing video to the service before opening it.
	 * onActivityResult for request code 1009 reads it and then clears it.
	 */
	private boolean awaitingYoutubeResult;
	/**
	 * A track read from an opened file URI that arrived before the service was bound.
	 * onPlayServiceConnected inserts it as the next track and clears it.
	 */
	private Music pendingMusic;
	/**
	 * Local tracks found for a shortcut launch before the service was bound.
	 * onPlayServiceConnected plays them as a list and clears the field.
	 */
	private List<Music> pendingShortcutMusics;

	/**
	 * Both DAOs come from the session in initPlayerDependencies; deleteMusic uses them on an io
	 * thread.
	 */
	private PlayMusicTableDao playMusicTableDao;
	private MusicDao musicDao;

	/**
	 * Cross-fade from the old root background to the newest blurred cover. Each successful
	 * background load replaces it.
	 */
	private TransitionDrawable transitionDrawable;

	/**
	 * Options for the small blurred background image. They are built on the first loadCover call
	 * and reused for every later track.
	 */
	private RequestOptions coverOptions;
	/**
	 * Shared base for the foreground cover options. buildCoverOptions creates it once and adds
	 * size and placeholders to it on each call.
	 */
	private RequestOptions defaultCoverOptions;
	/**
	 * The background request still in flight. loadCover cancels it before submitting the next one,
	 * so a slow earlier track cannot finish last.
	 */
	private FutureTarget<Drawable> imageRequest;

	/**
	 * Stays null when AppConfig.isUpdateNeeded is true at creation, which is why every use is
	 * null-checked.
	 */
	private YtSearchJudge playCountTracker;
	/**
	 * Besides timing, its shouldJudge result at creation sets shouldTrackPlay.
	 */
	private YtPlayJudge playTimeTracker;

	/**
	 * Created and loaded by showPauseAd from onPlaying, shown by onPaused once loaded, and
	 * released in onDestroy.
	 */
	private InterstitialAd pauseAd;
	private BannerAd bannerAd;
	private NativeAd2 nativeAd;
	/**
	 * Chosen once per activity by chooseBackAd. It also stays false when no back ad was chosen,
	 * and in that case onBackPressed checks the shared native ad.
	 */
	private boolean useBackInterstitial;
	private GestureDetector gestureDetector;
	private SwipeGestureListener slideListener;
	private final String tag = "PlayActivity";
	/**
	 * Mode handed to FloatPlayerManager in onPause. The low-power and YouTube paths set it to
	 * NONE; onPause puts it back to FLOAT after each use, so NONE affects only the next pause.
	 */
	private AdStyle playerMode = AdStyle.FLOAT;
	/**
	 * Set in onResume and cleared in onPause. Ad display and play tracking are gated on it, so
	 * nothing is shown or timed while the screen is in the background.
	 */
	private boolean isResumed = false;
	/**
	 * Starts as playTimeTracker.shouldJudge and can only be switched off afterwards: by a
	 * non-video track, or in onDestroy.
	 */
	private boolean shouldTrackPlay = false;
	/**
	 * The only message the handler acts on. It is removed before re-sending so at most one hide is
	 * pending.
	 */
	private final int hideAdMessageId = 1;
	/**
	 * Created while the activity is being built, so messages run on that thread. The hide message
	 * restores the cover, collapses the ad frame and releases the native ad. showNativeAd sends it
	 * after a 5000 ms delay; onMusicChanged sends it at once for non-online tracks.
	 */
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case hideAdMessageId:
					binding.adFrameLayout.removeAllViews();
					binding.albumCover.setVisibility(View.VISIBLE);
					binding.adFrameLayout.setVisibility(View.GONE);
					releaseNativeAd();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * With SINGLE_TOP, an instance already on top gets onNewIntent instead of being stacked again.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, PlayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}


	/**
	 * Wraps createIntent so any Context, not only an Activity, can open the player.
	 */
	public static void launchWithBundle(Context context, Bundle bundle) {
		Intent intent = createIntent(context, bundle);
		context.startActivity(intent);
	}

	/**
	 * The action string doubles as the bundle key that handleMusicAction reads the PushMessage
	 * from. NEW_TASK is needed for starts from a non-activity context; SINGLE_TOP reuses a top
	 * instance.
	 */
	public static Intent createIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, PlayActivity.class);
		intent.setAction("PLAY_MUSIC_ACTION");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Registers as listener before reading the current track so no later change is missed. Any
	 * queued work is then replayed: a pending file track is inserted next first, then a pending
	 * shortcut list replaces the queue.
	 */
	@Override protected void onPlayServiceConnected() {
		playService.addPlayerListener(this);
		updateMusicUi(playService.getCurrentMusic());
		setPlayState(playService.getPlayMode());

		// While the player screen is connected the floating player runs in PLAY mode; onPause
		// hands it playerMode instead.
		FloatPlayerManager.getInstance().setDisplayMode(AdStyle.PLAY);

		if (pendingMusic != null) {
			playService.insertNext(pendingMusic);
			pendingMusic = null;
		}
		if (pendingShortcutMusics != null) {
			playService.playList(pendingShortcutMusics);
			pendingShortcutMusics = null;
		}

	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		applyThemeOnStart = false;

		initPlayerDependencies();
		initViews();
		// Starting state: the cover is shown and the ad frame hidden. showNativeAd and the
		// handler's hide message swap these two views.
		binding.albumCover.setVisibility(View.VISIBLE);
		binding.adFrameLayout.setVisibility(View.GONE);
		// 返回时的插屏广告或者原生广告
		chooseBackAd();
		// 展示banner
		loadBannerAd();

		// A data URI means a file was opened with the player. runIfPermissionMissing's result is
		// stored by setBaseActivityFlag; the track itself is loaded later through
		// handleIntentData.
		if (getIntent() != null && getIntent().getData() != null) {
			boolean hasPermission = PermissionUtils.runIfPermissionMissing(PlayActivity.this,
					new Runnable() {
						@Override public void run() {
							PlayStoragePermissionHelper.requestReadThenOpen(PlayActivity.this,getIntent());

						}
					}, Manifest.permission.READ_EXTERNAL_STORAGE);
			PermissionUtils.setBaseActivityFlag(PlayActivity.this, hasPermission);
		}

		// Entry tracking and the shortcut check run on every create. onNewIntent repeats only the
		// tracking and the data URI path.
		trackEntry(getIntent());
		handleShortcutIntent();
	}

	/**
	 * Only intents with action PLAY_MUSIC_ACTION whose bundle holds a PushMessage targeting
	 * SoundMessage are acted on. The loaded list replaces the play queue. If the service is null
	 * when the list arrives, it is dropped rather than kept pending.
	 */
	private void handleMusicAction(Intent  intent){
		if (intent != null) {
			PushMessage message = null;
			if ("PLAY_MUSIC_ACTION".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					message = (PushMessage) bundle.getSerializable("PLAY_MUSIC_ACTION");
				}
			}
			if (message != null && message.getTargetClass() == SoundMessage.class) {
				((SoundMessage) message).load(getApplicationContext()).subscribe(new SimpleSubscriber<List<Music>>(){
					@Override
					public void onNext(List<Music> musics) {
						super.onNext(musics);
						if(playService!=null) {
							playService.playList(musics);
						}
					}
				});

			}

		}
	}

	/**
	 * Runs after the base class handles the binding, so handleMusicAction normally finds
	 * playService set.
	 */
	@Override public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
		handleMusicAction(getIntent());
	}

	/**
	 * The extra key is read exactly as "form_shortcut"; a missing extra or a null intent means no
	 * shortcut. An empty or null local list is ignored, and a list that arrives before binding is
	 * kept in pendingShortcutMusics.
	 */
	private void handleShortcutIntent() {
		Intent intent = getIntent();
		boolean startFromShortcut = (intent == null ? false : intent.getBooleanExtra("form_shortcut", false));
		if (startFromShortcut) {
			EventTracker.trackKeyValue(getApplicationContext(),"桌面小部件","点击入口","播放可离线的歌曲");
			MusicUtils.observeLocalMusic(this).subscribe(new SimpleSubscriber<List<Music>>() {
				@Override public void onNext(List<Music> musics) {
					super.onNext(musics);
					if (musics != null &&  musics.size() > 0) {
						if (playService != null) {
							playService.playList(musics);
						} else {
							pendingShortcutMusics = musics;
						}
					}
				}
			});
		}
	}

	/**
	 * Every entry sends the same AppsFlyer event and EventTracker entry. Notification launches add
	 * a second event keyed by the notification extra.
	 */
	private void trackEntry(Intent intent) {


		Map<String, Object> eventValue = new HashMap<>();
		eventValue.put("点击入口","进入播放器页总数");
		AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "进入播放器页总数", eventValue);

		EventTracker.trackKeyValue(getApplicationContext(),"进入播放器页总数","点击入口","进入播放器页总数");


		if(intent!=null){
			// Null or empty keys skip the notification event; TextUtils.isEmpty treats both the
			// same.
			String key = intent.getStringExtra("come_from_notification");
			if(!TextUtils.isEmpty(key)){
				EventTracker.trackKeyValue(getApplicationContext(),"推送通知点击","点击入口",key);
			}
			// One specific notification key also replays cached videos. Its event value depends on
			// the extra_has_listen_today flag.
			if(TextUtils.equals( key, "11点") ){
				boolean hasListenedToday = intent.getBooleanExtra("extra_has_listen_today", false);

				EventTracker.trackKeyValue(getApplicationContext(),"推送通知点击","点击入口",(hasListenedToday ? "11点(听过)" : "11点(未听)"));

				// Nothing is queued when the cache is null or empty.
				final ArrayList<YouTubeVideo> list = PreferenceUtils.getCachedVideos();
				if(list!=null&&list.size()>0) {
					Observable.from(list)
							.onBackpressureBuffer()
							.map(new Func1<YouTubeVideo, Music>() {
								@Override
								public Music call(YouTubeVideo youTubeVideo) {
									return MusicUtils.musicFromVideo(youTubeVideo);
								}
							}).buffer(100).map(new Func1<List<Music>,List<Music>>(){
						@Override
						public List<Music> call(List<Music> musics) {
							// Looks up the single RECENT_PLAY playlist and sorts its rows by
							// creation time descending, so index 0 is the most recently played
							// entry.
							DaoSession session = DualDbManager.getInstance().getSession();
							PlayList playList = session.getPlayListDao().queryBuilder().where(
									PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).unique();
							List<PlayMusicTable> playMusicTables = session.getPlayMusicTableDao().queryBuilder()
									.where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
									.orderDesc(PlayMusicTableDao.Properties.PlayMusicCreateTime).list();
							if(playMusicTables!=null&&playMusicTables.size()>0){
								Music last = playMusicTables.get(0).getMusic() ;
								if(musics!=null&&musics.size()>0){
									Music needToPlay = musics.get(0);
									// Flags the chunk's first track when it equals the last one
									// played, telling the subscriber to skip it.
									if(last!=null&& last.equals(needToPlay)){
										needToPlay.isSelected = true;
									}
								}
							}
							return musics;
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>(){
						@Override
						public void onNext(List<Music> musics) {
							super.onNext(musics);
							if(playService != null&&musics!=null&&musics.size()>0) {
								// A flagged first track was just played, so playback starts at
								// index 1, the second track. Otherwise the list plays from its
								// start.
								if(musics.get(0).isSelected) {
									playService.playListAt(musics, 1);
								}else {
									playService.playList(musics);
								}
							}
						}
					});
				}
			}
		}

	}

	/**
	 * The preference holds "index,rate" and defaults to "0,0". For "3,0.5", index is 3 and rate is
	 * 0.5f, and both go to AdsManager.isDayPercentHit. Any other number of parts keeps 0 and 0,
	 * while a non-numeric part throws NumberFormatException. On a hit, a new interstitial starts
	 * loading; onPaused shows it only once loaded.
	 */
	private void showPauseAd() {
		int index = 0;
		float rate = 0;
		String[] split = PreferenceUtils.getString("pause_inner_times_rate", "0,0").split(",");
		if (split.length == 2) {
			index = Integer.valueOf(split[0]);
			rate = Float.valueOf(split[1]);
		}
		boolean canShowPauseAds = AdsManager.isDayPercentHit(rate, index);
		if (canShowPauseAds) {
			pauseAd = AdsManager.createInterstitialAd(getApplicationContext(), tag, R.array.play_pause_intervatial_ad_ids);
			pauseAd.attach(AdRequests.forActivity(this));
		}
	}

	/**
	 * The stored rate defaults to 1f, and Math.random() returns values in [0, 1), so with no
	 * preference a back ad is always prepared. The second value is the chance of taking the
	 * interstitial path; at the 0.5 default, each path is taken about half the time.
	 */
	private void chooseBackAd() {
		//依据概率判断是否需要展示返回广告
		float showBackRate = PreferenceUtils.getFloat("play_inner_times_rate", 1f);
		boolean showBackAd = Math.random() < showBackRate;

		//进一步依据概率选择插屏广告或原生广告
		if (showBackAd) {
			float nativeRate = PreferenceUtils.getFloat("play_inner_native_back_times_rate", 0.5f);
			useBackInterstitial = Math.random() < nativeRate;
			if (useBackInterstitial) {
				loadBackInterstitialAd();
			} else {
				loadBackNativeAd();
			}
		}
	}

	private void loadBackNativeAd() {
		// unlockNativeAd is a shared static in AdsManager. It is created only when absent, so an ad
		// loaded by an earlier PlayActivity is reused.
		if (AdsManager.unlockNativeAd == null) {
			AdsManager.unlockNativeAd = AdsManager.createNativeAd(getApplicationContext(), tag, R.array.play_back_native_ad_ids);
		}
		// Loading starts only while the shared ad reports enabled; otherwise whatever it already
		// holds is left as is.
		if (AdsManager.unlockNativeAd.enabled) {
			AdsManager.unlockNativeAd.attach(AdRequests.forActivity(this));
		}
	}

	/**
	 * The interstitial lives in the shared AdsManager.splashInterstitialAd slot. Its finish
	 * listener releases it and clears the slot, so the next PlayActivity creates a fresh one. The
	 * request itself is counted with an event.
	 */
	private void loadBackInterstitialAd() {
		if (AdsManager.splashInterstitialAd == null) {
			AdsManager.splashInterstitialAd = AdsManager.createInterstitialAd(getApplicationContext(), tag, R.array.play_back_intervatial_ad_ids);
		}
		if (AdsManager.splashInterstitialAd.enabled) {
			AdsManager.splashInterstitialAd.setListener(new AdEvents.AdListener2() {
				@Override public void onFinish() {
					super.onFinish();
					Logger.info("auto_ads", "onAdClosed:  finish()");
					if (AdsManager.splashInterstitialAd != null) {
						AdsManager.splashInterstitialAd.setListener(null);
						AdsManager.splashInterstitialAd.release();
						AdsManager.splashInterstitialAd = null;
					}
				}

			});
			AdsManager.splashInterstitialAd.attach(AdRequests.forActivity(this));
			EventTracker.trackKeyValue(getApplicationContext(),"Play返回","点击入口","请求");
		}
	}

	/**
	 * The rate defaults to 0, and Math.random() is never below 0, so without a stored rate no
	 * native ad is ever requested. When it loads while the screen is resumed on an online track,
	 * it is shown at once. Otherwise it stays loaded, and onMusicChanged can show it later through
	 * isNativeLoaded.
	 */
	private void loadNativeAd() {
		float nativeTimesRate = PreferenceUtils.getFloat("play_native_times_rate", 0);
		if (Math.random() < nativeTimesRate) {
			nativeAd = AdsManager.createNativeAd(getApplicationContext(), tag, R.array.play_native_ad_ids);
			nativeAd.setListener(new AdEvents.AdListener2() {
				@Override public void onStart() {
					super.onStart();
					if (isOnlineMusicPlaying() && isResumed) {
						showNativeAd();
					}
				}
				@Override public void onStop() {
					super.onStop();
				}
			});
			nativeAd.attach(AdRequests.forActivity(this));
		}
	}

    /**
     * Does nothing without a native ad. Old views are cleared, the ad is bound into the frame, and
     * its cover image is blurred (radius 25) into the cover_mock background when both views exist
     * and the image is visible. The album cover is then hidden behind the ad, and the hide message
     * restores it 5000 ms later.
     */
    private void showNativeAd() {
        if(nativeAd!=null){
            if (binding.adFrameLayout.getChildCount() > 0) {
                binding.adFrameLayout.removeAllViews();
            }
            nativeAd.bindViewAt(R.layout.play_native_circle_layout, binding.adFrameLayout);
            ImageView adImageView = (ImageView) binding.adFrameLayout.findViewById(R.id.playerplus_lib_ads_cover_img);
            final View coverMock = binding.adFrameLayout.findViewById(R.id.cover_mock);
            if (coverMock != null && adImageView != null && adImageView.getVisibility() == View.VISIBLE) {
                Glide.with(this).load(adImageView.getDrawable())
                        .apply(new RequestOptions().transform(new BlurTransformation(getApplicationContext(), 25)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                coverMock.setBackground(resource);
                                return false;
                            }
                        }).submit();
            }
            binding.albumCover.setVisibility(View.INVISIBLE);
            binding.adFrameLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(hideAdMessageId, 5000);
        }

    }

    /**
     * Needs both AppConfig.isDownEnabled and a hit on the stored rate. The rate defaults to 0, so
     * without a stored value no banner is requested. When the ad starts, the container is cleared,
     * made visible and bound.
     */
    private void loadBannerAd() {
		float bannerTimesRate = PreferenceUtils.getFloat("play_banner_times_rate", 0);
		boolean shouldShowBanner = Math.random() < bannerTimesRate;
		if (AppConfig.isDownEnabled() && shouldShowBanner) {
			bannerAd = AdsManager.createBannerAd(getApplicationContext(), tag, R.array.play_banner_ad_ids);
			bannerAd.setListener(new AdEvents.AdListener2() {
				@Override public void onStart() {
					super.onStart();
					if (bannerAd != null) {
						if (binding.playBannerContainer.getChildCount() > 0) {
							binding.playBannerContainer.removeAllViews();
						}
						binding.playBannerContainer.setVisibility(View.VISIBLE);
						bannerAd.bindView(binding.playBannerContainer);
					}
				}
				@Override public void onStop() {
					super.onStop();
				}
			});
			bannerAd.attach(AdRequests.forActivity(this));
		}
	}

	/**
	 * Only the data URI check and entry tracking run here. Shortcut and push-bundle handling
	 * happen only on create and on service connection.
	 */
	@Override protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		if (intent != null && intent.getData() != null) {
			boolean hasPermission = PermissionUtils.runIfPermissionMissing(PlayActivity.this,
					new Runnable() {
						@Override public void run() {
							PlayStoragePermissionHelper.requestReadThenOpen(PlayActivity.this, intent);
						}
					}, Manifest.permission.READ_EXTERNAL_STORAGE);
			PermissionUtils.setBaseActivityFlag(PlayActivity.this, hasPermission);
		}

		trackEntry(intent);
	}

	/**
	 * Clears the base flag first. The file path from the URI is matched against the "_data"
	 * column, and the track is built on an io thread. A null result is ignored; otherwise the
	 * track is inserted next, or parked in pendingMusic until the service binds.
	 */
	public void handleIntentData(Intent intent) {
		PermissionUtils.setBaseActivityFlag(PlayActivity.this,false);
		if (intent != null) {
			final Uri uri = intent.getData();
			if (uri != null) {
				Observable.create(new Observable.OnSubscribe<Music>() {
					@Override
					public void call(Subscriber<? super Music> subscriber) {
						Cursor cursor = MusicUtils.queryMusicCursor(getApplicationContext(), "_data = ?", new String[] {uri.getPath()});
						DaoSession session = DualDbManager.getInstance().getSession();
						subscriber.onNext(MusicUtils.loadMusicFromCursor(session, cursor));
						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Music>(){
					@Override
					public void onNext(Music music) {
						super.onNext(music);
						if (music != null) {
							if (playService != null) {
								playService.insertNext(music);
							} else {
								pendingMusic = music;
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Shows the storage rationale dialog. Cancelling clears the base flag; confirming repeats the
	 * permission check for the activity's current intent and stores the new result.
	 */
	public void requestReadPermission() {
		PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
			@Override public void onClick(View v) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
			}
		}, new PermissionDialogs.PermissionDialogCallback() {
			@Override public void onConfirm(Object params) {
				boolean hasPermission = PermissionUtils.runIfPermissionMissing(PlayActivity.this,
						new Runnable() {
							@Override public void run() {
								PlayStoragePermissionHelper.requestReadThenOpen(PlayActivity.this, getIntent());
							}
						}, Manifest.permission.READ_EXTERNAL_STORAGE);
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, hasPermission);
			}
		}, R.string.permission_dialog_storage_content);
	}

	/**
	 * Same dialog, but confirming opens the app's system settings page, since the permission can
	 * no longer be requested in-app. Both buttons clear the base flag.
	 */
	public void requestReadPermissionSettings() {
		PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
			@Override public void onClick(View v) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
			}
		}, new PermissionDialogs.PermissionDialogCallback() {
			@Override public void onConfirm(Object params) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
				ActivityNavigator.openAppSettings();
			}
		}, R.string.permission_dialog_storage_content);
	}

	/**
	 * Must run before any callback that uses the DAOs or trackers. shouldTrackPlay is fixed here
	 * from the time tracker's shouldJudge.
	 */
	private void initPlayerDependencies() {
		DaoSession session = DualDbManager.getInstance().getSession();
		playMusicTableDao = session.getPlayMusicTableDao();
		musicDao = session.getMusicDao();
		playTimeTracker = YtPlayJudge.getInstance();
		if (!AppConfig.isUpdateNeeded(getApplicationContext())) {
			playCountTracker = YtSearchJudge.getInstance();
		}

		shouldTrackPlay = playTimeTracker.shouldJudge(getApplicationContext());
	}

	private void initViews() {
		binding.ivBack.setOnClickListener(this);
		binding.ivMenu.setOnClickListener(this);
		binding.ivFullscreen.setOnClickListener(this);
		binding.includedControls.modeButton.setOnClickListener(this);
		binding.includedControls.playButton.setOnClickListener(this);
		binding.includedControls.nextButton.setOnClickListener(this);
		binding.includedControls.prevButton.setOnClickListener(this);
		binding.includedControls.playingIcon.setOnClickListener(this);
		binding.ivLowPower.setOnClickListener(this);
		binding.ivFavorites.setOnClickListener(this);
		binding.ivDownload.setOnClickListener(this);
		binding.ivEqualizer.setOnClickListener(this);
		binding.openYoutube.setOnClickListener(this);
		binding.includedControls.progressSeekBar.setOnSeekBarChangeListener(this);

		// The play button starts activated; its image level is set later from the player state.
		binding.includedControls.playButton.setActivated(true);

		String musicFrom = "—— " + getString(R.string.play_developed_with) + " SoundCloud ——";
		binding.musicFromFlag.setText(musicFrom);

		// Guidelines 7 and 8 bound the player vertically, from playerTop to playerTop plus
		// playerHeight. Guidelines 5 and 6 swap roles with the layout direction: with playerLeft
		// 40 and playerWidth 1000, an RTL layout gets 5 = 40 and 6 = 1040, and any other gets 5 =
		// 1040 and 6 = 40.
		ConstraintLayout.LayoutParams guideline7Params = (ConstraintLayout.LayoutParams) binding.guideline7.getLayoutParams();
		ConstraintLayout.LayoutParams guideline8Params = (ConstraintLayout.LayoutParams) binding.guideline8.getLayoutParams();
		ConstraintLayout.LayoutParams guideline5Params = (ConstraintLayout.LayoutParams) binding.guideline5.getLayoutParams();
		ConstraintLayout.LayoutParams guideline6Params = (ConstraintLayout.LayoutParams) binding.guideline6.getLayoutParams();
		LayoutConfig layoutConfig = ScreenUtils.getScreenLayout();
		guideline7Params.guideBegin = (int) layoutConfig.playerTop;
		guideline8Params.guideBegin = (int) (layoutConfig.playerTop + layoutConfig.playerHeight);
		if(AppUtils.isRtlLayout()) {
			guideline5Params.guideBegin = (int) layoutConfig.playerLeft;
			guideline6Params.guideBegin = (int) (layoutConfig.playerLeft + layoutConfig.playerWidth);
		}else {
			guideline5Params.guideBegin = (int) (layoutConfig.playerLeft + layoutConfig.playerWidth);
			guideline6Params.guideBegin = (int) layoutConfig.playerLeft;
		}

		// Only a downward swipe does anything; it acts like the back button. onTouchEvent feeds
		// this detector.
		slideListener = new SwipeGestureListener();
		gestureDetector = new GestureDetector(this, slideListener);

		slideListener.setCallback(new SwipeCallback() {
			@Override public void onSwipeDown() {
				onBackPressed();
			}

			@Override public void onSwipeUp() {
			}

			@Override public void onSwipeRight() {
			}

			@Override public void onSwipeLeft() {
			}
		});
	}

	@Override public int getLayoutId() {
		return R.layout.activity_play;
	}

	/**
	 * The mode button's drawable level is the PlayMode ordinal, so the level list must follow the
	 * enum order.
	 */
	private void setPlayState(PlayMode playMode) {
		binding.includedControls.modeButton.setImageLevel(playMode.ordinal());
	}

	/**
	 * Refreshes the views first. Ad and tracker work happens only while resumed, so a track change
	 * in the background updates the views alone.
	 */
	@Override public void onMusicChanged(Music music) {
		updateMusicUi(music);
		if (isResumed) {
			if (isOnlineMusicPlaying()) {
				//展示原生广告
				if (nativeAd != null) {
					// An enabled ad already exists: the frame is cleared, the pending hide
					// dropped, and a new request started, which replaces the nativeAd reference. A
					// loaded but no longer enabled ad is shown instead.
					if (nativeAd.enabled) {
						if (binding.adFrameLayout.getChildCount() > 0) {
							binding.adFrameLayout.removeAllViews();
						}
						handler.removeMessages(hideAdMessageId);
						loadNativeAd();
					} else if (nativeAd.isNativeLoaded()) {
						showNativeAd();
					}
				} else {
					loadNativeAd();
				}
			} else {
				//隐藏原生广告
				if (binding.adFrameLayout.getChildCount() > 0) {
					// A leftover ad is cleared and the hide message sent at once, which restores
					// the cover and releases the native ad.
					binding.adFrameLayout.removeAllViews();
					handler.removeMessages(hideAdMessageId);
					handler.sendEmptyMessage(hideAdMessageId);
				}
			}

			// Trackers are fed only for video tracks while shouldTrackPlay holds. Any other track
			// switches tracking off until the activity is recreated.
			if (isVideoMusic()) {
				if (music != null && isResumed && shouldTrackPlay) {
					if (playTimeTracker != null) {
						playTimeTracker.onMusicChanged(music, getApplicationContext());
					}
					if (playCountTracker != null) {
						playCountTracker.onMusicChanged(music, getApplicationContext());
					}
				}
			} else { // stop tracking and reset the trackers
				shouldTrackPlay = false;
				if (playTimeTracker != null) {
					playTimeTracker.reset();
				}
				if (playCountTracker != null) {
					playCountTracker.reset();
				}
			}
		}
	}

	/**
	 * The seek bar gets its range from the service duration. Both values come straight from the
	 * service, so formatTime treats them as milliseconds.
	 */
	@Override public void onPlaying() {
		binding.includedControls.progressSeekBar.setMax(playService.getDuration());
		binding.includedControls.progressSeekBar.setProgress(playService.getCurrentPosition());
		binding.includedControls.currentTimeText.setText(R.string.play_time_start);
		binding.includedControls.totalTimeText.setText(formatTime(playService.getDuration()));
		binding.includedControls.progressBar.setVisibility(View.INVISIBLE);
		binding.includedControls.playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
		// A pause ad is preloaded for online tracks when none exists yet, or when the existing one
		// is still enabled; a new one then replaces it.
		if (isOnlineMusicPlaying() && isResumed) {
			if (pauseAd != null) {
				if (pauseAd.enabled) {
					showPauseAd();
				}
			} else {
				showPauseAd();
			}
		}

		if (playService != null) {
			Music music = playService.getCurrentMusic();
			// Only video tracks keep the screen on; onPaused and onStopped clear the flag.
			if (music != null && music.getMusicType() == Music.MusicType.VIDEO) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}

		// Start times are recorded only while lastProgress is still 0, which holds from a track
		// change until the bar has moved at least 1000 from it.
		if (shouldTrackPlay && lastProgress == 0 && isResumed) {
			if (playTimeTracker != null) {
				playTimeTracker.setStartTime(System.currentTimeMillis());
			}
			if (playCountTracker != null) {
				playCountTracker.setStartTime(System.currentTimeMillis());
			}
		}
	}

	/**
	 * Resets the button, and restores the cover when no loaded pause ad is shown.
	 */
	@Override public void onPaused() {
		binding.includedControls.playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
		binding.includedControls.playButton.setVisibility(View.VISIBLE);
		binding.includedControls.progressBar.setVisibility(View.GONE);

		// Show the pause ad for online music.
		if (isOnlineMusicPlaying() && isResumed && pauseAd != null && pauseAd.isInterstitialLoaded()) {
			pauseAd.show();
		} else {
			binding.albumCover.setVisibility(View.VISIBLE);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 暂停统计
		if (shouldTrackPlay) {
			// Pausing discards the running measurement; onPlaying can start a new one only while
			// lastProgress is still 0.
			if (playTimeTracker != null) {
				playTimeTracker.reset();
			}
			if (playCountTracker != null) {
				playCountTracker.reset();
			}
		}
	}

	/**
	 * False when the service is unbound or has no current track.
	 */
	public boolean isOnlineMusicPlaying() {
		if (playService != null) {
			Music music = playService.getCurrentMusic();
			if (music != null && music.getMusicType() == Music.MusicType.ONLINE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same checks as isOnlineMusicPlaying, against the VIDEO type.
	 */
	public boolean isVideoMusic() {
		if (playService != null) {
			Music music = playService.getCurrentMusic();
			if (music != null && music.getMusicType() == Music.MusicType.VIDEO) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops the listener along with the ad, so a late onStart cannot show a released ad. The field
	 * is nulled so the next track change loads a new one.
	 */
	private void releaseNativeAd() {
		if (nativeAd != null) {
			nativeAd.release();
			nativeAd.setListener(null);
			nativeAd = null;
		}
	}

	/**
	 * Which ad is shown depends on useBackInterstitial. The native branch reads the shared
	 * AdsManager.unlockNativeAd, which may have been loaded by an earlier PlayActivity.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();

		if (useBackInterstitial) {
			if (AdsManager.splashInterstitialAd != null && AdsManager.splashInterstitialAd.isInterstitialLoaded()) {
				AdsManager.splashInterstitialAd.show();
				EventTracker.trackKeyValue(getApplicationContext(),"Play返回","点击入口","展示");
			}
		} else {
			if (AdsManager.unlockNativeAd != null && AdsManager.unlockNativeAd.isNativeLoaded()) {
				AdsNativeActivity.start(this, 1);
			}
		}

	}

	/**
	 * Service progress updates are ignored while the user drags. A bar whose max is still 0 or
	 * less gets its range and total time again from the service.
	 */
	@Override public void onProgressChanged(int progress) {
		if (!userSeeking) {
			if(binding.includedControls.progressSeekBar.getMax() <= 0){
				binding.includedControls.progressSeekBar.setMax(playService.getDuration());
				binding.includedControls.totalTimeText.setText(formatTime(playService.getDuration()));
			}
			binding.includedControls.progressSeekBar.setProgress(progress);
		}
	}

	/**
	 * Marks the buffered part of the track: with a max of 200000 and 40 percent buffered, the
	 * secondary progress becomes 80000. A percent of 0 leaves it unchanged.
	 */
	@Override public void onBufferingUpdate(int percent) {
		if (percent > 0) {
			binding.includedControls.progressSeekBar.setSecondaryProgress(binding.includedControls.progressSeekBar.getMax() * percent / 100);
		}
	}

	@Override public void onPrepared() {
	}

	@Override public void onPlayModeChanged(PlayMode playMode) {
		setPlayState(playMode);
	}

	@Override public void onMusicSkipped() {
	}

	@Override public void onPlayListLoaded() {
	}

	/**
	 * Clears the shown track, resets the cover and closes the screen, since there is nothing left
	 * to play.
	 */
	@Override public void onPlayListCleared() {
		binding.ivFavorites.setSelected(false);
		binding.tvArtist.setText("");
		binding.tvTitle.setText("");
		binding.includedControls.progressSeekBar.setProgress(0);
		binding.includedControls.progressSeekBar.setSecondaryProgress(0);

		resetCover();
		finish();
	}

	@Override public void onInfo(Player mp, int what, int extra) {
		switch (what) {
			case 701: // buffering start
				binding.includedControls.progressBar.setVisibility(View.VISIBLE);
				binding.includedControls.playButton.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
				break;
			case 702: // buffering end
				binding.includedControls.progressBar.setVisibility(View.INVISIBLE);
				// After buffering ends, the button shows whatever state the service now reports,
				// not a fixed playing image.
				binding.includedControls.playButton.setImageLevel(playService.getPlayerState().ordinal());
				break;
			default: // ignore
				break;
		}
	}

	@Override public void onStopped() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Loads the placeholder through the application context, so it still works when the activity's
	 * own Glide context cannot be used.
	 */
	private void resetCover() {
		Glide.with(getApplicationContext())
			.load(R.drawable.img_video_place_holder)
			.apply(new RequestOptions().placeholder(R.drawable.img_video_place_holder)
				.error(R.drawable.img_video_place_holder))
			.transition(new DrawableTransitionOptions().crossFade())
			.into(binding.albumCover);
	}

	/**
	 * Several cases send EventTracker events alongside the action, so moving a case means moving
	 * its event too.
	 */
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.iv_menu:
				if (playService != null) {
					Music music = playService.getCurrentMusic();
					showMusicMenu(music);
				}
				break;
			// The play button goes straight to the service's resumePlayback; see pausePlayback.
			case R.id.iv_play:
				pausePlayback();
				break;
			case R.id.iv_next:
				playNext();
				break;
			case R.id.iv_prev:
				playPrevious();
				break;
			case R.id.iv_mode:
				if(playService!=null) {
					playService.cyclePlayMode();
				}
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","播放模式切换");
				break;
			case R.id.iv_playing:
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","播放列表");
				final PlayingMusicDialog playingDialog;
				try {
					playingDialog = PlayingMusicDialog.newInstance();
					playingDialog.setSyncEnabled(false);
					playingDialog.show(getSupportFragmentManager(), "");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_fullscreen:
				startActivity(new Intent(PlayActivity.this, FullScreenActivity.class));
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","全屏模式");
				break;
			// Setting playerMode to NONE makes the next onPause hide the floating player while the
			// lock screen is up. Only local tracks send the extra events.
			case R.id.iv_low_power:
				ScreenLockViewActivity.startLockScreen(this, true);
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","省电按钮次数");
				playerMode = AdStyle.NONE;
				if(playService != null && playService.getCurrentMusic() != null && playService.getCurrentMusic().getMusicType() == Music.MusicType.LOCAL) {
					EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "音频播放器省电模式", "string", "音频播放器省电模式");
					AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(), "音频播放器省电模式", "string", "音频播放器省电模式");

				}
				break;
			case R.id.iv_favorites:
				toggleFavorite();
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","收藏按钮次数");
				break;
			// When write permission is missing and playback is active, playback is paused and the
			// floating player hidden before asking for permission. The request result is stored by
			// setBaseActivityFlag.
			case R.id.iv_download:
				if (playService != null) {
					if (!PermissionUtils.hasPermission(PlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && (playService.isPlaying() || playService.isPreparing())) {
						playService.pause();
						FloatPlayerManager.getInstance().scheduleHide();
						binding.albumCover.setVisibility(View.VISIBLE);
						binding.openYoutube.setVisibility(View.INVISIBLE);
					}

					boolean hasPermission = PermissionUtils.runIfPermissionMissing(PlayActivity.this,
							new Runnable() {
								@Override public void run() {
									PlayStoragePermissionHelper.requestWriteStorage(PlayActivity.this);
								}
							}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					PermissionUtils.setBaseActivityFlag(PlayActivity.this, hasPermission);
				}

				break;
			case R.id.iv_equalizer:
				// When record-audio permission is missing, active playback is paused the same way
				// before the equalizer opens.
				if (playService != null && !PermissionUtils.hasPermission(PlayActivity.this, Manifest.permission.RECORD_AUDIO) && (playService.isPlaying() || playService.isPreparing())) {
					playService.pause();
					FloatPlayerManager.getInstance().scheduleHide();
					binding.albumCover.setVisibility(View.VISIBLE);
					binding.openYoutube.setVisibility(View.INVISIBLE);
				}
				startActivity(new Intent(PlayActivity.this, EqualizerActivity.class));
				EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","均衡器次数");

				break;
			// Shows a confirmation dialog only while the activity is not finishing. Only VIDEO
			// tracks are handed to YouTube, and only those that were playing or preparing set
			// awaitingYoutubeResult.
			case R.id.open_youtube:
				if(!isFinishing()) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.play_goto_youtube)
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							})
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialogInterface, int i) {
									if (playService != null) {
										Music music = playService.getCurrentMusic();
										if (music.getMusicType() == Music.MusicType.VIDEO) {
											if (playService.isPlaying() || playService.isPreparing()) {
											    playService.resumePlayback();
												awaitingYoutubeResult = true;
											}
											// NONE keeps the floating player from being shown when
											// this screen pauses for YouTube.
											playerMode = AdStyle.NONE;
											ActivityNavigator.openYouTubeVideo(PlayActivity.this, music.getPath());
										}
									}
								}
							}).create();

					Window window = dialog.getWindow();
					if(window!=null) {
						WindowManager.LayoutParams lp = window.getAttributes();
						// The dialog takes 80 percent of the screen width, 864 px on a 1080 px
						// screen, and sits 150 dp off its default vertical position.
						lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
						lp.y = ScreenUtils.dpToPx(150);
						dialog.getWindow().setAttributes(lp);
					}
					dialog.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Marks the download feature as used, which stops the ripple for every later track in
	 * updateMusicUi. It then offers an interstitial and queues the current track for download.
	 */
	public void onLikeClicked() {

		PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
		PreferenceUtils.putBoolean("PLAY_PAGE_DOWNLOAD_USED",true);
		binding.rippleDownloadContainer.stop();

		if (playService != null) {

			AdsManager.showExitInterstitial(getApplicationContext(), "reward_one_rate");

			if (playService != null) {
				MusicDownloader.getInstance().addToDownloadListWithWifiCheck(this,playService.getCurrentMusic(),true);
			}
		}
		EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","点击喜欢按钮的次数");
		int usageDaysCount = AppUtils.getUsageDayCount(getApplicationContext());
		// Users in their first three usage days also send an AppsFlyer event named by the
		// download_player string formatted with the day count.
		if(usageDaysCount <= 3) {
			Map<String, Object> eventValue = new HashMap<>();
			eventValue.put("点击入口", getString(R.string.download_player, usageDaysCount));
			AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), getString(R.string.download_player, usageDaysCount), eventValue);
		}
	}

	/**
	 * Write-permission rationale: cancelling clears the base flag, and confirming asks again
	 * through PlayStoragePermissionHelper.
	 */
	public void requestWritePermission(){
		PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
			@Override public void onClick(View v) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
			}
		}, new PermissionDialogs.PermissionDialogCallback() {
			@Override public void onConfirm(Object params) {
				boolean hasPermission = PermissionUtils.runIfPermissionMissing(PlayActivity.this,
						new Runnable() {
							@Override public void run() {
								PlayStoragePermissionHelper.requestWriteStorage(PlayActivity.this);
							}
						}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, hasPermission);
			}
		}, R.string.permission_dialog_storage_content);
	}

	/**
	 * Confirming opens the app settings page; both buttons clear the base flag.
	 */
	public void requestWritePermissionSettings(){
		PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
			@Override public void onClick(View v) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
			}
		}, new PermissionDialogs.PermissionDialogCallback() {
			@Override public void onConfirm(Object params) {
				PermissionUtils.setBaseActivityFlag(PlayActivity.this, false);
				ActivityNavigator.openAppSettings();
			}
		}, R.string.permission_dialog_storage_content);
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are passed to PlayStoragePermissionHelper with this activity, so the helper can
		// call back into the public request and handle methods above.
		PlayStoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Flips the heart locally instead of reading the database again; onEvent re-reads the favorite
	 * state when the favorite event arrives.
	 */
	private void toggleFavorite() {
		if (playService != null) {
			Music music = playService.getCurrentMusic();
			if (music == null) {
				Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
			} else {
				MusicUtils.toggleFavorite(music);
				binding.ivFavorites.setSelected(!binding.ivFavorites.isSelected());
			}
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1009 is handled. Playback is restarted only when the dialog set the
		// flag and the service is no longer playing; the flag is cleared either way.
		if (requestCode == 1009) {
			if (awaitingYoutubeResult && playService != null && !playService.isPlaying()) {
				playService.resumePlayback();
			}
			awaitingYoutubeResult = false;
		}
	}

	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == binding.includedControls.progressSeekBar) {
			// Redraws the time text only after the bar moves at least 1000 from the last drawn
			// position. From 0, a move to 999 keeps the text, and 1000 redraws it as
			// formatTime(1000).
			if (Math.abs(progress - lastProgress) >= 1000) {
				binding.includedControls.currentTimeText.setText(formatTime(progress));
				lastProgress = progress;
			}
		}
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == binding.includedControls.progressSeekBar) {
			// Blocks service progress updates so they do not fight the user's drag.
			userSeeking = true;
		}
	}

	/**
	 * A stopped player is not seeked; the bar returns to 0. Otherwise the dragged position is sent
	 * to the service.
	 */
	@Override public void onStopTrackingTouch(final SeekBar seekBar) {
		if (playService != null && seekBar == binding.includedControls.progressSeekBar) {
			userSeeking = false;
			if (!playService.isPlaying() && !playService.isPreparing()) {
				seekBar.setProgress(0);  // Music is stopped. Reset the seekbar.
			} else {
				int progress = seekBar.getProgress();
				playService.seekTo(progress);
			}
		}
	}


	/**
	 * An unbound service or a null track only resets the cover. Otherwise every view is rebuilt
	 * from the service's state for this track.
	 */
	private void updateMusicUi(Music music) {
		if (playService == null || music == null) {
			resetCover();
			return;
		}

		// The ripple runs only for a downloadable track that is not yet downloaded, and only until
		// the download feature has been used once.
		if (isDownloadable(music)) {
			binding.rippleDownloadContainer.setVisibility(View.VISIBLE);
			binding.ivDownload.setSelected(music.isDownloaded(getApplicationContext()));
			if (music.isDownloaded(getApplicationContext()) || PreferenceUtils.getBoolean("PLAY_PAGE_DOWNLOAD_USED", false)) {
				binding.rippleDownloadContainer.stop();
			} else {
				binding.rippleDownloadContainer.start();
			}
		} else {
			binding.rippleDownloadContainer.setVisibility(View.GONE);
			binding.rippleDownloadContainer.stop();
		}

		binding.tvTitle.setText(music.getTitle());
		// The artist name arrives asynchronously, so the title can show before the artist text
		// changes.
		music.getArtistNameRx().subscribe(new SimpleSubscriber<String>(){
			@Override
			public void onNext(String s) {
				super.onNext(s);
				binding.tvArtist.setText(s);
			}
		});

		// A new track starts tracking from zero. onPlaying relies on lastProgress being 0
		// here.
		lastProgress = 0;
		binding.includedControls.currentTimeText.setText(R.string.play_time_start);
		binding.includedControls.progressSeekBar.setMax(playService.getDuration());
		binding.includedControls.progressSeekBar.setProgress(playService.getCurrentPosition());
		binding.includedControls.progressSeekBar.setSecondaryProgress(0);
		// Before playback starts the total shows the start-time string, because the duration may
		// not be known yet.
		if (playService.isPlaying() || playService.isPreparing()) {
			binding.includedControls.totalTimeText.setText(formatTime(playService.getDuration()));
		} else {
			binding.includedControls.totalTimeText.setText(R.string.play_time_start);
		}

		if(playService.isPreparing()){
			binding.includedControls.progressBar.setVisibility(View.VISIBLE);
		}

		binding.includedControls.playButton.setImageLevel(playService.getPlayerState().ordinal());

		// Favorite state is read from the database for each track change.
		binding.ivFavorites.setSelected(DualDbManager.getInstance().isMusicFavorite(music));

		Music.MusicType musicType = music.getMusicType();
		loadCover(music);
		// Video tracks use the floating player. The cover is hidden once the float view is added,
		// and the screen stays on only while playing or preparing. Every other type hides the
		// float and shows the cover again.
		if (musicType == Music.MusicType.VIDEO) {
			binding.ivFullscreen.setVisibility(View.VISIBLE);

			FloatPlayerManager.getInstance().scheduleShow();
			if (FloatPlayerManager.getInstance().isFloatAdded()) {
				binding.albumCover.setVisibility(View.INVISIBLE);
			}
			binding.openYoutube.setVisibility(View.VISIBLE);
			if (playService.isPlaying() || playService.isPreparing()) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			binding.ivFullscreen.setVisibility(View.INVISIBLE);

			FloatPlayerManager.getInstance().scheduleHide();
			binding.albumCover.setVisibility(View.VISIBLE);
			binding.openYoutube.setVisibility(View.INVISIBLE);
		}

		// The source label is shown only for ONLINE tracks.
		binding.musicFromFlag.setVisibility(musicType == Music.MusicType.ONLINE ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Sends the pause event, then leaves the play or pause choice to the service's resumePlayback.
	 */
	private void pausePlayback(){
		EventTracker.trackKeyValue(getApplicationContext(),"播放器页","点击入口","暂停");

		if(playService != null) {
			playService.resumePlayback();
		}
	}

	private void playNext(){
		if (playService != null) {
			playService.playNext();
			// The open-YouTube button is visible only for video tracks, so the switch event is
			// counted for the other types only.
			if(binding.openYoutube.getVisibility() != View.VISIBLE) {
				EventTracker.trackKeyValue(getApplicationContext(), "音频播放界面切歌", "点击入口", "下一首");
			}
		}
	}

	private void playPrevious(){
		if (playService != null) {
			playService.playPrevious();

			if(binding.openYoutube.getVisibility() != View.VISIBLE) {
				EventTracker.trackKeyValue(getApplicationContext(), "音频播放界面切歌", "点击入口", "上一首");
			}
		}
	}

	/**
	 * Runs two Glide loads from the same model: the foreground cover sized by track type, and a
	 * small blurred copy that becomes the root background.
	 */
	private void loadCover(Music music) {
		if (music != null) {
			Object coverImg = CoverUtils.getCoverModel(music);

			RequestOptions options = null;
			if (music.getMusicType() == Music.MusicType.VIDEO) {
				// Video covers are 80 percent of the screen width at 16:9: on a 1080 px screen
				// that is 864 by 486, centre-cropped. Other types use the square play_cover_size
				// dimension, centred inside.
				int coverWith = (int) (ScreenUtils.getScreenWidth() * 0.8);
				options = buildCoverOptions(true, coverWith, coverWith * 9 / 16);
				binding.albumCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				int coverSize = (int) getResources().getDimension(R.dimen.play_cover_size);
				options = buildCoverOptions(false, coverSize, coverSize);
				binding.albumCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			Glide.with(this).load(coverImg).apply(options).into(binding.albumCover);

			if (coverOptions == null) {
                coverOptions = new RequestOptions()
                        .override(ScreenUtils.dpToPx(90), ScreenUtils.dpToPx(160))
                        .fitCenter()
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new BlurTransformation(getApplicationContext(), 50, 2, 0.3f))
						.error(R.drawable.play_default_bg)
                        .placeholder(R.drawable.play_default_bg)

                        .diskCacheStrategy(DiskCacheStrategy.DATA);
            }

			if (imageRequest != null) {
				imageRequest.cancel(true);
			}
			imageRequest = Glide.with(this)
						.load(coverImg)
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								binding.getRoot().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
								return false;
							}
							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								// Fades from the current background, or colorPrimaryDark when
								// there is none, to the new blurred image over 1000 ms.
								Drawable background = binding.getRoot().getBackground();
								Drawable firstDrawable = background == null ? getResources().getDrawable(R.color.colorPrimaryDark) : background;
								transitionDrawable = new TransitionDrawable(new Drawable[]{firstDrawable, resource});
								binding.getRoot().setBackground(transitionDrawable);
								transitionDrawable.startTransition(1000);
								return false;
							}
						})
						.apply(coverOptions)
						.transition(new DrawableTransitionOptions().crossFade())
						.submit();
		}
	}

	/**
	 * Adds the size and placeholders to the shared defaultCoverOptions. Video tracks use the video
	 * placeholder and show black on error; other types use the default cover for both.
	 */
	private RequestOptions buildCoverOptions(boolean video, int overrideWidth, int overrideHeight) {
		int videoPlaceholder = R.drawable.img_video_place_holder;
		int audioPlaceholder = R.mipmap.img_locker_default_cover;

        if (defaultCoverOptions == null) {
            defaultCoverOptions = new RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
		RequestOptions options = defaultCoverOptions
				.override(overrideWidth, overrideHeight)
				.placeholder(video ? videoPlaceholder : audioPlaceholder)
				.error(video ? android.R.color.black : audioPlaceholder);
		return options;
	}

	/**
	 * Formats with the "mm:ss" pattern through TimeUtils.
	 */
	private String formatTime(long ms) {
		return TimeUtils.formatDuration("mm:ss", ms);
	}

	@Override protected void onResume() {
		super.onResume();

		// Puts the floating player back into PLAY mode whenever this screen returns.
		FloatPlayerManager.getInstance().setDisplayMode(AdStyle.PLAY);

		isResumed = true;
	}

	@Override protected void onPause() {
		super.onPause();

		// Hands over the chosen mode, then resets playerMode to FLOAT so NONE applies to a single
		// pause only.
		FloatPlayerManager.getInstance().setDisplayMode(playerMode);
		playerMode = AdStyle.FLOAT;
		isResumed = false;
	}

	@Override public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_out_to_bottom);

		// When the application's activity count is at most 1, MainActivity is started so closing
		// the player still leaves a screen open.
		if (FreeMusicPlusApplication.getInstance().getActivityCount() <= 1) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	/**
	 * Drops this activity's listeners, its own ads, the pending hide message and both trackers.
	 * The shared AdsManager ads are left to their own listeners and later activities.
	 */
	@Override public void onDestroy() {
		super.onDestroy();

		if (playService != null) {
			playService.removePlayerListener(this);
		}

		if (pauseAd != null) {
			pauseAd.setListener(null);
			pauseAd.release();
			pauseAd = null;
		}

		if (bannerAd != null) {
			bannerAd.setListener(null);
			bannerAd.release();
			bannerAd = null;
		}

		if (handler != null) {
			handler.removeMessages(hideAdMessageId);
		}

		releaseNativeAd();

		if (playTimeTracker != null) {
			shouldTrackPlay = false;
			playTimeTracker.reset();
			playTimeTracker = null;
		}

		if (playCountTracker != null) {
			playCountTracker.reset();
			playCountTracker = null;
		}
	}

	/**
	 * A null track only shows a toast. The menu always has add-to-playlist and share; delete is
	 * added only for LOCAL tracks.
	 */
	private void showMusicMenu(final Music music) {
		if (music == null) {
			Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
		} else {
			final BottomMenuDialog bottomSheet = new BottomMenuDialog();
			ArrayList<BottomSheetItem> items = new ArrayList<>();

			items.add(new BottomSheetItem(R.string.add_play_list, R.mipmap.ic_dialog_add_to_playlist) {
				@Override public void run() {
					PlayListSelectFragment.start(PlayActivity.this, music);
					EventTracker.trackKeyValue(getApplicationContext(),"播放器页“更多”","点击入口","添加到歌单");
				}
			});

			items.add(new BottomSheetItem(R.string.share, R.mipmap.ic_dialog_share) {
				@Override public void run() {
					EventTracker.trackKeyValue(getApplicationContext(),"播放器页“更多”","点击入口","分享");
					if (playService != null) {
						Music currentMusic = playService.getCurrentMusic();
						if (currentMusic == null) {
							Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
						} else {
							// The share text is built from the app's own store address, not from
							// the track.
							String shareContent = getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getPackageName());
							ShareUtils.share(PlayActivity.this, shareContent);
						}
					}
				}
			});

			if (music.getMusicType() == Music.MusicType.LOCAL) {
				items.add(new BottomSheetItem(R.string.delete, R.mipmap.ic_dialog_delete) {
					@Override public void run() {
                        // The confirm dialog is built only while the activity is alive and not
                        // finishing.
                        if(!isDestroyed() && !isFinishing()) {
                            AlertDialog dialog = new AlertDialog.Builder(PlayActivity.this)
                                    .setTitle(R.string.play_music_delete_title)
                                    .setMessage(R.string.play_music_delete_content)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deleteMusic(music);
                                        }
                                    }).create();

                            Window window = dialog.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams lp = window.getAttributes();
                                lp.y = ScreenUtils.dpToPx(150);
                                window.setAttributes(lp);
                            }
                            dialog.show();
                        }
					}
				});
			}

			bottomSheet.setAutoPlay(false);
			bottomSheet.show(getString(R.string.bottom_sheet_song_title, music.getTitle()), items, getSupportFragmentManager());
		}
	}

	/**
	 * A deleted current track is removed from the queue first. The database rows are deleted on an
	 * io thread: the Music row, then every PlayMusicTable row holding its music id in one
	 * transaction. The file is deleted on the calling thread.
	 */
	private void deleteMusic(Music music) {

		if (music != null) {
			if (music.equals(playService.getCurrentMusic())) {
				playService.removeMusic(music);
			}

			Observable.just(music).map(new Func1<Music, Void>() {
				@Override
				public Void call(Music o) {
					Music music = o;
					musicDao.delete(music);

					List<PlayMusicTable> deleteList = playMusicTableDao.queryBuilder()
							.where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
							.list();
					playMusicTableDao.deleteInTx(deleteList);

					return null;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<Void>() {
				@Override public void onNext(Void o) {
					super.onNext(o);
				}
			});

			File file = new File(music.getPath());
			if (file.exists()) {
				// A deleted file is rescanned so the media store forgets it; a failed delete shows
				// a toast, and a missing file is skipped.
				if (file.delete()) {
					MusicUtils.scanMediaFile(getApplicationContext(), file);
				} else {
					Toast.makeText(getApplicationContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected AdStyle getBannerType() {
		// Tells the base class this screen uses the PLAY banner style.
		return AdStyle.PLAY;
	}

	/**
	 * Needs downloads enabled in AppConfig and a non-LOCAL track; null is not downloadable.
	 */
	private boolean isDownloadable(Music music){
		return AppConfig.isDownEnabled() && music != null && music.getMusicType() != Music.MusicType.LOCAL;
	}

	/**
	 * Any MusicEvent refreshes the download icon. The favorite heart is re-read only for
	 * "MUSIC_FAVORITE_EVENT", which keeps it in sync with toggleFavorite.
	 */
	@Subscribe public void onEvent(MusicEvent event) {
		if (playService != null) {
			Music music = playService.getCurrentMusic();
			if (music != null && isDownloadable(music)) {
				binding.ivDownload.setSelected(music.isDownloaded(getApplicationContext()));
			}
			if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
				binding.ivFavorites.setSelected(DualDbManager.getInstance().isMusicFavorite(music));
			}
		}
	}

	@Subscribe public void onEvent(BooleanHolder holder) {
		// A true holder brings the album cover back if an ad or the floating player had hidden it.
		if(holder.enabled && binding.albumCover.getVisibility() != View.VISIBLE){
			binding.albumCover.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
