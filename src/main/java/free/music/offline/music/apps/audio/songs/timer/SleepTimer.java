package free.music.offline.music.apps.audio.songs.timer;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import free.music.offline.music.apps.audio.songs.service.PlayService;

import java.util.HashSet;
import java.util.Set;

/**
 * The sleep timer. It counts down on the main thread, tells its listeners every second, and at the
 * end asks PlayService to stop: at once, or with MODE_CLOSE_END after the track that is playing.
 */
public class SleepTimer {

    public static final int MODE_CLOSE_NOW = 0;
    public static final int MODE_CLOSE_END = 1;

    public interface TimerListener {
        void onTimerTick(long tick, int mode);

        void onTimerReset();

        void onTimerEnd(int mode);
    }

    private static SleepTimer instance;

    /**
     * A set, so adding the same listener twice keeps one. Callbacks iterate it directly, so
     * listeners must not add or remove themselves from inside a callback.
     */
    private final Set<TimerListener> listeners = new HashSet<>();
    private CountDownTimer countDownTimer;
    private int mode;

    public static synchronized SleepTimer getInstance() {
        if (instance == null) {
            instance = new SleepTimer();
        }
        return instance;
    }

    public void addListener(TimerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(TimerListener listener) {
        listeners.remove(listener);
    }

    public boolean isRunning() {
        return countDownTimer != null;
    }

    /**
     * Whether the countdown, when it ends, lets the playing track finish (MODE_CLOSE_END).
     */
    public boolean isCloseAtEnd() {
        return mode == MODE_CLOSE_END;
    }

    /**
     * Replaces a running countdown. A restart tells PlayService not to stop after the current
     * track any more.
     */
    public void start(final Context context, long millis, final int mode) {
        // The old countdown is cancelled first, so its onFinish can never fire after this start.
        cancel();
        this.mode = mode;
        final Context appContext = context.getApplicationContext();
        PlayService.launch(appContext, "free.music.offline.music.apps.audio.songs.ACTION_TIMER_RESTART");
        // Ticks every 1000 ms on the thread that called start.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (TimerListener listener : listeners) {
                    listener.onTimerTick(millisUntilFinished, mode);
                }
            }

            @Override
            public void onFinish() {
                // Cleared first, so isRunning is already false when listeners get onTimerEnd.
                countDownTimer = null;
                Intent intent = new Intent(appContext, PlayService.class);
                intent.setAction("free.music.offline.music.apps.audio.songs.ACTION_TIMER_CLOSE");
                intent.putExtra("KEY_TIMER_CLOSE_END", mode == MODE_CLOSE_END);
                appContext.startService(intent);
                for (TimerListener listener : listeners) {
                    listener.onTimerEnd(mode);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the countdown; listeners are not told.
     */
    public void cancel() {
        // mode is left unchanged; only reset puts it back to MODE_CLOSE_NOW.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Tells listeners the timer is back to off.
     */
    public void reset() {
        // Does not stop a running countdown; callers cancel first, as TimerActivity's off row
        // does.
        mode = MODE_CLOSE_NOW;
        for (TimerListener listener : listeners) {
            listener.onTimerReset();
        }
    }
}
