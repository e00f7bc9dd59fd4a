package free.music.offline.music.apps.audio.songs.locker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import free.music.offline.music.apps.audio.songs.locker.receiver.LockerScreenReceiver;
import free.music.offline.music.apps.audio.songs.locker.receiver.LockerStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The lock screen's system signals as the alarm screen (AlarmFragment) and the play statistics
 * read them.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerReceiversTest {

    /**
     * Keeps every observer argument in the order it arrived.
     */
    private static class Recorder implements Observer {
        final List<Object> args = new ArrayList<>();

        @Override
        public void update(Observable o, Object arg) {
            args.add(arg);
        }
    }

    /** The receivers are app-wide: one that an earlier test made listens on that test's app. */
    @Before
    public void setUp() {
        // ReflectionHelpers finds both singletons by the field name "instance". Renaming either
        // field breaks this reset.
        ReflectionHelpers.setStaticField(LockerStateReceiver.class, "instance", null);
        ReflectionHelpers.setStaticField(LockerScreenReceiver.class, "instance", null);
    }

    @Test
    public void screenOffIsReportedTrueAndScreenOnFalse() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        LockerStateReceiver.getInstance(context).addObserver(recorder);

        // Broadcasts are delivered on the main looper, so the recorder sees nothing until the
        // looper is idled.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();

        assertEquals(2, recorder.args.size());
        // Screen off is reported as TRUE and screen on as FALSE, in the order they were sent.
        assertEquals(Boolean.TRUE, recorder.args.get(0));
        assertEquals(Boolean.FALSE, recorder.args.get(1));
    }

    @Test
    public void clockObserversHearEachMinuteAndTimeChangesButNotOtherBroadcasts() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder();
        LockerScreenReceiver.getInstance(context).addObserver(recorder);

        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Clock observers ignore screen off. Of these three broadcasts only the tick and the time
        // zone change count, which gives 2.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        ShadowLooper.idleMainLooper();

        assertEquals(2, recorder.args.size());
        // After deleteObserver, a further tick is not recorded.
        LockerScreenReceiver.getInstance(context).deleteObserver(recorder);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(2, recorder.args.size());
    }
}
