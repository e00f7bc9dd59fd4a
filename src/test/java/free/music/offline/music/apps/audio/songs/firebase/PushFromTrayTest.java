package free.music.offline.music.apps.audio.songs.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.theme.ThemeActivity;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * A theme message tapped in the notification tray starts the app with the message's data; the
 * theme screen opens on the pushed theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushFromTrayTest {

    @Test
    public void aThemeMessageOpensTheThemeScreenOnItsTheme() throws Exception {
        AppHost host = new AppHost();
        // The stored theme list is saved before launch. The pushed name is looked up in it.
        PreferenceUtils.saveThemes(Arrays.asList(new Theme("http://127.0.0.1/themes/blue.jpg", "Blue", false),
                new Theme("http://127.0.0.1/themes/night.jpg", "Night", false)));
        Bundle tray = new Bundle();
        // These are the extras a tapped tray message carries: the topic it came from and the name
        // of a saved theme.
        tray.putString("from", "/topics/theme-1");
        tray.putString("themename", "Night");
        host.launch(tray);
        // One second of simulated time lets the launch reach the theme screen.
        host.advance(Duration.ofSeconds(1));

        assertTrue(host.top() instanceof ThemeActivity);
        // Matching by name, "Night" picks the second theme, and its URL becomes the current one.
        assertEquals("http://127.0.0.1/themes/night.jpg", PreferenceUtils.getString("CURRENT_THEME_URL", ""));
    }
}
