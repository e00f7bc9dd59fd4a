package free.music.offline.music.apps.audio.songs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings, Widget: a tapped preview opens full screen with the picture its key names, and a tap
 * on it goes back; a key the three previews do not use shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetImgActivityTest {

    /**
     * Builds the activity the way a tapped preview starts it: with the key in the
     * "wiget_trans_key" extra.
     */
    private static WidgetImgActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetImgActivity.class)
                .putExtra("wiget_trans_key", key);
        return Robolectric.buildActivity(WidgetImgActivity.class, intent).setup().get();
    }

    @Test
    public void theKeyedPreviewFillsTheScreenAndATapGoesBack() {
        WidgetImgActivity activity = open("2");
        ImageView image = (ImageView) activity.findViewById(R.id.image);
        assertEquals(R.mipmap.widget_img2, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The key also becomes the image's transition name, so it has to match the name on the
        // tapped preview.
        assertEquals("2", image.getTransitionName());

        image.performClick();
        assertTrue(activity.isFinishing());

        // "4" is not a key any of the three previews uses, so the image stays empty rather than
        // failing.
        assertNull(((ImageView) open("4").findViewById(R.id.image)).getDrawable());
    }
}
