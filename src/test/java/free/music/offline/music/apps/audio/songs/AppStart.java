package free.music.offline.music.apps.audio.songs;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start, not a test: it starts the app as the launcher does, under the manifest's Application,
 * with the replacement servers of stubs/ (see AppHost). It passes the first start's intro by its start
 * button, as a user would, lets the app run until MainActivity shows (skipping the first start's music
 * picker), writes a picture of each screen it reached into target/start/ and prints the texts on
 * them. README: "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        show(host, 1);
        // The intro's start button is shown only on a first start. Without it there is nothing to
        // press, so the clock runs 5 s instead of 1 s before the next picture.
        if (screen != null && screen.findViewById(R.id.splash_start_btn) != null
                && screen.findViewById(R.id.splash_start_btn).isShown()) {
            host.click(screen.findViewById(R.id.splash_start_btn));
            host.advance(java.time.Duration.ofSeconds(1));
        } else {
            host.advance(java.time.Duration.ofSeconds(5));
        }
        show(host, 2);
        // top() is null when no activity is up, so the picker's skip is looked for only on a live
        // screen.
        View skip = host.top() == null ? null : host.top().findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) {
            // The first start's music picker over the main screen: skipped, as a user may.
            host.click(skip);
            host.advance(java.time.Duration.ofSeconds(1));
            show(host, 3);
        }
    }

    private static void show(AppHost host, int number) throws Exception {
        Activity screen = host.top();
        String name = screen == null ? "none" : screen.getClass().getSimpleName();
        // Named by step and screen class, e.g. "2-MainActivity.png". With no screen up the name is
        // "none" and no picture is written.
        File picture = new File("target/start/" + number + "-" + name + ".png");
        System.out.println("== screen " + number + ": " + name);
        if (screen != null) {
            host.picture(picture);
            System.out.println("   picture: " + picture.getPath());
            System.out.println("   texts: " + host.texts());
        }
    }
}
