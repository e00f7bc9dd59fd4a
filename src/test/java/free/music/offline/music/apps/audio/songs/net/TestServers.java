package free.music.offline.music.apps.audio.songs.net;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlelor.adsdk.constants.AdConstants;

import rx.Observable;
import rx.Subscriber;
import stubservers.StubServers;

/**
 * Starts the replacement servers of stubs/ once (on free loopback ports) and points the app's
 * host settings at them, before any client is built.
 */
public final class TestServers {

    /**
     * One set of servers for every test class in the JVM, kept until the JVM ends.
     */
    private static StubServers servers;

    private TestServers() {
    }

    /**
     * Synchronized so two callers cannot start two sets. Port 0 lets each server take a free port.
     */
    public static synchronized StubServers start() throws IOException {
        if (servers == null) {
            servers = new StubServers(0, 0, 0, 0, 0).start();
            // The hosts are set right after the start and before any client exists; a client built
            // earlier would keep the old hosts. Both YouTube settings point at the one YouTube
            // replacement.
            ServerHosts.musicServer = servers.musicServer.baseUrl();
            ServerHosts.youTube = servers.youTube.baseUrl();
            ServerHosts.youTubePages = servers.youTube.baseUrl();
            ServerHosts.soundCloud = servers.soundCloud.baseUrl();
            ServerHosts.lastFm = servers.lastFm.baseUrl();
            AdConstants.adServer = servers.adServer.baseUrl();
        }
        return servers;
    }

    /**
     * Subscribes and runs the main looper until the observable's first item or error arrives (the
     * app's chains deliver on the main thread), for at most ten seconds. An error is rethrown.
     */
    public static <T> T awaitOnMain(Observable<T> observable) {
        // Only the first item or error is kept (compareAndSet); a later onNext or onError changes
        // nothing.
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.compareAndSet(null, e);
            }

            @Override
            public void onNext(T value) {
                // A null item is stored as the NULL marker, since a stored null would look like
                // nothing arrived and idleUntil would wait out the full ten seconds.
                result.compareAndSet(null, value == null ? NULL : value);
            }
        });
        idleUntil(() -> result.get() != null);
        Object value = result.get();
        if (value instanceof Throwable) {
            // Wrapped in an unchecked exception so callers need no throws clause.
            throw new RuntimeException((Throwable) value);
        }
        // The marker turns back into the null the observable sent.
        @SuppressWarnings("unchecked") T typed = value == NULL ? null : (T) value;
        return typed;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, so it holds however far the looper's own clock is
        // moved.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing arrived within 10 s");
            }
            // Runs whatever is posted to the main looper now; the short sleep then gives
            // background threads (network replies) time to post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Private marker for a null item; only compared by identity.
     */
    private static final Object NULL = new Object();
}
