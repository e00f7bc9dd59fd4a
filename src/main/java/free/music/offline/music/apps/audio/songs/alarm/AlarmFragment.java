/*
 * Runs the full-screen ringing alarm. On view creation it binds AlarmService, fills in the label,
 * cover and snooze text, and starts the pulse and rotation animations. The ring only starts once
 * the service connects. A video ring is drawn into a TextureView whose surface is handed to the
 * service whenever both exist, in whichever order they arrive. Snoozing comes from the snooze
 * button or from the screen and alarm receivers it observes. Snoozing may book a later alarm and
 * always ends the activity. A five-minute timeout, the observers, the vibrator and the animations
 * are all torn down in onDestroy.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.receiver.AlarmReceiver2;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.FragmentAlarmBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.locker.receiver.LockerScreenReceiver;
import free.music.offline.music.apps.audio.songs.locker.receiver.LockerStateReceiver;
import free.music.offline.music.apps.audio.songs.service.AlarmService;
import free.music.offline.music.apps.audio.songs.service.ServiceInitListener;
import free.music.offline.music.apps.audio.songs.util.AnimatorUtils;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.DisplayUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFragment extends BindingFragment<FragmentAlarmBinding> implements ServiceConnection,
        View.OnClickListener, ServiceInitListener, Observer {

    /**
     * Null until onServiceConnected and again after a disconnect; playRing and attachSurface do
     * nothing while it is null.
     */
    private AlarmService alarmService;
    /**
     * Kept so that a surface which becomes available before the service connects can still be
     * attached in onServiceConnected or onInitPlayService.
     */
    private SurfaceTexture surfaceTexture;
    private AlarmClock alarmClock;
    /**
     * When true, snooze skips scheduling a follow-up alarm and only closes the activity.
     */
    private boolean preview;
    private AnimatorSet wakeAnimator;
    private AnimatorSet rotateAnimator;
    private Vibrator vibrator;

    /**
     * Message 1 is the auto-stop timeout posted by playRing; finishing the activity leads to
     * onDestroy, which stops playback and vibration.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && getActivity() != null) {
                //Stop to play the ring
                getActivity().finish();
            }
        }
    };


    /**
     * Hands the alarm and preview flag over through plain fields, not a Bundle, so they must be
     * set before the fragment is shown.
     */
    public static AlarmFragment newInstance(AlarmClock alarmClock, boolean preview) {
        AlarmFragment fragment = new AlarmFragment();
        fragment.alarmClock = alarmClock;
        fragment.preview = preview;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three receivers are obtained through getInstance with the application context, and
        // this fragment registers with each of them. Each registration must be matched by the
        // deleteObserver calls in onDestroy.
        LockerScreenReceiver.getInstance(FreeMusicPlusApplication.getInstance()).addObserver(this);

        LockerStateReceiver.getInstance(FreeMusicPlusApplication.getInstance()).addObserver(this);

        AlarmReceiver2.getInstance(FreeMusicPlusApplication.getInstance()).addObserver(this);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAlarmService();
    }

    /**
     * The service binds asynchronously, so views and animations are set up right away while the
     * ring waits for onServiceConnected.
     */
    private void bindAlarmService() {
        //Bind alarm service for playing rings
        binding.alarmSlideShimmer.startShimmerAnimation();
        Intent serviceIntent = new Intent(getActivity(), AlarmService.class);
        getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

        bindAlarmViews();
        startPulseAnimation();
        startRotateAnimations();
    }

    /**
     * Does nothing without an alarm. It is called again from onNext, so everything here must be
     * safe to repeat for a new alarm.
     */
    private void bindAlarmViews() {
        if (alarmClock != null) {
            setupTextureListener();
            ((TextView) binding.getRoot().findViewById(R.id.alarm_label)).setText(alarmClock.getLabel());

            // The snooze control shows only for a positive nap interval, so the -1 text below is
            // set on a view that is already hidden.
            binding.alarmSnoozeTxt.setVisibility(alarmClock.getNapInterval() > 0 ?
                    View.VISIBLE : View.GONE);
            binding.alarmSnoozeTxt.setOnClickListener(this);
            //Set text for snooze interval
            int napInterval = alarmClock.getNapInterval();
            // Text choice: -1 gives the "no" string, 1 gives the singular minute form, and any
            // other value, such as 10, gives the plural form filled with 10.
            if (napInterval == -1) {
                binding.alarmSnoozeTxt.setText(getContext().getString(R.string.no));
            } else if (napInterval == 1) {
                binding.alarmSnoozeTxt.setText(getContext().getString(R.string.alarm_snooze_txt,
                        getContext().getString(R.string.minute, 1)));
            } else {
                binding.alarmSnoozeTxt.setText(getContext().getString(R.string.alarm_snooze_txt,
                        getContext().getString(R.string.minutes, napInterval)));
            }

            //Set the cover
            Object coverObj;
            // Cover source: a local track uses the album cover looked up by album id, a non-local
            // ring uses the placeholder drawable, and anything else uses the stored cover path.
            if (alarmClock.getIsLocal()) {
                coverObj = CoverUtils.getAlbumCover(alarmClock.getAlbumId());
            } else {
                if (alarmClock.isRing()) {
                    coverObj = R.drawable.img_video_place_holder;
                } else {
                    coverObj = alarmClock.getCoverPath();
                }
            }
            // A null source skips Glide entirely, so the view keeps whatever image it had;
            // otherwise the placeholder shows while loading and on error.
            if (coverObj != null) {
                com.bumptech.glide.Glide.with(binding.alarmCover)
                        .load(coverObj)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.img_video_place_holder)
                                .error(R.drawable.img_video_place_holder))
                        .into(binding.alarmCover);
            }
            // Shows the current wall-clock time, not the alarm's set time.
            updateClock();
        }
    }

    private void setupTextureListener() {
        binding.alarmTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface may arrive before the service has connected; storing it lets the
                // service-side paths attach it later.
                surfaceTexture = surface;
                attachSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells TextureView to release the texture itself; clearing the
                // field stops later attaches from using it.
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Delivered on the main thread. An event with the same hour and minute as the alarm already
     * shown is ignored; any other alarm replaces it, and its views are rebuilt and its ring
     * restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNext(AlarmClock alarmClock) {
        if (alarmClock.getHour() == this.alarmClock.getHour() &&
                alarmClock.getMinute() == this.alarmClock.getMinute()) {
            return;
        }

        this.alarmClock = alarmClock;
        if (this.alarmClock != null) {
            bindAlarmViews();
            playRing(this.alarmClock.getRingUrl());
        }
    }

    /**
     * Plays the alarm's ring with the path passed in. It returns early until the service, vibrator
     * and alarm all exist, which is why onServiceConnected calls it again.
     */
    public void playRing(String path) {
        if (alarmService == null || vibrator == null || alarmClock == null) {
            return;
        }

        if (alarmClock.getVibrate()) {
            // Pattern timings are in milliseconds: wait 1 s, vibrate 2 s, wait 1 s, vibrate 2 s.
            // Repeat index 0 loops the pattern from its start until cancel.
            vibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
        } else {
            vibrator.cancel();
        }

        //Stop to play the ring after 5 mins
        handler.removeMessages(1);
        // 5 * 60 * 1000 = 300000 ms. Removing any pending message first means each new ring
        // restarts the five-minute countdown instead of keeping an older one.
        handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);

        //Initial ring cover
        binding.alarmCover.setVisibility(alarmClock.isVideo() ? View.GONE : View.VISIBLE);
        // A video ring draws into the texture, so the static cover is hidden; audio rings show the
        // cover and hide the texture.
        binding.alarmTexture.setVisibility(alarmClock.isVideo() ? View.VISIBLE : View.GONE);

        // A non-ring track whose path is empty or whose file no longer exists switches to the
        // default ring's URL, played as a URI. If no default ring is set, the else branch still
        // calls playPath with the original path.
        if (!alarmClock.isRing() && (TextUtils.isEmpty(path) || !new File(path).exists()) &&
                PreferenceUtils.getDefaultRing() != null) {
            //Fall back to the default ring when the file is missing
            path = PreferenceUtils.getDefaultRing().getUrl();
            alarmService.playUri(path);
        } else if (alarmClock.isRing()) {
            // Rings are addressed as URIs, while local tracks go through playPath as file paths.
            alarmService.playUri(path);
        } else {
            alarmService.playPath(path);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Ignores binders of any other type. A null service or a missing alarm leaves the binding
        // in place but starts nothing.
        if (service instanceof AlarmService.AlarmBinder) {
            alarmService = ((AlarmService.AlarmBinder) service).getService();
            if (alarmService == null || alarmClock == null) {
                return;
            }

            // The surface may be null here if the texture is not ready yet;
            // onSurfaceTextureAvailable then attaches it later.
            attachSurface(surfaceTexture);
            // Registers this fragment for service callbacks; onInitPlayService reattaches the
            // surface when the service reports its player is ready.
            alarmService.setPlaybackListener(this);
            playRing(alarmClock.getRingUrl());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is dropped; the views and animations keep running.
        alarmService = null;
    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    /**
     * Wraps the texture in a new Surface on each call. It needs both the service and a texture,
     * and does nothing if either is missing.
     */
    private void attachSurface(SurfaceTexture surfaceTexture) {
        if (alarmService == null) {
            return;
        }

        if (surfaceTexture != null) {
            alarmService.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onInitPlayService() {
        attachSurface(surfaceTexture);
    }

    @Override
    public void onInitHotWords() {

    }

    @Override
    public void onInitShield() {

    }

    @Override
    public void onInitUpdate() {

    }

    /**
     * Teardown order: playback is stopped and released before the service is unbound and its
     * listener cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (alarmService != null) {
            alarmService.stopAndRelease();

            if (getActivity() != null) {
                getActivity().unbindService(this);
            }

            alarmService.setPlaybackListener(null);
        }

        // Unregistering keeps the receiver singletons from calling back into this destroyed
        // fragment.
        LockerScreenReceiver.getInstance(FreeMusicPlusApplication.getInstance()).deleteObserver(this);
        LockerStateReceiver.getInstance(FreeMusicPlusApplication.getInstance()).deleteObserver(this);
        AlarmReceiver2.getInstance(FreeMusicPlusApplication.getInstance()).deleteObserver(this);
        AnimatorUtils.endIfRunning(wakeAnimator);
        AnimatorUtils.endIfRunning(rotateAnimator);
        // Drops the pending five-minute finish so it cannot fire after destruction.
        handler.removeCallbacksAndMessages(null);
        vibrator.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_snooze_txt) {
            snooze();
        }
    }

    /**
     * Only a real alarm with a positive nap interval books a follow-up; previews and alarms
     * without snooze just close the activity.
     */
    public void snooze() {
        if (alarmClock != null && !preview && alarmClock.getNapInterval() > 0) {
            //Set an alarm to open the activity in the future
            Intent intent = new Intent("free.music.offline.music.apps.audio.songs.ACTION_ALARM_OPEN");
            // Named for this app, so the manifest receiver gets it (implicit broadcasts do not reach it).
            intent.setPackage(FreeMusicPlusApplication.getInstance().getPackageName());
            intent.putExtra("alarm_clock_id", alarmClock.getId());
            // Negating the id's hash gives a request code different from the one schedule uses for
            // the same alarm when the hash is nonzero. That keeps the snooze PendingIntent from
            // replacing the regular one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(FreeMusicPlusApplication
                            .getInstance(), -alarmClock.getId().hashCode(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Example: a 10-minute interval gives now + 60 * 1000 * 10 = now + 600000 ms.
            long triggerTime = System.currentTimeMillis() +
                    60 * 1000 * alarmClock.getNapInterval();

            AlarmManager alarmManager = (AlarmManager) FreeMusicPlusApplication.getInstance().
                    getSystemService(Context.ALARM_SERVICE);
            AlarmScheduler.getInstance().setAlarm(alarmManager, triggerTime, pendingIntent);
        }
        // The activity is finished whether or not a snooze was booked, unless it is already
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Dispatches by sender: a screen receiver update refreshes the clock text. A state receiver
     * update snoozes only when its argument is true. Any update from the alarm receiver snoozes.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof LockerScreenReceiver) {
            updateClock();
        } else if (o instanceof LockerStateReceiver) {
            if ((boolean) arg) {
                snooze();
            }
        } else if (o instanceof AlarmReceiver2) {
            snooze();
        }
    }

    /**
     * Reads the device's current time in 24-hour form, hours and minutes each passed through
     * padTwoDigits.
     */
    private void updateClock() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        binding.alarmTime.setText(DisplayUtils.padTwoDigits(hours) + ":" + DisplayUtils.padTwoDigits(minutes));
    }

    /**
     * Scales the time text from 1 to 1.15 and back, repeating forever. The set's 400 ms duration
     * overrides both child animators, so X and Y stay in step.
     */
    public void startPulseAnimation() {
        wakeAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.
                ofFloat(binding.alarmTime, "scaleX", 1f, 1.15f, 1f);
        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.
                ofFloat(binding.alarmTime, "scaleY", 1f, 1.15f, 1f);
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Infinite repeats never end on their own; onDestroy ends the set through AnimatorUtils.
        wakeAnimator.setDuration(400);
        wakeAnimator.play(scaleXAnimator).with(scaleYAnimator);
        wakeAnimator.start();
    }

    /**
     * Spins three views at constant speed with linear interpolation: the first clockwise every 3
     * s, the second counter-clockwise every 4 s, and the third clockwise every 10 s.
     */
    private void startRotateAnimations() {
        rotateAnimator = new AnimatorSet();
        ObjectAnimator rotate1 = ObjectAnimator.ofFloat(binding.alarmOne, "rotation", 0f, 360f);
        rotate1.setDuration(3000);
        rotate1.setRepeatMode(ObjectAnimator.RESTART);
        rotate1.setRepeatCount(ObjectAnimator.INFINITE);
        rotate1.setInterpolator(new LinearInterpolator());

        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(binding.alarmTwo, "rotation", 360f, 0f);
        rotate2.setDuration(4000);
        rotate2.setRepeatMode(ObjectAnimator.RESTART);
        rotate2.setRepeatCount(ObjectAnimator.INFINITE);
        rotate2.setInterpolator(new LinearInterpolator());

        ObjectAnimator rotate3 = ObjectAnimator.ofFloat(binding.alarmThree, "rotation", 0f, 360f);
        rotate3.setDuration(10000);
        rotate3.setRepeatMode(ObjectAnimator.RESTART);
        rotate3.setRepeatCount(ObjectAnimator.INFINITE);
        rotate3.setInterpolator(new LinearInterpolator());

        rotateAnimator.playTogether(rotate1, rotate2, rotate3);
        rotateAnimator.start();
    }

}
