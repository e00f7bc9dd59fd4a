/*
 * Runs the launch screen and decides when to hand off to MainActivity. On a first start it shows
 * an animated welcome panel with a privacy link and a start button, then waits for the user.
 * Otherwise it schedules a delayed switch to the main screen and may load a native ad; once shown,
 * the ad replaces that delay with a visible three-second skip countdown. A weak-reference handler
 * carries both steps: message 1, posted after every resume, initialises and rolls for the ad, and
 * message 2 opens MainActivity and finishes. The ad listener, countdown subscription and skip
 * button all funnel into message 2, and onDestroy tears them down.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.util.Log;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.base.AdEvents;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.ads.AdsManager;
import free.music.offline.music.apps.audio.songs.ads.NativeAd2;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySplashBinding;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.firebase.FirebaseMessageHandler;
import free.music.offline.music.apps.audio.songs.locker.util.AnimatorUtils;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.service.PreloadService;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.ContextUtils;
import free.music.offline.music.apps.audio.songs.util.FirstStartUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements View.OnClickListener {
    /**
     * Shared by the ad listener, countdown and skip button. It is set to null in onDestroy, which
     * is why every later use checks it first.
     */
    private Handler handler = new SplashHandler(this);
    private AnimatorSet animatorSet;
    /**
     * Set when the ad reports a pause, and read by onResume to go straight to the main screen.
     * Message 1 clears it, but only after onResume has already checked it, because message 1 is
     * posted from the later onPostResume.
     */
    private boolean adShown = false;
    private NativeAd2 nativeAd;
    private ConstraintSet splashLayout;
    /**
     * Cold observable built once in onCreate, so each subscribe restarts it from 3.
     */
    private Observable<Integer> countdown;
    private Subscription subscription;
    private final String TAG = "SplashActivity";
    /**
     * True on a first start: the welcome panel is used, and no ad load, countdown or automatic
     * navigation happens.
     */
    private boolean lockerEnabled;

    // Message 1: initialise after resume and maybe load the ad; message 2: open the main screen
    static class SplashHandler extends Handler {
        /**
         * Weak so that a delayed message still in the queue does not hold the activity; once the
         * activity is collected, its messages are dropped by the null check below.
         */
        WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SplashActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        Logger.verbose("splashhahaha", Thread.currentThread().getName());
                        LanguageManager.getInstance().updateLocale(activity.getApplicationContext());
                        PreloadService.startWithAction(activity, "INIT_SPLASH");
                        activity.adShown = false;
                        // The stored rate is the probability of trying the ad. With the default
                        // 1.0, Math.random(), which is always below 1, always passes; with 0.3,
                        // roughly three resumes in ten try it.
                        double ad_chance = PreferenceUtils.getFloat("splash_inner_times_rate", 1.0F);
                        boolean ad_show = Math.random() < ad_chance;
                        if (ad_show && !activity.lockerEnabled) {
                            activity.loadNativeAd();
                        }
                        break;
                    case 2:
                        activity.startMainActivity();
                        activity.finish();
                        Logger.info(activity.TAG, "Start MainActivity");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already on top of its task instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeOnStart = false;
        super.onCreate(savedInstanceState);
        handleLaunchIntent(getIntent());
        splashLayout = new ConstraintSet();
        splashLayout.clone(getApplicationContext(), R.layout.activity_splash_ad);
        // interval emits 0, 1, 2, 3… one second apart, starting immediately. map turns these into
        // 3, 2, 1, 0, and take(4) completes after the 0, about three seconds in.
        countdown = Observable.interval(0L, 1L, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long aLong) {
                return 3 - aLong.intValue();
            }
        }).take(3 + 1);

        reportLockSetting();
        lockerEnabled = FirstStartUtils.isFirstStart(this);
        if (lockerEnabled) {
            binding.adsLayout.setVisibility(View.GONE);
            binding.logoImage.setVisibility(View.GONE);
            binding.messengerImage.setVisibility(View.GONE);
            binding.skipButton.setVisibility(View.GONE);
            binding.splashFirst.privacyText.setOnClickListener(this);
            binding.splashFirst.startButton.setOnClickListener(this);
            binding.splashFirst.bottomLayout.setVisibility(View.VISIBLE);
            binding.splashFirst.privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.splashFirst.privacyText.getPaint().setAntiAlias(true);
            startEntranceAnimation();
        } else {
            // Fallback hand-off after four seconds. An ad that starts removes it, and the
            // countdown then sends message 2 instead.
            handler.sendEmptyMessageDelayed(2, 4000);
        }
    }

    private void startEntranceAnimation() {
        // Posted so it runs after layout, when getHeight() returns the measured heights used for
        // the start offsets.
        binding.splashFirst.topLayout.post(new Runnable() {
            @Override
            public void run() {
                // Both blocks start half their height lower and at alpha 0, then slide back to 0
                // and fade to 1. The two pairs differ only in the 200 versus 1100 argument.
                binding.splashFirst.topLayout.setTranslationY(binding.splashFirst.topLayout.getHeight() / 2);
                binding.splashFirst.rootLayout.setTranslationY(binding.splashFirst.rootLayout.getHeight() / 2);
                ObjectAnimator titleTransY = AnimatorUtils.translateYAnimator(binding.splashFirst.topLayout, 600, 200, binding.splashFirst.topLayout.getTranslationY(), 0, null);
                ObjectAnimator titleAlpha = AnimatorUtils.alphaAnimator(binding.splashFirst.topLayout, 600, 200, 0, 1, null);

                ObjectAnimator textTransY = AnimatorUtils.translateYAnimator(binding.splashFirst.rootLayout, 600, 1100, binding.splashFirst.rootLayout.getTranslationY(), 0, null);
                ObjectAnimator textAlpha = AnimatorUtils.alphaAnimator(binding.splashFirst.rootLayout, 600, 1100, 0, 1, null);

                animatorSet = new AnimatorSet();
                animatorSet.playTogether(titleAlpha, textAlpha, titleTransY, textTransY);
                animatorSet.start();
            }
        });
    }

    private void handleLaunchIntent(Intent intent) {
        // Extras with a "from" key are handed whole to FirebaseMessageHandler and the activity
        // finishes; return stops after the first match.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            for (String key : bundle.keySet()) {
                if ("from".equals(key)) {
                    FirebaseMessageHandler.getInstance().handleNotificationBundle(getApplicationContext(), bundle);
                    finish();
                    return;
                }
            }
        }
    }

    private void reportLockSetting() {
        //用户锁屏开启状态，即锁屏设置选项状态
        EventTracker.trackKeyValue(getApplicationContext(), "锁屏音乐开关", "开关状态", PreferenceUtils.getBoolean("settings_safe_lock_key", true) ? "开启" : "关闭");

    }

    private void loadNativeAd() {
        // Created once and reused, since message 1 may run this again on each resume; only the
        // listener is replaced.
        if (nativeAd == null) {
            nativeAd = AdsManager.createNativeAd(getApplicationContext(), TAG, R.array.splash_native_ad_ids);
        }
        if (nativeAd.enabled) {
            nativeAd.setListener(new AdEvents.AdListener2() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The ad may report after the user has left or while the activity is closing,
                    // and binding views is then skipped.
                    if (!isDestroyed() && !isFinishing()) {
                        if (handler != null) {
                            // Cancels the four-second fallback so the countdown alone decides when
                            // to leave.
                            handler.removeMessages(2);
                        }
                        if (nativeAd != null) {
                            nativeAd.bindViewAt(R.layout.splash_ads_layout, binding.adsLayout);
                        }
                        binding.skipButton.setVisibility(View.VISIBLE);
                        // observeOn the main thread is needed because onNext sets the skip button
                        // text.
                        subscription = countdown.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<Integer>() { // 发送完成事件的时候执行下面的 onCompleted()
                                    @Override
                                    public void onNext(Integer aInteger) {
                                        super.onNext(aInteger);
                                        binding.skipButton.setText(String.format(getResources().getString(R.string.skip_text), aInteger));
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        if (handler != null) {
                                            Logger.info(TAG, "onCompleted() ");
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                });
                        binding.skipButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stopping the countdown first keeps onCompleted from sending a
                                // second message 2 after the skip.
                                if (subscription != null) {
                                    subscription.unsubscribe();
                                }
                                if (handler != null) {
                                    handler.sendEmptyMessage(2);
                                    Logger.info(TAG, "on Skip Click");
                                }
                            }
                        });
                        TransitionManager.beginDelayedTransition(binding.rootLayout);
                        // Switches the root to the constraints cloned from activity_splash_ad in
                        // onCreate, animated by the delayed transition begun just before.
                        splashLayout.applyTo(binding.rootLayout);
                    }
                }

                @Override
                public void onPause() {
                    super.onPause();
                    // Treated as the user having left through the ad: the countdown and any
                    // pending hand-off stop, and the next onResume sends message 2.
                    adShown = true;
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    if (handler != null) {
                        handler.removeMessages(2);
                    }
                }
            });

            nativeAd.attach(ContextUtils.getAppContext(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_private_txt) {
            ActivityNavigator.openUri(this, Uri.parse("http://www.privacy-policy.example/static/privacy_policy/Free_Music_Player_PLus.html"));
        } else if (v.getId() == R.id.splash_start_btn) {
            PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
            startMainActivity();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the ad goes on to the main screen at once. On a first start, leaving the
        // welcome panel is left to the start button.
        if (adShown && !lockerEnabled) {
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Removing first keeps only one message 1 pending, even if resumes come quickly.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestory");
        TransitionManager.endTransitions(binding.rootLayout);
        binding.skipButton.setOnClickListener(null);
        if (handler != null) {
            // Drops every pending message so a queued hand-off cannot start MainActivity after
            // destroy. Nulling the field makes the listener and subscriber checks skip their
            // sends.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (nativeAd != null) {
            // The listener is cleared before release, so the ad keeps no listener that refers to
            // this activity.
            nativeAd.setListener(null);
            nativeAd.release();
            nativeAd = null;
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        AnimatorUtils.cancelAnimator(animatorSet);
    }

    @Override
    public void onBackPressed() {
        // Outside a first start, any pending delayed hand-off is replaced by an immediate one
        // before the default back handling runs.
        if (handler != null && !lockerEnabled) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
        super.onBackPressed();
    }

    @Override
    protected AdStyle getBannerType() {
        return AdStyle.FLOAT;
    }
}
