package free.music.offline.music.apps.audio.songs.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import free.music.offline.music.apps.audio.songs.ads.AdsNativeActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.PreloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's start-up: onCreate opens both databases and the preferences, asks PreloadService for
 * the start-up work and the play service; it counts the started screens and tells PlayService
 * when the last ad screen has closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class FreeMusicPlusApplicationTest {

    @Test
    public void startUpOpensTheStoresAndAsksPreloadServiceForItsWork() {
        // Robolectric builds the application from @Config before the test runs, so onCreate has
        // already run and getInstance must return this same object.
        FreeMusicPlusApplication app = (FreeMusicPlusApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FreeMusicPlusApplication.getInstance());

        assertTrue(app.getDatabasePath("music-db").exists());
        assertTrue(app.getDatabasePath("backup-music-db").exists());

        ShadowApplication shadow = shadowOf(app);
        // Started services come back in the order they were requested, so INIT_APPLICATION has to
        // be asked for before INIT_PLAYSERVICE.
        Intent first = shadow.getNextStartedService();
        Intent second = shadow.getNextStartedService();
        assertEquals(PreloadService.class.getName(), first.getComponent().getClassName());
        assertEquals("INIT_APPLICATION", first.getAction());
        assertEquals(PreloadService.class.getName(), second.getComponent().getClassName());
        assertEquals("INIT_PLAYSERVICE", second.getAction());
    }

    @Test
    public void theLastAdScreenClosedTellsPlayService() {
        FreeMusicPlusApplication app = FreeMusicPlusApplication.getInstance();
        ShadowApplication shadow = shadowOf(app);
        // The two PreloadService starts from onCreate are cleared first, so the only start left to
        // find is the one that closing the ad screen causes.
        shadow.clearStartedServices();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.isActivityStarted());
        ActivityController<AdsNativeActivity> ad = Robolectric.buildActivity(AdsNativeActivity.class).create().start();
        assertEquals(2, app.getActivityCount());
        assertTrue(app.hasStartedAdActivity());

        // Stopping an ordinary screen while the ad screen is still started sends nothing.
        screen.pause().stop();
        assertNull(shadow.getNextStartedService());
        // PlayService is told only once no screen is started and the ad screen has gone too.
        ad.stop();
        assertFalse(app.isActivityStarted());
        assertFalse(app.hasStartedAdActivity());
        Intent closed = shadow.getNextStartedService();
        assertEquals(PlayService.class.getName(), closed.getComponent().getClassName());
        assertEquals("free.music.offline.music.apps.audio.songs.INNER_ADS_CLOSED", closed.getAction());
    }
}
